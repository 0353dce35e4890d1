/*
 * An AbsoluteLayout with a second focus flag, which MListView sets on its selected row. hasMFocus
 * reads only that flag, never Android's focus state. The remaining wrappers pass selection and
 * layout params straight to the standard View calls.
 */
package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class MAbsoluteLayout extends AbsoluteLayout {
    private boolean mMFocus;

    public MAbsoluteLayout(Context context) {
        super(context);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The list's focus, apart from Android's: tells the view's OnFocusChangeListener. */
    public void setMFocus(boolean focus) {
        mMFocus = focus;
        OnFocusChangeListener listener = getOnFocusChangeListener();
        if (listener != null) {
            // Fires on every call, even when the flag is unchanged, with this view as the source.
            listener.onFocusChange(this, focus);
        }
    }

    public boolean hasMFocus() {
        return mMFocus;
    }

    public void setMSelected(boolean selected) {
        setSelected(selected);
    }

    public void setMLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    public ViewGroup.LayoutParams getMLayoutParams() {
        return getLayoutParams();
    }
}
