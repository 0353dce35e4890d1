/*
 * Supplies CityInfo rows to an MListView, one SettingLocalLiveItem per entry, with a shared focus
 * listener and fixed layout numbers. The row whose id equals the id given to setFocusCityId is
 * drawn with a checkmark.
 */
package com.quadarix.viewmodule.setting.localchannel;

import android.content.Context;
import android.view.View;

import com.quadarix.basectrl.MListView;
import com.quadarix.helper.WeatherCityData.CityInfo;

import java.util.List;

public class SettingLocalLiveAdapter extends MListView.Adapter {

    private Context mContext;
    private String mTownId;
    private List<CityInfo> mData;
    private View.OnFocusChangeListener mListener;
    MListView.LayoutInfo mFocusInfo;

    public SettingLocalLiveAdapter(Context context, List<CityInfo> data, View.OnFocusChangeListener l) {
        mContext = context;
        mData = data;
        mListener = l;
        // The frame is 520 by 148 at -19, -19, so it overhangs each 482 by 110 row by 19 on every
        // side: 482 + 2*19 = 520 and 110 + 2*19 = 148.
        mFocusInfo = new MListView.LayoutInfo(520, 148, -19, -19, 0, 0);
    }

    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public MListView.LayoutInfo getFocusViewLayoutInfo(int position) {
        return mFocusInfo;
    }

    public boolean getItemViewFocusable(int position) {
        return true;
    }

    public MListView.LayoutInfo getItemViewLayoutInfo(int position) {
        MListView.LayoutInfo info;
        // The first row gets 256 of top space, later rows 12 between them, and the last row 244 of
        // bottom space. With a single row, both the 256 top and the 244 bottom apply to the same
        // item.
        if (position == 0) {
            info = new MListView.LayoutInfo(482, 110, 0, 256, 0, 0);
        } else {
            info = new MListView.LayoutInfo(482, 110, 0, 12, 0, 0);
        }
        if (this.getCount() - 1 == position) {
            info.marginBottom = 244;
        }
        return info;
    }

    public MListView.LayoutInfo getPanelLayoutInfo() {
        return new MListView.LayoutInfo(482, 610, 19, 0, 0, 0);
    }

    public int getSafeBottom() {
        return 225;
    }

    public int getSafeTop() {
        return 237;
    }

    public View getView(MListView parent, int position) {
        // New items receive the focus listener once. Reused ones are wiped before new data so no
        // old title or flag lingers.
        SettingLocalLiveItem item = (SettingLocalLiveItem) parent.getCachedItemView(SettingLocalLiveItem.class);
        if (item == null) {
            item = new SettingLocalLiveItem(mContext);
            item.setOnFocusChangeListener(mListener);
        } else {
            item.clearData();
        }
        item.setData(mData.get(position), mTownId);
        return item;
    }

    /**
     * Read in getView, so it only reaches rows bound after this call. A null id marks no row.
     */
    public void setFocusCityId(String data) {
        mTownId = data;
    }
}
