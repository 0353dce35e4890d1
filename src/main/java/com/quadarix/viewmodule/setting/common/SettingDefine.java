/*
 * Holds the shared text colors and arrow and checkbox drawables for setting rows, the asset paths
 * of the JSON files that describe each settings page, and a reader that loads one such asset as a
 * single string. The three colors are looked up once, when the class is first loaded, through
 * StaticFunction, so it must already be able to resolve resources at that point.
 */
package com.quadarix.viewmodule.setting.common;

import com.dalrerio.live.base.R;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.LogHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SettingDefine {

	public static final int KEY_TEXT_FOCUS = StaticFunction.getColor(R.color.white);
	public static final int KEY_TEXT_NORMAL = StaticFunction.getColor(R.color.white_50);
	public static final int KEY_TEXT_WHITE_THIRTY = StaticFunction.getColor(R.color.white_30);
	/**
	 * These three are drawable resource ids, not resolved colors like the constants above.
	 */
	public static final int KEY_FLAG_FOCUS = R.drawable.common_icon_arrow_highlighted_right;
	public static final int KEY_FLAG_NORMAL = R.drawable.common_icon_arrow_normal_right;
	public static final int KEY_FLAG_CHECKBOX = R.drawable.common_icon_checkbox;

	/**
	 * Holds only constants; each path is relative to the app's assets folder and is meant to be
	 * passed to getJsonData.
	 */
	public class KeyJson{

		public static final String KEY_JSON_MAIN = "setting/setting_main.json";

		//帐号
		public static final String KEY_JSON_ACCOUNT_SETTING = "setting/setting_account.json";

		//帮助
		public static final String KEY_JSON_HELP = "setting/setting_help.json";

		//关于
		public static final String KEY_JSON_MORE_INFO = "setting/setting_more_info.json";

		//优化卡顿问题
		public static final String KEY_JSON_OPTIMIZE = "setting/setting_optimize.json";

		//解码策略
		public static final String KEY_JSON_DECODE = "setting/setting_liveandcloudplaper.json";

		//反馈
		public static final String KEY_JSON_FEEDBACK = "setting/setting_feedback.json";

		//设置
		public static final String KEY_JSON_GENERAL = "setting/setting_general.json";

		//视频状态比例
		public static final String KEY_JSON_VIDEO_RATIO = "setting/setting_videoratio.json";

		//更多视频播放
		public static final String KEY_JSON_MORE_VIDEO_PLAY = "setting/setting_videoplay.json";

		//清晰度
		public static final String KEY_JSON_DEFINITION = "setting/setting_definition.json";

		//绑定云盘
		public static final String KEY_JSON_BIND_CLOUD_DISK = "setting/setting_bind_cloud_disk.json";

		//绑定百度云盘
		public static final String KEY_JSON_BIND_CLOUD_DISK_BAIDU = "setting/setting_bind_cloud_disk_baidu.json";

		//移动网络播放
		public static final String KEY_JSON_MOBILE =  "setting/setting_mobile.json";

		//默认启动页面
		public static final String KEY_JSON_DEFAULT_START = "setting/setting_defaultstart.json";

		//按键音
		public static final String KEY_JSON_KEYPADTONE = "setting/setting_keypadtone.json";

		//播放线路优化
		public static final String KEY_JSON_LIVE_ONLINE = "setting/setting_liveonline.json";
	}

	/**
	 * Opens the asset through the context's AssetManager, reads it line by line and joins the
	 * lines with no separator, so line breaks are dropped. That is harmless for JSON, where breaks
	 * only sit between tokens. Any failure, such as a missing asset, is logged and gives null, so
	 * callers must check for null.
	 */
	public static String getJsonData(String assertsPath){
		try {
			InputStream is = StaticFunction.getContext().getResources().getAssets().open(assertsPath);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder builder = new StringBuilder();
			String line;
			// readLine returns null only at end of stream, which is the single way out of this
			// loop.
			do {
				line = reader.readLine();
				if(line != null){
					builder.append(line);
				} else{
					break;
				}
			}while(true);
			reader.close();
			is.close();
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.debugLog("SettingDefine","SettingDefine getJsonData error");
		}
		return null;
	}
}
