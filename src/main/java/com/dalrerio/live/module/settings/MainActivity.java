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

/**
 * Hosts the settings pages and maps a page id to the page class that implements it.
 */
public class MainActivity extends SingleActivity {
    private static final String TAG = "SettingsMainActivity";
    
    @Override
    public Class<?> getPageClass(int moduleid) {
    	// Stays null when the id matches none of the branches below, so an unknown id yields null.
    	Class<?> clsnard = null;     
    	// Ids are compared against string resource ids, so a new settings page needs its own
    	// resource and a branch here.
    	if(moduleid == R.string.page_id_setting_main){
    		clsnard = SettingMainActivity.class;
    	}else if(moduleid == R.string.page_id_setting_update){
    		clsnard = SettingUpdateActivity.class;
    	}else if(moduleid == R.string.page_id_setting_feedback){
    		clsnard = SettingFeedbackActivity.class;
    	}else if(moduleid == R.string.page_id_setting_general){
    		clsnard = SettingGeneralActivity.class;
    	}else if(moduleid == R.string.page_id_setting_vieoplay){
    		clsnard = SettingVideoPlayActivity.class;
    	}else if(moduleid == R.string.page_id_setting_weather){
    		clsnard = SettingWeatherActivity.class;
    	}else if(moduleid == R.string.page_id_setting_contact){
    		clsnard = SettingContactUsActivity.class;
    	}else if(moduleid == R.string.page_id_setting_more){
    		clsnard = SettingMoreInfoActivity.class;
    	}
    	return clsnard;
    }
    
	@Override
	protected String getTag() {
		return TAG;
	}

}
