/*
 * Shows the found-case search results held in User_Query.foundCases as a list and lets the user
 * change a case's progress. onCreate parses the JSON into List_DetailsRetriever rows and binds
 * them with Found_layout. A tap opens the context menu, and onCreateContextMenu saves the menu
 * info that onContextItemSelected later reads. The selected row's labelled fields have their
 * labels stripped and are sent through Change_CaseStatus. The activity also hides the keyboard on
 * outside touches and handles the edit-password and logout menu actions.
 */
package com.norsaro.lostnfound;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this class recieves queries sent from users for searching in found database which are matched in front

public class UserQuery_Found extends AppCompatActivity {

    /**
     * The rows behind the adapter; context-menu positions index into this list.
     */
    ArrayList<List_DetailsRetriever> details;
    ListView msgList;
    static Jsonparser_Simple jsonparserSimple = new Jsonparser_Simple();
    /**
     * This field keeps its value between rows, so a row whose "solved" is neither "1" nor "0"
     * shows the previous row's value, or "null" if it is the first row.
     */
    String caseProgress = null;
    List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    /**
     * Set in onCreateContextMenu and read in onContextItemSelected, so a menu must be created
     * before an item can be handled.
     */
    AdapterView.AdapterContextMenuInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fnd_query);
        msgList = findViewById(R.id.listView1);
        details = new ArrayList<>();
        initList();
        msgList.setAdapter(new Found_layout(details, this));
        // Registering the list lets openContextMenu below show the per-row menu on a normal tap.
        registerForContextMenu(msgList);
        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openContextMenu(v);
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
            // User_Query.foundCases must hold a JSON array. If the text cannot be parsed, the list
            // stays empty and an error toast is shown. If a later element fails, the rows already
            // added are kept.
            JSONArray jA = new JSONArray( User_Query.foundCases );
            for(int i = 0; i < jA.length(); i++)
            {
                // Task_Interface.SetImage is static and is overwritten for every row, so after the
                // loop it holds the last row's bitmap.
                Task_Interface.SetImage = null;
                JSONObject jsonChildNode = jA.getJSONObject(i);

                String name = jsonChildNode.optString("name");
                String age  = jsonChildNode.optString("age");
                String dress = jsonChildNode.optString("dress");
                String location = jsonChildNode.optString("location");
                String date = jsonChildNode.optString("date");
                String special = jsonChildNode.optString("special");
                String solved =jsonChildNode.optString("solved");
                String image = jsonChildNode.optString("image");
                String gender = jsonChildNode.optString("gender");

                List_DetailsRetriever Detail = new List_DetailsRetriever();
                // An empty "image" value decodes to no bytes, so decodeByteArray returns null and
                // the row has no icon. Invalid Base64 throws and is caught by the generic handler.
                byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Task_Interface.SetImage = bitmap;

                //pass single details to class details
                Detail.setName("NAME :" + name);
                Detail.setAge("AGE :"+age);
                Detail.setDress("CLOTHES COLOUR  :"+dress);
                Detail.setLocation("FOUNDING LOCATION :"+location);
                Detail.setDate("DATE :"+date);
                Detail.setSpecial("OTHER :"+special);
                Detail.setGender(gender);

                // "1" maps to SOLVED and "0" to PENDING; any other value leaves caseProgress
                // unchanged.
                if(solved.equals("1"))
                    caseProgress ="SOLVED";
                else if(solved.equals("0"))
                    caseProgress = "PENDING";

                Detail.setSolved("CASE PROGRESS :" + caseProgress);
                Detail.setIcon(Task_Interface.SetImage);

                details.add(Detail);
            }
        }
        catch(JSONException e)
        {
            Toast.makeText(getApplicationContext(), "Error"+e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo
            menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The clicked row's position is kept here for onContextItemSelected.
        info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle(details.get(info.position).getName());
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Change Case Progress");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean returnValue = false;
        // Only the item added in onCreateContextMenu matches; any other item returns false so the
        // system can handle it.
        if (item.getTitle() == "Change Case Progress") {
            String rawName = details.get(info.position).name;
            String name = getStringVal(rawName);
            String rawAge = details.get(info.position).age;
            String age = getStringVal(rawAge);

            String rawLocation = details.get(info.position).location;
            String location = getStringVal(rawLocation);

            String rawSolved = details.get(info.position).solved;
            String status = getStringVal(rawSolved);
            String solved;
            // A displayed PENDING is sent as "0" and any other status as "1".
            if(status.equals("PENDING"))
                solved = "0";
            else
                solved = "1";

            Change_CaseStatus cc = new Change_CaseStatus(this);
            // The first argument marks this as a found case for Change_CaseStatus; the remaining
            // values are the label-stripped row fields.
            cc.execute("found", name, age, location, solved);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Returns the text after the first colon. For "AGE :25" indexOf gives 4, so substring(5)
     * returns "25". With no colon, indexOf is -1, the index becomes 0, and the whole string is
     * returned.
     */
    public String getStringVal(String value)
    {
        int index = value.indexOf(':');
        index+=1; //skip 1
        return value.substring(index);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // hide the keyboard when a touch lands outside the focused EditText

        if ( v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP ||
                        ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw touch to the view's parent coordinates. For a view with left 20 at
            // screen x 100, a raw x of 50 gives 50+20-100 = -30, which is below 20 and so outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
            { //hide input
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard does not stop normal touch
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.editPass: {
                Intent intent = new Intent(this, CheckPassword_RequestChange.class);
                startActivity(intent);
                return true;
            }
            case R.id.logout:
                Intent loginscreen = new Intent(this, Login_Panel.class);
                loginscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //prevents after logout to lead main activity
                Toast.makeText(getApplicationContext(), "WELCOME TO LOGINSCREEN", Toast.LENGTH_SHORT).show();
                startActivity(loginscreen);
                finish();  //closes current activity
                return true;
            // Items other than edit-password and logout go to the default handling.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
