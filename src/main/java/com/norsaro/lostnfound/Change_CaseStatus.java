/*
 * Sends a ChangeStatus request with a case's type, name, age, location and solved flag, then
 * toasts success only when the reply's res field is "1". Unlike several sibling tasks, the parser
 * here belongs to each instance rather than being static.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class Change_CaseStatus extends AsyncTask<String, Void, JSONObject> {
	  Context c ;
	  Jsonparser_Object jsonparser=new Jsonparser_Object();
	  public Change_CaseStatus(Context c)
	  {
	  this.c = c ;
	  }
	  
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected JSONObject doInBackground(String... params) 
		{
			// All five arguments are required, in this order: type, name, age, location, solved.
			String type=params[0];
			String name=params[1];
			String age=params[2];
			String location=params[3];
			String solved=params[4];
			ArrayList Param=new ArrayList();
			Param.add(new BasicNameValuePair("page_key","ChangeStatus"));
			Param.add(new BasicNameValuePair("type",type));
			Param.add(new BasicNameValuePair("name",name));
			Param.add(new BasicNameValuePair("age",age));
			Param.add(new BasicNameValuePair("location",location));
			Param.add(new BasicNameValuePair("solved",solved));
		
			return jsonparser.makeHttpRequest(Login_Panel.URL, "POST", Param);
	    }
		
		@Override
		protected void onPostExecute(JSONObject result) {
			// A null reply shows no toast at all.
			if(result!=null)
			{
				String res = null;
				try {
					// If the key is missing, res stays null. "1".equals(res) then picks the
					// failure toast instead of throwing.
					res = result.getString("res");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if("1".equals(res))
				{
					Toast.makeText(c, "Successfully Done", Toast.LENGTH_LONG).show() ;
				}
				else
				{
					Toast.makeText(c, "Please try after some time", Toast.LENGTH_LONG).show() ;
				}
			}
		}


}
