/*
 * Adapter that turns the List_DetailsRetriever rows built by Found into list items from
 * listview_layout_2, one item per entry. It copies each row's prepared label text and icon into
 * the matching views. It keeps the caller's list object rather than a copy, so changes to that
 * list show after notifyDataSetChanged.
 */
package com.norsaro.lostnfound;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Found_layout extends BaseAdapter{
	
	private ArrayList<List_DetailsRetriever>_data;
	Context _c;
	
	Found_layout (ArrayList<List_DetailsRetriever>  data, Context c){
	    _data = data;
	    _c  = c;
	}
	
	public int getCount() {
	    return _data.size();
	}
	public Object getItem(int position) {
	    return _data.get(position);
	}
	/**
	 * The id is just the position, so ids are not stable when rows are inserted or removed.
	 */
	public long getItemId(int position) {
	    return position;
	}
	
	 public View getView(int position, View convertView, ViewGroup parent) {
	    View v = convertView;
	    // Recycled views are reused and inflated only when convertView is null. Every field is
	    // rewritten below, so no text from an earlier row remains.
	    if (v == null) {
	       LayoutInflater vi 
	         = (LayoutInflater)_c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	       // Inflating with a null parent means the layout root's layout params are not applied.
	       v = vi.inflate(R.layout.listview_layout_2, null);
	    }
	    ImageView image =v.findViewById(R.id.Image_list);
	    TextView name =v.findViewById(R.id.textView36);
	    TextView age=v.findViewById(R.id.textView37);
	    TextView dress=v.findViewById(R.id.textView38);
	    TextView location=v.findViewById(R.id.textView39);
	    TextView date=v.findViewById(R.id.textView40);
	    TextView special=v.findViewById(R.id.textView41);
	    TextView solved=v.findViewById(R.id.textView42);
	    TextView gender=v.findViewById(R.id.textView8);
	   
	    //now assign the values from the list to our views
	    List_DetailsRetriever msg = _data.get(position);
	    // A null icon, left by a failed image decode, clears the image view.
	    image.setImageBitmap(msg.icon);
	    name.setText(msg.name);
	    age.setText(msg.age);
	    dress.setText(msg.dress);
	    location.setText(msg.location);
	    date.setText(msg.date);
	    special.setText(msg.special);
	    solved.setText(msg.solved);
	    gender.setText(msg.gender);
	   return v;
	}
}
