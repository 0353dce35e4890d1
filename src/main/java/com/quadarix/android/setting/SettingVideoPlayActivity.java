/*
 * Shows the video-play settings screen: a main list of entries and, when one is picked, either the
 * local live channel view or a shared common view given the picked title. The main view reports
 * picks through the JumpPage callback, which hides the list, puts the title in the header and
 * shows the matching sub view. mRunnableHideCommomView reverses this and is handed to the sub
 * views together with mHandler. The list selection, its offset and the open sub page title are
 * saved and restored, so a recreated activity reopens the same place.
 */
package com.quadarix.android.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.dalrerio.live.BaseActivity;
import com.quadarix.basectrl.MListView;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.viewmodule.setting.common.SettingInterface;
import com.quadarix.viewmodule.setting.localchannel.SettingLocalLiveChannel;
import com.quadarix.viewmodule.setting.videoplay.SettingVideoPlayCommonView;
import com.quadarix.viewmodule.setting.videoplay.SettingVideoPlayMainView;

public class SettingVideoPlayActivity extends BaseActivity {


    private SettingVideoPlayMainView mMainView;
    private MListView mListView;
    private MTextView mTitle;
    /**
     * Title of the open sub page; empty or null while the main list shows, which is how initView
     * decides whether to reopen a sub page.
     */
    private String mPageTitle;
    private SettingVideoPlayCommonView mVideoPlayCommomView;
    private SettingLocalLiveChannel mSettingLocalLiveChannel;

    /**
     * Passed to the sub views together with mRunnableHideCommomView, so they can post the return
     * to the main list.
     */
    private Handler mHandler = new Handler();
    /**
     * Restored selection index and scroll offset, applied to the list in initView; both stay 0 on
     * a fresh start.
     */
    private int mSaveIndex = 0;
    private int mSaveOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            mSaveIndex = savedInstanceState.getInt("index");
            mSaveOffset =savedInstanceState.getInt("offset");
            mPageTitle = savedInstanceState.getString("pageTitle");

        }

       setMContentView(com.dalrerio.live.module.settings.R.layout.activity_setting_video_play);
       initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved when the list was never obtained, so a later restore starts at index 0
        // with no sub page.
        if(mListView != null){
            outState.putInt("index",mListView.getSelectedIndex());
            outState.putInt("offset",mListView.getOffset());
            outState.putString("pageTitle",mPageTitle);

        }
        super.onSaveInstanceState(outState);
    }

    private void initView()
    {
        mTitle = findView(com.dalrerio.live.module.settings.R.id.video_play_title);
        mMainView = findView(com.dalrerio.live.module.settings.R.id.video_play_list);
        // The callback must be set before the restored title is replayed through it below.
        mMainView.setCallback(mJumpPage);
        mListView = mMainView.getListView();
        if(mListView != null){
            mListView.setSelectedIndex(mSaveIndex, mSaveOffset);
        }
        mVideoPlayCommomView = findView(com.dalrerio.live.module.settings.R.id.video_play_common_view);
        // Both sub views start hidden; only a jump makes one visible.
        mVideoPlayCommomView.setVisibility(View.GONE);
        mSettingLocalLiveChannel = findView(com.dalrerio.live.module.settings.R.id.video_play_local_channel);
        mSettingLocalLiveChannel.setVisibility(View.GONE);
        // Replays the saved title through the same jump path a user pick takes, so a recreated
        // activity reopens the sub page.
        if(!TextUtils.isEmpty(mPageTitle)){
            mJumpPage.jumpPage(mPageTitle);
        }
    }


    private SettingInterface.JumpPage mJumpPage = new SettingInterface.JumpPage() {
        @Override
        public void jumpPage(String title) {
            // An empty title is ignored, which keeps the main list in place.
            if(!TextUtils.isEmpty(title)){
                mPageTitle = title;
                mMainView.hide();
                mTitle.setText(title);
                // The localized local-channel title selects the local channel view; every other
                // title goes to the common view, which receives it through setData.
                if(StaticFunction.getString(R.string.setting_video_play_title_localchannel).equals(title)){
                    mSettingLocalLiveChannel.setHandle(mHandler,mRunnableHideCommomView);
                    mSettingLocalLiveChannel.show();
                }else {
                    mVideoPlayCommomView.setData(title, mHandler, mRunnableHideCommomView);
                    mVideoPlayCommomView.show();
                }
            }
        }
    };

    /**
     * Returns to the main list: hides whichever sub view shows, clears mPageTitle so it is neither
     * saved nor replayed, and restores the main header.
     */
    private Runnable mRunnableHideCommomView = new Runnable() {
        @Override
        public void run() {
            if(mVideoPlayCommomView.isShown()){
                mVideoPlayCommomView.hide();
            }
            if(mSettingLocalLiveChannel.isShown()){
                mSettingLocalLiveChannel.hide();
            }
            mPageTitle = "";
            mTitle.setText(com.dalrerio.live.module.settings.R.string.setting_title_video_play);
            mMainView.show();
        }
    };

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Only the first visible view, checked in this order, gets the key.
        if(mMainView.isShown()){
            ret = mMainView.dispatchKeyEvent(event);
        } else if(mVideoPlayCommomView.isShown()){
            ret = mVideoPlayCommomView.dispatchKeyEvent(event);
        } else if(mSettingLocalLiveChannel.isShown()){
            ret = mSettingLocalLiveChannel.dispatchKeyEvent(event);
        }
        //返回键处理
        if (event.getAction() == KeyEvent.ACTION_DOWN && !ret) {
            int keyCode = CommonDefine.KeyCode.getKeyCode(event);
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if(mMainView.isShown()){
                        finishPage();
                    }else {
                        mHandler.removeCallbacks(mRunnableHideCommomView);
                        mRunnableHideCommomView.run();
                    }
                    return true;
                default:
                    break;
            }
        }
        // Other keys, and the Back key-up, fall through to the base activity.
        ret = super.onKeyEvent(event);
        return ret;
    }





    @Override
    protected String getPageName() {
        return null;
    }
}
