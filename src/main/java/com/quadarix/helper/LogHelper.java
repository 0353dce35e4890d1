package com.quadarix.helper;

import android.util.Log;

public class LogHelper {

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void releaseError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
