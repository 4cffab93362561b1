package com.norsaro.lostnfound;

import android.content.Context;
import android.content.Intent;

/**
 * Asks for the missing cases that the logged-in user filed and lists them in UserQuery_Missing.
 */
class Redirect_MissingQuery extends Redirect_FoundQuery {

    public Redirect_MissingQuery(Context c) {
        super(c);
    }

    @Override
    String pageKey() {
        return "MissingQuery";
    }

    @Override
    void show(String cases) {
        User_Query.missingCases = cases;
        c.startActivity(new Intent(c, UserQuery_Missing.class));
    }
}
