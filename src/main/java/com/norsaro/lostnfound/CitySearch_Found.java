/*
 * Fetches found-person cases for a city as a JSON array, stores the array's text in
 * LocationTracker_Found.cityCases and opens Found, which parses that text when it builds its list.
 * A null reply instead toasts an error and opens Task_Interface.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

class CitySearch_Found extends AsyncTask<String, Void, JSONArray>{
     static Jsonparser_Array jso=new Jsonparser_Array();
	Context c;
	public CitySearch_Found(Context c) 
	{
		this.c = c;
	}
	@Override  
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected JSONArray doInBackground(String... args) {
		// The city is sent exactly as typed; City_Found uppercases it instead.
		String city=args[0];
		ArrayList para=new ArrayList();
		para.add(new BasicNameValuePair("page_key","FoundInCity"));
		para.add(new BasicNameValuePair("city",city));
		return jso.makeHttpRequest(Login_Panel.URL, "POST",para);
	}
	
	@Override
	protected void onPostExecute(JSONArray result) {
		if(result==null)
		{
			Toast.makeText(c, "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
			 Intent i=new Intent(c, Task_Interface.class);
			 c.startActivity(i);
		}
		else
		{
			// This static string is how the result reaches Found, so it has to be set before
			// startActivity.
			LocationTracker_Found.cityCases=result.toString().trim();
			Intent i=new Intent(c, Found.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			c.startActivity(i);
		}
	}
}
