/*
 * Holds the texts and title icon resource ids for a settings row that has a left title and
 * right-hand text for its open and closed states. Only the three texts can be changed after
 * construction.
 */
package com.quadarix.module.entity;

public class SelectedLineCommonItemInfo {
	private String leftText;
	private String rightClose;
	private String rightOpen;
	private int mTitleIconNormal;
	private int mTitleIconFocus;

	/**
	 * openInfo comes before closeInfo in the arguments, the reverse of the field order.
	 */
	public SelectedLineCommonItemInfo(String title, String openInfo, String closeInfo, int normal, int focus){
		mTitleIconFocus = focus;
		mTitleIconNormal = normal;
		leftText = title;
		rightClose = closeInfo;
		rightOpen = openInfo;
	}
	public String getLeftText(){
		return leftText;
	}
	public String getRightClose(){
		return rightClose;
	}
	public String getRightOpen(){
		return rightOpen;
	}

	/**
	 * Returns the focus icon id when state is true and the normal icon id otherwise.
	 */
	public int getTitleIconFocus(boolean state){
		if(state){
			return mTitleIconFocus;
		}else{
			return mTitleIconNormal;
		}
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}
	public void setRightClose(String rightClose) {
		this.rightClose = rightClose;
	}
	public void setRightOpen(String rightOpen) {
		this.rightOpen = rightOpen;
	}
}
