/*
 * Feedback screen built from four overlapping views in one layout: a list of feedback topics, a
 * QR-code view, a check view and a log-upload view, with a title text above them. On creation
 * initView hides the topic list and shows the QR view. Picking a topic through
 * OnTitleClickListener hides the list and shows the QR or check view, titled with that topic.
 * onKeyEvent passes keys to whichever view is shown, and Back steps between views or closes the
 * page. onSaveInstanceState records which view was up, and onCreate reads that back into fields
 * before the layout is built.
 */
package com.quadarix.android.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.BasePageActivity;
import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.viewmodule.setting.feedback.FeedbackCheckView;
import com.quadarix.viewmodule.setting.feedback.FeedbackLogUploadView;
import com.quadarix.viewmodule.setting.feedback.FeedbackQRCodeView;
import com.quadarix.viewmodule.setting.feedback.SettingFeedbackMainView;

import java.util.HashMap;
import java.util.Map;

/**
 * 留言反馈<br/>
 */
public class SettingFeedbackActivity extends BasePageActivity{
	
	/**
	 * The main list view calls this when a topic is picked. showQr leads to the QR view and
	 * showPop to the check view, each given the topic title and its record type.
	 */
	public interface OnTitleClickListener {
		public void showPop(String title, int recordType);
		public void showQr(String title, int recordType);
	}
	
	private final static String TAG = "SettingFeedbackActivity";
	
	private SettingFeedbackMainView mMainView;
	private MTextView mTitleView;
	private FeedbackQRCodeView mQRCodeDialog;
	private FeedbackCheckView mCheckDialog;
	
	/**
	 * Values forwarded by the jump helper when this page was opened. It may be null, and only its
	 * "sid" and "contentType" entries are read, cast to String.
	 */
	private Map<String, Object> mActivityInfo = null;
	
	/**
	 * Bundle keys for the list's selected index and scroll offset, which onCreate reads back into
	 * mSaveIndex and mSaveOffset.
	 */
	private final String KEY_MAINVIEW_LIST_INDEX = "listIndex";
	private final String KEY_MAINVIEW_LIST_OFFSET = "listOffset";
	
	//是否显示LogUpload界面
	private final String KEY_SHOW_LOG_UPLOAD = "key_show_log_upload";
	//当前界面的布局
	private final String KEY_CUR_DISPLAY_LAYOUT = "key_cur_display_layout";
	//当前获取焦点的控件
	private final String KEY_CUR_FOCUS_BUTTON="key_cur_focus_button";
	//是否显示反馈界面
	private final String KEY_SHOW_START_RECORD = "key_show_start_record";	
	//选择反馈问题的标题
	private final String KEY_RECORD_TITLE = "key_record_title";	
	//反馈类型
	private final String KEY_RECORD_TYPE = "key_record_type";	
	
	/**
	 * 用于记录界面布局信息
	 */
	private Map<String, Object> mDisplayViewMap = null;
	//界面是否为重建
	private boolean mIsRestore = false;
	//打断时，选择到的Item
	private int mSaveIndex = 0;
	//列表打断时的偏移
	private int mSaveOffset = 0;
	
	/**
	 * The list inside the main view, fetched once in init. Its selected index and offset are what
	 * onSaveInstanceState stores.
	 */
	private MListView mMainViewList = null;

	/**
	 * 展示选择录制类型后的界面
	 */
	private boolean mShowStartRecord = false;

	/**
	 * 所选择的反馈标题类别
	 */
	private String mRecordTitle = "";
	
	/**
	 * 反馈类型
	 */
	private int mRecordType = 1;
	
	/**
	 * 是否显示logUpload布局
	 */
	private boolean mShowLogUpload = false;
	
	private FeedbackLogUploadView mLogUploadView;
	
	
	/**
	 * Called from onFinish before the base finish, so the main view's children are removed as the
	 * page ends.
	 */
	private void exitPage() {
		mMainView.removeAllViews();
	}

