/*
 * Hosts the top-level video play settings list and fills its MListView with
 * SettingVideoPlayAdapter rows and a focus frame as soon as the view is inflated. The adapter is
 * built before any callback exists, so the JumpPage given to setCallback is passed on afterwards,
 * and arrow items use it to open a sub-page. Each show reloads the adapter's values from global
 * data and notifies the list before the view becomes visible.
 */
package com.quadarix.viewmodule.setting.videoplay;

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

public class SettingVideoPlayMainView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {

    private SettingVideoPlayAdapter mAdapter;
    private View mRootView;
    private MListView mViewList;
    private SettingInterface.JumpPage mJumpPage = null;

    public SettingVideoPlayMainView(Context context) {
        super(context);
        init();
    }

    public SettingVideoPlayMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingVideoPlayMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_setting_videoplay_main, this);
        mViewList = (MListView) mRootView.findViewById(R.id.view_video_play_list);
        mAdapter = new SettingVideoPlayAdapter(context);
        mViewList.setAdapter(mAdapter);
        // mJumpPage is still null at this point because init runs from the constructor;
        // setCallback passes the real callback later.
        mAdapter.setCallback(mJumpPage);
        mViewList.setFocusView(new SettingFocusView(context));
        mViewList.setMFocus(true);
    }

    /**
     * Returns the list found in init, or null if the inflated layout did not provide it.
     */
    public MListView getListView() {
        if (mViewList != null) {
            return mViewList;
        } else {
            return null;
        }
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key goes to the list; this view handles none itself.
        return mViewList.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        if (mAdapter != null) {
            // Rebuilding before notifying lets the list rebind its rows with the refreshed text
            // before the view is shown.
            mAdapter.updateData();
            mAdapter.notifyDataSetChanged();
        }
        setVisibility(View.VISIBLE);
    }

    public void setCallback(SettingInterface.JumpPage jump) {
        // The callback is kept here and forwarded to the adapter. Since init always creates the
        // adapter, each call made after construction reaches it.
        mJumpPage = jump;
        if (mAdapter != null) {
            mAdapter.setCallback(mJumpPage);
        }
    }
}
