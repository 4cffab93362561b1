/*
 * Posts page_key ReportDetails to Login_Panel.URL off the UI thread, then copies the reply's
 * "repo" and "solv" strings into Task_Interface's static fields and text views.
 */
package com.norsaro.lostnfound;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class reportTask extends AsyncTask<Void, Void, JSONObject> 
{
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
	
	@Override
	protected JSONObject doInBackground(Void... params) 
	{
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("page_key", "ReportDetails"));
		// Uses the parser held statically by Task_Interface; a null reply leaves both views
		// unchanged.
		return Task_Interface.jsonparserObject.makeHttpRequest(Login_Panel.URL, "POST", param);
	}
	
	@Override
	protected void onPostExecute(JSONObject jobj) 
	{
    	if(jobj != null)
    	{
    		try 
    		{
				Task_Interface.repo = jobj.getString("repo");
				Task_Interface.rep.setText(Task_Interface.repo);
			} 
    		catch (JSONException e) 
			{
				e.printStackTrace();
			}
    		
    		// A separate try block lets "solv" still show when "repo" is missing.
    		try 
    		{
				Task_Interface.solv = jobj.getString("solv");
				Task_Interface.sol.setText(Task_Interface.solv);

			} 
    		catch (JSONException e) 
			{
				e.printStackTrace();
			}
    	}
	}
}
