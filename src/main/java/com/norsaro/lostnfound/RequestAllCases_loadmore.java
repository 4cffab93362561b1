/*
 * Requests the next page of unsolved cases, posting "LoadMoreForUnsolved" with the count passed to
 * execute. A null or empty reply shows a toast and goes back to Task_Interface with CLEAR_TOP.
 * Otherwise the new JSON text goes into Task_Interface.AllCases, the stored solved text is
 * cleared, and allCasesAtOnce is reopened.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

class RequestAllCases_loadmore extends AsyncTask<Integer, Void, JSONArray> {

    Context c;
    static Jsonparser_Array jsonParserArray = new Jsonparser_Array();

    public RequestAllCases_loadmore(Context Task) {
        c = Task;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected JSONArray doInBackground(Integer... params) {
        // Only params[0] is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        int count = params[0];
        ArrayList param = new ArrayList();
        param.add(new BasicNameValuePair("page_key", "LoadMoreForUnsolved"));
        param.add(new BasicNameValuePair("count", String.valueOf(count)));
        return jsonParserArray.makeHttpRequest(Login_Panel.URL, "POST",param);
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null) {
            Toast.makeText(c, "Check Internet Connectivity", Toast.LENGTH_LONG).show();

            //getting main activity
            Intent i = new Intent(c, Task_Interface.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(i);
        } else if (result.toString().trim().equals("[]")) {
            Toast.makeText(c, "No more Pending Cases", Toast.LENGTH_LONG).show();

            //getting main activity
            Intent i = new Intent(c, Task_Interface.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(i);
        } else {
            // The solved-case text is set to null before the unsolved text is stored, so only the
            // freshly loaded unsolved list is held.
            Task_Interface.AllCasesSolved = null;
            Task_Interface.AllCases = result.toString().trim();
            Intent i = new Intent(c, allCasesAtOnce.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            c.startActivity(i);
        }
    }
}
