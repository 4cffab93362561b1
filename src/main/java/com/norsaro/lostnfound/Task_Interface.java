package com.norsaro.lostnfound;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The home screen: the figures of cases filed and solved, and a button for each job.
 */
public class Task_Interface extends AppCompatActivity {

    static Bitmap SetImage;
    static Jsonparser_Object jsonparserObject = new Jsonparser_Object();
    static String repo, solv;
    static TextView rep, sol;
    /**
     * The JSON array text of the page of pending / solved cases that the all-cases screens list.
     */
    static String AllCases, AllCasesSolved;
    static ProgressBar progressBar;
    /**
     * Offsets of the next page of the all-cases lists and of the cases in a city.
     */
    static int countCase, countCaseSolved, countCityF;
    static String cityname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_interface);
        rep = findViewById(R.id.rep);
        sol = findViewById(R.id.sol);
        progressBar = findViewById(R.id.progressBar);
        new reportTask().execute();
    }

    /**
     * Click handler of the home buttons, named in the layout's android:onClick.
     */
    public void onTask(View view) {
        switch (view.getId()) {
            case R.id.fileMissing:
                startActivity(new Intent(this, FIleCase_Missing.class));
                break;
            case R.id.fileFound:
                startActivity(new Intent(this, FileCase_Found.class));
                break;
            case R.id.allCases:
                countCase = 0;
                new RequestAllCases(this, progressBar).execute();
                break;
            case R.id.allCasesSolved:
                countCaseSolved = 0;
                new RequestAllCasesSolved(this, progressBar).execute();
                break;
            case R.id.myCases:
                startActivity(new Intent(this, User_Query.class));
                break;
            default:
                // found / missing cases near me need the device's location
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                else if (view.getId() == R.id.foundNearMe)
                    new LocationTracker_Found(this).execute();
                else
                    new LocationTracker_Missing(this).execute();
        }
    }
}
