/*
 * Lists the cases in Task_Interface.AllCasesSolved, using the same layout and allCase_layout
 * adapter as the all-cases screen. onCreate resets the shared progress bar, fills details through
 * initList before the adapter gets it, and makes plain taps open the context menu. The menu's only
 * entry reads the row saved in info, strips the labels with getStringVal and sends the values to
 * contactDetail with the type "missing" and Login_Panel.us. The load button raises countCaseSolved
 * by ten and asks RequestAllCasesSolved_loadmore for the new count.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class allCasesAtOnceSolved extends AppCompatActivity {
    private Button buttonLoad;
    ListView msgList;
    ArrayList<List_DetailsRetriever> details;
    /**
     * Written in onCreateContextMenu and read in onContextItemSelected, so it holds the row whose
     * menu was opened last.
     */
    AdapterView.AdapterContextMenuInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_cases_at_once);
        Toast.makeText(getApplicationContext(), "Scroll Down For Cases", Toast.LENGTH_SHORT).show();
        // The shared static progress bar goes back to 0 each time this screen is created.
        Task_Interface.progressBar.setProgress(0);


        msgList = findViewById(R.id.allCaselist);
        details = new ArrayList<List_DetailsRetriever>();
        // details must be filled before the next line passes it to the adapter.
        initList();
        msgList.setAdapter(new allCase_layout(details, this));
        // Registering enables the row menu, and the click listener opens it on a plain tap, not
        // only on a long press.
        registerForContextMenu(msgList);
        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                openContextMenu(v);
            }
        });
        buttonLoad=findViewById(R.id.button24);
        buttonLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    private void initList() {
        try {
            JSONArray jA = new JSONArray(Task_Interface.AllCasesSolved);

            for (int i = 0; i < jA.length(); i++) {
                // The shared SetImage slot is cleared, then filled with this row's bitmap and
                // copied into the row, so each row keeps its own image.
                Task_Interface.SetImage = null;
                JSONObject jsonChildNode = jA.getJSONObject(i );
                //putting it in a jsonobject to obtain data one by one
                String name = jsonChildNode.optString("name");
                String age = jsonChildNode.optString("age");
                String location = jsonChildNode.optString("location");
                String date = jsonChildNode.optString("date");
                String casetype=jsonChildNode.optString("casetype");
                String image=jsonChildNode.optString("image");
                String gender=jsonChildNode.optString("gender");
                List_DetailsRetriever Detail = new List_DetailsRetriever();
                //converting image to bitmapformat
                byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
                // BitmapFactory gives null for bytes that are not an image, so such a row has a
                // null icon.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Task_Interface.SetImage=bitmap;
                // The labels ending in " :" are there so that getStringVal can later cut each
                // value out after the first colon.
                Detail.setName("NAME :"+name);
                Detail.setAge("AGE :"+age);
                Detail.setLocation("INCIDENT LOCATION :" + location);
                Detail.setDate("INCIDENT DATE :" + date);
                Detail.setCase("CASE TYPE :"+casetype);
                Detail.setIcon(Task_Interface.SetImage);
                Detail.setGender(gender);

                details.add(Detail);
            }
        }catch (JSONException e) {
            // A parse error stops the loop, and rows already added before the bad element stay in
            // the list.
            Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);


        info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle("Do you know this person?");
        // The item id is the row view's id, so the chosen row comes from info, not from the item.
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Click to notify through an E-Mail");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retValue = false;

        // Only this title is handled; other items return false so another handler can take them.
        if (item.getTitle() == "Click to notify through an E-Mail")
        {
            retValue = true;
            String nameText = details.get(info.position).name;
            String name = getStringVal(nameText);
            String ageText = details.get(info.position).age;
            String age = getStringVal(ageText);
            String locationText=details.get(info.position).location;
            String location=getStringVal(locationText);
            contactDetail cd=new contactDetail(allCasesAtOnceSolved.this);
            // The arguments are, in order, case type, name, age, location and Login_Panel.us,
            // which is the order contactDetail reads them in.
            cd.execute("missing", name, age, location, Login_Panel.us);


        }

        return retValue;
    }
    /**
     * Returns what follows the first colon. Example: "AGE :12" has its colon at index 4, and
     * substring(5) yields "12"; with no colon, -1 + 1 = 0 returns the whole string.
     */
    public String getStringVal(String temp)
    {
        int s=temp.indexOf(':');
        s=s+1;
        return temp.substring(s);
    }
    // hides the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent( MotionEvent ev )
    {
        if ( ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE )
        {
            View v = getCurrentFocus();
            if ( v instanceof EditText)
            {
                if ( !v.getClass().getName().startsWith( "android.webkit." ) )
                {
                    int scrcoords[] = new int[2];
                    v.getLocationOnScreen( scrcoords );
                    // Moves the raw screen point into the focused view's parent coordinates to
                    // compare with its edges. Example: left 10, screen x 110 and raw x 300 give
                    // 300 + 10 - 110 = 200.
                    float x = ev.getRawX() + v.getLeft() - scrcoords[0];
                    float y = ev.getRawY() + v.getTop() - scrcoords[1];

                    if ( x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom() )
                    {
                        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent( ev );
    }
    /**
     * countCaseSolved is raised before the request is sent, so the request carries the new total;
     * for example, 30 becomes 40 and 40 is sent.
     */
    public void loadMore()
    {
        RequestAllCasesSolved_loadmore RAC=new RequestAllCasesSolved_loadmore(allCasesAtOnceSolved.this);
        Task_Interface.countCaseSolved+=10;
        RAC.execute(Task_Interface.countCaseSolved);
        Toast.makeText(getApplicationContext(), "Your Request has been send,Please wait..", Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean retValue = true;
        switch (item.getItemId()) {
            case R.id.editPass:
                Intent intent = new Intent(this, CheckPassword_RequestChange.class);
                startActivity(intent);
                break;
            case R.id.logout:
                Intent loginscreen=new Intent(this, Login_Panel.class);
                // CLEAR_TOP removes any activities above an existing Login_Panel in the task, and
                // finish() then closes this screen.
                loginscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Toast.makeText(getApplicationContext(), "WELCOME TO LOGINSCREEN", Toast.LENGTH_SHORT).show();
                startActivity(loginscreen);
                finish();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }
}
