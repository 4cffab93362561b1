package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Asks for the found cases that the logged-in user filed and lists them in UserQuery_Found.
 */
class Redirect_FoundQuery extends AsyncTask<Void, Void, JSONArray> {
    Context c;

    public Redirect_FoundQuery(Context c) {
        this.c = c;
    }

    String pageKey() {
        return "FoundQuery";
    }

    @Override
    protected JSONArray doInBackground(Void... args) {
        ArrayList para = new ArrayList();
        para.add(new BasicNameValuePair("page_key", pageKey()));
        para.add(new BasicNameValuePair("username", Login_Panel.us));
        return User_Query.jso.makeHttpRequest(Login_Panel.URL, "POST", para);
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null)
            Toast.makeText(c, "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
        else
            show(result.toString());
    }

    void show(String cases) {
        User_Query.foundCases = cases;
        c.startActivity(new Intent(c, UserQuery_Found.class));
    }
}
