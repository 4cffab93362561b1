package com.norsaro.lostnfound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

/**
 * The sign-up form; SignUp_BackEndConnect registers the account and returns to Login_Panel.
 */
public class SignUp_Panel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SignUp_BackEndConnect(SignUp_Panel.this).execute(text(R.id.username),
                        text(R.id.password), text(R.id.email), text(R.id.contact), text(R.id.fullname));
            }
        });
    }

    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
