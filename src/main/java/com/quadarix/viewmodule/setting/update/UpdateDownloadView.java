/*
 * Wraps an inflated download-progress layout: setProgress drives its ProgressBar, and show and
 * hide switch the whole view between visible and gone for SettingViewDisplay.
 */
package com.quadarix.viewmodule.setting.update;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.viewmodule.setting.common.SettingInterface;

public class UpdateDownloadView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {

	private ProgressBar mProgressBar;

	public UpdateDownloadView(Context context) {
		super(context);
		init();
	}

	public UpdateDownloadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UpdateDownloadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.view_setting_update_download_progress_layout, this, true);
		// Looked up once here; setProgress relies on the layout containing this id.
		mProgressBar = (ProgressBar) root.findViewById(R.id.progress_dialog_progress_pb);
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);

	}

	@Override
	public void hide() {
		setVisibility(View.GONE);

	}

	/**
	 * Passed unchanged to the ProgressBar, which clamps it to its own range.
	 */
	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

}
