/*
 * Fetches all solved cases in the background under the "LoadForSolved" key, using the same
 * five-step progress scheme as the unsolved loader. The bar maximum is the sum of progr, and each
 * publishProgress advances it by the next entry. The result goes to Task_Interface.AllCasesSolved
 * and opens allCasesAtOnceSolved, or produces a toast when the request fails or the list is empty.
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

public class RequestAllCasesSolved extends AsyncTask <String, Integer, JSONArray> {

    Context c;
    static Jsonparser_Array jsonParserArray = new Jsonparser_Array();

    private final ProgressBar progress;
    /**
     * Increments 30, 15, 20, 25 and 20 give a maximum of 110, and after the first three calls the
     * bar reads 65.
     */
    private static final int [] progr = {30,15,20,25,20};
    private int index;

    public RequestAllCasesSolved(Task_Interface Task, ProgressBar progress) {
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
        // The counter is reset before each run because onProgressUpdate indexes progr with it, and
        // five calls use exactly the five entries.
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
        param.add(new BasicNameValuePair("page_key", "LoadForSolved"));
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
            Toast.makeText(c, "No such Cases Now", Toast.LENGTH_SHORT).show();
            Task_Interface.progressBar.setProgress(0);
        } else
            {
            Task_Interface.AllCasesSolved = result.toString().trim();
            Intent i = new Intent(c, allCasesAtOnceSolved.class);
            c.startActivity(i);
            }
    }
}
