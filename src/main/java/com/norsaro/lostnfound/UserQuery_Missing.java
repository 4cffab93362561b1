/*
 * Turns the JSON array text in User_Query.missingCases into missing-person rows and lets the user
 * change a row's case progress. onCreate fills details through initList before attaching the
 * adapter, and makes a plain tap open the context menu. onCreateContextMenu saves the tapped row
 * in info. onContextItemSelected reads that row back, strips each field's label with getStringVal
 * and passes the values to Change_CaseStatus. The options menu opens password change or logs out,
 * and touches outside a focused text field hide the keyboard.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the missing-person records held in User_Query.missingCases. Tapping a row opens a context
 * menu that sends that row's case progress through Change_CaseStatus.
 */
public class UserQuery_Missing extends AppCompatActivity {
    ListView msgList;
    ArrayList<List_DetailsRetriever> details;
    /**
     * This is a field, so its value carries over between rows in initList: a row whose solved
     * value is neither "1" nor "0" reuses the previous row's progress, or null on the first row.
     */
    String caseProgress=null;
    /**
     * Set when a row's context menu is built and read when its item is chosen, so it holds the row
     * whose menu was opened most recently.
     */
    AdapterView.AdapterContextMenuInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_query);
        msgList = findViewById(R.id.listView);
        details = new ArrayList<List_DetailsRetriever>();
        // The list must be filled before the next line hands this same list object to the adapter.
        initList();
        msgList.setAdapter(new Missing_layout(details, this));
        // Registering lets openContextMenu below build a menu for a row, and the click listener
        // then opens it on a plain tap instead of only on a long press.
        registerForContextMenu(msgList);
        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView parent, View v, int position, long id) {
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
    /**
     * Builds one row per element of the JSON array text in User_Query.missingCases. Absent keys
     * become empty strings through optString. A parse error shows a toast and keeps the rows added
     * before it.
     */
    private void initList() {
        try {
            JSONArray jA = new JSONArray(User_Query.missingCases);

            for (int i = 0; i < jA.length(); i++) {
                // SetImage is a shared static slot: it is cleared, set to this row's bitmap and
                // then copied into the row, so each row gets its own image.
                Task_Interface.SetImage = null;
                JSONObject jsonChildNode = jA.getJSONObject(i);
                String name = jsonChildNode.optString("name");
                String age = jsonChildNode.optString("age");
                String dress = jsonChildNode.optString("dress");
                String address = jsonChildNode.optString("address");
                String location = jsonChildNode.optString("location");
                String date = jsonChildNode.optString("date");
                String special = jsonChildNode.optString("special");
                String solved=jsonChildNode.optString("solved");
                String image=jsonChildNode.optString("image");
                String gender=jsonChildNode.optString("gender");
                List_DetailsRetriever Detail = new List_DetailsRetriever();
                //converting image to bitmapformat
                byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
                // BitmapFactory returns null for bytes that are not an image, so such a row's icon
                // is null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Task_Interface.SetImage=bitmap;
                // Each value is stored after a label ending in " :" so that getStringVal can later
                // cut the label off at the first colon.
                Detail.setName("NAME :" + name);
                Detail.setAge("AGE :" + age);
                Detail.setAddress("ADDRESS :"+address);
                Detail.setDress("CLOTHES COLOUR :"+dress);
                Detail.setLocation("LOST LOCATION :" + location);
                Detail.setDate("DATE :" + date);
                Detail.setSpecial("OTHER :" + special);
                Detail.setGender(gender);

                // Example: solved "1" gives "CASE PROGRESS :SOLVED" and "0" gives "CASE PROGRESS
                // :PENDING".
                if(solved.equals("1"))
                {
                    caseProgress="SOLVED";
                }
                else if(solved.equals("0"))
                {
                    caseProgress="PENDING";
                }
                Detail.setSolved("CASE PROGRESS :"+caseProgress);
                Detail.setIcon(Task_Interface.SetImage);
                details.add(Detail);
            }
        }catch (JSONException e) {
            // A parse error ends the loop, so rows built before the bad element stay in details
            // and later ones are not added.
            Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);


        info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle(details.get(info.position).getName());
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Change Case Progress");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retValue = false;

        // Only this one title is acted on; other items return false so the system keeps looking
        // for a handler.
        if (item.getTitle() == "Change Case Progress")
        {
            retValue = true;
            String nameText = details.get(info.position).name;
            String name = getStringVal(nameText);
            String ageText = details.get(info.position).age;
            String age = getStringVal(ageText);
            String locationText=details.get(info.position).location;
            String location=getStringVal(locationText);
            String solvedText = details.get(info.position).solved;
            // Example: "CASE PROGRESS :PENDING" becomes "PENDING", which maps to "0"; anything
            // else, SOLVED or the text null, maps to "1".
            String solved=getStringVal(solvedText);
            String solvedGet=null;
            if(solved.equals("PENDING"))
            {
                solvedGet="0";
            }
            else
                solvedGet="1";
            // The arguments are, in order, case type, name, age, location and the new progress
            // code, and the request runs in the background after this method returns.
            Change_CaseStatus cc=new Change_CaseStatus(UserQuery_Missing.this);
            cc.execute("missing",name,age,location,solvedGet);
        }

        return retValue;
    }
    /**
     * Returns the text after the first colon. Example: "AGE :12" has its colon at index 4, so
     * substring(5) gives "12"; with no colon, -1 + 1 = 0 and the whole string comes back.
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
                    // Converts the raw screen point into the focused view's parent coordinates so
                    // it can be tested against getLeft, getRight, getTop and getBottom. Example:
                    // left 10, screen x 110 and raw x 300 give 300 + 10 - 110 = 200.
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
                // finish() closes this screen as well.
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
