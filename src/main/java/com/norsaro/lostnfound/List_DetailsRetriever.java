package com.norsaro.lostnfound;

import android.graphics.Bitmap;

/**
 * One case as a list row shows it. The list screens store each text with its label, e.g. "AGE :12".
 */
public class List_DetailsRetriever {
    String name, age, dress, location, date, special, solved, gender, casetype, address, height_feet;
    Bitmap icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDress(String dress) {
        this.dress = dress;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setSolved(String solved) {
        this.solved = solved;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setCase(String casetype) {
        this.casetype = casetype;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
