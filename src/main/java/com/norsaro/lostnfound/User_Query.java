/*
 * Starts the found-case and missing-case lookups and keeps, in static fields, the JSON text that
 * the result screens read. Each View-taking handler starts its Redirect task.
 */
package com.norsaro.lostnfound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class User_Query extends AppCompatActivity {

    /**
     * The JSON array text that UserQuery_Found and UserQuery_Missing parse; both start as null.
     */
    static String foundCases=null,missingCases=null;
    static Jsonparser_Object jsonparserObject = new Jsonparser_Object();
    static Jsonparser_Array jso=new Jsonparser_Array();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_query);
    }
public void misQry(View view)
{
    msQuery();
}
    public void fndQry(View view)
    {
      fnQuery();
    }

public void fnQuery()
{
    Redirect_FoundQuery fn=new Redirect_FoundQuery(User_Query.this);
    fn.execute();
    // The toast appears as soon as execute returns, while the request is still running in the
    // background.
    Toast.makeText(getApplicationContext(), "Your Request has been send,Please wait..", Toast.LENGTH_LONG).show();
}
    public void msQuery()
    {

        Redirect_MissingQuery ms=new Redirect_MissingQuery(User_Query.this);
        ms.execute();
        Toast.makeText(getApplicationContext(), "Your Request has been send,Please wait..", Toast.LENGTH_LONG).show();
    }

}
