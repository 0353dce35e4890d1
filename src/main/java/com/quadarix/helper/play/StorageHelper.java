/*
 * Reads the user id and a flag from the private "settings" preferences, opening them from the
 * current context on every call, so each read sees the latest stored value. A missing user id
 * reads as empty and a missing flag as false.
 */
package com.quadarix.helper.play;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadarix.basefunction.StaticFunction;

/**
 * The stored user values, in the app's "settings" preferences.
 */
public class StorageHelper {

    public static StorageHelper getInstance() {
        return new StorageHelper();
    }

    private SharedPreferences prefs() {
        return StaticFunction.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getUserID() {
        return prefs().getString("KEY_USER_ID", "");
    }

    public boolean getEagleExploreFlag() {
        return prefs().getBoolean("KEY_FLAG_EAGLE_EXPLORE", false);
    }
}
