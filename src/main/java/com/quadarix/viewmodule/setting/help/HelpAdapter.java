/*
 * Builds the rows of a help settings list from a JSON description and feeds them to an MListView.
 * The constructor runs parse and then init. parse loads the JSON text and reads each row's type,
 * title and six layout numbers, plus the shared focus frame and safe margins, into an Info object.
 * init then gives every "item" row its display data. getView turns each row into a title view or
 * an arrowed item view, reusing cached views from the list, and item views send key presses to one
 * shared listener.
 */
package com.quadarix.viewmodule.setting.help;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.baseview.SettingCommonItemView;
import com.quadarix.baseview.SettingCommonTitleView;
import com.quadarix.module.entity.SettingCommonItemInfo;
import com.quadarix.viewmodule.setting.common.SettingDefine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpAdapter extends MListView.Adapter {

    private String TAG = "HelpAdapter";
    private Context mContext;
    private String mJsonData = null;
    /**
     * Stays null when the JSON text is empty, so getCount reports 0. A JSONException after it is
     * created leaves only the rows read so far, zero safe margins and no focus frame.
     */
    private Info mInfo;

    private static class Info {
        List<ItemInfo> items;
        /**
         * One focus frame, returned for every position.
         */
        MListView.LayoutInfo focusInfo;
        int safeBottom;
        int safeTop;
    }

    private static class ItemInfo {

        MListView.LayoutInfo layout;
        String title;
        String type;
        SettingCommonItemInfo itemInfo;
    }

    public HelpAdapter(Context mContext) {
        this.mContext = mContext;
        // Order matters: init reads the rows that parse stores in mInfo.
        parse();
        init();
    }

    @Override
    public int getCount() {
        return mInfo != null && mInfo.items != null ? mInfo.items.size() : 0;
    }

    @Override
    public MListView.LayoutInfo getFocusViewLayoutInfo(int position) {
        return mInfo.focusInfo;
    }

    @Override
    public boolean getItemViewFocusable(int position) {
        return true;
    }

    @Override
    public MListView.LayoutInfo getItemViewLayoutInfo(int position) {
        return mInfo.items.get(position).layout;
    }

    @Override
    public MListView.LayoutInfo getPanelLayoutInfo() {
        // Fixed panel size in the same width, height, left, top, right, bottom order the parse
        // uses for rows: 980 by 942 with a left offset of 19.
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
    public View getView(MListView parent, int position) {
        ItemInfo info = mInfo.items.get(position);
        View view = null;
        // Rows whose type is neither "title" nor "item" get no view, and null is returned.
        if ("title".equals(info.type)) {
            SettingCommonTitleView titleView = (SettingCommonTitleView) parent.getCachedItemView(SettingCommonTitleView.class);
            if (titleView == null) {
                titleView = new SettingCommonTitleView(mContext);
            }
            titleView.setData(info.title);
            view = titleView;
        } else if ("item".equals(info.type)) {
            SettingCommonItemView itemView = (SettingCommonItemView) parent.getCachedItemView(SettingCommonItemView.class);
            // Item type and key listener are set only on newly created views. A cached view keeps
            // those from its creation and only has its data replaced.
            if (itemView == null) {
                itemView = new SettingCommonItemView(mContext);
                itemView.setItemType(SettingCommonItemView.SettingItemType.TEXT_TEXT_IMAGE);
                itemView.setOnKeyEventListener(mListener);
            }
            itemView.setData(info.itemInfo);
            view = itemView;
        }
        return view;
    }

    public void init() {
        // Loops up to getCount, so it does nothing when parsing left mInfo null.
        for (int i = 0; i < this.getCount(); i++) {
            ItemInfo info = mInfo.items.get(i);
            String type = info.type;
            String title = info.title;
            if ("item".equals(type)) {
                // Each item shows its title, an empty second text and a right arrow that switches
                // to its highlighted image.
                info.itemInfo = new SettingCommonItemInfo(title, "", R.drawable.common_icon_arrow_normal_right,
                        R.drawable.common_icon_arrow_highlighted_right);
            }
        }
    }

    private void parse() {
        if (TextUtils.isEmpty(mJsonData)) {
            mJsonData = SettingDefine.getJsonData("setting/setting_help.json");
            if (TextUtils.isEmpty(mJsonData)) return;
        }
        try {
            JSONObject json = new JSONObject(mJsonData);
            JSONArray items = json.getJSONArray("items");
            mInfo = new Info();
            mInfo.items = new ArrayList<ItemInfo>(items.length());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ItemInfo info = new ItemInfo();
                // getInt throws when any of the six keys is missing, which ends parsing at this
                // row.
                info.layout = new MListView.LayoutInfo(
                        item.getInt("width"),
                        item.getInt("height"),
                        item.getInt("left"),
                        item.getInt("top"),
                        item.getInt("right"),
                        item.getInt("bottom")
                );
                info.type = item.getString("type");
                info.title = item.getString("title");
                mInfo.items.add(info);
            }
            mInfo.safeTop = json.getInt("safeTop");
            mInfo.safeBottom = json.getInt("safeBottom");
            mInfo.focusInfo = new MListView.LayoutInfo(
                    json.getInt("focusWidth"),
                    json.getInt("focusHeight"),
                    json.getInt("focusLeft"),
                    json.getInt("focusTop"),
                    json.getInt("focusRight"),
                    json.getInt("focusBottom")
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all item views. On key down it reports Right and Enter as consumed without doing
     * anything else. Key up and all other keys return false.
     */
    private SettingCommonItemView.onKeyEventListener mListener = new SettingCommonItemView.onKeyEventListener() {

        @Override
        public boolean onKeyEvent(String name, KeyEvent event) {
            boolean rst = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = CommonDefine.KeyCode.getKeyCode(event);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_ENTER:
                        rst = true;
                        break;
                }
            }
            return rst;
        }
    };
}
