package com.quadarix.helper;

import android.util.Log;

import com.quadarix.basefunction.StaticFunction;

/**
 * The app's log: android.util.Log, and the feedback log record while one is open.
 */
public class LogHelper {

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
        // Also written to the open feedback record; with none open, only logcat gets the line.
        StaticFunction.getMiddleware().writeLog("D/" + tag + ": " + msg);
    }

    public static void releaseError(String tag, String msg) {
        Log.e(tag, msg);
        StaticFunction.getMiddleware().writeLog("E/" + tag + ": " + msg);
    }
}
