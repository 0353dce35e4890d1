/*
 * Lets the user pick a province and then a town for local live channels, using two MListViews.
 * show calls initData, which loads the saved city id, fills the province list and that province's
 * towns, and sets mInited. mType records which list has focus. dispatchKeyEvent hands keys to that
 * list first and moves between lists on Left, Right and Enter. Row focus changes update the chosen
 * names and id, and reload towns when a province gains focus. Enter on a town saves the choice
 * when a matching city channel exists; setHandle must first supply the handler and runnable used
 * to hide the view.
 */
package com.quadarix.viewmodule.setting.localchannel;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrerio.live.event.EventCenter;
import com.dalrerio.live.event.EventMessage;
import com.dalrerio.live.event.EventType;
import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MImageView;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.setting.SettingFocusView;
import com.quadarix.helper.LogHelper;
import com.quadarix.helper.WeatherCityData;
import com.quadarix.helper.WeatherCityData.CityInfo;
import com.quadarix.helper.WeatherCityData.CityItemState;
import com.quadarix.viewmodule.setting.common.SettingInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingLocalLiveChannel extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {
    private MListView mViewProvince;
    private MListView mViewTown;
    private String mProvinceName;
    private String mTownName;
    private String mTownId;
    private CityItemState mType;
    private String TAG = "SettingLocalLiveChannel";
    private Context mContext = null;
    /**
     * False until show finishes initData and again after hide, so focus callbacks fired during
     * list setup or after hiding are ignored.
     */
    private boolean mInited = false;
    private SettingLocalLiveAdapter mTownAdapter = null;
    private List<CityInfo> mTownData = new ArrayList<CityInfo>();
    private WeatherCityData mRegionDataHelper = null;
    private Handler mHandler;
    private Runnable mRunnableHide;
    private String title;
    /**
     * City id captured in initData. Every town adapter built in this class marks this id.
     */
    private String mDefaultCityId;

    public SettingLocalLiveChannel(Context context) {
        super(context);
        init();
    }

    public SettingLocalLiveChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingLocalLiveChannel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private boolean hasCityChannel() {
        boolean has = false;
        // The stored object is cast to a set of city names, and a null result means no channel.
        Set<String> citys = (Set<String>) StaticFunction.getObj("cities");
        if (citys != null) {
            for (String city : citys
                    ) {
                // Matches on the province name as a prefix only, so every town of a province with
                // one listed city passes.
                if (!TextUtils.isEmpty(city) && city.startsWith(mProvinceName)) {
                    has = true;
                    break;
                }
            }
        }

        return has;
    }

    private void init() {
        // Uses the context from StaticFunction rather than the one passed to the constructor.
        mContext = StaticFunction.getContext();
        mRegionDataHelper = StaticFunction.getRegionDataHelper();
        LayoutInflater.from(mContext).inflate(R.layout.view_setting_locallive_channel, this);
        initView();
    }

    private void initData() {
        mType = CityItemState.PROVINCE;
        mTownId = Common.getGlobalData().getCityId();
        // With no saved id, falls back to the first four characters of a default id string.
        if (mTownId == null || mTownId.length() <= 0) {
            mTownId = StaticFunction.getString(com.dalrerio.live.base.R.string.setting_weather_default_id);
            mTownId = mTownId.substring(0, 4);
        }
        mDefaultCityId = mTownId;
        if (mRegionDataHelper == null) {
            mRegionDataHelper = StaticFunction.getRegionDataHelper();
        }

        // Both lookups rely on getCityInfo returning non-null for mTownId.
        CityInfo provinceInfo = mRegionDataHelper.getCityInfo(mTownId, CityItemState.PROVINCE);
        mProvinceName = provinceInfo.name;
        CityInfo townInfo = mRegionDataHelper.getCityInfo(mTownId, CityItemState.TOWN);
        mTownName = townInfo.name;


        List<CityInfo> provinceData = mRegionDataHelper.getProvinces();
        // These indexes let both lists open on the saved province and town.
        int provinceIndex = mRegionDataHelper.indexOf(provinceData, provinceInfo);
        // The province adapter never gets a focus city id, so province rows show no checkmark.
        mViewProvince.setAdapter(new SettingLocalLiveAdapter(mContext, provinceData, mListener));
        mViewProvince.setSelectedIndex(provinceIndex);
        mViewProvince.setMFocus(true);

        List<CityInfo> townData = mRegionDataHelper.getTowns(provinceInfo.id);
        int townIndex = mRegionDataHelper.indexOf(townData, townInfo);
        mTownAdapter = new SettingLocalLiveAdapter(mContext, townData, mListener);
        mTownAdapter.setFocusCityId(mDefaultCityId);
        mViewTown.setAdapter(mTownAdapter);
        mViewTown.setSelectedIndex(townIndex);
        // The province list starts focused, matching mType PROVINCE set above.
        mViewTown.setMFocus(false);
        // Set last so focus callbacks during setup do not overwrite the names read above.
        mInited = true;
    }

    private void initView() {
        MImageView mImage = (MImageView) this.findViewById(R.id.locallive_channel_mask);
        mImage.setBackgroundResource(R.drawable.settings_weather_perference_mask);

        mViewProvince = (MListView) findViewById(R.id.view_setting_locallive_channel_province);
        mViewProvince.setFocusView(new SettingFocusView(mContext));
        mViewProvince.getTopCover().setVisibility(MImageView.GONE);
        mViewTown = (MListView) findViewById(R.id.view_setting_locallive_channel_town);
        mViewTown.setFocusView(new SettingFocusView(mContext));
        mViewTown.getTopCover().setVisibility(MImageView.GONE);
    }


    private OnFocusChangeListener mListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (mInited && hasFocus) {
                SettingLocalLiveItem item = (SettingLocalLiveItem) view;
                CityInfo info = item.getData();
                // Rows from the list that does not hold focus are ignored, so only the active list
                // changes the pick.
                if (info.type == mType) {
                    switch (info.type) {
                        case PROVINCE:
                            mProvinceName = info.name;

                            // 重新刷新镇数据
                            mTownData.clear();
                            // 根据Province 查找Town
                            mTownData = mRegionDataHelper.getTowns(info.id);
                            // The first town becomes the current pick at once, which needs
                            // getTowns to return at least one town.
                            mTownAdapter = new SettingLocalLiveAdapter(mContext, mTownData, mListener);
                            mTownAdapter.setFocusCityId(mDefaultCityId);
                            mViewTown.setAdapter(mTownAdapter);
                            mTownName = mTownData.get(0).name;
                            mTownId = mTownData.get(0).id;
                            break;
                        case TOWN:
                            mTownName = info.name;
                            mTownId = info.id;
                            break;
                    }
                }
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // rst is always true. Every consumed path returns it, and unhandled keys reach the final
        // return false.
        boolean rst = true;
        int keyCode = CommonDefine.KeyCode.getKeyCode(event);
        switch (mType) {
            case PROVINCE:
                // In PROVINCE, keys the list does not take fall through to the shared handling
                // below.
                if (mViewProvince.dispatchKeyEvent(event)) {
                    return rst;
                }
                break;
            case TOWN:
                if (mViewTown.dispatchKeyEvent(event)) {
                    return rst;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Reached only on key down, when the town list did not consume Enter.
                    if (KeyEvent.KEYCODE_ENTER == keyCode) {
                        // 判断是否包含城市
                        if (hasCityChannel()) {
                            LogHelper.debugLog("LocalChannel", "hasCityChannel");
                            // The choice is saved first. The new id is then marked so the list
                            // redraws its checkmark, the view hides after 300 ms and
                            // LOCAL_CITY_CHANGED is posted.
                            saveCommonData();
                            mTownAdapter.setFocusCityId(mTownId);
                            mViewTown.notifyDataSetChanged();
                            mHandler.postDelayed(mRunnableHide, 300l);
                            EventCenter.post(new EventMessage(EventType.LOCAL_CITY_CHANGED, this));
                        } else {
                            LogHelper.debugLog("LocalChannel", "hasCityChannel() = false");
                            // Without a matching channel nothing is saved, and a toast shows for
                            // 2000 ms.
                            StaticFunction.showToast(com.dalrerio.live.base.R.string.setting_without_local_live_channel, 2000L);
                        }
                    }

                }
                // After this, Enter in TOWN matches no case below, so the method returns false.
                break;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back hides after 300 ms in either state, which needs mHandler set through
                    // setHandle.
                    mHandler.postDelayed(mRunnableHide, 300l);
                    return rst;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left only acts in TOWN. In PROVINCE it falls through to return false.
                    switch (mType) {
                        case TOWN:
                            mViewTown.setMFocus(false);
                            mViewProvince.setMFocus(true);
                            mType = CityItemState.PROVINCE;
                            return rst;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_ENTER:
                    // Right or Enter not taken by the province list moves focus to the town list.
                    switch (mType) {
                        case PROVINCE:
                            mViewProvince.setMFocus(false);
                            mViewTown.setMFocus(true);
                            mType = CityItemState.TOWN;
                            return rst;
                    }
                    break;

                default:
                    break;
            }
        }
        return false;
    }

    private void saveCommonData() {
        // Example: province "A" with town "B" gives the title "A B". When both names are equal,
        // only "A" is kept.
        title = mProvinceName;
        if (!mProvinceName.equals(mTownName)) {
            title = title + " " + mTownName;
        }
        Common.getGlobalData().setCityTitle(title);
        Common.getGlobalData().setCityId(mTownId);
        Common.getGlobalData().setProvinceName(mProvinceName);
    }

    @Override
    public void hide() {
        // Clearing mInited stops focus callbacks until the next show reads the data again.
        mInited = false;
        this.setVisibility(GONE);
    }

    public void setHandle(Handler handler, Runnable r) {
        mHandler = handler;
        mRunnableHide = r;
    }

    @Override
    public void show() {
        // Every show reloads both lists from the saved city, which drops any unsaved pick.
        initData();
        this.setVisibility(VISIBLE);
    }
}
