/*
 * Top-level settings list. init builds the adapter from the application context, restores the
 * saved selection and scroll offset, adds a focus view and gives the list focus. Every key goes to
 * the list first, and only a key the list leaves unhandled is checked for Back, which closes the
 * page.
 */
package com.quadarix.android.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalrerio.live.BasePageActivity;
import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.setting.SettingFocusView;
import com.quadarix.viewmodule.setting.main.SettingMainAdapter;

/**
 * 设置主页面<br/>
 */
public class SettingMainActivity extends BasePageActivity {
	
	private int mSaveIndex = 0;
	private int mSaveOffset = 0;
	
	private MListView mViewList;
	
	private SettingMainAdapter mAdapter;
	
	private Context mContext = null;
	
	private void init(){
		mContext = StaticFunction.getContext();
		mViewList = findView(R.id.activity_general_list);
		mAdapter = new SettingMainAdapter(mContext);
		mViewList.setAdapter(mAdapter);
		mViewList.setSelectedIndex(mSaveIndex, mSaveOffset);
		mViewList.setFocusView(new SettingFocusView(mContext));
		mViewList.setMFocus(true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start the index and offset stay 0, so the first item is selected with no
		// scroll offset.
		if(savedInstanceState != null){
			mSaveIndex = savedInstanceState.getInt("index");
			mSaveOffset = savedInstanceState.getInt("offset");
		}
		setContentLayout(R.layout.activity_setting_main);
		init();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		// Relies on init having set mViewList. onCreate reads these values back under the same
		// "index" and "offset" keys.
		outState.putInt("index", mViewList.getSelectedIndex());
		outState.putInt("offset", mViewList.getOffset());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		boolean isDispatch = mViewList.dispatchKeyEvent(event);
		if(!isDispatch){
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				switch(CommonDefine.KeyCode.getKeyCode(event)){
					case KeyEvent.KEYCODE_BACK:
						finishPage();
						return true;
					default:
						break;
				}
			}
			return super.onKeyEvent(event);
		}
		// Returning true keeps a key the list consumed from reaching the base class.
		return true;
	}
}
