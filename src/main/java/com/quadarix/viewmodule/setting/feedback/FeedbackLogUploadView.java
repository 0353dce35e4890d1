/*
 * Drives a three-panel log-upload screen (before, during and after upload), where only one panel
 * is meant to be visible and a highlight view slides between buttons as the D-pad is pressed.
 * dispatchKeyEvent sends key-down events to the key* handlers, which either move focus with
 * focusButton or act on the focused button. setData picks the starting panel, or restoreView
 * rebuilds one from saved ids. uploadLog moves the screen on to the after-upload panel after a
 * one-second timer. mCurDisplayLayout and mCurFocusBtn are shared by all handlers and are read
 * without null checks, so setData must run before any key arrives.
 */
package com.quadarix.viewmodule.setting.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsoluteLayout;

import com.dalrerio.live.base.R;
import com.dalrerio.live.module.settings.FeedbackHelperProvider;
import com.quadarix.android.setting.SettingFeedbackActivity;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.MView;
import com.quadarix.basectrl.Util;
import com.quadarix.basectrl.commonctrl.flash.AbsoluteTransFlash;
import com.quadarix.basectrl.commonctrl.flash.IFlashListener;
import com.quadarix.basefunction.BaseTimer;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.LogHelper;
import com.quadarix.viewmodule.setting.common.SettingDefine;
import com.quadarix.viewmodule.setting.common.SettingInterface;

import java.util.Map;

public class FeedbackLogUploadView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {
    private MTextView mBackRecordBtn;
    private MTextView mConfirmUploadBtn;
    private FeedbackUrgeResolveQRCodeView mQRCodeDialog;
    private MTextView mUploadCompleteBtn;

    /**
     * Map passed to setData when not restoring: its "type" entry chooses the start panel, and its
     * "sid" and "contentType" entries are given to the urge-resolve QR dialog.
     */
    private Map<String, Object> mData;

    /**
     * Button that currently has focus. Its id decides what OK does and where up or down moves
     * focus.
     */
    private MTextView mCurFocusBtn;

    private MAbsoluteLayout mBeforeUploadLayout;
    private MAbsoluteLayout mDuringUploadLayout;
    private MAbsoluteLayout mAfterUploadLayout;
    /**
     * Highlight drawn behind the focused button. moveFocus animates it to each new button.
     */
    private MView mFocusView;
    /**
     * Panel now showing. Its id selects which up and down transitions apply.
     */
    private View mCurDisplayLayout;
    /**
     * Stop point for findBtnLocation's walk up the parent chain, so offsets are measured relative
     * to this view.
     */
    private View rootLayout;
    private MTextView mLogNameView;
    private MTextView mNextFeedBackBtn;
    private MTextView mUrgeResolveBtn;
    private MTextView mDuringUpload;

    /**
     * Set by setChangeDisplayListener. The next-feedback button does nothing while it is null.
     */
    private SettingFeedbackActivity.ChangeDisplayListener mChangDisplayListener;


    public FeedbackLogUploadView(Context context) {
        super(context);
        init();
    }

    public FeedbackLogUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedbackLogUploadView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Hides the old panel and shows the new one. For the during-upload panel the highlight is
     * hidden first, so it does not flash at the old button; mTextColorChangeListener shows it
     * again when the short move to mDuringUpload ends.
     */
    private void changeLayout(View newFocusLayout){
        if (mCurDisplayLayout!=null){
            mCurDisplayLayout.setVisibility(View.GONE);
        }
        if(newFocusLayout==mDuringUploadLayout){
            mFocusView.setVisibility(View.INVISIBLE);
        }else {
            mFocusView.setVisibility(View.VISIBLE);
        }
        newFocusLayout.setVisibility(View.VISIBLE);
        mCurDisplayLayout = newFocusLayout;
    }

