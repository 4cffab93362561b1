/*
 * Lists found-person cases for a city and lets the user search another city, load more results, or
 * send an email notice about a chosen person. The list is built once in onCreate from the JSON
 * text the city search tasks leave in LocationTracker_Found.cityCases. A new search finishes this
 * screen, and the task reopens it with fresh text. The searched city and the paging offset live in
 * static Task_Interface fields shared with those tasks. Tapping a row opens a context menu whose
 * single item starts contactDetail with that row's name, age and location.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Found extends AppCompatActivity
{   private Button btnSelect;
	private  EditText city;
	/**
	 * Row models in display order. Found_layout wraps this same list, so positions here match the
	 * adapter positions used in onContextItemSelected.
	 */
	ArrayList<List_DetailsRetriever> details;
	ListView msgList;
	private Button btnSelect12;
	String caseProgress = null;
	List<HashMap<String, String>> dataList=new ArrayList<HashMap<String, String>>();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        btnSelect= findViewById(R.id.button17);
        btnSelect12= findViewById(R.id.button14);
        btnSelect12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		btnSelect.setOnClickListener(new View.OnClickListener() 
		{
			
		@Override
		public void onClick(View v) 
		{
			// The EditText is read at click time. Its text becomes the static city name that
			// loadMore later reuses for paging.
			city=findViewById(R.id.editText25);
			Task_Interface.cityname=city.getText().toString();
			CallCity();
		}
	   });
		msgList = findViewById(R.id.list2); 
		details = new ArrayList<List_DetailsRetriever>();
		// initList fills details before the adapter wraps it; rows added later would not show
		// without notifyDataSetChanged.
		initList();
		Found_layout messagesAdapter=new Found_layout(details,this);
		msgList.setAdapter(messagesAdapter);
		// Registering the list lets both a long press and the item click below open the menu built
		// in onCreateContextMenu.
		registerForContextMenu(msgList);
		msgList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				openContextMenu(v);
			}
			
		});
    }
	    
	   @Override
   public boolean onCreateOptionsMenu(Menu menu) 
      {
        getMenuInflater().inflate(R.menu.main, menu);
         return true;
       }
 
	   public void CallCity()
	   {
		   CitySearch_Found task=new CitySearch_Found(Found.this);
		   // finish() runs before execute, so this screen closes at once. The task reopens Found
		   // when the reply arrives.
		   Found.this.finish();
		   // Resetting the offset makes a new city start from its first results.
		   Task_Interface.countCityF=0;
		   task.execute(Task_Interface.cityname);
	      }
	   public void loadMore()
	   {
		   MoreCityF task=new MoreCityF(Found.this);
		   // The offset grows by 20 per call: the first loadMore after a search sends 20, the next
		   // sends 40.
		   Task_Interface.countCityF+=20;
		   task.execute(Task_Interface.cityname,String.valueOf(Task_Interface.countCityF));
		   Toast.makeText(getApplicationContext(), "Your Request has been send,Please wait..", Toast.LENGTH_SHORT).show();
	   }
	private void initList() 
{
	try {
		// Throws JSONException if cityCases is not JSON array text. The catch then shows the error
		// toast, and rows parsed before a failure stay in details.
		JSONArray jsonArray= new JSONArray(LocationTracker_Found.cityCases);
		for(int i=0;i<jsonArray.length();i++)
		    {
		    	// Cleared for each row and then set to this row's bitmap, which becomes the row's
		    	// icon. After the loop it holds the last row's image.
		    	Task_Interface.SetImage=null;
		    	JSONObject jsonChildNode=jsonArray.getJSONObject(i);
		        String  name= jsonChildNode.optString("name");
		        String  age= jsonChildNode.optString("age");
		        String  dress= jsonChildNode.optString("dress");
		        String location= jsonChildNode.optString("location");
		        String  date= jsonChildNode.optString("date");
		        String  special= jsonChildNode.optString("special");
		       String solved= jsonChildNode.optString("solved");
		       String image= jsonChildNode.optString("image");
		       String  gender= jsonChildNode.optString("gender");
		       // Bytes that do not form a supported image give a null bitmap, and that row then
		       // shows no picture.
		       byte[] decodedString=Base64.decode(image, Base64.DEFAULT);
	 	 	    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
								decodedString.length);
	 	 	    Task_Interface.SetImage=bitmap;
				List_DetailsRetriever Detail = new List_DetailsRetriever();
				// Each label has a prefix ending in a colon. getStringVal later strips up to the
				// first colon to get the raw value back.
				Detail.setName("NAME :"+name);
				Detail.setAge("AGE :"+age);
				Detail.setDress("CLOTHES COLOUR :"+dress);
				Detail.setLocation("FOUNDING LOCATION :"+location);
				Detail.setDate("DATE: "+date);
				Detail.setSpecial("OTHER :"+special);
				Detail.setGender(gender);
				 // solved "1" becomes SOLVED and "0" becomes PENDING.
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
	} catch (JSONException e) 
	{
	    /* Error Handling */
			
	    	Toast.makeText(getApplicationContext(), "Error"+e.toString(), Toast.LENGTH_SHORT).show();
	     // Reached only on parse errors; the list keeps whatever rows were added.
	     e.printStackTrace();
	 }
}
	/**
	 * Set in onCreateContextMenu and read in onContextItemSelected, so it points at the row whose
	 * menu was opened last.
	 */
	AdapterView.AdapterContextMenuInfo info;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		
		menu.setHeaderTitle("Do you know this person?");
		
		// The item id is the list view's id; the selection below is matched by title, not by this
		// id.
		menu.add(Menu.NONE, v.getId(), Menu.NONE,"Click to notify through an E-Mail");
	}

	public boolean onContextItemSelected(MenuItem item)
	{
		boolean b = false;
		if(item.getTitle()=="Click to notify through an E-Mail")
		{
			// Values are unprefixed before sending, so the server gets "12" rather than "AGE :12".
			String nameText=details.get(info.position).name;
			String name=getStringVal(nameText);
			String ageText=details.get(info.position).age;
			String age=getStringVal(ageText);
			String locationText=details.get(info.position).location;
			String location=getStringVal(locationText);
			contactDetail cd=new contactDetail(Found.this);
			// The first argument, "found", selects the case type, followed by name, age, location
			// and Login_Panel.us.
			cd.execute("found",name,age,location,Login_Panel.us);
			
			b=true;
				
		}
		
		return b;
		
	}
	/**
	 * Returns the text after the first colon. For example, "AGE :12" has its colon at index 4, so
	 * substring(5) gives "12". With no colon, indexOf gives -1, x becomes 0 and the whole string
	 * is returned.
	 */
	public String getStringVal(String str)
	{
		int x=str.indexOf(':');
		x++;
		str=str.substring(x);
		return str;
	}
	/**
	 * Hides the soft keyboard when a touch lifts or moves outside the focused EditText; web view
	 * editors are left alone. The event always goes on to super, so normal touch handling
	 * continues.
	 */
	@Override
	  public boolean dispatchTouchEvent(MotionEvent ev) {
	    View v = getCurrentFocus();
	    if (v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
	      if ((ev.getAction() == MotionEvent.ACTION_UP)||(ev.getAction() == MotionEvent.ACTION_MOVE)) {
	            int scrcoords[] = new int[2];
	            v.getLocationOnScreen(scrcoords);
	            // Shifts the raw screen point into the view's parent coordinates so it can be
	            // compared with getLeft, getRight, getTop and getBottom.
	            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
	            float y = ev.getRawY() + v.getTop() - scrcoords[1];
	            if (x < v.getLeft() || x > v.getRight() || y < v.getTop()
	                || y > v.getBottom()) {
	              InputMethodManager imm = (InputMethodManager) this
	                  .getSystemService(INPUT_METHOD_SERVICE);
	              imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(),
	                  0);
	            }
	          }
	    }
	    return super.dispatchTouchEvent(ev);
	  }
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {      
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.editPass:
                // Opens the password check screen on top of this one, without finishing it.
                Intent i=new Intent(Found.this, CheckPassword_RequestChange.class);
			    startActivity(i);
                return true;
                
            case R.id.logout:
    			Intent loginscreen = new Intent(Found.this,Login_Panel.class);
    			// CLEAR_TOP together with finish() returns to an existing Login_Panel and drops
    			// the screens above it.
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
