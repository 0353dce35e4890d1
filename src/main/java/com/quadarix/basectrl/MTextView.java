/*
 * A TextView whose text size and line spacing are given in design pixels and scaled to the screen
 * width by Util.convertIn before the standard setters run.
 */
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Size in design pixels. */
    public void setMTextSize(float size) {
        // The float is truncated first, so 24.9 counts as 24. On a 1280-wide screen, 24 becomes
        // round(24 × 1280 / 1920) = 16 px.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.convertIn((int) size));
    }

    /** Extra space between lines, in design pixels. */
    public void setMLineSpacing(float spacing) {
        setLineSpacing(Util.convertIn((int) spacing), 1.0f);
    }

    public void setMLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    public ViewGroup.LayoutParams getMLayoutParams() {
        return getLayoutParams();
    }
}
