package com.norsaro.lostnfound;

import android.content.Context;

/**
 * Finds the city the device is in and lists the missing cases registered there.
 */
class LocationTracker_Missing extends LocationTracker_Found {
    /**
     * The JSON array text of the cases that Missing lists.
     */
    static String cityCases;

    public LocationTracker_Missing(Context c) {
        super(c);
    }

    @Override
    void search(String city) {
        new City_Missing(c).execute(city);
    }
}
