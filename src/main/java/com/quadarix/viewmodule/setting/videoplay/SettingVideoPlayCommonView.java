/*
 * Shows the list of choices for one play setting, such as definition, video scale, a player type
 * or live channel switching, chosen by the page title passed to setData. setData builds a
 * VideoPlayCommonAdapter for that title, installs it with a focus frame, and moves the selection
 * to the row holding the value currently stored in global data, falling back to row 0. Key events
 * go straight to the list, and show and hide only change visibility.
 */
package com.quadarix.viewmodule.setting.videoplay;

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

public class SettingVideoPlayCommonView extends MAbsoluteLayout implements SettingInterface.SettingViewDisplay {

    private VideoPlayCommonAdapter mAdapter;
    private View mRootView;
    private MListView mViewList;
    private Context mContext;
    private String mPageTitle;
    /**
     * Maps each choice's title to its row index as returned by the adapter; null until setData
     * runs.
     */
    private Map<String, Integer> mITemTitleMap;


    public SettingVideoPlayCommonView(Context context) {
        super(context);
        init();
    }

    public SettingVideoPlayCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingVideoPlayCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This view adds no key handling of its own; every key goes to the list found in init.
        return mViewList.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Only inflates the layout into this view and finds the list; the adapter is created later in
     * setData because it depends on the page title.
     */
    private void init() {
        mContext = getContext();
        mRootView = LayoutInflater.from(mContext).inflate(com.dalrerio.live.module.settings.R.layout.view_setting_videoplay_common, this);
        mViewList = (MListView) mRootView.findViewById(com.dalrerio.live.module.settings.R.id.view_video_play_commom);
    }

    /**
     * The title map has to be read from the adapter before getFocusViewIndex, which looks rows up
     * in it. Calling setData again replaces the adapter, the map and the selection.
     */
    public void setData(String pageTitle, Handler playHandler, Runnable hidePanel) {
        mPageTitle = pageTitle;
        mAdapter = new VideoPlayCommonAdapter(mContext, mPageTitle, playHandler, hidePanel);
        mViewList.setAdapter(mAdapter);
        mITemTitleMap = mAdapter.getItemTitleArray();
        mViewList.setFocusView(new SettingFocusView(mContext));
        mViewList.setSelectedIndex(getFocusViewIndex());
        mViewList.setMFocus(true);
    }

    //获得焦点位置
    private int getFocusViewIndex() {
        // Turns the current global value for this page's setting into its display name and finds
        // that name's row; the player pages look up the full player name. An empty or unrecognised
        // page title, or a name missing from the map, gives 0, so for example a definition with no
        // matching choice selects the first row.
        int index = 0;
        if (!TextUtils.isEmpty(mPageTitle)) {
            if (StaticFunction.getString(R.string.setting_video_play_title_definition).equals(mPageTitle)) {
                //清晰度
                String title = PlayUtil.getDefinitionName(Common.getGlobalData().getDefinition());
                index = getFocusViewIndexFormMap(title);
            } else if (StaticFunction.getString(R.string.setting_video_play_title_videoratio).equals(mPageTitle)) {
                //视频尺寸
                String title = PlayUtil.getVideoScaleName(Common.getGlobalData().getVideoScale());
                index = getFocusViewIndexFormMap(title);
            } else if (StaticFunction.getString(R.string.setting_video_play_title_liveplayer).equals(mPageTitle)) {
                //视频解码
                String title = PlayUtil.getPlayerNameFull(Common.getGlobalData().getLivePlayer());
                index = getFocusViewIndexFormMap(title);
            } else if (StaticFunction.getString(R.string.setting_video_play_title_cloudplayer).equals(mPageTitle)) {
                //视频解码
                String title = PlayUtil.getPlayerNameFull(Common.getGlobalData().getCloudPlayer());
                index = getFocusViewIndexFormMap(title);
            } else if (StaticFunction.getString(R.string.setting_video_play_title_vodplayer).equals(mPageTitle)) {
                //视频解码
                String title = PlayUtil.getPlayerNameFull(Common.getGlobalData().getVodPlayer());
                index = getFocusViewIndexFormMap(title);
            } else if (StaticFunction.getString(R.string.setting_video_play_title_liveonline).equals(mPageTitle)) {
                //直播设置
                String title = PlayUtil.getLiveChannelSwitchName(Common.getGlobalData().getLiveChannelSwitch());
                index = getFocusViewIndexFormMap(title);
            }
        }
        return index;
    }

    /**
     * Returns the mapped row, or 0 when the map is null or does not contain the title.
     */
    private int getFocusViewIndexFormMap(String title) {
        int index = 0;
        if (mITemTitleMap != null) {
            if (mITemTitleMap.containsKey(title)) {
                index = mITemTitleMap.get(title);
            }
        }
        return index;
    }

}
