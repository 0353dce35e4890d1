/*
 * Hosts a help screen. It inflates a layout holding one MListView, and setData fills that list
 * with a HelpAdapter, gives it a SettingFocusView and turns on list focus. All key events are
 * forwarded to the list, and show and hide only toggle visibility.
 */
package com.quadarix.viewmodule.setting.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MListView;
import com.quadarix.baseview.setting.SettingFocusView;
import com.quadarix.viewmodule.setting.common.SettingInterface;

public class SettingHelpView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {

    public static final int TYPE_HELP_MAIN = 0;
    public static final int TYPE_HELP_PROBLEM = 1;
    public static final int TYPE_HELP_OPERATION = 2;

    private HelpAdapter mAdapter;
    private Context mContext;
    private MListView mViewList;

    public SettingHelpView(Context context) {
        super(context);
        init();
    }

    public SettingHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingHelpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.view_setting_videoplay_common, this);
        // The list must be found right after inflating, since both dispatchKeyEvent and setData
        // use it.
        mViewList = (MListView) findViewById(R.id.view_video_play_commom);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Forwards every key, so the list's answer alone decides whether the event is consumed.
        return mViewList.dispatchKeyEvent(event);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
    }

    public void setData(int kind) {
        // All three kinds build the same HelpAdapter. Any other value keeps the previous adapter,
        // which is null before the first call.
        switch (kind) {
            case TYPE_HELP_MAIN:
                mAdapter = new HelpAdapter(mContext);
                break;
            case TYPE_HELP_PROBLEM:
                mAdapter = new HelpAdapter(mContext);
                break;
            case TYPE_HELP_OPERATION:
                mAdapter = new HelpAdapter(mContext);
                break;
        }
        mViewList.setAdapter(mAdapter);
        // A new focus view is created on each call, so repeated setData calls replace it.
        mViewList.setFocusView(new SettingFocusView(mContext));
        mViewList.setMFocus(true);
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }
}
