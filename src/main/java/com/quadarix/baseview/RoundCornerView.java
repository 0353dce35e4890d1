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

    public void setViewType(int type) {
    }
}
