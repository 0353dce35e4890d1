/*
 * One row of the province or town list, made of a title and a flag image. setData binds a CityInfo
 * and shows a checkbox flag when its id equals the given town id. setMSelected recolors the title.
 * For province rows it also swaps the flag to a highlighted right arrow when the row is focused or
 * selected.
 */
package com.quadarix.viewmodule.setting.localchannel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.MView;
import com.quadarix.helper.WeatherCityData.CityInfo;
import com.quadarix.helper.WeatherCityData.CityItemState;
import com.quadarix.viewmodule.setting.common.SettingDefine;

public class SettingLocalLiveItem extends MAbsoluteLayout {

    private MTextView mViewTitle;
    private MView mViewFlag;
    private CityInfo mData;

    public SettingLocalLiveItem(Context context) {
        super(context);
        init();
    }

    public SettingLocalLiveItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingLocalLiveItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_local_channel_top, this, true);
        mViewTitle = (MTextView) findViewById(R.id.view_general_preference_location_channel_item_title);
        mViewFlag = (MView) findViewById(R.id.view_general_preference_location_channel_item_flag);
    }

    /**
     * Used on reused rows. setData then makes the flag visible or invisible again.
     */
    public void clearData() {
        mViewTitle.setText("");
        mViewFlag.setVisibility(GONE);
    }

    public CityInfo getData() {
        return mData;
    }

    public void setData(CityInfo info, String townId) {
        mData = info;
        mViewTitle.setText(mData.name);
        // A null townId never matches, which leaves the flag invisible.
        if (info.id.equals(townId)) {
            mViewFlag.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_checkbox);
            mViewFlag.setVisibility(VISIBLE);
        } else {
            mViewFlag.setVisibility(INVISIBLE);
        }
    }

    /**
     * Reads mData.type, so setData must have bound a city before the selection changes.
     */
    @Override
    public void setMSelected(boolean selected) {
        super.setMSelected(selected);
        // A focused row and a selected row get the same look.
        if (hasMFocus()) {
            mViewTitle.setTextColor(SettingDefine.KEY_TEXT_FOCUS);
            // Province rows replace their flag with the arrow. Town rows keep whatever setData
            // left, so a checked town stays checked.
            switch (mData.type) {
                case PROVINCE:
                    mViewFlag.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_highlighted_right);
                    mViewFlag.setVisibility(VISIBLE);
                    break;
                case TOWN:
                    break;
                default:
                    break;
            }
        } else {
            if (selected) {
                mViewTitle.setTextColor(SettingDefine.KEY_TEXT_FOCUS);
                switch (mData.type) {
                    case PROVINCE:
                        mViewFlag.setBackgroundResource(com.dalrerio.live.base.R.drawable.common_icon_arrow_highlighted_right);
                        mViewFlag.setVisibility(VISIBLE);
                        break;
                    case TOWN:
                        break;
                    default:
                        break;
                }
            } else {
                mViewTitle.setTextColor(SettingDefine.KEY_TEXT_NORMAL);
                // Town rows keep their flag so the checkmark survives losing selection, while
                // province rows hide their arrow.
                if (CityItemState.TOWN != mData.type) {
                    mViewFlag.setVisibility(INVISIBLE);
                }
            }
        }
    }

}
