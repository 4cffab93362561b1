/*
 * Posts a contact-detail request for one case in the background and shows the server's answer as a
 * toast. doInBackground reads five strings by position (type, name, age, location and requesting
 * user) and sends them as POST fields to Login_Panel.URL together with a page key.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class contactDetail extends AsyncTask<String ,Void, JSONObject> {
    /**
     * Each task gets its own parser, and an AsyncTask can run only once, so every request needs a
     * new contactDetail.
     */
    Jsonparser_Object jsonparser= new Jsonparser_Object();
    Context c;

    public contactDetail(Context c)
    {
        this.c=c;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        String type = params[0];
        String name = params[1];
        String age = params[2];
        String location = params[3];
        String requestingUser=params[4];
        ArrayList param = new ArrayList();
        //php page key created
        param.add(new BasicNameValuePair("page_key", "GetUserContactDetail"));
        //php page key created

        //name value pairs created
        param.add(new BasicNameValuePair("type", type));
        param.add(new BasicNameValuePair("name", name));
        param.add(new BasicNameValuePair("age",age));
        param.add(new BasicNameValuePair("location",location));
        param.add(new BasicNameValuePair("rqstUser",requestingUser));
        //name value pairs created
        return jsonparser.makeHttpRequest(Login_Panel.URL, "POST", param);
    }
    @Override
    protected void onPostExecute(JSONObject result) {
        if(result != null){
            try {

                // Only a result of "1" shows the server's message; any other value shows nothing,
                // and a reply without the key is caught and its stack trace printed.
                if(result.getString("result").equals("1")) {
                    Toast.makeText(c, result.getString("message"), Toast.LENGTH_LONG).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        else
        {
            // no response from the server
            Toast.makeText(c, "Something went wrong,Please try again", Toast.LENGTH_LONG).show();
        }
    }

}
