package com.norsaro.lostnfound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Asks the server to mail a one time password to the user's e-mail.
 */
public class ForgetPasswordInteface extends AppCompatActivity {

    /**
     * The user the one time password was asked for; the server keeps the code and checks it.
     */
    static String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        findViewById(R.id.sendOtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = ((EditText) findViewById(R.id.username)).getText().toString();
                String email = ((EditText) findViewById(R.id.email)).getText().toString();
                new ChangePasswordBackground(ForgetPasswordInteface.this).execute(username, email);
            }
        });
    }
}
