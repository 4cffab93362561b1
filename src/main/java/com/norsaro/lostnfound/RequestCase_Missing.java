/*
 * Files a missing-person case. The photo is compressed to Base64 JPEG text and posted with the
 * form fields under "RegisterMissing". It works like the found-case sender but adds an "acAdd"
 * field. Static state is shared with FIleCase_Missing: the encoded image is written to
 * FIleCase_Missing.encodedImage and the request goes through FIleCase_Missing.jsonparserObject. A
 * successful reply, and also a null reply, sends the user back to Task_Interface with CLEAR_TOP.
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

//this class is for filing a case in server done by user for any case missing

class RequestCase_Missing extends AsyncTask <Object, Void, JSONObject> {


    private Context c;

    /**
     * The form activity is kept as the Context used for toasts and navigation after the upload.
     */
    public RequestCase_Missing(FIleCase_Missing FIleCaseMissing){
        c = FIleCaseMissing;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Needs thirteen arguments in this order, with the Bitmap at index 9 and the height strings
     * last; a type mismatch throws ClassCastException.
     */
    protected JSONObject doInBackground(Object... args)
    {
        String fullname = (String)args[0];
        String age      = (String)args[1];
        String dress    = (String)args[2];
        // acAdd sits at index 3, which moves location and the later fields one position past the
        // found-case layout.
        String acAdd     = (String)args[3];
        String loc      = (String)args[4];
        String dat      = (String)args[5];
        String otr      = (String)args[6];
        String usr      = (String)args[7];
        String nam      = (String)args[8];
        Bitmap bm       = (Bitmap) args[9];
        String gender   = (String)args[10];
        String height_ft = (String)args[11];
        String height_in = (String)args[12];

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // JPEG at quality 90, encoded with Base64.DEFAULT (line-wrapped). The string is stored in
        // FIleCase_Missing.encodedImage before it is sent.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bao);
        byte [] ba = bao.toByteArray();
        FIleCase_Missing.encodedImage = Base64.encodeToString(ba, Base64.DEFAULT);
        ArrayList params = new ArrayList();

        params.add(new BasicNameValuePair("page_key", "RegisterMissing"));
        // Text fields (name, dress, acAdd, location, other) are sent upper-case; the other values
        // are sent as passed.
        params.add(new BasicNameValuePair("fullname", fullname.toUpperCase()));
        params.add(new BasicNameValuePair("age", age));
        params.add(new BasicNameValuePair("dress", dress.toUpperCase()));
        params.add(new BasicNameValuePair("acAdd", acAdd.toUpperCase()));
        params.add(new BasicNameValuePair("Location_Missing", loc.toUpperCase()));
        params.add(new BasicNameValuePair("dat", dat));
        params.add(new BasicNameValuePair("special", otr.toUpperCase()));
        params.add(new BasicNameValuePair("usr", usr));
        params.add(new BasicNameValuePair("img_name",nam));
        params.add(new BasicNameValuePair("imageString", FIleCase_Missing.encodedImage));
        params.add(new BasicNameValuePair("gender",gender));
        params.add(new BasicNameValuePair("height_ft",height_ft));
        params.add(new BasicNameValuePair("height_in",height_in));

        // A null return means the server gave no data, and onPostExecute takes the fallback
        // branch.
        return FIleCase_Missing.jsonparserObject.makeHttpRequest(Login_Panel.URL, "POST", params);
    }
    @Override
    protected void onPostExecute(JSONObject result) {
        try {
            if (result != null) {
                Toast.makeText(c.getApplicationContext(),
                        result.getString("message"), Toast.LENGTH_LONG).show();

                // Only the exact string "1" counts as success. A missing "success" key throws and
                // is logged, with no navigation.
                if(result.getString("success").equals("1"))
                {
                    Toast.makeText(c.getApplicationContext(), "Case Filed Successfully", Toast.LENGTH_LONG).show();
                    Intent in = new Intent(c, Task_Interface.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(in);
                }

            } else {
                Toast.makeText(c.getApplicationContext(),
                        "Unable to retrieve any data from server", Toast.LENGTH_LONG)
                        .show();
                // Unlike the found-case sender, this path also leaves the form and returns to
                // Task_Interface when there is no reply.
                Intent in = new Intent(c, Task_Interface.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                c.startActivity(in);
            }
        } catch (JSONException e) {
            // When the reply JSON has no "message" or "success" key, the error is only logged.
            e.printStackTrace();
        }
    }
}
