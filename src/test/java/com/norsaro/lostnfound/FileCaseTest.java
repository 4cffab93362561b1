/*
 * Files missing and found cases through their forms, with a photo picked through a faked content
 * URI, then reads the case back from the server to check that the text fields arrive upper-cased
 * and the photo arrives as Base64 that decodes to a bitmap. It also checks that a form without a
 * name sends nothing, and that Download fetches a stored image into Task_Interface.SetImage.
 */
package com.norsaro.lostnfound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

public class FileCaseTest extends AppTest {
    /**
     * Base64 image used both as the picked photo's bytes and as an image string stored on the
     * server.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    <T extends FIleCase_Missing> T open(Task_Interface home, int button, Class<T> form) {
        // The bound on T lets this serve both forms, which requires FileCase_Found to extend
        // FIleCase_Missing.
        home.findViewById(button).performClick();
        T f = next(form);
        // pickPhoto starts a picker activity; the test answers it with RESULT_OK and a content URI
        // whose stream is registered first, so the app reads the image bytes from there.
        f.findViewById(R.id.pickPhoto).performClick();
        Uri uri = Uri.parse("content://media/images/kid.png");
        shadowOf(f.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(Base64.decode(PNG, 0)));
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        // Values and view ids are paired by index, so the two arrays must stay aligned.
        String[] v = {"Tim", "9", "red", "12 hill rd", "pune", "1-1-2020", "scar", "m", "4", "2"};
        int[] ids = {R.id.fullname, R.id.age, R.id.dress, R.id.address, R.id.location, R.id.date, R.id.special, R.id.gender, R.id.heightFeet, R.id.heightInches};
        for (int i = 0; i < ids.length; i++) type(f, ids[i], v[i]);
        return f;
    }

    JSONObject filed(String key) throws Exception {
        // Exactly one case must be stored for ann, so nothing was filed twice.
        JSONArray a = new JSONArray(call(key, "username", "ann"));
        assertEquals(1, a.length());
        JSONObject c = a.getJSONObject(0);
        // "Tim", "red", "pune" and "scar" were typed in lower or mixed case, so the upper-case
        // values show the app converted them; image_name is the last segment of the picked URI.
        assertEquals("TIM RED PUNE SCAR kid.png", c.get("name") + " " + c.get("dress") + " " + c.get("location") + " " + c.get("special") + " " + c.get("image_name"));
        byte[] img = Base64.decode(c.getString("image"), 0);
        assertNotNull(BitmapFactory.decodeByteArray(img, 0, img.length));
        assertEquals("Case Filed Successfully", ShadowToast.getTextOfLatestToast());
        // After filing, the app returns to the home screen.
        next(Task_Interface.class);
        return c;
    }

    @Test
    public void filesAMissingCaseWithItsPhotoAndGoesHome() throws Exception {
        click(open(logIn("ann"), R.id.fileMissing, FIleCase_Missing.class), R.id.fileCase);
        // Only missing cases carry an address in the server's answer.
        assertEquals("12 HILL RD", filed("MissingQuery").get("address"));
    }

    @Test
    public void filesAFoundCaseAndRefusesAnEmptyName() throws Exception {
        FileCase_Found f = open(logIn("ann"), R.id.fileFound, FileCase_Found.class);
        type(f, R.id.fullname, "");
        click(f, R.id.fileCase);
        assertEquals("Please fill in the name, age and location and choose a photo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // "[]" means the server holds no found case for ann, so the refusal happened before
        // anything was sent.
        assertEquals("[]", call("FoundQuery", "username", "ann"));
        type(f, R.id.fullname, "Tim");
        click(f, R.id.fileCase);
        filed("FoundQuery");
    }

    @Test
    public void downloadsAStoredImage() {
        call("RegisterFound", "fullname", "A", "usr", "u", "img_name", "a.png", "imageString", PNG);
        // Cleared first so that the width check proves Download set the image.
        Task_Interface.SetImage = null;
        new Download().execute("a.png");
        settle();
        assertEquals(1, Task_Interface.SetImage.getWidth());
    }
}
