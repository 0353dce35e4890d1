/*
 * Shows the app-update settings screen: a loading layout until the updater reports whether a newer
 * version exists, then an info view with version and release note, and a download view with
 * progress. The updater from StaticFunction.getUpdateHelper drives the screen through a
 * CheckCallback registered in checkUpdate: onChecked fills the info view, and onProgressChanged
 * advances the download view and installs at 100. Enter on the info view shows a dialog when the
 * download URL is flagged invalid, switches to the download view, or installs once progress has
 * reached 100. Back returns from the download view to the info view or closes the page, and
 * whether the download view was showing survives recreation through the saved bundle.
 */
package com.quadarix.android.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.BaseActivity;
import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MRelativeLayout;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.message.dialog.PromDialog;
import com.quadarix.helper.AppUpdate;
import com.quadarix.helper.LogHelper;
import com.quadarix.helper.UtilHelper;
import com.quadarix.viewmodule.setting.update.SettingUpdateView;
import com.quadarix.viewmodule.setting.update.UpdateDownloadView;

public class SettingUpdateActivity extends BaseActivity {
    private static final String TAG = "SettingUpdateActivity";
    /**
     * Restored from the bundle in onCreate before init runs; when true, init opens straight on the
     * download view instead of the loading layout.
     */
    private boolean mIsShowDownload = false;
    /**
     * Set in checkUpdate from the shared update helper; stays null when none is returned.
     */
    private AppUpdate mAppUpdate = null;

