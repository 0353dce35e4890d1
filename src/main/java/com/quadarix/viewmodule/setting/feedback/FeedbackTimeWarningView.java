/*
 * Shows a warning pop-up with two text lines. The first line can be changed through
 * setTimeDotText; the second holds a fixed warning string. The view gives itself the id
 * R.id.feed_back_pop.
 */
package com.quadarix.viewmodule.setting.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MTextView;

public class FeedbackTimeWarningView  extends MAbsoluteLayout {

    private MTextView mTipView;
    private MTextView mTimeView;


    public FeedbackTimeWarningView(Context context) {
        super(context);
        init();
    }


    public FeedbackTimeWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(this.getContext()).inflate(
                R.layout.view_feedback_time_warning, this, true);
        mTimeView = (MTextView) findViewById(R.id.feedback_warning_tips1);
        // Starts as a single dot until setTimeDotText replaces it.
        mTimeView.setText(".");
        mTipView = (MTextView) findViewById(R.id.feedback_warning_tips2);
        mTipView.setText(R.string.feedback_time_warning_2);

        // Sets this view's own id, overriding any id given in XML.
        this.setId(R.id.feed_back_pop);
    }

    /**
     * Replaces only the first line; the warning line never changes.
     */
    public void setTimeDotText(String text){
        mTimeView.setText(text);
    }

}
