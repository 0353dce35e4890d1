package com.quadarix.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basectrl.MView;

public class MProgressView extends MView {

    public MProgressView(Context context) {
        super(context);
    }

    public MProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
