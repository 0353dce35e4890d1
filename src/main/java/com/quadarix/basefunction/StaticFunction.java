package com.quadarix.basefunction;

import android.app.Activity;
import android.content.Context;

import com.quadarix.helper.AppUpdate;
import com.quadarix.helper.DialogHelper;
import com.quadarix.helper.WeatherCityData;
import com.quadarix.module.jump.JumpHelper;

/**
 * The app's shared services and objects.
 */
public class StaticFunction {

    public static void setActivity(Activity activity) {
    }

    public static Context getContext() {
        return null;
    }

    public static Activity getActivity() {
        return null;
    }

    public static Object getObj(String key) {
        return null;
    }

    public static void putObj(String key, Object value) {
    }

    public static int getColor(int resId) {
        return 0;
    }

    public static String getString(int resId) {
        return null;
    }

    public static void showToast(int resId, long duration) {
    }

    public static AppUpdate getUpdateHelper() {
        return null;
    }

    public static JumpHelper getJumpHelper() {
        return null;
    }

    public static DialogHelper getDialog() {
        // One per app run, kept in the object store like the feedback helper.
        synchronized (StaticFunction.class) {
            DialogHelper dialog = (DialogHelper) getObj("key_dialog");
            if (dialog == null) {
                dialog = new DialogHelper();
                putObj("key_dialog", dialog);
            }
            return dialog;
        }
    }

    public static Middleware getMiddleware() {
        // One per app run, kept in the object store; LogHelper may ask from any thread.
        synchronized (StaticFunction.class) {
            Middleware middleware = (Middleware) getObj("key_middleware");
            if (middleware == null) {
                middleware = new Middleware();
                putObj("key_middleware", middleware);
            }
            return middleware;
        }
    }

    public static GeneralData getGeneralData() {
        return null;
    }

    public static WeatherCityData getRegionDataHelper() {
        return null;
    }

    public static void sortLiveSource(int definition) {
    }
}
