/*
 * Fetches every unsolved case from the server off the UI thread and steps a progress bar through
 * five fixed increments. onPreExecute sizes the bar and resets the step counter, doInBackground
 * posts three steps, makes one POST, then posts two more. onPostExecute warns on failure or an
 * empty list, or stores the JSON text in Task_Interface.AllCases and opens allCasesAtOnce.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

//progress bar shows the user how far the cases have loaded
class RequestAllCases extends AsyncTask<String, Integer, JSONArray> {

    Context c;
    static Jsonparser_Array jsonParserArray = new Jsonparser_Array();

    private final ProgressBar progress;
    /**
     * Step sizes are used in this order and add up to 110, so 30+15+20 = 65 shows before the
     * request and the last two steps bring the bar to 110.
     */
    private static final int [] progr = {30,15,20,25,20};
    private int index;

    public RequestAllCases(Task_Interface Task, ProgressBar progress) {
        c = Task;
        this.progress = progress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        int max = 0;
        for(int p : progr)
            max+=p;

        progress.setMax(max);
        // Each onProgressUpdate reads progr[index], so index must start at 0 and end at 5, one
        // step for each of the five publishProgress calls.
        index = 0;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progress.incrementProgressBy(progr[index]);
        index++;
    }

    protected JSONArray doInBackground(String... params) {
        ArrayList param = new ArrayList();
        publishProgress();
        publishProgress();
        publishProgress();
        param.add(new BasicNameValuePair("page_key", "LoadForUnsolved"));
        JSONArray jo = jsonParserArray.makeHttpRequest(Login_Panel.URL, "POST",param);
        publishProgress();
        publishProgress();
        return jo;
    }
    @Override
    protected void onPostExecute(JSONArray result) {
        if (result == null) {
            Toast.makeText(c, "Check Internet Connection", Toast.LENGTH_LONG).show();
        } else if (result.toString().trim().equals("[]")) {
            Toast.makeText(c, "No such Cases Now", Toast.LENGTH_LONG).show();
            // Only the empty-list branch clears the shared Task_Interface.progressBar; after a
            // null result the bar keeps its value.
            Task_Interface.progressBar.setProgress(0);
        } else {
            Task_Interface.AllCases = result.toString().trim();
            Intent i = new Intent(c, allCasesAtOnce.class);
            c.startActivity(i);
        }
    }
}
