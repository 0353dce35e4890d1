/*
 * Drives the top-level general settings list from a JSON layout, made of navigation rows that open
 * sub-pages and switch rows that toggle stored preferences. parse builds the rows and records each
 * switch title. init reads current values from global data and builds the per-row models, and
 * getView binds those models to reused item views. Right or Enter on a navigation row hands its
 * title to the JumpPage callback, while toggling a switch writes straight to global data.
 * updateData reruns init so the list can reflect values changed elsewhere; the caller must then
 * notify the list.
 */
package com.quadarix.viewmodule.setting.general;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.CommonDefine;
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

public class SettingGeneralAdapter extends MListView.Adapter {
    private Context mContext;
    private Info mInfo;
    private SettingInterface.JumpPage mJumpPage;
    private String mJsonData = null;
    /**
     * Detail text shown beside navigation rows, keyed by row title; only the auto-start row gets
     * an entry.
     */
    private Map<String, String> mItemDetailTitle = new HashMap<String, String>();
    /**
     * These are positions in mItemTitleArray, not JSON indices: the first switch row in JSON order
     * drives keypad tone and the second drives power-on start.
     */
    private static final int SWITCH_KEYPADTONE = 0;
    private static final int SWITCH_POWER_ON_START = 1;
    /**
     * Switch titles keyed by their JSON index; SparseArray keeps its keys sorted, so indexOfValue
     * returns a switch's order among the switches.
     */
    private SparseArray<String> mItemTitleArray = new SparseArray<String>();
    private boolean mKeypadToneSwitch = true;
    private boolean mMsgNoticeSwitch = true;
    private boolean mPowerOnStartSwitch = true;

