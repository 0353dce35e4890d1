/*
 * Keeps static app-wide state: the application context, the current activity and a string-keyed
 * object store. getContext returns null until setActivity has run, so that call must come before
 * anything reads the context. Each helper getter creates its object on first use and caches it in
 * the store, so it hands out one instance until a new app context clears the store and the next
 * call makes a fresh one. That clear also drops anything put under other keys, such as the live
 * source order.
 */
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        // The check compares by identity. Within one app run every activity returns the same
        // application context, so only the first call of a run resets the store.
        if (context != sContext) {
            sContext = context;
            sObjects.clear();
            // The list is loaded right after the clear, so "cities" is the one entry present from
            // the start of each run.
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

    public static int getColor(int resId) {
        // Reads the colour with no theme applied.
        return sContext.getResources().getColor(resId, null);
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static void showToast(int resId, long duration) {
        // Any duration over 2000, e.g. 3000, shows LENGTH_LONG; 2000 or less, e.g. 1500, shows
        // LENGTH_SHORT, so the exact duration is not kept.
        Toast.makeText(sContext, resId, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static AppUpdate getUpdateHelper() {
        // Null means not made yet. The same AppUpdate, with its release fields and download
        // progress, comes back on every later call.
        AppUpdate obj = (AppUpdate) sObjects.get("key_AppUpdate");
        if (obj == null) {
            obj = new AppUpdate();
            sObjects.put("key_AppUpdate", obj);
        }
        return obj;
    }

    public static JumpHelper getJumpHelper() {
        JumpHelper obj = (JumpHelper) sObjects.get("key_JumpHelper");
        if (obj == null) {
            obj = new JumpHelper();
            sObjects.put("key_JumpHelper", obj);
        }
        return obj;
    }

    public static DialogHelper getDialog() {
        DialogHelper obj = (DialogHelper) sObjects.get("key_DialogHelper");
        if (obj == null) {
            obj = new DialogHelper();
            sObjects.put("key_DialogHelper", obj);
        }
        return obj;
    }

    public static Middleware getMiddleware() {
        // LogHelper asks from background threads too.
        synchronized (StaticFunction.class) {
            // Lookup and creation both run under the class lock, so two threads asking at once
            // still get one Middleware.
            Middleware obj = (Middleware) sObjects.get("key_Middleware");
            if (obj == null) {
                obj = new Middleware();
                sObjects.put("key_Middleware", obj);
            }
            return obj;
        }
    }

    public static GeneralData getGeneralData() {
        GeneralData obj = (GeneralData) sObjects.get("key_GeneralData");
        if (obj == null) {
            obj = new GeneralData();
            sObjects.put("key_GeneralData", obj);
        }
        return obj;
    }

    public static WeatherCityData getRegionDataHelper() {
        WeatherCityData obj = (WeatherCityData) sObjects.get("key_RegionDataHelper");
        if (obj == null) {
            obj = new WeatherCityData();
            sObjects.put("key_RegionDataHelper", obj);
        }
        return obj;
    }

    /**
     * Orders the live source definitions (0 XD .. 3 ST) nearest the chosen one first, the better one
     * first on a tie, and keeps the order for the player under "KEY_PLAY_SRCLIST".
     */
    public static void sortLiveSource(int definition) {
        List<Integer> sources = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3));
        // A source's place comes from its distance to definition. For definition 2 the distances
        // are 2,1,0,1, giving the order 2,1,3,0; the stable sort keeps 1 ahead of its tie 3
        // because 1 was listed first.
        Collections.sort(sources, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Math.abs(a - definition) - Math.abs(b - definition);
            }
        });
        // Replaces any earlier order; setActivity's clear on a new app context removes it.
        sObjects.put("KEY_PLAY_SRCLIST", sources);
    }
}
