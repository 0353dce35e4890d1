/*
 * Shows the top-level general settings list backed by SettingGeneralAdapter and passes key presses
 * to it. Everything is built in the constructor, so the navigation callback arrives afterwards
 * through setCallback, which forwards it to the adapter. Each show reloads the adapter from stored
 * preferences and redraws before the view becomes visible.
 */
package com.quadarix.viewmodule.setting.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MListView;
import com.quadarix.baseview.setting.SettingFocusView;
import com.quadarix.viewmodule.setting.common.SettingInterface;

public class SettingGeneralMainView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {
    private View mRootView;

    private MListView mViewList;

    private SettingGeneralAdapter mAdapter;

    private SettingInterface.JumpPage mJumpPage = null;

    public SettingGeneralMainView(Context context) {
        super(context);

        init();
    }

    public SettingGeneralMainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SettingGeneralMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        Context context = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mRootView = layoutInflater.inflate(
                R.layout.view_setting_videoplay_main, this);
        mViewList = (MListView) mRootView.findViewById(R.id.view_video_play_list);

        // The adapter reads its layout and the stored preferences in its own constructor.
        mAdapter = new SettingGeneralAdapter(context);
        mViewList.setAdapter(mAdapter);
        // mJumpPage is still null during construction; setCallback supplies the real target later.
        mAdapter.setCallback(mJumpPage);
        mViewList.setFocusView(new SettingFocusView(context));
        mViewList.setMFocus(true);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Rebuilding before notifying lets switch states and auto-start text changed on other pages
     * appear when the list is shown again.
     */
    @Override
    public void show() {
        if (mAdapter != null) {
            mAdapter.updateData();
            mAdapter.notifyDataSetChanged();
        }
        setVisibility(View.VISIBLE);
    }

    public void setCallback(SettingInterface.JumpPage clickItem) {
        mJumpPage = clickItem;

        if (mAdapter != null) {
            mAdapter.setCallback(mJumpPage);
        }
    }

    /**
     * Returns null only when inflation did not yield the list view.
     */
    public MListView getListView() {
        MListView ret = null;
        if (mViewList != null) {
            ret = mViewList;
        }

        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mViewList.dispatchKeyEvent(event);
    }

}
