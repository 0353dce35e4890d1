/*
 * General settings screen with a list of entries and a detail view for the chosen entry, sharing
 * one title. Choosing an entry goes through mJumpPage, which hides the list, sets the title and
 * shows the detail view, and mRunnableHideCommomView reverses this. The detail view is given the
 * Handler and that Runnable so it can close itself, and Back runs the same Runnable at once. The
 * open entry's title and the list position survive recreation through the instance state bundle.
 */
package com.quadarix.android.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.BasePageActivity;
import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.viewmodule.setting.common.SettingInterface;
import com.quadarix.viewmodule.setting.general.SettingGeneralCommonView;
import com.quadarix.viewmodule.setting.general.SettingGeneralMainView;

/**
 * 通用设置页面<br/>
 */
public class SettingGeneralActivity extends BasePageActivity {
	/**
	 * Handed to the detail view in jumpPage. Back removes any pending run of the hide Runnable
	 * from it before running it directly, so the detail view is not hidden again later.
	 */
	private Handler mHandler = new Handler();
	private SettingGeneralMainView mMainView;
	private MListView mListView;
	private MTextView mTitle;
	private SettingGeneralCommonView mGeneralCommomView;
	private String mPageTitle;
	private int mSaveIndex = 0;
	private int mSaveOffset = 0;

	/**
	 * Restores the list position first and starts with the detail view gone. A non-empty restored
	 * title then reopens that entry through jumpPage.
	 */
	private void initView(){
		mTitle = findView(R.id.system_general_title);
		mMainView = findView(R.id.system_general_list);
		mMainView.setCallback(mJumpPage);
		mListView = mMainView.getListView();
		if(mListView != null){
			mListView.setSelectedIndex(mSaveIndex, mSaveOffset);
		}
		
		mGeneralCommomView = findView(R.id.system_general_common_view);
		mGeneralCommomView.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(mPageTitle)){
			mJumpPage.jumpPage(mPageTitle);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			mSaveIndex = savedInstanceState.getInt("index");
			mSaveOffset = savedInstanceState.getInt("offset");
			mPageTitle = savedInstanceState.getString("pageTitle");
		}
		setContentLayout(R.layout.activity_setting_general);
		initView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		// The page title is saved only inside this null check, together with the list position.
		if(mListView != null){
			outState.putInt("index", mListView.getSelectedIndex());
			outState.putInt("offset", mListView.getOffset());
			outState.putString("pageTitle", mPageTitle);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		boolean isDispatch = false;
		if(mMainView.isShown()){
			isDispatch = mMainView.dispatchKeyEvent(event);
		} else if(mGeneralCommomView.isShown()){
			isDispatch = mGeneralCommomView.dispatchKeyEvent(event);
		}
		
		// Back reaches this code only on key-down when the shown view did not consume it. From the
		// list it closes the page; from the detail view it returns to the list.
		if(event.getAction() == KeyEvent.ACTION_DOWN && !isDispatch){
			switch(CommonDefine.KeyCode.getKeyCode(event)){
				case KeyEvent.KEYCODE_BACK:
					if(mMainView.isShown()){
						finishPage();
					} else {
						mHandler.removeCallbacks(mRunnableHideCommomView);
						mRunnableHideCommomView.run();
					}
					return true;
				default:
					break;
			}
		}
		return super.onKeyEvent(event);
	}
	
	private SettingInterface.JumpPage mJumpPage = new SettingInterface.JumpPage() {
		
		@Override
		public void jumpPage(String pagetitle) {
			// An empty or null title is ignored, so restoring with no open entry leaves the list
			// showing.
			if(TextUtils.isEmpty(pagetitle))
				return;
			
			mPageTitle = pagetitle;
			mMainView.hide();
			mTitle.setText(pagetitle);
			mGeneralCommomView.setData(pagetitle,mHandler,mRunnableHideCommomView);
			mGeneralCommomView.show();
		}
	};
	
	private Runnable mRunnableHideCommomView = new Runnable() {
		
		@Override
		public void run() {
			// Clearing the title means a later save restores the list rather than reopening the
			// entry.
			mPageTitle = "";
			mGeneralCommomView.hide();
			mTitle.setText(R.string.setting_title_general);
			mMainView.show();
		}
	};


	@Override
	protected String getPageName() {
		return null;
	}
}
