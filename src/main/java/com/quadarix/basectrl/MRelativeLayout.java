/*
 * A RelativeLayout subclass with the three standard constructors and nothing else, so it lays out
 * exactly like a RelativeLayout.
 */
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MRelativeLayout extends RelativeLayout {

    public MRelativeLayout(Context context) {
        super(context);
    }

    public MRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
