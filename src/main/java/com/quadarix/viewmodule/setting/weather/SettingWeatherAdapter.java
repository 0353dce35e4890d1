/*
 * Adapts a list of weather cities to an MListView with fixed pixel layouts, one
 * WeatherLocationItemView per city. Each row is marked when its city id matches the value set by
 * setFocusCityId.
 */
package com.quadarix.viewmodule.setting.weather;

import android.content.Context;
import android.view.View;

import com.quadarix.basectrl.MListView;
import com.quadarix.helper.WeatherCityData;

import java.util.ArrayList;
import java.util.List;

public class SettingWeatherAdapter extends MListView.Adapter {
    private Context mContext = null;
    private List<WeatherCityData.CityInfo> mData = new ArrayList<WeatherCityData.CityInfo>();
    private View.OnFocusChangeListener mListener;
    private MListView.LayoutInfo mFocusInfo;
    private String mCityId;

    public SettingWeatherAdapter(Context context, List<WeatherCityData.CityInfo> cityInfos,
                                 View.OnFocusChangeListener listener) {
        mContext = context;
        mData.clear();
        // Copies the caller's entries into this adapter's own list, so later changes to the
        // caller's list do not change the row count.
        mData.addAll(cityInfos);
        mListener = listener;
        mFocusInfo = new MListView.LayoutInfo(354, 148, -19, -19, 0, 0);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public MListView.LayoutInfo getFocusViewLayoutInfo(int position) {
        return mFocusInfo;
    }

    @Override
    public boolean getItemViewFocusable(int position) {
        return true;
    }

    @Override
    public MListView.LayoutInfo getItemViewLayoutInfo(int position) {
        MListView.LayoutInfo layoutInfo = null;
        // The first row gets a top value of 256 and every other row 12, and the last row also gets
        // marginBottom 244. With three cities: row 0 has top 256, rows 1 and 2 have top 12, and
        // row 2 has bottom 244. A single city gets both 256 and 244.
        if (position == 0) {
            layoutInfo = new MListView.LayoutInfo(316, 110, 0, 256, 0, 0);
        } else {
            layoutInfo = new MListView.LayoutInfo(316, 110, 0, 12, 0, 0);
        }

        if (getCount() - 1 == position) {
            layoutInfo.marginBottom = 244;
        }
        return layoutInfo;
    }

    @Override
    public MListView.LayoutInfo getPanelLayoutInfo() {
        return new MListView.LayoutInfo(316, 610, 19, 0, 0, 0);
    }

    @Override
    public int getSafeBottom() {
        return 225;
    }

    @Override
    public int getSafeTop() {
        return 237;
    }

    @Override
    public View getView(MListView mListView, int position) {
        WeatherLocationItemView itemView;
        itemView = (WeatherLocationItemView) mListView.getCachedItemView(WeatherLocationItemView.class);
        // New views get the focus listener once. Cached views are cleared first, so a reused row
        // does not keep the previous city's title or flag.
        if (itemView == null) {
            itemView = new WeatherLocationItemView(mContext);

            itemView.setOnFocusChangeListener(mListener);
        } else {
            itemView.clearData();
        }
        itemView.setData(mData.get(position), mCityId);
        return itemView;
    }

    /**
     * The id is read only in getView, so it affects rows built after this call; the adapter does
     * not refresh itself here.
     */
    public void setFocusCityId(String cityId) {
        mCityId = cityId;
    }

}
