/*
 * Drives account flows through the app's screens against a fresh server started for each test:
 * signing up and being refused a taken username, changing the password from a list screen's menu,
 * resetting a forgotten password with the code the server mails, and logging out. A refusal is
 * checked as the latest toast with no new activity, and password outcomes are checked by calling
 * the server's Login directly rather than through the screens.
 */
package com.norsaro.lostnfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /**
     * Pops and consumes the next intent the app started, giving null when none was started.
     */
    Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A refusal means the expected toast is showing and no screen was opened.
     */
    void refused(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    Login_Panel launcher() {
        return Robolectric.buildActivity(Login_Panel.class).setup().get();
    }

    /**
     * StandInServer's Login answers "success":"1" only when the stored password equals the given
     * one, so this shows which password the server holds without touching any screen.
     */
    boolean accepts(String user, String password) {
        return call("Login", "username", user, "password", password).contains("\"success\":\"1\"");
    }

    /**
     * The mailed body ends with the code ("... is 123456"), so everything after the final space is
     * the six-digit code.
     */
    String code(String mail) {
        return mail.substring(mail.lastIndexOf(' ') + 1);
    }

    /**
     * Files one pending missing case first, because with no cases the app stays on the home
     * screen; then logs in as carol, whose password is pw-carol, and opens the all-cases list.
     */
    allCasesAtOnce aList() {
        call("RegisterMissing", "fullname", "A", "age", "1", "Location_Missing", "X", "usr", "u", "img_name", "a.jpg", "imageString", "");
        click(logIn("carol"), R.id.allCases);
        return next(allCasesAtOnce.class);
    }

    // Sign up, then log in; a taken username stays on the form.
    @Test
    public void signsUpAndLogsInButATakenUsernameStays() {
        click(launcher(), R.id.signup);
        SignUp_Panel form = next(SignUp_Panel.class);
        type(form, R.id.username, "dave");
        type(form, R.id.password, "Secret1");
        type(form, R.id.email, "d@mail.test");
        type(form, R.id.contact, "555");
        type(form, R.id.fullname, "Dave D");
        click(form, R.id.register);
        assertEquals("Registration Successful", ShadowToast.getTextOfLatestToast());
        // Registration returns to Login_Panel, and a successful login records the user name in the
        // static Login_Panel.us.
        logInAs(next(Login_Panel.class), "dave", "Secret1");
        assertEquals("dave", Login_Panel.us);
        // The first form still holds dave's entries, so registering again resubmits the same name,
        // which the server compares ignoring case and refuses.
        click(form, R.id.register);
        refused("Username already exists");
    }

    // Change my password from a list screen's menu.
    @Test
    public void changesThePasswordFromAListMenu() {
        shadowOf(aList()).clickMenuItem(R.id.editPass);
        CheckPassword_RequestChange form = next(CheckPassword_RequestChange.class);
        type(form, R.id.password, "nope");
        type(form, R.id.newPassword, "fresh");
        click(form, R.id.change);
        // The server's EditPassword never answers with this text, so the app itself refuses a
        // wrong current password.
        refused("Current password is wrong");
        type(form, R.id.password, "pw-carol");
        click(form, R.id.change);
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        next(Task_Interface.class);
        // The new password opens the home screen, and the server no longer accepts the old one.
        logInAs(launcher(), "carol", "fresh");
        assertFalse(accepts("carol", "pw-carol"));
    }

    // Forgotten password, reset with the mailed one-time code.
    @Test
    public void resetsAForgottenPasswordWithTheMailedCode() {
        call("Register", "username", "erin", "password", "old", "email", "e@mail.test", "contact", "1", "fullname", "Erin");
        String answer = call("OneTimePassword", "User", "erin", "Email", "e@mail.test");
        // The code reaches only the mail (outbox entry 0), never the JSON answer; the later
        // request from the screen replaces it, since the server keeps one code per user.
        assertFalse(answer.contains(code(server.outbox.get(0))));
        click(launcher(), R.id.forgot);
        ForgetPasswordInteface ask = next(ForgetPasswordInteface.class);
        type(ask, R.id.username, "erin");
        type(ask, R.id.email, "x@mail.test");
        click(ask, R.id.sendOtp);
        // The e-mail differs from erin's, so the server sends no code and the form stays.
        refused("Username and E-Mail do not match");
        type(ask, R.id.email, "e@mail.test");
        click(ask, R.id.sendOtp);
        EnterOTP_ChangePassword otp = next(EnterOTP_ChangePassword.class);
        // Entry 1 holds the code from the screen's request, the only one the server still keeps
        // for erin.
        String mail = server.outbox.get(1);
        assertTrue(mail.startsWith("To: e@mail.test"));
        type(otp, R.id.otp, "12");
        type(otp, R.id.newPassword, "brandnew");
        click(otp, R.id.change);
        // Codes run from 100000 to 999999, so "12" can never match.
        refused("Wrong code");
        type(otp, R.id.otp, code(mail));
        click(otp, R.id.change);
        // An accepted code is removed on the server; after that the new password works and the old
        // one does not.
        next(Task_Interface.class);
        assertTrue(accepts("erin", "brandnew"));
        assertFalse(accepts("erin", "old"));
    }

    // Log out from a list screen's menu.
    @Test
    public void logsOutFromAListMenu() {
        allCasesAtOnce list = aList();
        // Logout is an options-menu item; it must start Login_Panel with FLAG_ACTIVITY_CLEAR_TOP,
        // show the welcome toast and finish the list screen.
        shadowOf(list).clickMenuItem(R.id.logout);
        Intent i = started();
        assertEquals(Login_Panel.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("WELCOME TO LOGINSCREEN", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }
}
