package com.norsaro.lostnfound;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileNotFoundException;

/**
 * The form that files a missing person's case, with a photo picked from the device.
 */
public class FIleCase_Missing extends AppCompatActivity {

    /**
     * The Base64 text of the photo last sent.
     */
    static String encodedImage;
    static Jsonparser_Object jsonparserObject = new Jsonparser_Object();
    Bitmap bitmap;
    String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_case);
        findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, 1);
            }
        });
        findViewById(R.id.fileCase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text(R.id.fullname).isEmpty() || text(R.id.age).isEmpty() || text(R.id.location).isEmpty()
                        || bitmap == null)
                    Toast.makeText(getApplicationContext(), "Please fill in the name, age and location and choose a photo", Toast.LENGTH_LONG).show();
                else
                    fileCase();
            }
        });
    }

    void fileCase() {
        new RequestCase_Missing(this).execute(text(R.id.fullname), text(R.id.age), text(R.id.dress),
                text(R.id.address), text(R.id.location), text(R.id.date), text(R.id.special), Login_Panel.us,
                imageName, bitmap, text(R.id.gender), text(R.id.heightFeet), text(R.id.heightInches));
    }

    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        Uri uri = data.getData();
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            imageName = uri.getLastPathSegment();
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Unable to read that photo", Toast.LENGTH_LONG).show();
        }
    }
}
