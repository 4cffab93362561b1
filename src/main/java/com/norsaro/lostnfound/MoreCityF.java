package com.norsaro.lostnfound;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Asks for the next page of found cases in a city: args are the city and the offset.
 */
class MoreCityF extends CitySearch_Found {

    public MoreCityF(Context c) {
        super(c);
    }

    @Override
    protected JSONArray doInBackground(String... args) {
        ArrayList para = new ArrayList();
        para.add(new BasicNameValuePair("page_key", "FoundInCity"));
        para.add(new BasicNameValuePair("city", args[0]));
        para.add(new BasicNameValuePair("count", args[1]));
        return jso.makeHttpRequest(Login_Panel.URL, "POST", para);
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        // an empty reply means the city has no more cases
        if (result == null)
            Toast.makeText(c, "No more cases in this city", Toast.LENGTH_LONG).show();
        else
            super.onPostExecute(result);
    }
}
