/*
 * Shows the feedback category list: an MListView backed by FeedBacklistAdapter, highlighted by a
 * SettingFocusView. Every key event is forwarded to the list. Item clicks reach the listener given
 * to setItemClickListener through the adapter. show and hide toggle visibility.
 */
package com.quadarix.viewmodule.setting.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrerio.live.module.settings.R;
import com.quadarix.android.setting.SettingFeedbackActivity;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MListView;
import com.quadarix.baseview.setting.SettingFocusView;
import com.quadarix.viewmodule.setting.common.SettingInterface;

public class SettingFeedbackMainView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {

    private MListView mViewList;
    private FeedBacklistAdapter mAdapter;

    public SettingFeedbackMainView(Context context) {
        super(context);
        init();
    }

    public SettingFeedbackMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingFeedbackMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        Context context = this.getContext();
        LayoutInflater.from(context).inflate(
                R.layout.view_setting_feedbackmain, this, true);

        mViewList = (MListView) findViewById(R.id.view_setting_feedback_list);
        mAdapter = new FeedBacklistAdapter(context);
        mViewList.setAdapter(mAdapter);

        // Installs the highlight view and gives the list focus at construction, so keys move
        // through items at once.
        mViewList.setFocusView(new SettingFocusView(context));
        mViewList.setMFocus(true);


    }

    /**
     * Passes the listener to the adapter, which init always creates.
     */
    public void setItemClickListener(SettingFeedbackActivity.OnTitleClickListener listener){
        if(mAdapter != null){
            mAdapter.setOnTitleClickListener(listener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Forwards every key event, so whether a key is consumed is decided by the list.
        return mViewList.dispatchKeyEvent(e);
    }

    /**
     * Exposes the list created in init to callers.
     */
    public MListView getListView(){
        if(mViewList != null){
            return mViewList;
        }
        return null;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

}
