package com.norsaro.lostnfound;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONArray;

/**
 * Posts the name value pairs as a form and reads the reply as a JSON array; null when the call or
 * the parse fails.
 */
class Jsonparser_Array {

    public JSONArray makeHttpRequest(String url, String method, List params) {
        try {
            String reply = new Jsonparser_Simple().executePost(url, Jsonparser_Simple.encode(params));
            return reply == null ? null : new JSONArray(reply);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
