/*
 * Times a feedback log recording and limits it to MAX_TIME ticks. startRecord resets the counter,
 * shows a warning overlay and starts a one-second BaseTimer. The timer callback advances
 * mCurrentTime and animates dots on the overlay. With noSound set, startRecord also starts a
 * middleware log file named from a prefix and the current time; otherwise it clears the middleware
 * record-timeout flag. When the counter passes MAX_TIME, resetData stops the timer, the overlay
 * and the log, the timeout flag is set, and a dialog lets the user open the feedback page, record
 * again or stop.
 */
package com.quadarix.helper;

import com.dalrerio.live.base.R;
import com.dalrerio.live.util.DateFormatter;
import com.quadarix.basectrl.Util;
import com.quadarix.basefunction.BaseTimer;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.message.dialog.PromDialog;
import com.quadarix.module.jump.PageInfoGen;
import com.quadarix.viewmodule.setting.feedback.FeedbackTimeWarningView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FeedbackHelper {
	private final String TAG = "FeedbackHelper";
	
	/**
	 * At one tick per 1000 ms interval, the timeout branch fires on tick 301, roughly five minutes
	 * after startRecord.
	 */
	private final static int MAX_TIME = 300;
	
	private String mCurrentLogFileName = "";
	private String mCurrentLogTitle = "";
	
	private BaseTimer mTimer = new BaseTimer();			//通过定时器记时
	private int mErrorType = -1;
	/**
	 * The value is -1 when idle and 0 right after startRecord; this shared counter drives the
	 * timeout, the dot text and isRunning.
	 */
	private int mCurrentTime = -1;
	
	private FeedbackTimeWarningView mFeedbackTimeWarningView = null;
	public FeedbackHelper(){}
	
	public static class FeedBackData{
		public String contentType;
		public String sid;
		public String viewType;
	}
	
	public String getCurrentTitle(){
		return mCurrentLogTitle;
	}
	
	private String getCurrentTime(){
		Date date = TimeServer.getTimeDate();
        return DateFormatter.getFormatter().format(date);
	}
	
	private BaseTimer.TimerCallBack mTimerCallBack = new BaseTimer.TimerCallBack(){

		@Override
		public void callback() {
			mCurrentTime++;
			// resetData also kills the timer, so this branch runs once per recording session.
			if(mCurrentTime > MAX_TIME){
				resetData();			//超时不论什么结果都停止计时和录制
				StaticFunction.getMiddleware().setRecordTimeout(true);
				DialogHelper dialog = StaticFunction.getDialog();
				dialog.setButtonListener(new PromDialog.ButtonListener(){
					//跳转至用户反馈页面
					@Override
					public void onFirstButton() {
						FeedBackData data = new FeedBackData();
						data.viewType = "feedback_timeout";
						StaticFunction.getJumpHelper().jumpTo(PageInfoGen.generateIntent(StaticFunction.getActivity(), R.string.page_id_setting_feedback),getJumpInfo(data));
					}

					//重新录制
					@Override
					public void onSecondButton() {
						// noSound is false here, so this restarts the counter, overlay and timer
						// and clears the timeout flag, but begins no new log file.
						startRecord(false, getCurrentTitle(), mErrorType);
					}

					//停止录制
					@Override
					public void onThirdButton() {
						stopUploadLog();
					}});
				LogHelper.debugLog(TAG, "showTwoButtonDialog---feedback_timeout");
				dialog.showTwoButtonDialog("", StaticFunction.getString(R.string.feedback_log_record_timeout),
											StaticFunction.getString(R.string.feedback_log_record_timeout_upload),
											StaticFunction.getString(R.string.feedback_log_record_timeout_continue));
			}else{
				if(mFeedbackTimeWarningView != null){
					// For example, tick 7 gives 7 % 3 = 1, so the text becomes " ..".
					mFeedbackTimeWarningView.setTimeDotText(" "+getDotbyTime(mCurrentTime));
				}
			}
		}};
		
	/**
	 * Cycles through one to three dots by sec % 3; a negative sec gives a negative remainder and
	 * falls to the default single dot.
	 */
	private String getDotbyTime(int sec){
		String ret = ".";
		switch(sec % 3){
		case 0:
			ret = ".";
			break;
		case 1:	
			ret = "..";
			break;
		case 2:
			ret = "...";
			break;
		default:
			ret = ".";
			break;
		}
		return ret;
	}
	
	/**
	 * Only non-null fields are put, and viewType goes under the key "type", so the timeout jump
	 * carries just type=feedback_timeout.
	 */
	private static Map<String, Object> getJumpInfo(FeedBackData data){
		Map<String,Object> map = new HashMap<String,Object>();
		if(data.sid != null){
			map.put("sid", data.sid);
		}
		if(data.contentType != null){
			map.put("contentType", data.contentType);
		}
		if(data.viewType != null){
			map.put("type", data.viewType);
		}
		return map;
	}
	
	/**
	 * The warning view is created once and reused; hiding removes it from OverlayManager by its
	 * view id.
	 */
	private void showView(boolean visiable){
		if(mFeedbackTimeWarningView == null){
			mFeedbackTimeWarningView = new FeedbackTimeWarningView(StaticFunction.getContext());
		}
		if(visiable){
			OverlayManager.addView(StaticFunction.getContext(), mFeedbackTimeWarningView,Util.convertIn(70));
		}else{
			LogHelper.debugLog(TAG, "===hide bytime warning===");
			OverlayManager.removeView(StaticFunction.getContext(), mFeedbackTimeWarningView.getId());
		}
	}
	
	public void resetData(){
		mCurrentTime = -1;
		stopRecord();
		stopUploadLog();
	}
	
	/**
	 * Unlike startRecord, this keeps mCurrentTime, so counting continues from where stopRecord
	 * left it.
	 */
	public void resumeRecord(){
		showView(true);
		mTimer.startInterval(1000, mTimerCallBack);
	}
	
	public void startRecord(boolean noSound,String title,int controlErrorType){
		mCurrentTime = 0;
		mErrorType = controlErrorType;
		showView(true);
		mTimer.startInterval(1000, mTimerCallBack);
		if(noSound){
			startUploadLog(mErrorType, title);
		}else{
			StaticFunction.getMiddleware().setRecordTimeout(false);
		}
	}
	
	public void stopRecord(){
		showView(false);
		mTimer.killTimer();
	}
	
	public int getErrorType(){
		return mErrorType;
	}
	
	public String getLogFileName(){
		return mCurrentLogFileName;
	}
	
	private void startUploadLog(int faultId,String title){
		LogHelper.debugLog(TAG, "startLogRecord---errorType:"+faultId);
		mCurrentLogTitle = title;
		// For example, prefix P gives "P_" plus the formatted time plus ".txt"; getLogFileName
		// returns this name until the next startUploadLog.
		mCurrentLogFileName = StaticFunction.getMiddleware().getLogFilePrefix()+"_"+getCurrentTime()+".txt";
		StaticFunction.getMiddleware().startLogRecord(mCurrentLogFileName, "", faultId);
	}
	
	private void stopUploadLog(){
		LogHelper.debugLog(TAG, "stopUploadLogFile");
		StaticFunction.getMiddleware().stopLogRecord();
	}

	public boolean isRunning(){
		// Counts 0 through 299 as running; -1 (idle) and 300 or more are not.
		if(mCurrentTime >= 0 && mCurrentTime < MAX_TIME){
			return true;
		}else{
			return false;
		}
	}
}
