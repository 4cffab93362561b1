package com.norsaro.lostnfound;

import android.os.Bundle;
import android.view.View;

/**
 * The form that files the case of a person found: the missing person's form without the address.
 */
public class FileCase_Found extends FIleCase_Missing {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.address).setVisibility(View.GONE);
    }

    @Override
    void fileCase() {
        new RequestCase_Found(this).execute(text(R.id.fullname), text(R.id.age), text(R.id.dress),
                text(R.id.location), text(R.id.date), text(R.id.special), Login_Panel.us, imageName, bitmap,
                text(R.id.gender), text(R.id.heightFeet), text(R.id.heightInches));
    }
}
