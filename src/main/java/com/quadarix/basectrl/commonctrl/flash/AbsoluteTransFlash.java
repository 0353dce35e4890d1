package com.quadarix.basectrl.commonctrl.flash;

import android.view.View;

public class AbsoluteTransFlash {

    public AbsoluteTransFlash(View view, int x, int y, int width, int height) {
    }

    public void setDuration(long duration) {
    }

    public void setFlashListener(IFlashListener listener) {
    }

    public void start() {
    }
}