	/**
	 * Needs the layout set first, because every view here is found in it. The upload view's
	 * listener switches back from the upload view to the topic list and restores the feedback
	 * title.
	 */
	private void init(){
		mTitleView = findView(R.id.view_feedback_title);
		mMainView = findView(R.id.view_feedback_mainview);
		mMainView.setItemClickListener(mItemClickListener);
		mMainViewList = mMainView.getListView();
		mQRCodeDialog = findView(R.id.view_feedback_qrcodeview);
		mCheckDialog = findView(R.id.view_feedback_checkview);
		mLogUploadView = findView(R.id.view_feedback_uploadview);
		mLogUploadView.setChangeDisplayListener(new ChangeDisplayListener() {
			
			@Override
			public void changeToGridListView() {
				mLogUploadView.setVisibility(View.GONE);
				mMainView.setVisibility(View.VISIBLE);
				mTitleView.setText(R.string.setting_title_feedback);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is built so that initView can pass the forwarded values to the QR
		// view.
		mActivityInfo = StaticFunction.getJumpHelper().getPageData().forwardValues;
		
		//从InstanceState获取数据
		if (savedInstanceState != null) {
			mIsRestore = true;
			
			//恢复列表状况
			mSaveIndex = savedInstanceState.getInt(KEY_MAINVIEW_LIST_INDEX);
			mSaveOffset = savedInstanceState.getInt(KEY_MAINVIEW_LIST_OFFSET);
			//恢复反馈界面信息
			mShowStartRecord = savedInstanceState.getBoolean(KEY_SHOW_START_RECORD);
			// Title and type are read only when the check view had been showing. Otherwise
			// mRecordTitle and mRecordType keep their initial values, the empty title and type 1.
			if (mShowStartRecord) {
				mRecordTitle = savedInstanceState.getString(KEY_RECORD_TITLE);
				mRecordType = savedInstanceState.getInt(KEY_RECORD_TYPE);
			}
			//恢复反馈记录日志页面的信息
			mShowLogUpload = savedInstanceState.getBoolean(KEY_SHOW_LOG_UPLOAD);
			// The map is created only when the upload view had been showing, and otherwise stays
			// null. It holds the layout id under "layoutId" and the focused control id under
			// "buttonId", both saved from the upload view's getCurrentViewId.
			if (mShowLogUpload) {
				mDisplayViewMap = new HashMap<String, Object>();
				int layoutId = savedInstanceState.getInt(KEY_CUR_DISPLAY_LAYOUT);
				mDisplayViewMap.put("layoutId", layoutId);
				int buttonId = savedInstanceState.getInt(KEY_CUR_FOCUS_BUTTON);
				mDisplayViewMap.put("buttonId", buttonId);
			}
		}
		
		// The restore code above only sets fields, so it has to run before setContentLayout, init
		// and initView.
		setContentLayout(R.layout.activity_setting_feedback);
		init();
		initView();
	}
	
	/**
	 * 保存打断时的信息
	 */
	@Override
	public void onSaveInstanceState(Bundle outState){
		// Guarded because these fields stay null until init has run.
		if (mMainViewList != null) {
			outState.putInt(KEY_MAINVIEW_LIST_INDEX, mMainViewList.getSelectedIndex());
			outState.putInt(KEY_MAINVIEW_LIST_OFFSET, mMainViewList.getOffset());
		}
		// isShown is true only when the view and all its ancestors are visible. A hidden upload
		// view therefore writes nothing, and onCreate then reads false for its key.
		if (mLogUploadView!=null&&mLogUploadView.isShown()) {
			//记录显示为日志界面
			outState.putBoolean(KEY_SHOW_LOG_UPLOAD, true);
			//记录显示到哪个界面了
			outState.putInt(KEY_CUR_DISPLAY_LAYOUT,mLogUploadView.getCurrentViewId(true));
			//记录焦点控件
			outState.putInt(KEY_CUR_FOCUS_BUTTON,mLogUploadView.getCurrentViewId(false));
		}		
		
		// The check view's state is saved from the fields that showPop last set, not read back
		// from the view.
		if (mCheckDialog != null && mCheckDialog.isShown()) {
			//记录进入反馈界面状态
			outState.putBoolean(KEY_SHOW_START_RECORD, true);
			//记录选择反馈类型
			outState.putString(KEY_RECORD_TITLE, mRecordTitle);
			//record类型
			outState.putInt(KEY_RECORD_TYPE, mRecordType);
		}
		super.onSaveInstanceState(outState);
	}	
	
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		// At most one view gets the key: the first one shown, checked in the order topic list,
		// upload, QR, check. If none is shown, isDispatch stays false.
		boolean isDispatch = false;
		if (mMainView.isShown()) {
			isDispatch = mMainView.dispatchKeyEvent(event);
		} else if(mLogUploadView.isShown()){
			isDispatch = mLogUploadView.dispatchKeyEvent(event);
		} else if (mQRCodeDialog.isShown()) {
			isDispatch = mQRCodeDialog.dispatchKeyEvent(event);
		} else if (mCheckDialog.isShown()) {
			isDispatch = mCheckDialog.dispatchKeyEvent(event);
		}
			
		// Back is acted on only on key-down and only when the shown view did not consume it. From
		// the list it closes the page. Otherwise the title is reset, then the upload view is
		// hidden, or the page closes if the QR view is up, or the check view is hidden.
		if(event.getAction() == KeyEvent.ACTION_DOWN && !isDispatch){
			switch(CommonDefine.KeyCode.getKeyCode(event)){
				case KeyEvent.KEYCODE_BACK:
					if (mMainView.isShown()) {
						finishPage();
					} else {
						mTitleView.setText(R.string.setting_title_feedback);
						if(mLogUploadView.isShown()){
							mLogUploadView.hide();
						} else{
							if (mQRCodeDialog.isShown()) {
								finishPage();
							} else{
								if (mCheckDialog.isShown()) {
									mCheckDialog.hide();
								}
							}
						}
					}
					return true;
				default:
					break;
			}
		}
		// A key that a child view consumed is reported as handled without passing through the base
		// class.
		return isDispatch || super.onKeyEvent(event);
	}
	
	/**
	 * showQr leaves mRecordTitle and mRecordType unchanged. showPop stores both, so
	 * onSaveInstanceState can save them while the check view is up.
	 */
	private OnTitleClickListener mItemClickListener = new OnTitleClickListener() {
		public void showQr(String title, int recordType) {
			mMainView.hide();
			mTitleView.setText(title);
			// With no forwarded values, the QR view gets an empty sid and content type. Otherwise
			// both come from the map and are null if a key is absent.
			if (mActivityInfo == null) {
				mQRCodeDialog.setData("", "", recordType);
			}else {
				mQRCodeDialog.setData((String)mActivityInfo.get("sid"), (String)mActivityInfo.get("contentType"), recordType);
			}
			mQRCodeDialog.setVisibility(View.VISIBLE);
		}
		
		public void showPop(String title, int recordType) {
			mRecordTitle = title;
			mRecordType = recordType;
			mMainView.hide();
			mTitleView.setText(title);
			mCheckDialog.setData(recordType, title);
			mCheckDialog.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * 初始化显示内容
	 */
	public void initView() {
		// Shows the QR view using mRecordType, which is 1 on a fresh start, or the restored type
		// if the check view had been open.
		mMainView.hide();
		//启动进来的时候，只显示二维码界面
		if (mActivityInfo == null) {
			mQRCodeDialog.setData("", "", mRecordType);
		}else{
			mQRCodeDialog.setData((String)mActivityInfo.get("sid"), (String)mActivityInfo.get("contentType"), mRecordType);	
		}
		mQRCodeDialog.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The main view is cleared before the base class finishes the page.
	 */
	@Override
	public void onFinish() {
		exitPage();
		super.onFinish();
	}

	@Override
	protected String getPageName() {
		return null;
	}

	/**
	 * Implemented in init. The upload view calls it to switch back to the topic list.
	 */
	public interface ChangeDisplayListener{
		/**
		 * 切换回主列表界面
		 */
		public void changeToGridListView();
	}
}
