/*
 * Posts a one-time-password request for a user name and email on a worker thread, then, on the UI
 * thread, shows the server's message and opens EnterOTP_ChangePassword when the reply's match
 * field is "1". The parser is static, so every instance of this task shares one Jsonparser_Object.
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

class ChangePasswordBackground extends AsyncTask<String, Void, JSONObject> {
	Context c;
	  static Jsonparser_Object jsonparserObject=new Jsonparser_Object();
	public ChangePasswordBackground(Context context) {
		c=context;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		// Arguments are positional, user name then email; fewer than two strings throws
		// ArrayIndexOutOfBoundsException on the worker thread.
		String username=args[0];
		String email=args[1];
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("page_key","OneTimePassword"));
		params.add(new BasicNameValuePair("User",username));
		params.add(new BasicNameValuePair("Email", email));
		return jsonparserObject.makeHttpRequest(Login_Panel.URL, "POST", params);
	}
	@Override
	protected void onPostExecute(JSONObject result) {
		if(result!=null)
		{
			try {
				// The message is toasted here and again below when match is "0". A missing message
				// key skips only this toast, because the match check has its own try.
				Toast.makeText(c.getApplicationContext(), result.getString("message"), Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {


				if(result.getString("match").equals("1"))
				{
					  Intent in=new Intent(c,EnterOTP_ChangePassword.class);
					  c.startActivity(in);
				}
				else if(result.getString("match").equals("0"))
				{
					Toast.makeText(c.getApplicationContext(), result.getString("message"), Toast.LENGTH_LONG).show();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			// A null return from makeHttpRequest ends up here.
			Toast.makeText(c.getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
		}

	}


}
