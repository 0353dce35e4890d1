/*
 * Builds the rows of the top-level video play settings list from a bundled JSON layout and the
 * current global play settings, and supplies them to an MListView. The constructor runs parse,
 * which reads each row's type, title, focusability and geometry, then init, which fills each row's
 * detail text or switch labels from values gathered by getEachItemInfo. getView picks a title,
 * arrow item or switch view by row type and reuses views cached by the list. Arrow items pass
 * right or enter presses to the JumpPage callback with the focused item, switch items write their
 * new state to global data, and updateData repeats init so the shown values follow later setting
 * changes.
 */
package com.quadarix.viewmodule.setting.videoplay;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.SpecialDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.SelectedLineCommonItemView;
import com.quadarix.baseview.SettingCommonItemView;
import com.quadarix.baseview.SettingCommonTitleView;
import com.quadarix.helper.play.StorageHelper;
import com.quadarix.module.entity.SelectedLineCommonItemInfo;
import com.quadarix.module.entity.SettingCommonItemInfo;
import com.quadarix.play.PlayUtil;
import com.quadarix.viewmodule.setting.common.SettingDefine;
import com.quadarix.viewmodule.setting.common.SettingInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingVideoPlayAdapter extends MListView.Adapter {
    private static final String TAG = "SettingVideoPlayAdapter";
    /**
     * These constants are compared with the position indexOfValue returns in mItemTitleArray,
     * which is a switch row's order among the stored switch titles, not its JSON index.
     */
    private static final int SWITCH_SKIPTITLEEND = 0;
    private static final int REMOTE_VOL_MODEL = 1;

    private Context mContext;
    /**
     * Null until parse loads the bundled file; parse only loads it while this is empty.
     */
    private String mJsonData = null;
    private Info mInfo;
    private SettingInterface.JumpPage mJumpPage;
    /**
     * Maps a row title to the detail text shown on that row; filled by getEachItemInfo and read by
     * init.
     */
    private Map<String, String> mItemDetailTitle = new HashMap<>();
    /**
     * Holds only commonSwitch rows, keyed by their index in the JSON items array and valued by
     * title.
     */
    private SparseArray<String> mItemTitleArray = new SparseArray<>();
    /**
     * Switch states cached from global data by getEachItemInfo, used when a switch view is bound.
     */
    private boolean mSkipTitleEndSwitch = true;
    private boolean mRemoteVolModel = true;
    /**
     * Shared by every arrow item this adapter creates. On key down, right or enter opens the page
     * named by the focused item and returns true, so the key counts as handled even when the item
     * is empty and nothing opens; other keys and key-up return false.
     */
    private SettingCommonItemView.onKeyEventListener mListener = new SettingCommonItemView.onKeyEventListener() {
        @Override
        public boolean onKeyEvent(String focusItem, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (CommonDefine.KeyCode.getKeyCode(event)) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_ENTER:
                        if (!TextUtils.isEmpty(focusItem)) {
                            mJumpPage.jumpPage(focusItem);
                        }
                        return true;
                }
            }
            return false;
        }
    };

    /**
     * Finds the switch by its title among the stored switch titles; a title that is not stored
     * gives -1, which matches no case and changes no setting.
     */
    private SelectedLineCommonItemView.SelectedLineCommonListener mSwitchListener = new SelectedLineCommonItemView.SelectedLineCommonListener() {
        @Override
        public void onSwitchButtonChecked(String title, boolean isChecked) {
            int itemIndex = mItemTitleArray.indexOfValue(title);
            switch (itemIndex) {
                case SWITCH_SKIPTITLEEND: //跳过片头片尾
                    Common.getGlobalData().setRemoteVolModel(isChecked);
                    break;
                case REMOTE_VOL_MODEL: // 绝对、相对模式
                    Common.getGlobalData().setRemoteVolModel(isChecked);
                    break;
            }
        }
    };

    /**
     * Page-level values from the JSON: one focus frame shared by all rows, the safe top and bottom
     * margins, and the rows in display order.
     */
    private static class Info {
        MListView.LayoutInfo focusInfo;
        int safeTop;
        int safeBottom;
        List<ItemInfo> items;
    }

    /**
     * One list row; init sets info only for commonItem rows and switchItemInfo only for
     * commonSwitch rows, and title rows use neither.
     */
    private static class ItemInfo {
        String type;
        String title;
        SettingCommonItemInfo info;
        SelectedLineCommonItemInfo switchItemInfo;
        MListView.LayoutInfo layout;
        boolean focusable;
    }

    /**
     * parse has to run before init, because init walks the rows parse created; when parse yields
     * no rows, getCount is 0 and init only refreshes the cached values.
     */
    public SettingVideoPlayAdapter(Context context) {
        mContext = context;
        parse();
        init();
    }

    /**
     * Reads each current play setting from global data, turns it into display text through
     * PlayUtil, and stores it under the localized title of the row that shows it; each later call
     * overwrites the same keys.
     */
    private void getEachItemInfo() {
        //播放设置-跳过片头片尾开关
        mSkipTitleEndSwitch = Common.getGlobalData().getSkipTitleEnd();
        mRemoteVolModel = Common.getGlobalData().getRemoteVolModel();
        //播放设置-清晰度
        int bitstream = Common.getGlobalData().getDefinition();
        mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_definition), PlayUtil.getDefinitionName(bitstream));

        //播放设置-视频尺寸
        int videoScale = Common.getGlobalData().getVideoScale();
        mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_videoratio), PlayUtil.getVideoScaleName(videoScale));

        //播放设置-视频解码
        int livePlayerType = Common.getGlobalData().getLivePlayer();
        mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_liveplayer), PlayUtil.getPlayerNameSimple(livePlayerType));

        int cloudPlayerType = Common.getGlobalData().getCloudPlayer();
        mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_cloudplayer), PlayUtil.getPlayerNameSimple(cloudPlayerType));

        int vodPlayerType = Common.getGlobalData().getVodPlayer();
        mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_vodplayer), PlayUtil.getPlayerNameSimple(vodPlayerType));

        //播放设置-直播切换
        int onlineChannelMode = Common.getGlobalData().getLiveChannelSwitch();
        mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_liveonline), PlayUtil.getLiveChannelSwitchName(onlineChannelMode));

        // Only a non-null, empty city title falls back to the stored location; a non-empty city
        // title is used as is, and a null one is put into the map unchanged as null.
        String localChannel = Common.getGlobalData().getCityTitle();
        String location = (String) StaticFunction.getGeneralData().getAppData(SpecialDefine.KEY_APPDATA.KEY_LOCATION);
        if (localChannel != null && localChannel.equals("")) {
            mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_localchannel), location);
        } else {
            mItemDetailTitle.put(StaticFunction.getString(R.string.setting_video_play_title_localchannel), localChannel);
        }
    }

    /**
     * Loads the bundled layout once and builds mInfo. A missing or malformed field throws
     * JSONException, which is only printed: failing before mInfo exists leaves it null, and
     * failing later keeps the rows already added, with safe margins left at 0 and no focus frame.
     */
    private void parse() {
        if (TextUtils.isEmpty(mJsonData)) {
            mJsonData = SettingDefine.getJsonData("setting/setting_videoplay.json");
            if (TextUtils.isEmpty(mJsonData)) {
                return;
            }
        }

        try {
            JSONObject obj = new JSONObject(mJsonData);
            JSONArray items = obj.getJSONArray("items");
            mInfo = new Info();
            mInfo.items = new ArrayList<>(items.length());
            int length = items.length();
            int defectSize = 0;
            //设备探索时去掉最后3项
            if (StorageHelper.getInstance().getEagleExploreFlag()){
                defectSize = 3;
                length = length - defectSize;
            }
            String skipTrailer = StaticFunction.getString(R.string.KEY_PLAY_SKIPTITLETRAILER);
            //屏蔽掉-跳过片头片尾
            for (int i = 0; i < length; i++) {
                JSONObject jobj = items.getJSONObject(i);
                String stringTitle = jobj.getString("title");
                if (!stringTitle.equals(skipTrailer)) {
                    ItemInfo info = new ItemInfo();
                    info.layout = new MListView.LayoutInfo(jobj.getInt("width"), jobj.getInt("height"), jobj.getInt("left"),
                            jobj.getInt("top"), jobj.getInt("right"), jobj.getInt("bottom"));
                    info.focusable = jobj.getBoolean("focusable");
                    info.type = jobj.getString("type");
                    info.title = jobj.getString("title");
                    //item内容在init中统一初始化，这里就不再获取了
                    mInfo.items.add(info);
                    if ("commonSwitch".equals(info.type)) {
                        // The key stays the JSON index i rather than the list position, so switch
                        // titles stay in JSON order inside the sparse array.
                        mItemTitleArray.put(i, info.title);
                    }
                }
            }
            mInfo.safeTop = obj.getInt("safeTop");
            mInfo.safeBottom = obj.getInt("safeBottom");
            mInfo.focusInfo = new MListView.LayoutInfo(obj.getInt("focusWidth"), obj.getInt("focusHeight"),
                    obj.getInt("focusLeft"), obj.getInt("focusTop"), obj.getInt("focusRight"), obj.getInt("focusBottom"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Zero when parsing failed before mInfo was created; the other getters read mInfo directly
        // and rely on it existing.
        return mInfo != null && mInfo.items != null ? mInfo.items.size() : 0;
    }

    @Override
    public MListView.LayoutInfo getFocusViewLayoutInfo(int index) {
        // All rows share the one focus frame, so index is not used.
        return mInfo.focusInfo;
    }

    @Override
    public boolean getItemViewFocusable(int index) {
        return mInfo.items.get(index).focusable;
    }

    @Override
    public MListView.LayoutInfo getItemViewLayoutInfo(int index) {
        return mInfo.items.get(index).layout;
    }

    @Override
    public MListView.LayoutInfo getPanelLayoutInfo() {
        // Panel geometry is fixed in code and does not come from the JSON.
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

    /**
     * Views come from the list's cache by class when one is available. Item type and listeners are
     * set only on newly created views, while data is bound on both new and reused views. A row
     * type other than the three handled here returns null.
     */
    @Override
    public View getView(MListView parent, int index) {
        ItemInfo info = mInfo.items.get(index);
        View view = null;

        if ("title".equals(info.type)) {
            SettingCommonTitleView titleView = (SettingCommonTitleView) parent.getCachedItemView(SettingCommonTitleView.class);
            if (titleView == null) {
                titleView = new SettingCommonTitleView(mContext);
            }
            titleView.setData(info.title);
            view = titleView;
        } else if ("commonItem".equals(info.type)) {
            SettingCommonItemView item = (SettingCommonItemView) parent.getCachedItemView(SettingCommonItemView.class);
            if (item == null) {
                item = new SettingCommonItemView(mContext);
                item.setItemType(SettingCommonItemView.SettingItemType.TEXT_TEXT_IMAGE);
                item.setOnKeyEventListener(mListener);
            }
            item.setData(info.info);
            view = item;
        } else if ("commonSwitch".equals(info.type)) {
            SelectedLineCommonItemView switchView = (SelectedLineCommonItemView) parent.getCachedItemView(SelectedLineCommonItemView.class);
            if (switchView == null) {
                switchView = new SelectedLineCommonItemView(mContext);
                switchView.setSelectedLineCommonListener(mSwitchListener);
            }
            String title = info.title;
            // Position among switch titles decides which cached state is applied; -1 leaves a
            // reused view with whatever checked state it already had.
            int itemIndex = mItemTitleArray.indexOfValue(title);
            switch (itemIndex) {
                case SWITCH_SKIPTITLEEND:
                    switchView.setChecked(mRemoteVolModel);
                    break;
                case REMOTE_VOL_MODEL:
                    switchView.setChecked(mRemoteVolModel);
                    break;
            }

            switchView.setData(info.switchItemInfo);
            view = switchView;
        }
        return view;
    }

    /**
     * Refreshes the global values first, then rebuilds each row's display data: arrow items get
     * the detail text found under their title, or null when no entry matches, along with the
     * normal and highlighted right arrow icons, and switch items get the open and close labels
     * with zero for both trailing values. Title rows are left unchanged.
     */
    public void init() {
        getEachItemInfo();
        for (int i = 0; i < getCount(); i++) {
            ItemInfo info = mInfo.items.get(i);

            String type = info.type;
            String title = info.title;

            if ("commonItem".equals(type)) {
                String detail = mItemDetailTitle.get(title);
                info.info = new SettingCommonItemInfo(title, detail, R.drawable.common_icon_arrow_normal_right, R.drawable.common_icon_arrow_highlighted_right);
            } else if ("commonSwitch".equals(type)) {
                info.switchItemInfo = new SelectedLineCommonItemInfo(title, StaticFunction.getString(R.string.account_text_closesync_open),
                        StaticFunction.getString(R.string.account_text_closesync_close), 0, 0);
            }
        }
    }

    /**
     * The key listener calls this callback directly, so it needs to be set before arrow items
     * receive right or enter with a non-empty focused item.
     */
    public void setCallback(SettingInterface.JumpPage jump) {
        mJumpPage = jump;
    }

    /**
     * The main view's show calls this and then notifyDataSetChanged, so rows are rebound with
     * values re-read from global data.
     */
    public void updateData() {
        init();
    }
}
