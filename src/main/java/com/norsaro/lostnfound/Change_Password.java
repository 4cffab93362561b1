/*
 * Posts an EditPassword request with a user name and new password, shows the server's message,
 * then returns to Task_Interface and clears the activities above it. The parser is static and
 * shared by all instances.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class Change_Password extends  AsyncTask<String, Void, JSONObject>{
	Context c;
	static Jsonparser_Object jsonPar=new Jsonparser_Object();
	String username;
	String password;
	public Change_Password(Context context) {
		c=context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
    }
	@Override
	protected JSONObject doInBackground(String... args) {
		// args[0] is sent as username and args[1] as password.
		String use=args[0];
		String pas=args[1];
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("page_key","EditPassword"));
			params.add(new BasicNameValuePair("username",use));
			params.add(new BasicNameValuePair("password",pas));
			return jsonPar.makeHttpRequest(Login_Panel.URL, "POST", params);
	}
	@Override
	protected void onPostExecute(JSONObject result) {
		try {
			if (result != null) 
			{	
              Toast.makeText(c.getApplicationContext(), result.getString("message"), Toast.LENGTH_LONG).show();
              // Both branches start the same intent, so the navigation does not depend on success.
              // A missing message or success key throws JSONException, which skips the navigation
              // entirely.
              if(result.getString("success").equals("1"))
  			  {	
  				Intent in = new Intent(c,Task_Interface.class);
  				// FLAG_ACTIVITY_CLEAR_TOP brings an existing Task_Interface forward and finishes
  				// the activities above it in the back stack.
  				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                c.startActivity(in);	
  			}
  			else
  			{
				  Intent in = new Intent(c,Task_Interface.class);
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          c.startActivity(in);	              
  			}
			}
			else 
			{
		          // Reached when makeHttpRequest returned null; the user stays on the current
		          // screen.
		          Toast.makeText(c.getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

}
