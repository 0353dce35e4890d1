/*
 * A text view whose text follows a checked flag: setChecked and setOpenCloseText both rewrite the
 * text from the open/close pair. Only key toggles reach the listener; setChecked called from code
 * does not notify it.
 */
package com.quadarix.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.quadarix.basectrl.MTextView;
import com.quadarix.basefunction.CommonDefine;

/**
 * An on/off switch that shows its open or close text; LEFT, RIGHT and OK toggle it.
 */
public class SwitchButtonView extends MTextView {
    private OnSwitchSelectedListener mListener;
    private boolean mChecked;
    /**
     * Both texts start empty and mChecked starts false, so the view shows nothing until
     * setOpenCloseText is called.
     */
    private String mOpenText = "";
    private String mCloseText = "";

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
        mListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = CommonDefine.KeyCode.getKeyCode(event);
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                && keyCode != KeyEvent.KEYCODE_ENTER) {
            // Other keys keep the normal dispatch. These three keys are consumed on both press and
            // release.
            return super.dispatchKeyEvent(event);
        }
        // Only the press toggles, so one press-and-release flips the switch once. A held key's
        // repeated presses flip it each time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            setChecked(!mChecked);
            if (mListener != null) {
                // The listener gets the value after the flip and after the text has changed.
                mListener.onSwitchSelected(mChecked);
            }
        }
        return true;
    }

    public boolean getCheckedStatus() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setText(getCheckedStr());
    }

    public String getCheckedStr() {
        return mChecked ? mOpenText : mCloseText;
    }

    public void setOpenCloseText(String open, String close) {
        mOpenText = open;
        mCloseText = close;
        setText(getCheckedStr());
    }
}
