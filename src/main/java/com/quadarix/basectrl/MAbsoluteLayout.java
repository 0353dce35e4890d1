package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

public class MAbsoluteLayout extends AbsoluteLayout {

    public MAbsoluteLayout(Context context) {
        super(context);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMFocus(boolean focus) {
    }

    public boolean hasMFocus() {
        return false;
    }

    public void setMSelected(boolean selected) {
    }

    public void setMLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    public ViewGroup.LayoutParams getMLayoutParams() {
        return getLayoutParams();
    }
}
