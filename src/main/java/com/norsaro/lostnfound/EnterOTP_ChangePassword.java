package com.norsaro.lostnfound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Takes the one time password from the mail and a new password; the user is then signed in.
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
                if (!code.equals(String.valueOf(ForgetPasswordInteface.OTP))) {
                    Toast.makeText(getApplicationContext(), "Wrong code", Toast.LENGTH_LONG).show();
                } else {
                    Login_Panel.us = ForgetPasswordInteface.username;
                    Login_Panel.ps = newPassword;
                    new Change_Password(EnterOTP_ChangePassword.this).execute(Login_Panel.us, newPassword);
                }
            }
        });
    }
}