    // Sums the y offsets of the button and its parents up to the root layout
    private int findBtnLocation(View button){
        // Example: a button at y=40 inside a panel at y=200, inside rootLayout, gives 240. The
        // root's own y is never added, and the walk also stops at a parent that is not a View.
        // Every view on the path must use AbsoluteLayout.LayoutParams, or the cast throws.
        int offset = 0;
        View view = button;
        ViewParent parent;
        while (view != rootLayout){
            AbsoluteLayout.LayoutParams l = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
            offset += l.y;
            parent = view.getParent();
            if (parent instanceof View){
                view = (View) parent;
            }else{
                break;
            }
        }
        return offset;
    }

    /**
     * The old button goes back to the normal colour at once. The new one gets the focus colour
     * only in onFinish, after the highlight arrives. Key moves use 200 ms; panel changes use 5 ms,
     * so the jump is near instant.
     */
    private void focusButton(MTextView button, long duration){
        if(mCurFocusBtn != null){
            mCurFocusBtn.setTextColor(SettingDefine.KEY_TEXT_NORMAL);
        }
        mCurFocusBtn = button;
        moveFocus(findBtnLocation(button), duration);
    }

    /**
     * Inflates the layout into this view and caches its children. The log-name label joins the
     * title string with the helper's log file name once, at construction.
     */
    private void init() {
        LayoutInflater.from(this.getContext()).inflate(
                R.layout.view_feedback_log_upload_view, this, true);
        mBeforeUploadLayout = (MAbsoluteLayout) findViewById(R.id.layout_before_upload);
        mDuringUploadLayout = (MAbsoluteLayout) findViewById(R.id.layout_during_upload);
        mAfterUploadLayout = (MAbsoluteLayout) findViewById(R.id.layout_after_upload);
        mLogNameView = (MTextView)findViewById(R.id.log_file_name);
        mLogNameView.setText(StaticFunction.getString(R.string.feedback_log_upload_title) + FeedbackHelperProvider.getFeedbackHelper().getLogFileName());

        mConfirmUploadBtn = (MTextView) findViewById(R.id.btn_confirm_upload);
        mBackRecordBtn = (MTextView) findViewById(R.id.btn_back_record);

        mUrgeResolveBtn = (MTextView) findViewById(R.id.btn_urge_resolve);
        mUploadCompleteBtn = (MTextView) findViewById(R.id.btn_upload_complete);
        mNextFeedBackBtn = (MTextView) findViewById(R.id.btn_next_feedback);

        mDuringUpload = (MTextView) findViewById(R.id.btn_during_upload);

        mQRCodeDialog = (FeedbackUrgeResolveQRCodeView) findViewById(R.id.feedback_upload_qrcodeview);


        mFocusView = (MView) findViewById(R.id.feedback_upload_focusView);

        rootLayout = findViewById(R.id.log_upload_root);
    }

    /**
     * Always closes the page and consumes back. Recording is resumed only from the before-upload
     * panel, as the back-to-record button does.
     */
    private boolean keyBack() {
        StaticFunction.getJumpHelper().finish(null);
        if(mCurDisplayLayout==mBeforeUploadLayout){
            LogHelper.debugLog("SettingFeedbackActivity", "keyBack - resume");
            FeedbackHelperProvider.getFeedbackHelper().resumeRecord();
        }
        return true;
    }

    /**
     * Moves focus one button down. Before upload it goes from confirm to back-record; after upload
     * it goes from urge-resolve to complete to next-feedback. On the lowest button, or on the
     * during-upload panel, nothing changes.
     */
    private boolean keyDown() {
        if(mCurDisplayLayout.getId()==R.id.layout_before_upload) {
            if (mCurFocusBtn.getId() == R.id.btn_confirm_upload) {
                focusButton(mBackRecordBtn, 200);
            }
        }else if(mCurDisplayLayout.getId()==R.id.layout_after_upload){
            if(mCurFocusBtn.getId()==R.id.btn_urge_resolve){
                focusButton(mUploadCompleteBtn, 200);
            }else if(mCurFocusBtn.getId()==R.id.btn_upload_complete) {
                focusButton(mNextFeedBackBtn, 200);
            }
        }

        return true;
    }

    /**
     * Left, right and menu do nothing but return true, which marks the key as handled.
     */
    private boolean keyLeft() {
        return true;
    }

