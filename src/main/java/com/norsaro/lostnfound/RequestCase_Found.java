/*
 * Files a found-person case. It turns the picked Bitmap into Base64 JPEG text, posts it with the
 * form fields under "RegisterFound", and reports the server's reply. doInBackground shares state
 * with FileCase_Found: it writes FileCase_Found.encodedImage and sends through
 * FileCase_Found.jsonparserObject. onPostExecute shows the server "message". When "success" is "1"
 * it returns to Task_Interface, and otherwise it stays on the current screen.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//request for found in file for when the current user has found a case and files it too system

class RequestCase_Found extends AsyncTask <Object, Void, JSONObject> {

    private Context c;

    /**
     * The filing activity becomes the Context for toasts and for starting the next activity.
     */
    public RequestCase_Found(FileCase_Found fileCaseFound) {
        c = fileCaseFound;
    }

    /**
     * Swaps in another Context, for example a newer activity instance, before onPostExecute uses
     * it for toasts and navigation.
     */
    public void setContext(Context c){
        this.c= c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Expects twelve arguments in a fixed order: name, age, dress, location, date, other, user,
     * image name, Bitmap, gender, feet, inches. A wrong type at any position throws
     * ClassCastException.
     */
    protected JSONObject doInBackground(Object... args) {
        String fullname = (String) args[0];
        String age = (String) args[1];
        String dress = (String) args[2];
        String loc = (String) args[3];
        String dat = (String) args[4];
        String otr = (String) args[5];
        String usr = (String) args[6];
        String nam = (String) args[7];
        Bitmap bm = (Bitmap) args[8];
        String gender = (String) args[9];
        String height_ft = (String) args[10];
        String height_in = (String) args[11];

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // JPEG at quality 90. Base64.DEFAULT wraps the output with line breaks.
        // The encoded text is also kept in FileCase_Found.encodedImage.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bao);
        byte[] ba = bao.toByteArray();
        FileCase_Found.encodedImage = Base64.encodeToString(ba, Base64.DEFAULT);
        ArrayList params = new ArrayList();

        params.add(new BasicNameValuePair("page_key", "RegisterFound"));
        // Free-text fields are upper-cased before sending, while age, date, user, image name,
        // gender and height are sent unchanged.
        params.add(new BasicNameValuePair("fullname", fullname.toUpperCase()));
        params.add(new BasicNameValuePair("age", age));
        params.add(new BasicNameValuePair("dress", dress.toUpperCase()));
        params.add(new BasicNameValuePair("Location_Missing", loc.toUpperCase()));
        params.add(new BasicNameValuePair("dat", dat));
        params.add(new BasicNameValuePair("special", otr.toUpperCase()));
        params.add(new BasicNameValuePair("usr", usr));
        params.add(new BasicNameValuePair("img_name", nam));
        params.add(new BasicNameValuePair("imageString", FileCase_Found.encodedImage));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("height_ft", height_ft));
        params.add(new BasicNameValuePair("height_in", height_in));
        // The call returns null when no data is retrieved, and onPostExecute handles that case
        // separately.
        return FileCase_Found.jsonparserObject.makeHttpRequest(Login_Panel.URL, "POST", params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        try {
            if (result != null) {
                    // The server message is shown first. If "message" is missing, getString
                    // throws, and the success check and navigation are skipped.
                    Toast.makeText(c.getApplicationContext(),
                            result.getString("message"), Toast.LENGTH_LONG).show();

                // "success" is compared as a string, so only the exact text "1" counts as success.
                // A missing key throws JSONException, which is caught below.
                if(result.getString("success").equals("1"))
                {
                    Toast.makeText(c.getApplicationContext(), "Case Filed Successfully", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(c, Task_Interface.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(in);
                }
            } else {
                // On a null reply the user stays on the form and can submit again.
                Toast.makeText(c.getApplicationContext(),
                        "Unable to retrieve any data from server", Toast.LENGTH_LONG)
                        .show();
            }

        } catch (JSONException e) {
            // A JSON error is only logged, so the user gets no further feedback.
            e.printStackTrace();
        }
    }
}
