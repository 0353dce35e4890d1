package com.quadarix.basectrl;

import android.content.res.Resources;

public class Util {

    /** Design pixels (1920 wide) to this screen's pixels. */
    public static int convertIn(int designPx) {
        // Scales by screen width only: 100 design pixels are 67 on a 1280-wide screen (100 * 1280
        // / 1920 = 66.67).
        return Math.round(designPx * Resources.getSystem().getDisplayMetrics().widthPixels / 1920f);
    }
}