    private boolean keyMenu() {
        return true;
    }

    /**
     * Acts on the focused button. Returns true even when no button has focus.
     */
    private boolean keyOk() {
        if(mCurFocusBtn!=null){
            int id = mCurFocusBtn.getId();
            if (id==R.id.btn_confirm_upload){
                // Upload starts only when the middleware reports a network. Otherwise a 2000 ms
                // toast shows and the panel stays as it is.
                if(StaticFunction.getMiddleware().isNetworkConnected()){
                    changeLayout(mDuringUploadLayout);
                    focusButton(mDuringUpload, 5l);
                    uploadLog();
                }else {
                    StaticFunction.showToast(R.string.tip_unconnect_network, 2000L);
                }
            }else if(id==R.id.btn_back_record){
                StaticFunction.getJumpHelper().finish(null);
                FeedbackHelperProvider.getFeedbackHelper().resumeRecord();
            }else if(id==R.id.btn_urge_resolve){
                // Without a data map the dialog gets empty strings. Its setData then replaces an
                // empty sid with a fixed value.
                if (mData==null){
                    mQRCodeDialog.setData("", "");
                }else{
                    mQRCodeDialog.setData((String)mData.get("sid"), (String)mData.get("contentType"));
                }
                mQRCodeDialog.setVisibility(View.VISIBLE);
            }else if(id==R.id.btn_upload_complete){
                StaticFunction.getJumpHelper().finish(null);
            }else if(id==R.id.btn_next_feedback){
                if(mChangDisplayListener!=null){
                    mChangDisplayListener.changeToGridListView();
                }
            }
        }

        return true;
    }

    private boolean keyRight() {
        return true;
    }

    /**
     * Reverse of keyDown: back-record to confirm before upload, and next-feedback to complete to
     * urge-resolve after upload. The top button stays put.
     */
    private boolean keyUp() {
        if(mCurDisplayLayout.getId()==R.id.layout_before_upload){
            if(mCurFocusBtn.getId()==R.id.btn_back_record){
                focusButton(mConfirmUploadBtn,200);
            }
        }else if(mCurDisplayLayout.getId()==R.id.layout_after_upload){
            if(mCurFocusBtn.getId()==R.id.btn_next_feedback){
                focusButton(mUploadCompleteBtn,200);
            }else if(mCurFocusBtn.getId()==R.id.btn_upload_complete){
                focusButton(mUrgeResolveBtn,200);
            }
        }

        return true;
    }

    /**
     * Builds a new animation on each call. It keeps the highlight's x and size and targets the
     * button's y minus Util.convertIn(19), so the highlight starts that far above the button's
     * top.
     */
    private void moveFocus(int y, long duration) {
        AbsoluteLayout.LayoutParams l = (AbsoluteLayout.LayoutParams) mFocusView.getLayoutParams();
        AbsoluteTransFlash flash = new AbsoluteTransFlash(mFocusView, l.x, y-Util.convertIn(19), l.width, l.height);
        flash.setDuration(duration);
        flash.setFlashListener(mTextColorChangeListener);
        flash.start();
    }

