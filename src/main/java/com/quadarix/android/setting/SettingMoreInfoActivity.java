/*
 * Static more-info page. init fills a list from a MoreInfoAdapter built with the application
 * context and hides the list's top cover. Only Back on key-down is handled here, closing the page;
 * everything else goes to the base class.
 */
package com.quadarix.android.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.BasePageActivity;
import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.viewmodule.setting.more.MoreInfoAdapter;

/**
 * 更多信息<br/>
 */

public class SettingMoreInfoActivity extends BasePageActivity {
	private MListView mViewList;
	private MoreInfoAdapter mMoreInfoAdapter;
	
	private void init(){
		mViewList = findView(R.id.view_video_play_commom);
		mMoreInfoAdapter = new MoreInfoAdapter(StaticFunction.getContext());
		mViewList.setAdapter(mMoreInfoAdapter);
		// The list keeps no saved position, so a recreated page starts at the top of the list.
		mViewList.getTopCover().setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_setting_more);
		init();
	}
	
	@Override
	public boolean onKeyEvent(KeyEvent event) {
		// Key-up events and every key other than Back fall through to the base class.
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
}
