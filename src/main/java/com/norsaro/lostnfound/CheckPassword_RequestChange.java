package com.norsaro.lostnfound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Changes the logged-in user's password once the current one is given.
 */
public class CheckPassword_RequestChange extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String current = ((EditText) findViewById(R.id.password)).getText().toString();
                String newPassword = ((EditText) findViewById(R.id.newPassword)).getText().toString();
                if (!current.equals(Login_Panel.ps)) {
                    Toast.makeText(getApplicationContext(), "Current password is wrong", Toast.LENGTH_LONG).show();
                } else {
                    Login_Panel.ps = newPassword;
                    new Change_Password(CheckPassword_RequestChange.this).execute(Login_Panel.us, newPassword);
                }
            }
        });
    }
}
