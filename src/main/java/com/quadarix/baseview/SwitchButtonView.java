package com.quadarix.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basectrl.MTextView;

public class SwitchButtonView extends MTextView {

    public interface OnSwitchSelectedListener {
        void onSwitchSelected(boolean switchValue);
    }

    public SwitchButtonView(Context context) {
        super(context);
    }

    public SwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSwitchSelected(OnSwitchSelectedListener listener) {
    }

    public boolean getCheckedStatus() {
        return false;
    }

    public void setChecked(boolean checked) {
    }

    public String getCheckedStr() {
        return "";
    }

    public void setOpenCloseText(String open, String close) {
    }
}
