/*
 * Holds app-wide values in an EnumMap keyed by KEY_APPDATA. StaticFunction.getGeneralData hands
 * out one shared instance per app context, and setting a key again replaces its value.
 */
package com.quadarix.basefunction;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app data that pages and helpers share while the app runs.
 */
public class GeneralData {
    private final Map<SpecialDefine.KEY_APPDATA, Object> mAppData =
            new EnumMap<SpecialDefine.KEY_APPDATA, Object>(SpecialDefine.KEY_APPDATA.class);

    public Object getAppData(SpecialDefine.KEY_APPDATA key) {
        return mAppData.get(key);
    }

    public void setAppData(SpecialDefine.KEY_APPDATA key, Object value) {
        mAppData.put(key, value);
    }

    public String getFeedBackQRCode() {
        // Null when unset; a non-String stored under this key fails the cast.
        return (String) getAppData(SpecialDefine.KEY_APPDATA.KEY_FEEDBACK_QRCODE);
    }
}
