/*
 * Builds the list of auto-start choices for a settings sub-page from a JSON layout and lets the
 * user pick one with Enter. The constructor runs parse, which loads the layout file and, as a side
 * step, seeds the selected title from the stored auto-start type. It then runs init, which
 * attaches a checkbox item model to each choice row. getView draws title rows and choice rows, and
 * shows the detail icon only on the row whose title matches mSelectedTitle. Pressing Enter on a
 * row updates that field and the global auto-start type, redraws the list and posts the caller's
 * hide runnable.
 */
package com.quadarix.viewmodule.setting.general;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.EagleConfigManager;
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

public class GeneralCommonAdapter extends MListView.Adapter {
    private Context mContext;

    private String mPageTitle;

    private Info mInfo;

    private String mJsonData = null;

    private String mLayoutInfoFile = "";

    /**
     * Title-to-index lookup filled by parse, where the stored index is the row's position in the
     * JSON items array; the hosting view reads it to place the initial focus.
     */
    private Map<String, Integer> mItemTitleMap = new HashMap<String, Integer>();

    /**
     * Title of the row currently marked as chosen; getView compares it with each row title to
     * decide where the detail icon shows.
     */
    private String mSelectedTitle = "";

    /**
     * Maps a choice title to the stored auto-start type: the home title gives 0, the live title
     * gives 1, and any other title also falls back to 0.
     */
    private int getAutoStartType(String title) {
        int type = 0;

        if (title.equals(StaticFunction.getString(R.string.setting_general_autostart_home))) {
            type = 0;
        } else if (title.equals(StaticFunction
                .getString(R.string.setting_general_autostart_live))) {
            type = 1;
        }

        return type;
    }

    /**
     * Resolves the layout file through setAttributeByTitle in read mode, which also sets
     * mSelectedTitle from the stored auto-start type, so parse picks up the current selection just
     * by asking for the file name.
     */
    private String getLayoutInfoFileName() {
        setAttributeByTitle(false, "");

        return mLayoutInfoFile;
    }


