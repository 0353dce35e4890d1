/*
 * Confirmation step for a chosen feedback issue. setData stores a title and an error type. On
 * Enter, if the network is connected, the view hides itself, finishes the current page through the
 * jump helper and starts screen recording with the stored values. Otherwise it shows a no-network
 * toast for 2000 ms. show and hide only toggle visibility.
 */
package com.quadarix.viewmodule.setting.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.dalrerio.live.base.R;
import com.dalrerio.live.module.settings.FeedbackHelperProvider;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.viewmodule.setting.common.SettingInterface;

public class FeedbackCheckView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {

	private int mErrorType;
	private String mTitle;

	public FeedbackCheckView(Context context) {
		super(context);
		init();
	}

	public FeedbackCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FeedbackCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init(){
		// Inflates the layout with this view as parent, so its children are added here.
		LayoutInflater.from(getContext()).inflate(R.layout.view_feedback_check,this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed whether or not the network is up. Other keys and key-up events return
		// false without going to super, so child views get no key events through this method.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch (CommonDefine.KeyCode.getKeyCode(event)){
				case KeyEvent.KEYCODE_ENTER:
					if(StaticFunction.getMiddleware().isNetworkConnected()) {
						setVisibility(GONE);
						// 启动录屏
						StaticFunction.getJumpHelper().finish(null);
						// Uses the values given to setData; without that call the title is null
						// and the type is 0.
						FeedbackHelperProvider.getFeedbackHelper().startRecord(true, mTitle, mErrorType);
					} else{
						StaticFunction.showToast(R.string.tip_unconnect_network, 2000L);
					}
					return true;
				default:
					break;
			}
		}
		return false;
	}

	/**
	 * Must be called before Enter is pressed, since recording reads these fields.
	 */
	public void setData(int errorType, String title) {
		mTitle = title;
		mErrorType = errorType;
	}

	@Override
	public void show() {
		setVisibility(VISIBLE);
	}

	@Override
	public void hide() {
		setVisibility(GONE);
	}
}
