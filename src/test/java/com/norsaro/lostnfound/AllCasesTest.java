/*
 * Checks the app's lists of all pending and all solved missing cases: ten rows per page, the
 * load-more button fetching the next page, the return home with a toast once no case is left, the
 * toast when nothing is filed, and the e-mail to a case's filer when a row's menu item is chosen.
 * Cases are put on the server directly, and rows are read by building their views from the list
 * adapter.
 */
package com.norsaro.lostnfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AllCasesTest extends AppTest {

    /**
     * Registers carol and files n missing cases P0, P1, ... in PUNE under her name; the first
     * `solved` of them are switched to solved, ChangeStatus matching on name, age, location and
     * the current state "0". For example seed(12, 11) leaves P0 to P10 solved and only P11
     * pending.
     */
    void seed(int n, int solved) {
        call("Register", "username", "carol", "password", "p", "email", "carol@mail.test", "contact", "1", "fullname", "Carol");
        for (int i = 0; i < n; i++) {
            call("RegisterMissing", "fullname", "P" + i, "age", "" + i, "Location_Missing", "PUNE", "dat", "1-1-2020",
                    "usr", "carol", "img_name", i + ".jpg", "imageString", "", "gender", "F");
            if (i < solved) call("ChangeStatus", "type", "missing", "name", "P" + i, "age", "" + i, "location", "PUNE", "solved", "0");
        }
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.allCaselist);
    }

    static String field(ListView list, int row, int id) {
        // A null convertView makes the adapter inflate a fresh row, so rows are readable without
        // laying the list out.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    <T extends Activity> T loadMore(Activity a, Class<T> next) {
        // button24 is the load-more button; next(...) asserts which screen it opened.
        click(a, R.id.button24);
        return next(next);
    }

    // All pending cases, paged by load more
    @Test
    public void listsPendingCasesTenAPageThenGoesHome() {
        seed(12, 0);
        click(logIn("dave"), R.id.allCases);
        allCasesAtOnce page = next(allCasesAtOnce.class);
        // The server returns at most ten cases per request, here P0 to P9.
        assertEquals(10, list(page).getAdapter().getCount());
        assertEquals("NAME :P0", field(list(page), 0, R.id.Text_name));
        assertEquals("CASE TYPE :MISSING", field(list(page), 0, R.id.Text_casetype));
        page = loadMore(page, allCasesAtOnce.class);
        // The second page holds the remaining two cases, P10 and P11.
        assertEquals(2, list(page).getAdapter().getCount());
        assertEquals("NAME :P11", field(list(page), 1, R.id.Text_name));
        // No pending case is left for a further page, so the app returns home instead of opening
        // another list.
        Task_Interface home = loadMore(page, Task_Interface.class);
        assertEquals("No more Pending Cases", ShadowToast.getTextOfLatestToast());
        click(home, R.id.allCases);
        // Reopening the list from home and loading more shows the second page again, so paging
        // starts over each time the list is opened.
        page = loadMore(next(allCasesAtOnce.class), allCasesAtOnce.class);
        assertEquals(2, list(page).getAdapter().getCount());
    }

    // No cases on the server
    @Test
    public void anEmptyServerSaysSoAndStaysHome() {
        click(logIn("dave"), R.id.allCases);
        // With no cases the list screen is never started.
        assertEquals("No such Cases Now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // All solved cases, paged by load more
    @Test
    public void listsSolvedCasesTenAPageThenGoesHome() {
        // Eleven solved cases give a full page of ten and a second page with only P10; running out
        // on the solved list shows the same toast as the pending list.
        seed(12, 11);
        click(logIn("dave"), R.id.allCasesSolved);
        allCasesAtOnceSolved page = next(allCasesAtOnceSolved.class);
        assertEquals(10, list(page).getAdapter().getCount());
        assertEquals("NAME :P0", field(list(page), 0, R.id.Text_name));
        page = loadMore(page, allCasesAtOnceSolved.class);
        assertEquals(1, list(page).getAdapter().getCount());
        assertEquals("NAME :P10", field(list(page), 0, R.id.Text_name));
        loadMore(page, Task_Interface.class);
        assertEquals("No more Pending Cases", ShadowToast.getTextOfLatestToast());
    }

    // A row tap mails the case's filer who is asking
    @Test
    public void notifiesTheFilerOfTheTappedCase() {
        seed(3, 0);
        click(logIn("dave"), R.id.allCases);
        // Row 2 is P2; choosing the menu item makes the server look the case up by type, name, age
        // and location and mail its filer carol, naming the asking user dave.
        chooseFromRow(list(next(allCasesAtOnce.class)), 2);
        assertEquals(1, server.outbox.size());
        String mail = server.outbox.get(0);
        assertTrue(mail, mail.startsWith("To: carol@mail.test\n") && mail.contains("P2 (age 2") && mail.contains("user dave"));
        assertEquals("The filer of this case has been notified through E-Mail", ShadowToast.getTextOfLatestToast());
    }
}
