/*
 * Parses feedback HTTP replies held in mParseData and reports the outcome through sendMessage. run
 * dispatches on parseMode, so setParseMode must be called before run. Mode 0 parses the QR-code
 * reply, mode 1 parses the feedback-add reply, and any other mode sends no message at all.
 */
package com.quadarix.module.parser;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.SpecialDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.LogHelper;
import com.quadarix.module.parsing.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackParser extends BaseParser{
	private int parseMode = 0;
	private String logTitle = "FeedbackParser";
	
	@Override
	public void run() {
		switch (parseMode){
	    case 0:
	    	parseFeedbackQRCode();
	    	break;
	    case 1:
	    	parseFeedbackAdd();
	    	break;
	    default:
		}
	}
	
	public void setParseMode(int mode){
		parseMode = mode;
	}
	
	private void parseFeedbackAdd(){
		try {
			LogHelper.debugLog(logTitle, "feedback parseFeedbackAdd Begin parseData:"+mParseData);
			JSONObject all = new JSONObject(mParseData);
			// optInt returns 0 when status is missing, so a reply without it counts as success;
			// only negative values report STATE_ERROR.
			int status = all.optInt("status");
			if(status < 0)
				sendMessage(CommonDefine.HTTP_STATE.STATE_ERROR);
			else{
				sendMessage(CommonDefine.HTTP_STATE.STATE_SUCCESS);
				LogHelper.debugLog(logTitle, "feedback parseFeedbackAdd End");
			}
		} catch (JSONException e) {
			// Reached when mParseData is not valid JSON; the listener gets STATE_ERROR just as it
			// does for a negative status.
			sendMessage(CommonDefine.HTTP_STATE.STATE_ERROR);
			LogHelper.debugLog(logTitle, "feedback parseFeedbackAdd error");
		}
	}
	
	private void parseFeedbackQRCode(){
		try {
			LogHelper.debugLog(logTitle, "feedback parseFeedbackQRCode Begin parseData:"+mParseData);
			JSONObject all = new JSONObject(mParseData);
			int status = all.optInt("status");
			if(status < 0)
				sendMessage(CommonDefine.HTTP_STATE.STATE_ERROR);
			else{
				String QRCodeString = all.optString("img");
				LogHelper.debugLog(logTitle, "feedback parseFeedbackQRCode End QRCodeString:"+QRCodeString);
				// A missing img field yields an empty string from optString. The value is stored
				// under KEY_FEEDBACK_QRCODE before success is sent, so a listener can read it as
				// soon as it sees STATE_SUCCESS.
				StaticFunction.getGeneralData().setAppData(SpecialDefine.KEY_APPDATA.KEY_FEEDBACK_QRCODE, QRCodeString);
				sendMessage(CommonDefine.HTTP_STATE.STATE_SUCCESS);
			}
		} catch (JSONException e) {
			sendMessage(CommonDefine.HTTP_STATE.STATE_ERROR);
			LogHelper.debugLog(logTitle, "feedback parseFeedbackQRCode error");
		}
	}

}
