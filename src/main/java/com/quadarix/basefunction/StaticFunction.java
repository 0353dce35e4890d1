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
        return null;
    }

    public static Middleware getMiddleware() {
        return null;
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
