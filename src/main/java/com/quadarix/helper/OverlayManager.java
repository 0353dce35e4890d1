package com.quadarix.helper;

import android.content.Context;
import android.view.View;

public class OverlayManager {

    public static void addView(Context context, View view, int y) {
    }

    public static void removeView(Context context, int id) {
    }
}
