/*
 * Loads missing-person cases for a city and passes the JSON text to Missing through
 * LocationTracker_Missing.cityCases. A null reply still opens Missing, with an empty array.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

class City_Missing extends AsyncTask<String, Void, JSONArray>{
     static Jsonparser_Array jso=new Jsonparser_Array();
	Context c;
	public City_Missing(Context c) 
	{
		this.c = c;
	}
	@Override  
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected JSONArray doInBackground(String... args) {
		String city=args[0];
		ArrayList para=new ArrayList();
		para.add(new BasicNameValuePair("page_key","MissingInCity"));
		// Unlike City_Found, the city is sent without case conversion.
		para.add(new BasicNameValuePair("city",city));
		return jso.makeHttpRequest(Login_Panel.URL, "POST",para);
	}
	
	@Override
	protected void onPostExecute(JSONArray result) 
	{
		if(result==null)
		{
			Toast.makeText(c, "No Such Registered Case In Current City", Toast.LENGTH_LONG).show();
			// Setting "[]" makes Missing parse an empty list rather than stale or invalid text.
			LocationTracker_Missing.cityCases="[]";
			 Intent i=new Intent(c, Missing.class);
			 // No CLEAR_TOP here, so a new Missing is pushed onto the stack.
			 c.startActivity(i);
		}
		else
		{
			LocationTracker_Missing.cityCases=result.toString().trim();
			Intent i=new Intent(c, Missing.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			c.startActivity(i);
		}
	}

}
