/*
 * Lets the user choose the weather location through three linked lists, province, town and city,
 * and stores the chosen city id as the weather location. initData reads the stored city id, or a
 * default string resource, resolves its province, town and city through the region helper, fills
 * each list and selects the matching row. Focus changes in the lists, through mListener, refill
 * the lower lists and track the current choice, while mType records which column holds focus so
 * onKeyEvent can route keys to it. Enter in the city column saves the city, refreshes the title
 * and closes the page after a short delay; Back closes it at once.
 */
package com.quadarix.android.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.dalrerio.live.BaseActivity;
import com.quadarix.basectrl.MImageView;
import com.quadarix.basectrl.MListView;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.setting.SettingFocusView;
import com.quadarix.helper.WeatherCityData;
import com.quadarix.helper.WeatherCityData.CityInfo;
import com.quadarix.viewmodule.setting.weather.SettingWeatherAdapter;
import com.quadarix.viewmodule.setting.weather.WeatherLocationItemView;

import java.util.ArrayList;
import java.util.List;

public class SettingWeatherActivity extends BaseActivity {
    private MListView mViewProvince, mViewTown, mViewCity;
    private MTextView mViewTitle;

    /**
     * Column that currently holds focus; it starts at PROVINCE and mListener updates it when focus
     * lands on an item of another level.
     */
    private WeatherCityData.CityItemState mType;

    /**
     * City that Enter will save; follows the focused city, or the first city of a newly chosen
     * town or province.
     */
    private String mCityId;
    /**
     * City id that was stored when the page opened; every new city adapter gets it through
     * setFocusCityId.
     */
    private String mDefaultCityId;
    private String mProvinceName;
    private String mTownName;
    private String mCityName;

