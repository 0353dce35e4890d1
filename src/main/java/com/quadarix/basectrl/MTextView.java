package com.quadarix.basectrl;

import android.content.Context;
import android.util.AttributeSet;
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

    public void setMTextSize(float size) {
    }

    public void setMLineSpacing(float spacing) {
    }

    public void setMLayoutParams(ViewGroup.LayoutParams params) {
        setLayoutParams(params);
    }

    public ViewGroup.LayoutParams getMLayoutParams() {
        return getLayoutParams();
    }
}
