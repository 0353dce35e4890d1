/*
 * Maps a page id to the settings screen class that should show it, for the single-activity host
 * this class extends. Each id is an int resource id from R.string, so the checks compare integers,
 * not string text. getTag returns the fixed log tag.
 */
package com.dalrerio.live.module.settings;

import com.dalrerio.live.SingleActivity;
import com.quadarix.android.setting.SettingContactUsActivity;
import com.quadarix.android.setting.SettingFeedbackActivity;
import com.quadarix.android.setting.SettingGeneralActivity;
import com.quadarix.android.setting.SettingMainActivity;
import com.quadarix.android.setting.SettingMoreInfoActivity;
import com.quadarix.android.setting.SettingUpdateActivity;
import com.quadarix.android.setting.SettingVideoPlayActivity;
import com.quadarix.android.setting.SettingWeatherActivity;

public class MainActivity extends SingleActivity {
    private static final String TAG = "SettingsMainActivity";
    
    @Override
    public Class<?> getPageClass(int moduleid) {
    	// Stays null when no branch matches, so any id other than these eight makes getPageClass
    	// return null and the caller must handle that.
    	Class<?> pageClass = null;     
    	// The checks run in order and stop at the first match, so each id maps to exactly one
    	// screen class.
    	if(moduleid == R.string.page_id_setting_main){
    		pageClass = SettingMainActivity.class;
    	}else if(moduleid == R.string.page_id_setting_update){
    		pageClass = SettingUpdateActivity.class;
    	}else if(moduleid == R.string.page_id_setting_feedback){
    		pageClass = SettingFeedbackActivity.class;
    	}else if(moduleid == R.string.page_id_setting_general){
    		pageClass = SettingGeneralActivity.class;
    	}else if(moduleid == R.string.page_id_setting_vieoplay){
    		pageClass = SettingVideoPlayActivity.class;
    	}else if(moduleid == R.string.page_id_setting_weather){
    		pageClass = SettingWeatherActivity.class;
    	}else if(moduleid == R.string.page_id_setting_contact){
    		pageClass = SettingContactUsActivity.class;
    	}else if(moduleid == R.string.page_id_setting_more){
    		pageClass = SettingMoreInfoActivity.class;
    	}
    	return pageClass;
    }
    
	@Override
	protected String getTag() {
		return TAG;
	}

}
