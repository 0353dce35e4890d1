/*
 * A plain MView whose only added behaviour is a flat background colour chosen by row type.
 */
package com.quadarix.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basectrl.MView;

public class RoundCornerView extends MView {

    public RoundCornerView(Context context) {
        super(context);
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 0: no background, 1: a disabled row's, 2: a normal row's. */
    public void setViewType(int type) {
        // Any type other than 1 or 2, e.g. 5 or -1, also gets the transparent colour.
        setBackgroundColor(type == 2 ? 0xFF2B3A4A : type == 1 ? 0xFF1A2129 : 0x00000000);
    }
}
