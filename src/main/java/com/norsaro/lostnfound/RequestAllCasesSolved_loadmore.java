/*
 * Requests the next page of solved cases, sending the "count" given to execute along with the
 * "LoadMoreForSolved" key. Every outcome starts an activity with FLAG_ACTIVITY_CLEAR_TOP. A null
 * or empty reply returns to Task_Interface after a toast, and any other reply replaces
 * Task_Interface.AllCasesSolved and reopens allCasesAtOnceSolved.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

class RequestAllCasesSolved_loadmore extends AsyncTask<Integer, Void, JSONArray> {

    Context c;
    static Jsonparser_Array jsonParserArray = new Jsonparser_Array();

    public RequestAllCasesSolved_loadmore(Context Task) {
        c = Task;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected JSONArray doInBackground(Integer... params) {
        // execute must be given at least one Integer; a null value would throw when unboxed to
        // int.
        int count = params[0];
        ArrayList param = new ArrayList();
        param.add(new BasicNameValuePair("page_key", "LoadMoreForSolved"));
        param.add(new BasicNameValuePair("count", String.valueOf(count)));
        return jsonParserArray.makeHttpRequest(Login_Panel.URL, "POST",param);
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null) {
            Toast.makeText(c, "Check Internet Connectivity", Toast.LENGTH_LONG).show();

            //getting main activity
            Intent i = new Intent(c, Task_Interface.class);
            // CLEAR_TOP closes any activities stacked above an existing Task_Interface instead of
            // adding another copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(i);
        } else if (result.toString().trim().equals("[]")) {
            Toast.makeText(c, "No more Pending Cases", Toast.LENGTH_SHORT).show();

            //getting main activity
            Intent i = new Intent(c, Task_Interface.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(i);
        } else {
            Task_Interface.AllCasesSolved = result.toString().trim();
            Intent i = new Intent(c, allCasesAtOnceSolved.class);
            // The list activity is brought back with the new text, and any activities above it are
            // closed.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(i);
        }
    }
}
