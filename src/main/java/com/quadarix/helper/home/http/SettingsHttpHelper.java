/*
 * Singleton HTTP helper for settings requests; getInstance creates the instance on its first call
 * and returns that same instance afterwards. requestFeedBackQRCode builds the user-feedback page
 * URL with its query parameters and runs it through execHttp with a FeedbackParser in QR-code
 * mode.
 */
package com.quadarix.helper.home.http;

import com.dalrerio.live.base.R;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.helper.BaseHttpHelper;
import com.quadarix.helper.LogHelper;
import com.quadarix.helper.UrlParams;
import com.quadarix.module.parser.FeedbackParser;

public class SettingsHttpHelper extends BaseHttpHelper{
	
	private static SettingsHttpHelper sInstance;
	
	private SettingsHttpHelper(){}
	
	public static SettingsHttpHelper getInstance(){
		if(sInstance == null){
			sInstance = new SettingsHttpHelper();
		}
		return sInstance;
	}
	
	public void requestFeedBackQRCode(String sid,String pin,String contentType,String mac,int type,String uid,String device,int appversion,String logname,
			InterfaceDefine.HttpCallback callback){
		String url = getHostUrl(R.string.DOMAIN_BUS);
		UrlParams params = new UrlParams();
		params.add("pin", pin).add("contentType", contentType).add("mac", mac)
			  .add("type", type).add("uid", uid).add("device", device).add("appversion", appversion).add("logname", logname);
		// The host comes from the DOMAIN_BUS string resource, passed through getPoorDomain, and
		// the path is /userFeedback/index.html.
		url = UrlParams.buildUrl(getPoorDomain(url), "/userFeedback/index.html", params);
		LogHelper.debugLog("GeneralHttpHelper.requestFeedBackQRCode", "feedback QRCodeURL:"+url);
		
		FeedbackParser parser = new FeedbackParser();
		// Mode 0 makes the parser store the reply's img field as the feedback QR code.
		parser.setParseMode(0);
		execHttp(url, "", false, callback, parser);
	}

}
