package com.quadarix.viewmodule.setting.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.MView;
import com.quadarix.helper.WeatherCityData;
import com.quadarix.viewmodule.setting.common.SettingDefine;

public class WeatherLocationItemView extends MAbsoluteLayout {

    private MTextView   mViewTitle;
    private MView       mViewFlag;

    private WeatherCityData.CityInfo    mData;

    public WeatherLocationItemView(Context context) {
        super(context);
        init();
    }

    public WeatherLocationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public WeatherLocationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_weather_location_item,
                                                  this,
                                                  true);

        mViewTitle = (MTextView) findViewById(R.id.view_general_preference_location_item_title);
        mViewFlag = (MView) findViewById(R.id.view_general_preference_location_item_flag);

    }

    public void clearData() {
        mViewTitle.setText("");
        mViewFlag.setVisibility(GONE);
    }

    public WeatherCityData.CityInfo getData() {
        return mData;
    }

    /**
     * Must be called before the view gets selection or focus, because setMSelected reads
     * mData.type. A null cityId just leaves the flag hidden.
     */
    public void setData(WeatherCityData.CityInfo data, String cityId) {
        mData = data;

        mViewTitle.setText(data.name);

        if (data.id.equals(cityId)) {
            mViewFlag.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_checkbox);
            mViewFlag.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the row keeps its layout space.
            mViewFlag.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setMSelected(boolean selected) {
        super.setMSelected(selected);

        // Focused and selected rows look the same. For PROVINCE or TOWN rows the flag is replaced by
        // a right arrow, which overwrites a checkbox background set earlier.
        if (hasMFocus()) {
            mViewTitle.setTextColor(SettingDefine.KEY_TEXT_FOCUS);

            switch (mData.type) {
                case PROVINCE:
                case TOWN:
                    mViewFlag.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_highlighted_right);
                    mViewFlag.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        } else if (selected) {
            mViewTitle.setTextColor(SettingDefine.KEY_TEXT_FOCUS);
            switch (mData.type) {
                case PROVINCE:
                case TOWN:
                    mViewFlag.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_highlighted_right);
                    mViewFlag.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            mViewTitle.setTextColor(SettingDefine.KEY_TEXT_NORMAL);

            // When focus leaves, the flag is hidden unless the row is a CITY. A CITY row
            // keeps whatever background it last had.
            if (WeatherCityData.CityItemState.CITY != mData.type) {
                mViewFlag.setVisibility(INVISIBLE);
            }
        }
    }

}
