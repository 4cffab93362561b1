/*
 * Posts an image name to downloadImg.php, Base64-decodes the returned text into a Bitmap and
 * publishes it through the static Task_Interface.SetImage. It sets that field once from the worker
 * thread and again on the UI thread.
 */
package com.norsaro.lostnfound;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

class Download extends AsyncTask<String, Void, Bitmap>
{
	 /**
	  * Built once when the class loads, from the value Login_Panel.URL has at that moment.
	  */
	 static String link=Login_Panel.URL+"/downloadImg.php";
	 static Jsonparser_Simple json=new Jsonparser_Simple();
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String imagename=params[0];
		String str =json.executePost(link, imagename);
		// BitmapFactory.decodeByteArray returns null for bytes that are not a supported image, and
		// that null is what SetImage receives.
		byte[] decodedString=Base64.decode(str, Base64.DEFAULT);
 	 	 	    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
 	 							decodedString.length);
 	 	 	    Task_Interface.SetImage=bitmap;
 		return bitmap;
	}
	@Override
	protected void onPostExecute(Bitmap bp) {
		Task_Interface.SetImage=bp;
	}
}
