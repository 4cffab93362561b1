/*
 * Checks the my-cases screens reached through User_Query: only the logged-in user's cases are
 * listed, and choosing a row's menu item toggles that case between pending and solved on the
 * server. The result is read back by querying the server directly.
 */
package com.norsaro.lostnfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyCasesTest extends AppTest {

    void seed(String type, String name, String user) {
        // type is "Found" or "Missing" and completes the page key; the person's name doubles as
        // the image name.
        call("Register" + type, "fullname", name, "age", "30", "Location_Missing", "PUNE", "usr", user, "img_name", name, "imageString", "");
    }

    ListView open(int button, Class<? extends Activity> screen, int list) {
        // logIn registers ann, so the listed cases are the ones filed under her name.
        logIn("ann").findViewById(R.id.myCases).performClick();
        click(next(User_Query.class), button);
        ListView l = next(screen).findViewById(list);
        // populateItems lays out the rows so that row() can read them with getChildAt.
        shadowOf(l).populateItems();
        return l;
    }

    static String row(ListView l, int i, int id) {
        return ((TextView) l.getChildAt(i).findViewById(id)).getText() + "";
    }

    /**
     * Joins the solved flag of each of ann's cases in filing order; "01" means the first is
     * pending and the second solved.
     */
    String states(String key) throws Exception {
        JSONArray a = new JSONArray(call(key, "username", "ann"));
        String s = "";
        for (int i = 0; i < a.length(); i++) s += a.getJSONObject(i).get("solved");
        return s;
    }

    @Test
    public void listsMyFoundCasesAndSolvesOne() throws Exception {
        seed("Found", "BEN", "ann");
        seed("Found", "CAL", "bob");
        seed("Found", "DAN", "ann");
        ListView l = open(R.id.fndQry, UserQuery_Found.class, R.id.listView1);
        // bob's CAL is left out because the server lists cases by the filing user, ignoring case.
        assertEquals(2, l.getCount());
        assertEquals("NAME :BEN NAME :DAN", row(l, 0, R.id.textView36) + " " + row(l, 1, R.id.textView36));
        // Row 1 is DAN, so after the toggle the states read "01".
        chooseFromRow(l, 1);
        assertEquals("Successfully Done", ShadowToast.getTextOfLatestToast());
        assertEquals("01", states("FoundQuery"));
    }

    @Test
    public void putsMySolvedMissingCaseBackToPending() throws Exception {
        seed("Missing", "EVE", "ann");
        // ChangeStatus with the current state "0" switches EVE to solved before the screen opens.
        call("ChangeStatus", "type", "missing", "name", "EVE", "age", "30", "location", "PUNE", "solved", "0");
        ListView l = open(R.id.misQry, UserQuery_Missing.class, R.id.listView);
        assertEquals("CASE PROGRESS :SOLVED", row(l, 0, R.id.textView42));
        chooseFromRow(l, 0);
        assertEquals("Successfully Done", ShadowToast.getTextOfLatestToast());
        // Choosing the row switched EVE back to pending.
        assertEquals("0", states("MissingQuery"));
    }
}