    /**
     * Last progress reported by the updater; once it reaches 100, Enter installs instead of
     * showing the download view.
     */
    private int mProgress = 0;
    private SettingUpdateView mSettingUpdateView;
    private UpdateDownloadView mDownloadView;
    private MRelativeLayout mLoadMRelativeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Same key that onSaveInstanceState writes.
            mIsShowDownload = savedInstanceState.getBoolean("showDownload");
        }
        setMContentView(R.layout.activity_setting_system_update_layout);
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves whether the download view is currently on screen, so a recreated activity resumes
        // on it.
        outState.putBoolean("showDownload",mDownloadView.isShown());
        super.onSaveInstanceState(outState);
    }

    private void init(){
        mSettingUpdateView = findView(R.id.setting_main_update);
        mDownloadView = findView(R.id.setting_update_download);
        mLoadMRelativeLayout = findView(R.id.setting_update_loading);

        // The info view is not made visible here; on the fresh path it appears only after
        // showUpdateInfo hides the loading layout.
        if(mIsShowDownload){
            mSettingUpdateView.setVisibility(View.GONE);
            mDownloadView.setVisibility(View.VISIBLE);
        }else{
            mLoadMRelativeLayout.setVisibility(View.VISIBLE);
            mDownloadView.setVisibility(View.GONE);
        }
        // Runs after the views are found, since the callback it registers writes into them.
        checkUpdate();
    }

    /**
     * Registers mCheckCallback on the shared updater; results arrive later through the callback
     * rather than as a return value.
     */
    private void checkUpdate(){
        mAppUpdate = StaticFunction.getUpdateHelper();
        if (mAppUpdate != null) {
            mAppUpdate.setCheckCallback(mCheckCallback);
        }
    }

    //弹窗点击监听
    private PromDialog.OnKeyClickListener mUrlKeyClickListener = new PromDialog.OnKeyClickListener() {

        @Override
        public void onConfirm() {
            // Confirming the invalid-URL dialog registers the callback on the updater again
            // through checkUpdate.
            checkUpdate();
        }

        @Override
        public void onCancel() {
            //不需要处理
        }

        @Override
        public void onDismiss() {
           //不需要处理
        }
    };

    /**
     * Receives the updater's results; both methods only log and forward to the display helpers
     * below.
     */
    AppUpdate.CheckCallback mCheckCallback = new AppUpdate.CheckCallback() {
        @Override
        public void onProgressChanged(int progress) {
            LogHelper.debugLog(TAG, "ICheckCallback onProgressChanged-progress = " + progress);
            showDownloadProgress(progress);
        }

        public void onChecked(boolean hasNew) {
            LogHelper.debugLog(TAG, "ICheckCallback onChecked-hasNew = " + hasNew);
            showUpdateInfo(hasNew);
        }

    };

    private void showDownloadProgress(int progress) {
        LogHelper.debugLog(TAG, "showDownload Progress : " + progress);
        // Recorded even when the download view is hidden, so onKeyEvent can tell that the download
        // finished.
        mProgress = progress;
        // While the download view is hidden, progress neither moves the bar nor installs; a
        // completion reported then leaves install to the Enter key, because mProgress is already
        // 100.
        if(mDownloadView.getVisibility() == View.VISIBLE){
            mDownloadView.setProgress(progress);
            if (100 == progress) {
                //下载完成之后自动安装
                mAppUpdate.install();
                // For an update that is not forced, the page is closed after install is called; a
                // forced update keeps it open.
                if(!mAppUpdate.isForceUpdate()){
                    StaticFunction.getJumpHelper().finish(null);
                }
            }
        }
    }

    /**
     * With hasNew, shows the updater's version and release note; otherwise the installed version
     * name and a fixed no-update string.
     */
    private void showUpdateInfo(boolean hasNew) {
        String verison = "";
        String releaseNote = "";
        if (hasNew) {
            verison = mAppUpdate.getVersion();
            releaseNote = mAppUpdate.getReleaseNote();
        } else {
            verison = UtilHelper.getVersionName();
            releaseNote =  StaticFunction.getString(com.dalrerio.live.base.R.string.setting_update_has_no_update_version);

        }
        LogHelper.debugLog(TAG,"verison:" + verison + "  releaseNote:" + releaseNote);
        mSettingUpdateView.setData(verison,releaseNote,hasNew);
        // A download view restored on screen stays in front; the info view only receives the data.
        if(mDownloadView.getVisibility() != View.VISIBLE){
            mLoadMRelativeLayout.setVisibility(View.GONE);
            mSettingUpdateView.setVisibility(View.VISIBLE);
        }
    }

 /*-------------------------------------------------- Event---------------------------- */
    @Override
    public boolean onKeyEvent(KeyEvent event) {
        boolean ret = true;

        // Taken only when the info view is on screen and consumes the event; in that case ret
        // stays true and the base class is not called.
        if ((mSettingUpdateView != null && mSettingUpdateView.isShown()) && mSettingUpdateView.dispatchKeyEvent(event) )
        {
            int keyCode = CommonDefine.KeyCode.getKeyCode(event);
            if (keyCode == KeyEvent.KEYCODE_ENTER && mSettingUpdateView.isShown()) {
                //如果正在下载则不进行跳转，如果已经下载成功直接安装
                if (mProgress < 100) {
                    if(mAppUpdate.isDownloadUrlInvalid()){
                        StaticFunction.getDialog().show("","下载地址异常，请稍后再试","确定");
                        StaticFunction.getDialog().setKeyClickListener(mUrlKeyClickListener);
                    }else {
                        mSettingUpdateView.hide();
                        // Tells the updater the progress view is showing; Back sets this to false
                        // again.
                        mAppUpdate.setShowingProgress(true);
                        mDownloadView.show();
                    }
                    LogHelper.debugLog(TAG, "Update ShowProcess");
                } else {
                    mAppUpdate.install();
                    LogHelper.debugLog(TAG, "Update Install");
                }
            }
        } else {
            // 返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = CommonDefine.KeyCode.getKeyCode(event);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Both checks run in turn: from the info or loading view the page
                        // finishes, and from the download view it returns to the info view. Back
                        // is consumed either way, without reaching the base class.
                        if(mSettingUpdateView.isShown() || mLoadMRelativeLayout.isShown()){
                            finishPage();
                        }
                        if(mDownloadView != null && mDownloadView.isShown()){
                            mDownloadView.hide();
                            mAppUpdate.setShowingProgress(false);
                            mSettingUpdateView.show();
                        }
                        return ret;
                    default:
                        break;
                }
            }
            // Keys not consumed above, including the Back key-up, go to the base activity.
            ret = super.onKeyEvent(event);
        }

        return ret;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback so the updater does not call into a destroyed activity. mAppUpdate
        // stays null when getUpdateHelper gave none, as in checkUpdate.
        if (mAppUpdate != null) {
            mAppUpdate.setCheckCallback(null);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
