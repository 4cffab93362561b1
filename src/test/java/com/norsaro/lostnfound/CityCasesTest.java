/*
 * Checks the screens that list found or missing cases in the device's city. A fixed last-known GPS
 * location and the Geo shadow, which names whatever city a test sets, give the app its city; the
 * server matches it against each case's location ignoring case and sends twenty cases per page.
 * The tests also search a city typed by hand, page on until no cases remain, and notify a missing
 * case's filer from a row.
 */
package com.norsaro.lostnfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Installs Geo in place of Geocoder for every test in this class.
 */
@Config(shadows = CityCasesTest.Geo.class)
public class CityCasesTest extends AppTest {

    /**
     * Answers every getFromLocation call, whatever the coordinates or max, with one Address whose
     * locality is the static city; the field is static so nearMe can set it before the click, and
     * a value from an earlier test stays until set again.
     */
    @Implements(Geocoder.class)
    public static class Geo {
        static String city;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.US);
            a.setLocality(city);
            return Arrays.asList(a);
        }
    }

    /**
     * Files a case straight on the server under user filer, aged 30, with key RegisterFound or
     * RegisterMissing; the server keeps the address "12 Lane <name>" only for missing cases.
     */
    void file(String key, String name, String city) {
        call(key, "fullname", name, "age", "30", "Location_Missing", city, "acAdd", "12 Lane " + name,
                "usr", "filer", "img_name", name + ".jpg", "imageString", "");
    }

    <T extends Activity> T nearMe(Task_Interface home, int button, String city, Class<T> screen) {
        // The permission and a last known GPS fix let the app read its position; the coordinates
        // themselves do not matter because Geo ignores them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(18.5);
        at.setLongitude(73.8);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
        // Must be set before the click, since the click runs the city lookup.
        Geo.city = city;
        click(home, button);
        return next(screen);
    }

    static String row(Activity a, int list, int row, int field) {
        ListView l = a.findViewById(list);
        // Builds the row from the adapter with a null convertView, so nothing needs laying out.
        return ((TextView) l.getAdapter().getView(row, null, l).findViewById(field)).getText().toString();
    }

    static int rows(Activity a, int list) {
        return ((ListView) a.findViewById(list)).getCount();
    }

    // Found cases in the device's city
    @Test
    public void foundNearMeListsTheCitysFoundCases() {
        file("RegisterFound", "RAVI", "PUNE");
        file("RegisterFound", "OTHER", "DELHI");
        file("RegisterMissing", "ASHA", "PUNE");
        // The geocoded "Pune" matches "PUNE" ignoring case; the Delhi case and the Pune missing
        // case are left out, so one row remains.
        Found found = nearMe(logIn("carol"), R.id.foundNearMe, "Pune", Found.class);
        // Task_Interface.cityname keeps the locality the geocoder gave.
        assertEquals("Pune", Task_Interface.cityname);
        assertEquals(1, rows(found, R.id.list2));
        assertEquals("NAME :RAVI", row(found, R.id.list2, 0, R.id.textView36));
        assertEquals("FOUNDING LOCATION :PUNE", row(found, R.id.list2, 0, R.id.textView39));
    }

    // No case here, then search another city in Found and load its further pages
    @Test
    public void foundSearchesAnotherCityAndLoadsMore() {
        for (int i = 0; i < 25; i++) file("RegisterFound", "P" + i, "MUMBAI");
        Found found = nearMe(logIn("dave"), R.id.foundNearMe, "Nagpur", Found.class);
        // The server answers an empty body rather than "[]" when a city has no cases, and the
        // Found screen stays open with an empty list.
        assertEquals("No Such Registered Case In Current City", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(found, R.id.list2));
        type(found, R.id.editText25, "mumbai");
        // The typed "mumbai" matches MUMBAI; button17 starts the search, whose first page holds
        // twenty rows, P0 to P19.
        click(found, R.id.button17);
        found = next(Found.class);
        assertEquals(20, rows(found, R.id.list2));
        assertEquals("NAME :P19", row(found, R.id.list2, 19, R.id.textView36));
        // button14 loads the next page: the remaining five cases, P20 to P24.
        click(found, R.id.button14);
        found = next(Found.class);
        assertEquals(5, rows(found, R.id.list2));
        assertEquals("NAME :P20", row(found, R.id.list2, 0, R.id.textView36));
        // A further page finds nothing, and the app reports it with a toast.
        click(found, R.id.button14);
        assertEquals("No more cases in this city", ShadowToast.getTextOfLatestToast());
    }

    // Missing cases in the device's city, then another city searched
    @Test
    public void missingNearMeShowsAddressesAndSearchesAnotherCity() {
        file("RegisterMissing", "ASHA", "PUNE");
        file("RegisterMissing", "VIK", "GOA");
        file("RegisterFound", "RAVI", "GOA");
        Missing missing = nearMe(logIn("erin"), R.id.missingNearMe, "Pune", Missing.class);
        assertEquals(1, rows(missing, R.id.missingList));
        assertEquals("NAME :ASHA", row(missing, R.id.missingList, 0, R.id.textView36));
        // Missing rows also show the address the server keeps for missing cases.
        assertEquals("ADDRESS :12 Lane ASHA", row(missing, R.id.missingList, 0, R.id.textView43));
        type(missing, R.id.missingCity, "Goa");
        // RAVI is a found case in GOA, so only VIK matches the typed city on this screen.
        click(missing, R.id.searchMissing);
        missing = next(Missing.class);
        assertEquals(1, rows(missing, R.id.missingList));
        assertEquals("LOST LOCATION :GOA", row(missing, R.id.missingList, 0, R.id.textView39));
    }

    // Notify a missing case's filer from a Missing row
    @Test
    public void notifiesTheFilerFromAMissingRow() {
        // The filer must be a registered user, or the server answers "No such case" and sends no
        // mail.
        call("Register", "username", "filer", "password", "x", "email", "filer@mail.test", "contact", "1", "fullname", "F");
        file("RegisterMissing", "ASHA", "PUNE");
        Missing missing = nearMe(logIn("frank"), R.id.missingNearMe, "Pune", Missing.class);
        // The mail goes to filer's address and names the asking user frank.
        chooseFromRow(missing.findViewById(R.id.missingList), 0);
        assertEquals("The filer of this case has been notified through E-Mail", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.outbox.size());
        String mail = server.outbox.get(0);
        assertTrue(mail, mail.startsWith("To: filer@mail.test") && mail.contains("ASHA") && mail.contains("frank"));
    }
}
