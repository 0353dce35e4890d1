package com.quadarix.helper;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

public class UtilHelper {

    public static String getVersionName() {
        return "";
    }

    public static int getVersionCode() {
        return 0;
    }

    public static Bitmap Create2DCode(String content) {
        return null;
    }

    public static void jumpToHelp(Context context, String from, Map<String, Object> values) {
    }
}
