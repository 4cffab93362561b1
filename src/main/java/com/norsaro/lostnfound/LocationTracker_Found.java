package com.norsaro.lostnfound;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/**
 * Finds the city the device is in, from its last known location, and lists the found cases
 * registered there.
 */
class LocationTracker_Found extends AsyncTask<Void, Void, String> {
    /**
     * The JSON array text of the cases that Found lists.
     */
    static String cityCases;
    Context c;

    public LocationTracker_Found(Context c) {
        this.c = c;
    }

    @Override
    protected String doInBackground(Void... params) {
        LocationManager manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null)
            return null;
        try {
            List<Address> addresses = new Geocoder(c).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String city) {
        if (city == null) {
            Toast.makeText(c, "Unable to find your current city", Toast.LENGTH_LONG).show();
        } else {
            Task_Interface.cityname = city;
            Task_Interface.countCityF = 0;
            search(city);
        }
    }

    void search(String city) {
        new City_Found(c).execute(city);
    }
}
