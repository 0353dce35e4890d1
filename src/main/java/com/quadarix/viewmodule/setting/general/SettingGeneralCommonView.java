/*
 * Hosts the list of choices for one general-settings sub-page and puts the initial focus on the
 * current choice. The constructors only inflate the layout and find the list. setData then builds
 * a GeneralCommonAdapter for the page title, takes its title map, installs a focus frame and
 * selects a row. All key events go straight to the list, where the rows' own listeners act on
 * them.
 */
package com.quadarix.viewmodule.setting.general;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.setting.SettingFocusView;
import com.quadarix.play.PlayUtil;
import com.quadarix.viewmodule.setting.common.SettingInterface;

import java.util.Map;

public class SettingGeneralCommonView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {
    private Context mContext;

    private View mRootView;

    private MListView mViewList;

    private GeneralCommonAdapter mAdapter;

    private String mPageTitle;

    /**
     * The adapter's shared map, used only to find the row to select first.
     */
    private Map<String, Integer> mITemTitleMap;

    public SettingGeneralCommonView(Context context) {
        super(context);

        init();
    }

    public SettingGeneralCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SettingGeneralCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Only the auto-start page preselects a row: the stored auto-start type is turned into its
     * display name and looked up in the map. Any other page, or a name missing from the map,
     * starts at row 0.
     */
    private int getFocusViewIndex() {
        int index = 0;

        if (!TextUtils.isEmpty(mPageTitle)
                && StaticFunction.getString(R.string.setting_general_title_autostart).equals(
                        mPageTitle)) {

            String defaultSelTitle = PlayUtil.getAutoStartName(Common.getGlobalData().getAutoStartType());
            index = getFocusViewIndexFormMap(defaultSelTitle);
        }

        return index;
    }

    private int getFocusViewIndexFormMap(String title) {
        int index = 0;
        if (mITemTitleMap != null) {
            if (mITemTitleMap.containsKey(title)) {
                index = mITemTitleMap.get(title);
            }
        }

        return index;
    }

    private void init() {
        mContext = getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mRootView = layoutInflater.inflate(
                com.dalrerio.live.module.settings.R.layout.view_setting_videoplay_common, this);
        mViewList = (MListView) mRootView.findViewById(com.dalrerio.live.module.settings.R.id.view_video_play_commom);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mViewList.dispatchKeyEvent(event);
    }

    /**
     * Each call replaces the adapter. mITemTitleMap must be taken before setSelectedIndex, because
     * getFocusViewIndex reads it.
     */
    public void setData(String pageTitle, Handler handler, Runnable runnableHide) {
        mPageTitle = pageTitle;

        mAdapter = new GeneralCommonAdapter(mContext, pageTitle, handler, runnableHide);
        mViewList.setAdapter(mAdapter);
        mITemTitleMap = mAdapter.getItemTitleArray();
        mViewList.setFocusView(new SettingFocusView(mContext));
        mViewList.setSelectedIndex(getFocusViewIndex());
        mViewList.setMFocus(true);
    }

}
