/*
 * Reads and writes string values in one private SharedPreferences file, so any Context in the app
 * sees the same values; the floating window reads its image_url key from here. It also hides the
 * soft keyboard for an activity.
 */
package com.drarafen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Preferences shared between the lists and the floating window, and the keyboard helper.
 */
public class Commonutils {

    private static final String PREFERENCES = "drarafen";

    public static void savePreferenceString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Returns null for a key that was never saved.
     */
    public static String getPreferencesString(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void hide_keyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View is made, so getWindowToken has an object to be called
        // on rather than null.
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
