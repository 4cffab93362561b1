package com.norsaro.lostnfound;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of Found_layout, with the missing person's address shown as well.
 */
public class Missing_layout extends Found_layout {

    Missing_layout(ArrayList<List_DetailsRetriever> data, Context c) {
        super(data, c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView address = v.findViewById(R.id.textView43);
        address.setText(((List_DetailsRetriever) getItem(position)).address);
        address.setVisibility(View.VISIBLE);
        return v;
    }
}
