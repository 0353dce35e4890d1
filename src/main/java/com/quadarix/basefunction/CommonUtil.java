package com.quadarix.basefunction;

import android.content.Context;

public class CommonUtil {

    public static String getIpAdd(Context context) {
        return "";
    }

    public static String getWiredMac(Context context) {
        return "";
    }
}
