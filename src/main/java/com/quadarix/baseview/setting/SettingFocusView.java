/*
 * Focus cursor view: every constructor calls init, which sets the highlighted cursor drawable as
 * the background of this MView.
 */
package com.quadarix.baseview.setting;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MView;

public class SettingFocusView extends MView {
	
	public SettingFocusView(Context context) {
		super(context);
		init();
	}

	public SettingFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SettingFocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		// This runs from each constructor, so views inflated from XML and views built in code get
		// the same background.
		setBackgroundResource(R.drawable.common_cursor_highlighted);
	}

}
