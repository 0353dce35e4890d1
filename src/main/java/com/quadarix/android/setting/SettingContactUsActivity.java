/*
 * Shows a static contact page. onCreate sets the layout, then init finds three text views and sets
 * their line spacing. The Back key closes the page, and every other key goes to the base class.
 */
package com.quadarix.android.setting;

import android.os.Bundle;
import android.view.KeyEvent;

import com.dalrerio.live.BasePageActivity;
import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basefunction.CommonDefine;

/**
 * 联系我们<br/>
 */
public class SettingContactUsActivity extends BasePageActivity {

	/**
	 * Runs only after setContentLayout in onCreate, so the three views can be found. The
	 * description gets spacing 18 and the other two views get 30.
	 */
	private void init() {
		MTextView mDescTextView = (MTextView) findChildView(R.id.activity_contact_us_mtextview_description);
		mDescTextView.setMLineSpacing(18);
		MTextView mWaysTextView = (MTextView) findChildView(R.id.activity_contact_us_mtextview_ways);
		mWaysTextView.setMLineSpacing(30);
		MTextView mInforTextView = (MTextView) findChildView(R.id.activity_contact_us_mtextview_information);
		mInforTextView.setMLineSpacing(30);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_setting_contact_us);
		init();
	}

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		// Only key-down is handled, so each press of Back closes the page once and the matching
		// key-up goes to the base class.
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

	@Override
	protected String getPageName() {
		return null;
	}
}