    /**
     * Runs from the constructor while mJsonData is still null, so the file is always loaded here;
     * if it yields nothing, mInfo stays null and getCount reports 0.
     */
    private void parse() {
        if (TextUtils.isEmpty(mJsonData)) {
            String infoFile = getLayoutInfoFileName();
            mJsonData = SettingDefine.getJsonData(infoFile);
            if (TextUtils.isEmpty(mJsonData)) {
                return;
            }
        }

        // Read once before the loop so every row is checked against the same flag.
        boolean isSupportLive = EagleConfigManager.getIsSupportLive();

        try {
            JSONObject root = new JSONObject(mJsonData);
            JSONArray array = root.getJSONArray("items");

            // mInfo is replaced before the fields are read, so a JSONException partway through
            // leaves it holding the rows parsed so far, with safeTop and safeBottom at 0 and
            // focusInfo null.
            mInfo = new Info();
            Info info = mInfo;

            info.items = new ArrayList<ItemInfo>(array.length());
            mItemTitleMap.clear();
            int size = array.length();
            for (int index = 0; index < size; ++ index) {
                JSONObject viewInfo = array.getJSONObject(index);
                String title = viewInfo.getString("title");
                // Without live support the live choice row is dropped, and the loop moves on to
                // the next JSON entry.
                if (!isSupportLive) {
                    String liveTitle = StaticFunction
                            .getString(R.string.setting_general_autostart_live);

                    if (liveTitle.equals(title)) {
                        continue;
                    }
                }

                ItemInfo item = new ItemInfo();

                item.layout = new MListView.LayoutInfo(
                        viewInfo.getInt("width"),
                        viewInfo.getInt("height"),
                        viewInfo.getInt("left"),
                        viewInfo.getInt("top"),
                        viewInfo.getInt("right"),
                        viewInfo.getInt("bottom"));
                item.focusable = viewInfo.getBoolean("focusable");
                item.type = viewInfo.getString("type");
                item.title = title;

                info.items.add(item);
                // Keyed by title, so if two rows share a title only the later index is kept.
                mItemTitleMap.put(item.title, index);
            }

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

    /**
     * Write mode stores the auto-start type derived from the title in global data. Read mode
     * ignores the title: it loads the stored type (forced to 0 when live is unsupported), turns it
     * into its display name as the current selection and sets the layout file name.
     */
    private void setAttributeByTitle(boolean isSet, String title) {

        if (isSet) {
            int type = getAutoStartType(title);
            Common.getGlobalData().setAutoStartType(type);
        } else {

            boolean isSupportLive = EagleConfigManager.getIsSupportLive();

            int type = 0;
            if (isSupportLive) {
                type = Common.getGlobalData().getAutoStartType();
            }
            mSelectedTitle = PlayUtil.getAutoStartName(type);
            mLayoutInfoFile = "setting/setting_defaultstart.json";
        }
    }

    /**
     * Handles keys from choice rows. Only an Enter key-down is consumed: it marks the row, saves
     * the type, redraws so the icon moves, and queues mRunnableHide on the caller's handler after
     * 300 ms. Every other event returns false, so the list keeps its normal navigation.
     */
    private SettingCommonItemView.onKeyEventListener mListener = new SettingCommonItemView.onKeyEventListener() {

        @Override
        public boolean onKeyEvent(String title, KeyEvent event) {
            boolean ret = false;

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (CommonDefine.KeyCode.getKeyCode(event)) {

                    case KeyEvent.KEYCODE_ENTER:
                        mSelectedTitle = title;
                        setAttributeByTitle(true, title);
                        notifyDataSetChanged();

                        // 延时300ms，关闭页面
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
     * Parsed page layout: the rows in display order, the shared focus frame, and the safe margins
     * returned by getSafeTop and getSafeBottom.
     */
    private static class Info {
        List<ItemInfo> items;
        MListView.LayoutInfo focusInfo;
        int safeTop;
        int safeBottom;
    }

    /**
     * One row from the JSON; init fills info only for commonItem rows.
     */
    private static class ItemInfo {
        MListView.LayoutInfo layout;
        boolean focusable;
        String type;
        String title;
        SettingCommonItemInfo info;
    }

    private Handler mHandler;
    private Runnable mRunnableHide;

    /**
     * parse must run before init, because init walks the rows that parse builds.
     */
    public GeneralCommonAdapter(Context context, String title, Handler handler,
            Runnable runnableHide) {
        mContext = context;
        mPageTitle = title;
        mHandler = handler;
        mRunnableHide = runnableHide;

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

    /**
     * Views come from the list's cache by class. The listener and item type are set only on a
     * newly created view, and a cached view keeps them. Rows of any type other than title or
     * commonItem yield null.
     */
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
            if (mSelectedTitle != null && mSelectedTitle.equals(info.title)) {
                view.setDetailIconVisibility(View.VISIBLE);
            } else {
                view.setDetailIconVisibility(View.GONE);
            }

            ret = view;
        }
        return ret;
    }

    /**
     * Gives each commonItem row a model with its title, empty detail text and the checkbox
     * drawable for both states; title rows need no model.
     */
    public void init() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ItemInfo info = mInfo.items.get(i);
            String type = info.type;
            String title = info.title;

            if ("commonItem".equals(type)) {
                info.info = new SettingCommonItemInfo(
                        title,
                        "",
                        R.drawable.common_icon_checkbox,
                        R.drawable.common_icon_checkbox);
            }
        }
    }

    @Override
    public MListView.LayoutInfo getFocusViewLayoutInfo(int index) {
        return mInfo.focusInfo;
    }

    @Override
    public MListView.LayoutInfo getPanelLayoutInfo() {
        // Fixed panel geometry, independent of the JSON file.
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
     * Returns the adapter's own map object, not a copy, so it reflects the last parse.
     */
    public Map<String, Integer> getItemTitleArray() {
        if (mItemTitleMap == null) {
            mItemTitleMap = new HashMap<String, Integer>();
        }
        return mItemTitleMap;
    }
}
