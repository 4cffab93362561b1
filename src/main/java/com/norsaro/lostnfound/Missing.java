package com.norsaro.lostnfound;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the missing cases of a city from LocationTracker_Missing.cityCases; a row offers to tell
 * the case's filer by e-mail, and another city can be searched.
 */
public class Missing extends AppCompatActivity {
    ArrayList<List_DetailsRetriever> details;
    ListView msgList;
    AdapterView.AdapterContextMenuInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing);
        findViewById(R.id.searchMissing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = ((EditText) findViewById(R.id.missingCity)).getText().toString();
                finish();
                new CitySearch_Missing(Missing.this).execute(city);
            }
        });
        msgList = findViewById(R.id.missingList);
        details = new ArrayList<List_DetailsRetriever>();
        initList();
        msgList.setAdapter(new Missing_layout(details, this));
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
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    private void initList() {
        try {
            JSONArray jsonArray = new JSONArray(LocationTracker_Missing.cityCases);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonChildNode = jsonArray.getJSONObject(i);
                byte[] decodedString = Base64.decode(jsonChildNode.optString("image"), Base64.DEFAULT);
                List_DetailsRetriever Detail = new List_DetailsRetriever();
                Detail.setName("NAME :" + jsonChildNode.optString("name"));
                Detail.setAge("AGE :" + jsonChildNode.optString("age"));
                Detail.setAddress("ADDRESS :" + jsonChildNode.optString("address"));
                Detail.setDress("CLOTHES COLOUR :" + jsonChildNode.optString("dress"));
                Detail.setLocation("LOST LOCATION :" + jsonChildNode.optString("location"));
                Detail.setDate("DATE :" + jsonChildNode.optString("date"));
                Detail.setSpecial("OTHER :" + jsonChildNode.optString("special"));
                Detail.setGender(jsonChildNode.optString("gender"));
                Detail.setSolved("CASE PROGRESS :" + (jsonChildNode.optString("solved").equals("1") ? "SOLVED" : "PENDING"));
                Detail.setIcon(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
                details.add(Detail);
            }
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle("Do you know this person?");
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Click to notify through an E-Mail");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle() != "Click to notify through an E-Mail")
            return false;
        List_DetailsRetriever row = details.get(info.position);
        new contactDetail(Missing.this).execute("missing", getStringVal(row.name), getStringVal(row.age),
                getStringVal(row.location), Login_Panel.us);
        return true;
    }

    public String getStringVal(String str) {
        return str.substring(str.indexOf(':') + 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.editPass:
                startActivity(new Intent(this, CheckPassword_RequestChange.class));
                return true;
            case R.id.logout:
                Intent loginscreen = new Intent(this, Login_Panel.class);
                loginscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Toast.makeText(getApplicationContext(), "WELCOME TO LOGINSCREEN", Toast.LENGTH_SHORT).show();
                startActivity(loginscreen);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
