/*
 * Keeps added overlay views in a static list, so addView can skip a view already shown and
 * removeView can find one by id. The windows are TYPE_APPLICATION_OVERLAY, which needs the
 * draw-over-apps permission. They take neither focus nor touches, so input goes to the windows
 * below.
 */
package com.quadarix.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows views in full-width overlay windows above the app, each added once and removed by its id.
 */
public class OverlayManager {

    private static final List<View> sViews = new ArrayList<View>();

    public static void addView(Context context, View view, int y) {
        if (sViews.contains(view)) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // y is the offset from the top of the screen in pixels, at the left edge.
        params.y = y;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        // Recorded only after WindowManager has accepted the view, so a failed add is not tracked.
        sViews.add(view);
    }

    /**
     * Removes the overlay with that id that was added through this context.
     */
    public static void removeView(Context context, int id) {
        for (View view : sViews) {
            // Matches on the id and on the view's own context, compared by identity. Only the
            // first match is removed, and returning right after the removal keeps the loop from
            // running on over a changed list.
            if (view.getId() == id && view.getContext() == context) {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
                sViews.remove(view);
                return;
            }
        }
    }
}
