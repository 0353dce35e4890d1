/*
 * Describes one settings row: title and detail text, normal and focused icon ids for both title
 * and detail, and an optional Activity reference. Fields a constructor does not take keep their
 * defaults: icon ids are 0, and mJumpActivity is null until setJumpActivity is called.
 */
package com.quadarix.module.entity;

import android.app.Activity;

public class SettingCommonItemInfo {
	private int mTitleIconNormal;
	private int mTitleIconFocus;
	private String mTitleText;
	private String mDetailText;
	private int mDetailIconNormal;
	private int mDetailIconFocus;
	private Activity mJumpActivity;
	
	/**
	 * This constructor leaves all four icon ids at 0, so both icon getters return 0 for either
	 * focus state.
	 */
	public SettingCommonItemInfo(String title,String detail){
		mTitleText = title;
		mDetailText = detail;
	}
	
	public SettingCommonItemInfo(int normal,int focus,String title,String detail,int detailNormal,int detailFocus){
		mTitleIconFocus = focus;
		mTitleIconNormal = normal;
		mTitleText = title;
		mDetailText = detail;
		mDetailIconNormal = detailNormal;
		mDetailIconFocus = detailFocus;
	}
	
	/**
	 * This constructor sets only the detail icons, so getTitleIconFocus returns 0 whether or not
	 * the row is focused.
	 */
	public SettingCommonItemInfo(String title, String detail, int detailNormal, int detailFocus){
		mTitleText = title;
		mDetailText = detail;
		mDetailIconNormal = detailNormal;
		mDetailIconFocus = detailFocus;
	}
	
	public int getDetailIconFocus(boolean focused) {
		return focused ? mDetailIconFocus : mDetailIconNormal;
	}
	public String getDetailInfo() {
		return mDetailText;
	}
	public Activity getJumpActivity() {
		return mJumpActivity;
	}

	public int getTitleIconFocus(boolean focused) {
		return focused ? mTitleIconFocus : mTitleIconNormal;
	}
	public String getTitleText() {
		return mTitleText;
	}
	public void setDetailInfo(String detailInfo) {
		this.mDetailText = detailInfo;
	}
	public void setJumpActivity(Activity jumpActivity) {
		this.mJumpActivity = jumpActivity;
	}
	
	public void setTitleText(String titleText) {
		this.mTitleText = titleText;
	}
	
}