    /**
     * Stays false until initData has set every adapter and selection, so mListener ignores focus
     * events fired during setup.
     */
    private boolean mInited = false;
    private Handler mHandler = new Handler();
    private SettingWeatherAdapter mCityAdapter = null;
    private List<CityInfo> mCityData = new ArrayList<CityInfo>();
    private WeatherCityData mRegionDataHelper = null;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMContentView(com.dalrerio.live.module.settings.R.layout.activity_setting_weather);
        initView();
        // initData needs the lists that initView finds, and updateTitle needs the names that
        // initData fills, so the order matters.
        initData();
        updateTitle();
    }

    private void initView() {
        mContext = StaticFunction.getContext();
        mViewTitle = findView(com.dalrerio.live.module.settings.R.id.activity_general_preference_lacation_title);
        mViewProvince = findView(com.dalrerio.live.module.settings.R.id.activity_general_preference_lacation_province);
        mViewTown = findView(com.dalrerio.live.module.settings.R.id.activity_general_preference_lacation_town);
        mViewCity = findView(com.dalrerio.live.module.settings.R.id.activity_general_preference_lacation_city);
        MImageView weatherMask = findView(com.dalrerio.live.module.settings.R.id.setting_weather_mask);
        weatherMask.setBackgroundResource(com.dalrerio.live.module.settings.R.drawable.settings_weather_perference_mask);
        mViewProvince.setFocusView(new SettingFocusView(mContext));
        mViewTown.setFocusView(new SettingFocusView(mContext));
        mViewCity.setFocusView(new SettingFocusView(mContext));
        mViewProvince.getTopCover().setVisibility(View.GONE);
        mViewTown.getTopCover().setVisibility(View.GONE);
        mViewCity.getTopCover().setVisibility(View.GONE);
    }

    private void initData() {
        mRegionDataHelper = StaticFunction.getRegionDataHelper();
        mType = WeatherCityData.CityItemState.PROVINCE;

        // 获取本地保存的天气位置
        mCityId = Common.getGlobalData().getWeatherCityId();

        // A null or empty stored id falls back to the default id string resource.
        if (mCityId == null || mCityId.length() <= 0) {
            mCityId = StaticFunction.getString(R.string.setting_weather_default_id);
        }
        mDefaultCityId = mCityId;

        // The same city id is resolved at each of the three levels to get its province, town and
        // city entries, whose names later form the title.
        CityInfo provinceInfo = mRegionDataHelper.getCityInfo(mCityId, WeatherCityData.CityItemState.PROVINCE);
        mProvinceName = provinceInfo.name;

        CityInfo townInfo = mRegionDataHelper.getCityInfo(mCityId, WeatherCityData.CityItemState.TOWN);
        mTownName = townInfo.name;

        CityInfo cityInfo = mRegionDataHelper.getCityInfo(mCityId, WeatherCityData.CityItemState.CITY);
        mCityName = cityInfo.name;

        // set data
        List<CityInfo> provinces = mRegionDataHelper.getProvinces();
        // Row of the resolved province within the full province list, used as the initial
        // selection.
        int provinceIndex = mRegionDataHelper.indexOf(provinces, provinceInfo);
        mViewProvince.setAdapter(new SettingWeatherAdapter(mContext, provinces, mListener));
        mViewProvince.setSelectedIndex(provinceIndex);
        // Focus starts in the province column, matching the initial mType.
        mViewProvince.setMFocus(true);

        // Towns come from the resolved province and cities from the resolved town, so all three
        // columns open on the stored location.
        List<CityInfo> towns = mRegionDataHelper.getTowns(provinceInfo.id);
        int townIndex = mRegionDataHelper.indexOf(towns, townInfo);
        mViewTown.setAdapter(new SettingWeatherAdapter(mContext, towns, mListener));
        mViewTown.setSelectedIndex(townIndex);

        List<CityInfo> cities = mRegionDataHelper.getCities(townInfo.id);

        int cityIndex = mRegionDataHelper.indexOf(cities, cityInfo);
        mCityAdapter = new SettingWeatherAdapter(mContext, cities, mListener);
        mCityAdapter.setFocusCityId(mDefaultCityId);
        mViewCity.setAdapter(mCityAdapter);
        mViewCity.setSelectedIndex(cityIndex);

        mInited = true;
    }

    /**
     * Joins the province, town and city names, dropping a name equal to the one before it. Names
     * A, A, B give "A B", and A, B, B also give "A B".
     */
    private void updateTitle() {
        String title = "";
        title = mProvinceName;

        // 剔除二级或三级相同的选项→城区显示
        if (mProvinceName.equals(mTownName) == false) {
            title += " ";
            title += mTownName;
        }

        // 剔除二级或三级相同的选项→三级城市
        if (mTownName.equals(mCityName) == false) {
            title += " ";
            title += mCityName;
        }

        mViewTitle.setText(title);
    }

    private View.OnFocusChangeListener mListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus losses, and any focus event before setup ends, are ignored.
            if (mInited && hasFocus) {

                WeatherLocationItemView item = (WeatherLocationItemView) v;

                CityInfo data = item.getData();
                // The first focus on an item of another level only switches mType, because moving
                // between columns focuses an item without choosing it; a focus change within the
                // same level updates the choice.
                if (data.type != mType) {
                    mType = data.type;
                } else {
                    switch (data.type) {
                    case PROVINCE: {
                        mProvinceName = data.name;
                        mCityData.clear();
                        // A new province loads its towns, takes the first town, then loads that
                        // town's cities and defaults the city to the first one; get(0) needs each
                        // list to be non-empty.
                        mCityData = mRegionDataHelper.getTowns(data.id);
                        CityInfo town = mCityData.get(0);
                        mViewTown.setAdapter(new SettingWeatherAdapter(mContext, mCityData, mListener));
                        mTownName = town.name;

                        mCityData.clear();

                        mCityData = mRegionDataHelper.getCities(town.id);
                        mCityAdapter = new SettingWeatherAdapter(mContext, mCityData, mListener);
                        mCityAdapter.setFocusCityId(mDefaultCityId);
                        mViewCity.setAdapter(mCityAdapter);
                        mCityName = mCityData.get(0).name;
                        mCityId = mCityData.get(0).id;

                        break;
                    }
                    case TOWN: {
                        mTownName = data.name;
                        mCityData.clear();

                        // A new town reloads only the city column and defaults the city to its
                        // first entry.
                        mCityData = mRegionDataHelper.getCities(data.id);
                        mCityAdapter = new SettingWeatherAdapter(mContext, mCityData, mListener);
                        mCityAdapter.setFocusCityId(mDefaultCityId);
                        mViewCity.setAdapter(mCityAdapter);
                        mCityName = mCityData.get(0).name;
                        mCityId = mCityData.get(0).id;

                        break;
                    }
                    case CITY: {
                        // A city pick only records the name and id; nothing is saved until Enter.
                        mCityName = data.name;
                        mCityId = data.id;
                        break;
                    }
                    default:
                        break;
                    }
                }
            }
        }

    };

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        boolean consume = true;
        // Keys go first to the list of the focused column; if that list consumes them, handling
        // stops there.
        switch (mType) {
        case PROVINCE: {
            if (mViewProvince.dispatchKeyEvent(event)) {
                return consume;
            }
            break;
        }
        case TOWN: {
            if (mViewTown.dispatchKeyEvent(event)) {
                return consume;
            }
            break;
        }
        case CITY: {
            if (mViewCity.dispatchKeyEvent(event)) {
                return consume;
            }

            // Enter on key-down in the city column saves mCityId to global data and to the region
            // helper as a manual choice, marks it in the list and schedules the close for 300 ms
            // later. The event then still falls through to the checks below.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && CommonDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_ENTER) {
                // 设置默认城市到本地
                Common.getGlobalData().setWeatherCityId(mCityId);
                StaticFunction.getRegionDataHelper().selectCity(mCityId, WeatherCityData.SelectSource.MANUAL);
                updateTitle();
                mCityAdapter.setFocusCityId(mCityId);
                mViewCity.notifyDataSetChanged();

                // Removing before posting keeps repeated Enter presses from queuing more than one
                // close.
                mHandler.removeCallbacks(mRunnableFinish);
                mHandler.postDelayed(mRunnableFinish, 300);
            }
            break;
        }
        default:
            break;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = CommonDefine.KeyCode.getKeyCode(event);
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back cancels any pending delayed close and closes the page at once.
                mHandler.removeCallbacks(mRunnableFinish);
                mRunnableFinish.run();
                return consume;
            // Right or Enter moves focus one column right, and Left moves it one column left; at
            // the outer columns the key passes on to the base activity.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_ENTER:
                switch (mType) {
                case PROVINCE: {
                    mViewProvince.setMFocus(false);
                    mViewTown.setMFocus(true);
                    return consume;
                }
                case TOWN: {
                    mViewTown.setMFocus(false);
                    mViewCity.setMFocus(true);
                    return consume;
                }
                default:
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                switch (mType) {
                case TOWN: {
                    mViewTown.setMFocus(false);
                    mViewProvince.setMFocus(true);
                    return consume;
                }
                case CITY: {
                    mViewCity.setMFocus(false);
                    mViewTown.setMFocus(true);
                    return consume;
                }
                default:
                    break;
                }

                break;
            default:
                break;
            }
        }

        // Keys not consumed by a list or by a column move go to the base activity.
        consume = super.onKeyEvent(event);

        return consume;
    }

    /**
     * Posted with a delay by Enter in the city column, and run directly by Back.
     */
    private Runnable mRunnableFinish = new Runnable() {

        @Override
        public void run() {
            finishPage();
        }
    };

    @Override
    protected String getPageName() {
        return null;
    }

}
