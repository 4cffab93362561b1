/*
 * Checks logging in: success opens the home screen showing the server's counts of reported and
 * solved cases, and a wrong password shows the server's own message while no screen opens.
 */
package com.norsaro.lostnfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void logsInAndShowsTheHomeFigures() {
        // ReportDetails counts every case of either type, so one missing and one found case give 2
        // reported, and switching B to solved gives 1 solved.
        call("RegisterMissing", "fullname", "A", "age", "1", "Location_Missing", "X", "usr", "u", "img_name", "a.jpg", "imageString", "");
        call("RegisterFound", "fullname", "B", "age", "2", "Location_Missing", "X", "usr", "u", "img_name", "b.jpg", "imageString", "");
        call("ChangeStatus", "type", "found", "name", "B", "age", "2", "location", "X", "solved", "0");
        Task_Interface home = logIn("alice");
        // The logged-in name is kept in the static Login_Panel.us.
        assertEquals("alice", Login_Panel.us);
        assertEquals("2", ((TextView) home.findViewById(R.id.rep)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.sol)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        call("Register", "username", "bob", "password", "right", "email", "b@mail.test", "contact", "1", "fullname", "Bob");
        Login_Panel login = Robolectric.buildActivity(Login_Panel.class).setup().get();
        type(login, R.id.username, "bob");
        type(login, R.id.password, "wrong");
        click(login, R.id.login);
        // The server's Login sends this text in its message field, and the app shows it as the
        // toast.
        assertEquals("Invalid Username or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
