package com.norsaro.lostnfound;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the one time password from the mail and a new password; once the server accepts the code,
 * the password is changed and the user is signed in.
 */
public class EnterOTP_ChangePassword extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_otp);
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = ((EditText) findViewById(R.id.otp)).getText().toString();
                String newPassword = ((EditText) findViewById(R.id.newPassword)).getText().toString();
                new VerifyOTP().execute(ForgetPasswordInteface.username, code, newPassword);
            }
        });
    }

    class VerifyOTP extends AsyncTask<String, Void, JSONObject> {
        String newPassword;

        @Override
        protected JSONObject doInBackground(String... args) {
            newPassword = args[2];
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("page_key", "VerifyOTP"));
            params.add(new BasicNameValuePair("User", args[0]));
            params.add(new BasicNameValuePair("OTP", args[1]));
            return new Jsonparser_Object().makeHttpRequest(Login_Panel.URL, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
                } else if (result.getString("match").equals("1")) {
                    Login_Panel.us = ForgetPasswordInteface.username;
                    Login_Panel.ps = newPassword;
                    new Change_Password(EnterOTP_ChangePassword.this).execute(Login_Panel.us, newPassword);
                } else {
                    Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
