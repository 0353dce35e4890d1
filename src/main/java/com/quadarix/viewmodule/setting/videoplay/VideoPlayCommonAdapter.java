/*
 * Backs one video-play settings page as a list of checkable options, with the page chosen by the
 * title passed to the constructor. Construction runs parse and then init. parse calls
 * setAttributeByTitle in read mode, which picks the page's layout JSON file and also loads the
 * display name of the stored value into mSelectedTitle; parse then builds the row layouts from
 * that JSON. init attaches item data to each commonItem row. getView shows the check icon on the
 * row whose title matches mSelectedTitle, and pressing Enter on a row writes that row's numeric
 * code into global data, redraws, and schedules the caller's hide runnable.
 */
package com.quadarix.viewmodule.setting.videoplay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.SettingCommonItemView;
import com.quadarix.baseview.SettingCommonTitleView;
import com.quadarix.module.entity.SettingCommonItemInfo;
import com.quadarix.play.PlayUtil;
import com.quadarix.viewmodule.setting.common.SettingDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayCommonAdapter extends MListView.Adapter {

    private Info mInfo;
    private String mJsonData = null;
    private String mSelectedTitle = "";
    private Handler mHandler;
    private Map<String, Integer> mItemTitleMap = new HashMap<>();
    private Runnable mRunnableHide;
    private String mLayoutInfoFile = "";
    private String mPageTitle;

    private Context mContext;
    /**
     * One listener is shared by every item view this adapter creates. Only the ACTION_DOWN of the
     * Enter code is consumed and returns true; other keys and key-up events return false, so the
     * list can still handle them.
     */
    private SettingCommonItemView.onKeyEventListener mListener = new SettingCommonItemView.onKeyEventListener() {
        @Override
        public boolean onKeyEvent(String title, KeyEvent event) {
            boolean ret = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (CommonDefine.KeyCode.getKeyCode(event)) {
                    case KeyEvent.KEYCODE_ENTER:
                        // Order matters here: mSelectedTitle is set before notifyDataSetChanged so
                        // the redraw moves the check icon to this row, and the global value is
                        // written before the hide runnable runs 300 ms later.
                        mSelectedTitle = title;
                        setAttributeByTitle(true, title);
                        notifyDataSetChanged();
                        mHandler.postDelayed(mRunnableHide, 300);
                        ret = true;
                        break;
                    default:
                        break;
                }
            }
            return ret;
        }
    };

    /**
     * parse must run before init, because init walks the rows that parse creates. If the JSON
     * yields nothing, mInfo stays null, getCount returns 0 and init does nothing.
     */
    public VideoPlayCommonAdapter(Context context, String title, Handler handler, Runnable runnable) {
        mContext = context;
        mPageTitle = title;
        mHandler = handler;
        mRunnableHide = runnable;
        parse();
        init();
    }
    /**
     * Maps a displayed definition name to its stored code by comparing it with the localized
     * strings. A title that matches none of them returns -1, the same code as Default; for
     * example, the HD string gives 1.
     */
    private int getDefinitionType(String title) {
        //-1=Default, 0=XD, 1=HD, 2=SD, 3=ST
        int ret = -1;
        if (title.equals(StaticFunction.getString(R.string.setting_video_play_definition_default))) ret = -1;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_definition_xd))) ret = 0;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_definition_hd))) ret = 1;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_definition_sd))) ret = 2;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_definition_st))) ret = 3;

        return ret;
    }

    /**
     * Although it reads like a getter, it relies on the read branch of setAttributeByTitle, which
     * also overwrites mSelectedTitle with the stored value's name. The empty title is ignored in
     * read mode.
     */
    private String getLayoutInfoFileName() {
        setAttributeByTitle(false, "");
        return mLayoutInfoFile;
    }

    //获取视频比例类型的标识
    private int getVideoScaleType(String title){
        //0=Original, 1=2.35:1, 2=16:9, 3=4:3
        int ret = 0;
        // Titles that match no label fall back to 0, so an unknown label is stored the same as
        // Original.
        if (title.equals(StaticFunction.getString(R.string.setting_video_play_videoratio_original))) ret = 0;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_videoratio_235_100))) ret = 1;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_videoratio_16_9))) ret = 2;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_videoratio_4_3))) ret = 3;

        return ret;
    }

    //获取当前播放类型的标识
    private int getVideoPlayerType(String title){
        //0 系统自带播放器; 1第三方播放器
        int ret = 0;
        // Uses contains rather than equals, so a row title only has to include the system or
        // third-party name. The system name is tested first, and a title containing neither yields
        // 0.
        if (title.contains(StaticFunction.getString(R.string.setting_video_play_player_system))) ret = 0;
        else if (title.contains(StaticFunction.getString(R.string.setting_video_play_player_third))) ret = 1;

        return ret;
    }

    //获取频道切换方式的标识
    private int getVideoLiveChannelSwitchType(String title){
        //0 下一个频道; 1上一个频道
        int ret = 0;
        // Any title other than the previous-channel label maps to 0.
        if (title.equals(StaticFunction.getString(R.string.setting_video_play_liveonline_next_channel))) ret = 0;
        else if (title.equals(StaticFunction.getString(R.string.setting_video_play_liveonline_previous_channel))) ret = 1;

        return ret;
    }

    private void parse() {
        // mJsonData starts null, so construction always loads the page's JSON through
        // getLayoutInfoFileName. An empty result leaves mInfo null and the adapter reports zero
        // rows.
        if (TextUtils.isEmpty(mJsonData)) {
            mJsonData = SettingDefine.getJsonData(getLayoutInfoFileName());
            if (TextUtils.isEmpty(mJsonData)) {
                return;
            }
        }
        try {
            JSONObject root = new JSONObject(mJsonData);
            JSONArray items = root.getJSONArray("items");
            mInfo = new Info();
            mInfo.items = new ArrayList<>(items.length());
            // Clearing first keeps the title-to-index map in step with the rows rebuilt below.
            mItemTitleMap.clear();
            for (int i = 0, len = items.length(); i < len; i++) {
                JSONObject item = items.getJSONObject(i);
                ItemInfo itemInfo = new ItemInfo();
                // Each item needs integer width, height, left, top, right and bottom keys, plus
                // focusable, type and title. A missing key throws JSONException, which is caught
                // below and only printed.
                itemInfo.layout = new MListView.LayoutInfo(item.getInt("width"),
                        item.getInt("height"),
                        item.getInt("left"),
                        item.getInt("top"),
                        item.getInt("right"),
                        item.getInt("bottom"));
                itemInfo.focusable = item.getBoolean("focusable");
                itemInfo.type = item.getString("type");
                itemInfo.title = item.getString("title");
                mInfo.items.add(itemInfo);
                // The map is keyed by title, so when two rows share a title the later index
                // replaces the earlier one.
                mItemTitleMap.put(itemInfo.title, i);
            }
            mInfo.safeTop = root.getInt("safeTop");
            mInfo.safeBottom = root.getInt("safeBottom");
            mInfo.focusInfo = new MListView.LayoutInfo(root.getInt("focusWidth"),
                    root.getInt("focusHeight"),
                    root.getInt("focusLeft"),
                    root.getInt("focusTop"),
                    root.getInt("focusRight"),
                    root.getInt("focusBottom"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single dispatcher for every page, where the page title picks the branch. With isWrite true
     * it stores the code derived from title into global data; with isWrite false it loads the
     * stored value's display name into mSelectedTitle and sets the layout file. The three player
     * pages share one layout file but read and write separate live, cloud and VOD fields. A page
     * title that matches no branch is handled as the definition page.
     */
    private void setAttributeByTitle(boolean isWrite, String title) {

        //清晰度/信号源优先级设置
        if (StaticFunction.getString(R.string.setting_video_play_title_definition).equals(mPageTitle)) {
            if (isWrite) {
                //将当前选择写入全局数据的对应属性中
                int definitionType = getDefinitionType(title);
                // Live sources are sorted with the new code before it is stored; the fallback
                // branch at the end only stores the code.
                StaticFunction.sortLiveSource(definitionType);
                Common.getGlobalData().setDefinition(definitionType);
            } else {
                //从全局数据的对应属性中读取数据
                mSelectedTitle = PlayUtil.getDefinitionName(Common.getGlobalData().getDefinition());
                mLayoutInfoFile = "setting/setting_definition.json";
            }
            //影像比例
        } else if (StaticFunction.getString(R.string.setting_video_play_title_videoratio).equals(mPageTitle)) {
            if (isWrite){
                int videoScaleType = getVideoScaleType(title);
                Common.getGlobalData().setVideoScale(videoScaleType);
            }else{
                mSelectedTitle = PlayUtil.getVideoScaleName(Common.getGlobalData().getVideoScale());
                mLayoutInfoFile = "setting/setting_videoratio.json";
            }
            //播放设置-直播在线视频播放器
        } else if (StaticFunction.getString(R.string.setting_video_play_title_liveplayer).equals(mPageTitle)) {
            if (isWrite){
                int videoPlayerType = getVideoPlayerType(title);
                Common.getGlobalData().setLivePlayer(videoPlayerType);
            }else{
                mSelectedTitle = PlayUtil.getPlayerNameFull(Common.getGlobalData().getLivePlayer());
                mLayoutInfoFile = "setting/setting_liveandcloudplaper.json";
            }
            //播放设置-云视频视频播放器
        }else if (StaticFunction.getString(R.string.setting_video_play_title_cloudplayer).equals(mPageTitle)) {
            if (isWrite){
                int videoPlayerType = getVideoPlayerType(title);
                Common.getGlobalData().setCloudPlayer(videoPlayerType);
            }else{
                mSelectedTitle = PlayUtil.getPlayerNameFull(Common.getGlobalData().getCloudPlayer());
                mLayoutInfoFile = "setting/setting_liveandcloudplaper.json";
            }
            //播放设置-点播视频播放器
        }else if (StaticFunction.getString(R.string.setting_video_play_title_vodplayer).equals(mPageTitle)) {
            if (isWrite){
                int videoPlayerType = getVideoPlayerType(title);
                Common.getGlobalData().setVodPlayer(videoPlayerType);
            }else{
                mSelectedTitle = PlayUtil.getPlayerNameFull(Common.getGlobalData().getVodPlayer());
                mLayoutInfoFile = "setting/setting_liveandcloudplaper.json";
            }
            //直播选台
        }else if (StaticFunction.getString(R.string.setting_video_play_title_liveonline).equals(mPageTitle)) {
            if (isWrite){
                int type = getVideoLiveChannelSwitchType(title);
                Common.getGlobalData().setLiveChannelSwitch(type);
            }else{
                mSelectedTitle = PlayUtil.getLiveChannelSwitchName(Common.getGlobalData().getLiveChannelSwitch());
                mLayoutInfoFile = "setting/setting_liveonline.json";
            }
        } else {
            //万一不匹配，也设置为信号源
            if (isWrite) {
                Common.getGlobalData().setDefinition(getDefinitionType(title));
            } else {
                mSelectedTitle = PlayUtil.getDefinitionName(Common.getGlobalData().getDefinition());
                mLayoutInfoFile = "setting/setting_definition.json";
            }
        }
    }

    @Override
    public int getCount() {
        // Covers the case where parse found no JSON or failed before creating mInfo.
        if (mInfo == null || mInfo.items == null) {
            return 0;
        }
        return mInfo.items.size();
    }

    @Override
    public MListView.LayoutInfo getFocusViewLayoutInfo(int position) {
        return mInfo.focusInfo;
    }

    /**
     * Returns the map from each row title to its position, built by parse. It is empty until parse
     * reads at least one item.
     */
    public Map<String, Integer> getItemTitleArray(){
        if (mItemTitleMap == null) {
            mItemTitleMap = new HashMap<String, Integer>();
        }
        return mItemTitleMap;
    }

    @Override
    public boolean getItemViewFocusable(int position) {
        return mInfo.items.get(position).focusable;
    }

    @Override
    public MListView.LayoutInfo getItemViewLayoutInfo(int position) {
        return mInfo.items.get(position).layout;
    }

    @Override
    public MListView.LayoutInfo getPanelLayoutInfo() {
        // The panel size is fixed in code rather than read from the page JSON, so every page uses
        // the same panel.
        return new MListView.LayoutInfo(980, 942, 19, 0, 0, 0);
    }

    @Override
    public int getSafeBottom() {
        return mInfo.safeBottom;
    }

    @Override
    public int getSafeTop() {
        return mInfo.safeTop;
    }

    @Override
    public View getView(MListView mListView, int position) {
        // Rows of type title reuse a cached SettingCommonTitleView, and commonItem rows reuse a
        // cached SettingCommonItemView; any other type yields null.
        ItemInfo info = mInfo.items.get(position);
        SettingCommonItemView itemView;
        SettingCommonTitleView titleView;
        if ("title".equals(info.type)) {
            titleView = (SettingCommonTitleView) mListView.getCachedItemView(SettingCommonTitleView.class);
            if (titleView == null) {
                titleView = new SettingCommonTitleView(mContext);
            }
            titleView.setData(info.title);
            return titleView;
        } else if ("commonItem".equals(info.type)) {
            itemView = (SettingCommonItemView) mListView.getCachedItemView(SettingCommonItemView.class);
            // Item type and key listener are set only on newly created views. Views taken from the
            // cache are reused as they are.
            if (itemView == null) {
                itemView = new SettingCommonItemView(mContext);
                itemView.setItemType(SettingCommonItemView.SettingItemType.TEXT_TEXT_IMAGE);
                itemView.setOnKeyEventListener(mListener);
            }
            itemView.setData(info.info);
            // Only a row whose title equals mSelectedTitle shows the check icon, and all others
            // are GONE. If the stored value's name matches no row title, no row is checked.
            if (mSelectedTitle != null && mSelectedTitle.equals(info.title)) {
                itemView.setDetailIconVisibility(View.VISIBLE);
            } else {
                itemView.setDetailIconVisibility(View.GONE);
            }
            return itemView;
        }

        return null;
    }

    /**
     * Gives each commonItem row its SettingCommonItemInfo, with empty detail text and the checkbox
     * drawable for both icon arguments. Title rows keep info null, which getView never reads for
     * them.
     */
    public void init() {
        SettingCommonItemInfo itemInfo;
        ItemInfo info;
        String type;
        for (int i = 0, len = getCount(); i < len; i++) {
            info = mInfo.items.get(i);
            type = info.type;
            String title = info.title;
            if ("commonItem".equals(type)) {
                itemInfo = new SettingCommonItemInfo(title,
                        "",
                        R.drawable.common_icon_checkbox,
                        R.drawable.common_icon_checkbox);
                info.info = itemInfo;
            }
        }
    }

    /**
     * Parsed page layout: the safe margins and focus frame come from the JSON root, plus one
     * ItemInfo per item in file order, which is also the adapter position order.
     */
    private static class Info {
        int safeTop;
        int safeBottom;
        MListView.LayoutInfo focusInfo;
        List<ItemInfo> items;
    }

    /**
     * type selects the view built in getView ("title" or "commonItem"). title is both the
     * displayed text and the key compared with mSelectedTitle and stored in mItemTitleMap. info is
     * filled by init for commonItem rows only.
     */
    private static class ItemInfo {
        MListView.LayoutInfo layout;
        SettingCommonItemInfo info;
        boolean focusable;
        String type;
        String title;
    }
}
