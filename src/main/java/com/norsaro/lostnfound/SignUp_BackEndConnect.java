/*
 * Sends a sign-up request in the background and reacts to the server's JSON reply. doInBackground
 * posts the five account fields under the "Register" key through a shared static parser.
 * onPostExecute toasts the server message and, on success, opens Login_Panel with CLEAR_TOP. A
 * null reply only shows a toast.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//a background thread sender signup request to that file which are recievers in server
class SignUp_BackEndConnect extends AsyncTask <String, Void ,JSONObject> {

    Context c;
    /**
     * This parser is static, so every instance of this task uses the same one.
     */
    static Jsonparser_Object jsonparserObject = new Jsonparser_Object();

    public SignUp_BackEndConnect(Context context) {
        c = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Expects five strings in order: username, password, email, contact, full name. Fewer
     * arguments throw ArrayIndexOutOfBoundsException.
     */
    protected JSONObject doInBackground(String... args) {

        String username = args[0];
        String password = args[1];
        String email = args[2];
        String contact = args[3];
        String full_name = args[4];
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("page_key", "Register"));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("contact", contact));
        params.add(new BasicNameValuePair("fullname", full_name));
        // Values are posted exactly as given, with no trimming or case change.
        return jsonparserObject.makeHttpRequest(Login_Panel.URL, "POST", params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        try {
            if (result != null) { //parsing objects from return server
                    // The server message is shown before success is checked. A missing "message"
                    // throws and skips navigation.
                    Toast.makeText(c.getApplicationContext(),
                            result.getString("message"), Toast.LENGTH_LONG).show();

                // Only the exact text "1" counts as success; any other value keeps the user on the
                // sign-up screen to retry.
                if (result.getString("success").equals("1")) {
                    Intent in = new Intent(c, Login_Panel.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    c.startActivity(in);
                }
            } else {
                // A null result means nothing came back, so no navigation happens.
                Toast.makeText(c.getApplicationContext(),
                        "Unable to retrieve any data from server", Toast.LENGTH_LONG)
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
