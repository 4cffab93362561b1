package com.norsaro.lostnfound;

import android.content.Intent;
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
 * The launcher: logs a user in, or leads to the sign-up and forgotten-password screens.
 */
public class Login_Panel extends AppCompatActivity {

    /**
     * The server every task posts to; it runs on this machine.
     */
    static String URL = "http://127.0.0.1:8080/lostnfound";
    /**
     * The logged-in user and the password they logged in with.
     */
    static String us = null, ps = null;
    static Jsonparser_Object jsonparserObject = new Jsonparser_Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_panel);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = ((EditText) findViewById(R.id.username)).getText().toString();
                String password = ((EditText) findViewById(R.id.password)).getText().toString();
                new Login_BackEndConnect().execute(username, password);
            }
        });
        findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login_Panel.this, SignUp_Panel.class));
            }
        });
        findViewById(R.id.forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login_Panel.this, ForgetPasswordInteface.class));
            }
        });
    }

    /**
     * Sends username and password; on success "1" the user is kept in us and ps and the home
     * screen opens, otherwise the server's message is shown and the form stays.
     */
    class Login_BackEndConnect extends AsyncTask<String, Void, JSONObject> {
        String username, password;

        @Override
        protected JSONObject doInBackground(String... args) {
            username = args[0];
            password = args[1];
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("page_key", "Login"));
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("password", password));
            return jsonparserObject.makeHttpRequest(URL, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            try {
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
                } else if (result.getString("success").equals("1")) {
                    us = username;
                    ps = password;
                    startActivity(new Intent(Login_Panel.this, Task_Interface.class));
                } else {
                    Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