    /**
     * On finish, paints the focused button in the focus colour and shows the highlight again if
     * changeLayout hid it.
     */
    private IFlashListener mTextColorChangeListener = new IFlashListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {
            if (mCurFocusBtn != null){
                mCurFocusBtn.setTextColor(SettingDefine.KEY_TEXT_FOCUS);
                if (mFocusView.getVisibility() == INVISIBLE){
                    mFocusView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onCancel(boolean isReverse) {

        }
    };

    /**
     * Starts a one-shot 1000 ms timer; the timer kills itself in its own callback, so it fires
     * once. When it fires, the helper data is reset and the after-upload panel shows with
     * urge-resolve focused.
     */
    private void uploadLog(){
        final BaseTimer exitTimer = new BaseTimer();
        exitTimer.startTimer(1000, new BaseTimer.TimerCallBack() {
            @Override
            public void callback() {
                // Runs only if the feedback page is still current, so a page left during the wait
                // is not changed. Errors in the switch are logged, not thrown.
                if (StaticFunction.getJumpHelper().getPageId() == R.string.page_id_setting_feedback){
                    try {
                        LogHelper.debugLog("SettingFeedbackActivity", "changeLayout(mAfterUploadLayout)");
                        FeedbackHelperProvider.getFeedbackHelper().resetData();
                        changeLayout(mAfterUploadLayout);
                        focusButton(mUrgeResolveBtn, 5l);


                    }
                    catch (Exception e){
                        LogHelper.releaseError("FeedbackLogUploadView.callback", "feedback page change error");
                    }
                }
                exitTimer.killTimer();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        final int action = e.getAction();
        final int keyCode = CommonDefine.KeyCode.getKeyCode(e);

        boolean shouldConsume = false;

        if (mQRCodeDialog.getVisibility() == View.VISIBLE) {
            if (action == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        mQRCodeDialog.setVisibility(View.GONE);
                        shouldConsume = true;
                        break;
                }
            }
        } else if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    shouldConsume = keyBack();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    shouldConsume = keyUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    shouldConsume = keyDown();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    shouldConsume = keyLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    shouldConsume = keyRight();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    shouldConsume = keyOk();
                    break;
                case KeyEvent.KEYCODE_MENU:
                    shouldConsume = keyMenu();
                    break;
            }
        }

        return shouldConsume;
    }

    /**
     * Returns the showing panel's id or the focused button's id. restoreView reads these back
     * under "layoutId" and "buttonId"; the matching field must be set, or this throws.
     */
    public int getCurrentViewId(boolean isLayoutId) {
        int res = 0;
        if (isLayoutId){
            res =  mCurDisplayLayout.getId();
        }else {
            res = mCurFocusBtn.getId();
        }
        return res;
    }

    @Override
    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * Shows the saved panel directly, without changeLayout, so other panels keep their current
     * visibility.
     */
    public void restoreView(Map<String, Object> data) {
        try {
            mCurDisplayLayout = findViewById((Integer) data.get("layoutId"));
            mCurDisplayLayout.setVisibility(View.VISIBLE);
            // A saved during-upload panel restarts the one-second timer instead of restoring
            // focus.
            if(mCurDisplayLayout==mDuringUploadLayout){
                uploadLog();
            }else {
                mCurFocusBtn = (MTextView) findViewById((Integer) data.get("buttonId"));
                mCurFocusBtn.setTextColor(SettingDefine.KEY_TEXT_FOCUS);
                // Places the highlight without animation: width 1018, height 148, x 451, and y
                // from the same Util.convertIn(19) offset that moveFocus uses. A missing or wrong
                // id throws; the exception is printed and the view is left partly restored.
                mFocusView.setMLayoutParams(new AbsoluteLayout.LayoutParams(1018, 148, 451, findBtnLocation(mCurFocusBtn)- Util.convertIn(19)));
                mFocusView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setChangeDisplayListener(SettingFeedbackActivity.ChangeDisplayListener changeDisplayListener){
        mChangDisplayListener = changeDisplayListener;
    }

    /**
     * When restoring, the map holds saved ids. Otherwise it is kept as mData.
     */
    public void setData(boolean isNeedRestore, Map<String, Object> data) {
        LogHelper.debugLog("SettingFeedbackActivity", "info = " + data);
        if (isNeedRestore) {
            restoreView(data);
        }else {
            if (data != null) {
                mData = data;
                String type = (String)mData.get("type");
                // Example: {"type":"feedback_timeout"} skips confirmation and goes straight to
                // uploading. Any other type, or null data, shows the before-upload panel with
                // confirm focused.
                if (!TextUtils.isEmpty(type) && type.equals("feedback_timeout")) {
                    LogHelper.debugLog("SettingFeedbackActivity", "TYPE_RECORD_TIMEOUT");
                    changeLayout(mDuringUploadLayout);
                    focusButton(mDuringUpload, 5l);
                    uploadLog();
                    return;
                }
            }
            changeLayout(mBeforeUploadLayout);
            focusButton(mConfirmUploadBtn, 5l);
        }
    }

    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }
}
