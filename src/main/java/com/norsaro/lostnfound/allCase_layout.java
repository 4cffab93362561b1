/*
 * Adapter that draws each List_DetailsRetriever in the given list as a case_detailed_list row with
 * one image and seven text fields.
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

public class allCase_layout extends BaseAdapter {
    Context _c;

    /**
     * This is the caller's own list object, not a copy, so getCount and getView reflect whatever
     * the caller puts in it.
     */
    private ArrayList<List_DetailsRetriever> _data;

    allCase_layout(ArrayList<List_DetailsRetriever> data, Context c) {
        _data = data;
        _c = c;
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public Object getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a case only while the list order
        // does not change.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row view is reused as is, and a new one is inflated only when none is given;
        // every field is overwritten below, so no value from an earlier row remains.
        if (v == null) {
            LayoutInflater mInflator = (LayoutInflater) _c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflator.inflate(R.layout.case_detailed_list, null);


        }
        //initialize basics as a declare
        ImageView image = v.findViewById(R.id.Image_list);
        TextView name = v.findViewById(R.id.Text_name);
        TextView age = v.findViewById(R.id.Text_age);
        TextView location= v.findViewById(R.id.Text_city);
        TextView date = v.findViewById(R.id.Text_date);
        TextView casetype = v.findViewById(R.id.Text_casetype);
        TextView gender = v.findViewById(R.id.Text_gender);
        TextView height = v.findViewById(R.id.Text_height);

        // initialize the message with data variablename
        List_DetailsRetriever msg = _data.get(position);

        //set the data retrieved to the corr variablename of the arraylist POJO class
        image.setImageBitmap(msg.icon);
        name.setText(msg.name);
        age.setText(msg.age);
        location.setText(msg.location);
        date.setText(msg.date);
        casetype.setText(msg.casetype);
        gender.setText(msg.gender);
        height.setText(msg.height_feet);
        return v;
    }
}