    /**
     * Key handler for navigation rows. Right and Enter key-downs are consumed even when the title
     * is empty, in which case no page opens. Other keys and all key-up events return false so the
     * list handles them.
     */
    private SettingCommonItemView.onKeyEventListener mListener = new SettingCommonItemView.onKeyEventListener() {

        @Override
        public boolean onKeyEvent(String title, KeyEvent event) {
            boolean ret = true;

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (CommonDefine.KeyCode.getKeyCode(event)) {

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_ENTER:
                        if (!TextUtils.isEmpty(title)) {
                            mJumpPage.jumpPage(title);
                        }
                        break;

                    default:
                        ret = false;
                        break;
                }
            } else {
                ret = false;
            }

            return ret;
        }
    };

    /**
     * Maps the toggled title to its switch position and saves the new state; a third or later
     * switch falls to default and nothing is saved.
     */
    private SelectedLineCommonItemView.SelectedLineCommonListener mSwitchListener = new SelectedLineCommonItemView.SelectedLineCommonListener() {

        @Override
        public void onSwitchButtonChecked(String title, boolean ischeched) {
            int index = mItemTitleArray.indexOfValue(title);
            switch (index) {
                case SWITCH_KEYPADTONE:
                    Common.getGlobalData().setKeypadTone(ischeched);
                    break;
                case SWITCH_POWER_ON_START:
                    Common.getGlobalData().setPowerOnStart(ischeched);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Copies stored preferences into the fields getView uses, and turns the stored auto-start type
     * into the text shown beside the auto-start row.
     */
    private void getEachItemInfo() {
        mKeypadToneSwitch = Common.getGlobalData().getKeypadTone();
        mMsgNoticeSwitch = Common.getGlobalData().getMsgNotice();
        mPowerOnStartSwitch = Common.getGlobalData().getPowerOnStart();
        int autoStartType = Common.getGlobalData().getAutoStartType();
        mItemDetailTitle.put(StaticFunction.getString(R.string.setting_general_title_autostart),
                PlayUtil.getAutoStartName(autoStartType));
    }

    /**
     * Loads setting/setting_general.json on the first call; an empty result leaves mInfo null, so
     * getCount reports 0 and init builds no models.
     */
    private void parse() {
        if (TextUtils.isEmpty(mJsonData)) {
            mJsonData = SettingDefine.getJsonData("setting/setting_general.json");
            if (TextUtils.isEmpty(mJsonData)) {
                return;
            }
        }

        try {
            JSONObject root = new JSONObject(mJsonData);
            JSONArray array = root.getJSONArray("items");

            mInfo = new Info();
            Info info = mInfo;
            info.items = new ArrayList<ItemInfo>(array.length());

            // index is the JSON position, so rows skipped below leave gaps in the keys stored in
            // mItemTitleArray.
            for (int index = 0; index < array.length(); ++index) {
                JSONObject viewInfo = array.getJSONObject(index);
                ItemInfo item = new ItemInfo();
                item.title = viewInfo.getString("title");
                // The title is read first because the skip test needs it; a skipped row never
                // reaches the list or the switch map.
                if (StaticFunction.getString(R.string.setting_general_title_autostart).equals(
                        item.title)
                        && StorageHelper.getInstance().getEagleExploreFlag()) {
                    // EagleExplore标志开启时，隐藏自启动这一项设置。
                    continue;
                }
                item.layout = new MListView.LayoutInfo(
                        viewInfo.getInt("width"),
                        viewInfo.getInt("height"),
                        viewInfo.getInt("left"),
                        viewInfo.getInt("top"),
                        viewInfo.getInt("right"),
                        viewInfo.getInt("bottom"));
                item.focusable = viewInfo.getBoolean("focusable");
                item.type = viewInfo.getString("type");
                info.items.add(item);

                // Example: switches at JSON indices 4 and 6 land at positions 0 and 1 of the
                // sparse array, so they map to SWITCH_KEYPADTONE and SWITCH_POWER_ON_START.
                if ("commonSwitch".equals(item.type)) {
                    // 用于switch类型的parser
                    mItemTitleArray.put(index, item.title);
                }
            }

            // Page-level values are read after the loop; if one is missing, the JSONException
            // keeps the parsed rows but leaves these at 0 or null.
            info.safeTop = root.getInt("safeTop");
            info.safeBottom = root.getInt("safeBottom");
            info.focusInfo = new MListView.LayoutInfo(
                    root.getInt("focusWidth"),
                    root.getInt("focusHeight"),
                    root.getInt("focusLeft"),
                    root.getInt("focusTop"),
                    root.getInt("focusRight"),
                    root.getInt("focusBottom"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static class Info {
        List<ItemInfo> items;
        MListView.LayoutInfo focusInfo;
        int safeTop;
        int safeBottom;
    }

    /**
     * One parsed row; init fills info for commonItem rows and switchItemInfo for commonSwitch
     * rows, and the other field stays null.
     */
    private static class ItemInfo {
        MListView.LayoutInfo layout;
        boolean focusable;
        String type;
        String title;
        SettingCommonItemInfo info;
        SelectedLineCommonItemInfo switchItemInfo;
    }

    /**
     * parse must come before init, which reads the rows; the JumpPage callback arrives only later
     * through setCallback.
     */
    public SettingGeneralAdapter(Context context) {
        mContext = context;

        parse();
        init();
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
    public int getCount() {
        return mInfo != null && mInfo.items != null ? mInfo.items.size() : 0;
    }

    @Override
    public View getView(MListView listView, int position) {
        ItemInfo info = mInfo.items.get(position);
        View ret = null;
        if ("title".equals(info.type)) {
            SettingCommonTitleView view = (SettingCommonTitleView) listView
                    .getCachedItemView(SettingCommonTitleView.class);
            if (view == null) {
                view = new SettingCommonTitleView(mContext);
            }
            view.setData(info.title);

            ret = view;
        } else if ("commonItem".equals(info.type)) {
            SettingCommonItemView view = (SettingCommonItemView) listView
                    .getCachedItemView(SettingCommonItemView.class);
            if (view == null) {
                view = new SettingCommonItemView(mContext);
                view.setItemType(SettingCommonItemView.SettingItemType.TEXT_TEXT_IMAGE);
                view.setOnKeyEventListener(mListener);
            }
            view.setData(info.info);

            ret = view;
        } else if ("commonSwitch".equals(info.type)) {
            // Switch rows reuse a cached view; the switch listener is attached only when the view
            // is first created.
            SelectedLineCommonItemView view = (SelectedLineCommonItemView) listView
                    .getCachedItemView(SelectedLineCommonItemView.class);
            if (view == null) {
                view = new SelectedLineCommonItemView(mContext);
                view.setSelectedLineCommonListener(mSwitchListener);
            }

            String title = info.title;
            // indexOfValue compares by reference, and info.title is the same string instance that
            // parse stored, so the lookup matches. The position picks which saved preference sets
            // the check state, and any other position leaves setChecked uncalled.
            int index = mItemTitleArray.indexOfValue(title);
            switch (index) {
                case SWITCH_KEYPADTONE:
                    view.setChecked(mKeypadToneSwitch);
                    break;
                case SWITCH_POWER_ON_START:
                    view.setChecked(mPowerOnStartSwitch);
                    break;
                default:
                    break;
            }
            view.setData(info.switchItemInfo);
            ret = view;
        }
        return ret;
    }

    /**
     * Refreshes the preference copies first, then rebuilds every row model, so detail text and
     * switch states come from current global data. Navigation rows take their detail from
     * mItemDetailTitle, which gives null for titles without an entry; switch rows get the open and
     * close labels.
     */
    public void init() {
        getEachItemInfo();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ItemInfo info = mInfo.items.get(i);
            String type = info.type;
            String title = info.title;

            if ("commonItem".equals(type)) {
                String strDetail = mItemDetailTitle.get(title);
                info.info = new SettingCommonItemInfo(
                        title,
                        strDetail,
                        R.drawable.common_icon_arrow_normal_right,
                        R.drawable.common_icon_arrow_highlighted_right);
            } else if ("commonSwitch".equals(type)) {
                String openText = StaticFunction.getString(R.string.account_text_closesync_open);
                String closeText = StaticFunction.getString(R.string.account_text_closesync_close);
                info.switchItemInfo = new SelectedLineCommonItemInfo(
                        title, openText, closeText, 0, 0);
            }
        }
    }

    /**
     * Rebuilds the models only; the caller redraws afterwards, as the main view does with
     * notifyDataSetChanged.
     */
    public void updateData() {
        init();
    }

    @Override
    public MListView.LayoutInfo getFocusViewLayoutInfo(int index) {
        return mInfo.focusInfo;
    }

    @Override
    public MListView.LayoutInfo getPanelLayoutInfo() {
        return new MListView.LayoutInfo(980, 942, 19, 0, 0, 0);
    }

    @Override
    public int getSafeTop() {
        return mInfo.safeTop;
    }

    @Override
    public int getSafeBottom() {
        return mInfo.safeBottom;
    }

    /**
     * May be called after construction; the key listener reads mJumpPage on each press, so the
     * latest callback is the one used.
     */
    public void setCallback(SettingInterface.JumpPage jumpPage) {
        mJumpPage = jumpPage;
    }

}
