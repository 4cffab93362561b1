package com.norsaro.lostnfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StandInServer;

/**
 * Starts the server stand-in for each test, points the app at it, and drives the app's screens:
 * the tasks run on a paused executor that settle() drains.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    StandInServer server;
    PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        Login_Panel.URL = "http://127.0.0.1:" + server.port() + "/lostnfound";
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopServer() {
        server.stop();
        executor.shutdownNow();
    }

    /** Posts a form to the stand-in: page_key first, then name value pairs. */
    String call(String pageKey, String... pairs) {
        Map<String, String> form = new HashMap<>();
        form.put("page_key", pageKey);
        for (int i = 0; i < pairs.length; i += 2)
            form.put(pairs[i], pairs[i + 1]);
        return server.call(form);
    }

    /** Runs the started tasks and the main looper until nothing is left to do. */
    void settle() {
        do shadowOf(Looper.getMainLooper()).idle();
        while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the app started last, created from its intent. */
    <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Registers a user on the stand-in and logs in as that user from the launcher. */
    Task_Interface logIn(String user) {
        call("Register", "username", user, "password", "pw-" + user, "email", user + "@mail.test",
                "contact", "555", "fullname", user.toUpperCase());
        return logInAs(Robolectric.buildActivity(Login_Panel.class).setup().get(), user, "pw-" + user);
    }

    /** Types the user and password into Login_Panel and logs in: the home screen opens. */
    Task_Interface logInAs(Login_Panel login, String user, String password) {
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return next(Task_Interface.class);
    }

    /** Taps a row of the list and chooses the first item of the context menu that it opens. */
    void chooseFromRow(ListView list, int row) {
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(row);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        settle();
    }
}
