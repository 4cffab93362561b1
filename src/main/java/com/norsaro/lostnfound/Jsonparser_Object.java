package com.norsaro.lostnfound;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the name value pairs as a form and reads the reply as a JSON object; null when the call or
 * the parse fails.
 */
class Jsonparser_Object {

    public JSONObject makeHttpRequest(String url, String method, List params) {
        try {
            String reply = new Jsonparser_Simple().executePost(url, Jsonparser_Simple.encode(params));
            return reply == null ? null : new JSONObject(reply);
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
