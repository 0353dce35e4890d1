package com.quadarix.basefunction;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.quadarix.helper.AppUpdate;
import com.quadarix.helper.DialogHelper;
import com.quadarix.helper.WeatherCityData;
import com.quadarix.module.jump.JumpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The app's shared services and objects. BaseActivity hands it the app context and the current
 * activity on each create and resume; a new app context starts a new object store, so nothing of
 * an earlier app run is kept.
 */
public class StaticFunction {
    private static Context sContext;
    private static Activity sActivity;
    private static final Map<String, Object> sObjects = new HashMap<String, Object>();

    public static void setActivity(Activity activity) {
        Context context = activity.getApplicationContext();
        if (context != sContext) {
            sContext = context;
            sObjects.clear();
            sObjects.put("cities", WeatherCityData.loadLocalChannelCities(context));
        }
        sActivity = activity;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static Object getObj(String key) {
        return sObjects.get(key);
    }

    public static void putObj(String key, Object value) {
        sObjects.put(key, value);
    }

    /**
     * The one instance of a service for this app run, created on first use.
     */
    @SuppressWarnings("unchecked")
    private static <T> T single(String key, Supplier<T> create) {
        T obj = (T) sObjects.get(key);
        if (obj == null) {
            obj = create.get();
            sObjects.put(key, obj);
        }
        return obj;
    }

    public static int getColor(int resId) {
        return sContext.getResources().getColor(resId, null);
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static void showToast(int resId, long duration) {
        Toast.makeText(sContext, resId, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static AppUpdate getUpdateHelper() {
        return single("key_AppUpdate", AppUpdate::new);
    }

    public static JumpHelper getJumpHelper() {
        return single("key_JumpHelper", JumpHelper::new);
    }

    public static DialogHelper getDialog() {
        return single("key_DialogHelper", DialogHelper::new);
    }

    public static Middleware getMiddleware() {
        // LogHelper asks from background threads too.
        synchronized (StaticFunction.class) {
            return single("key_Middleware", Middleware::new);
        }
    }

    public static GeneralData getGeneralData() {
        return single("key_GeneralData", GeneralData::new);
    }

    public static WeatherCityData getRegionDataHelper() {
        return single("key_RegionDataHelper", WeatherCityData::new);
    }

    /**
     * Orders the live source definitions (0 XD .. 3 ST) nearest the chosen one first, the better one
     * first on a tie, and keeps the order for the player under "KEY_PLAY_SRCLIST".
     */
    public static void sortLiveSource(int definition) {
        List<Integer> sources = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3));
        sources.sort(Comparator.comparingInt(source -> Math.abs(source - definition)));
        sObjects.put("KEY_PLAY_SRCLIST", sources);
    }
}
