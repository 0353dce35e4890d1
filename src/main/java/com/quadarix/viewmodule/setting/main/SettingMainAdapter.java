/*
 * Builds the main settings menu for an MListView from the JSON asset "setting/setting_main.json".
 * The constructor first fills three parallel resource lists. It then parses the JSON into Info,
 * and each entry of type "item" is given the next icon pair and page id by a running index, keyed
 * by its title. getView draws "item" entries as SettingCommonItemView rows that share one key
 * listener, and draws every other entry as a title row. On Right or Enter, the listener looks up
 * the row's page id and opens that page.
 */
package com.quadarix.viewmodule.setting.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basectrl.MListView.LayoutInfo;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.SettingCommonItemView;
import com.quadarix.baseview.SettingCommonTitleView;
import com.quadarix.helper.UtilHelper;
import com.quadarix.module.entity.SettingCommonItemInfo;
import com.quadarix.module.jump.PageInfoGen;
import com.quadarix.viewmodule.setting.common.SettingDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingMainAdapter extends MListView.Adapter {
    private String TAG = "SettingMainAdapter";

    private Context mContext;
    private Info mInfo;

    /**
     * These three lists are parallel: index n in each belongs to the n-th kept "item" entry of the
     * JSON, in the order collectData adds them.
     */
    private List<Integer> mItemPageId = new ArrayList<>();                  // 界面的页面id
    private List<Integer> mItemIconNormal = new ArrayList<>();              // 非焦点的图标资源
    private List<Integer> mItemIconFocus = new ArrayList<>();               // 焦点的图标资源

    /**
     * parse reads the asset only while this is empty.
     */
    private String mJsonData = null;
    /**
     * Keyed by row title, so two entries with the same title share one map value, and the later
     * one wins.
     */
    private Map<String, SettingCommonItemInfo> mDataSet = new HashMap<>();  //存储每个item数据Map
    private Map<String, Integer> mJumpSet = new HashMap<>();                //存储item界面跳转的Map

    public SettingMainAdapter(Context context) {
        mContext = context;

        // collectData must run first, because parse calls setItemData, which reads the lists by
        // index.
        collectData();
        parse();
    }
    /**
     * Holds the parsed layout of the whole list: the safe margins, one focus frame used for every
     * row, and the rows in display order.
     */
    private static class Info {
        int safeTop;
        int safeBottom;
        LayoutInfo focusInfo;
        List<ItemInfo> items;
    }

    /**
     * One JSON entry; type "item" becomes a selectable row, and any other type becomes a title
     * row.
     */
    private static class ItemInfo{
        String type;
        String title;
        LayoutInfo layout;
        boolean focusable;
    }
    /**
     * Each list gets eight entries in the same order; for example, the third kept "item" entry
     * gets the play icons and page_id_setting_vieoplay.
     */
    private void collectData(){
        //跳转界面页面id
        Collections.addAll(mItemPageId, R.string.page_id_setting_update, R.string.page_id_setting_feedback,
                R.string.page_id_setting_vieoplay,R.string.page_id_setting_general,R.string.page_id_setting_weather,
                R.string.page_id_setting_help,R.string.page_id_setting_contact,R.string.page_id_setting_more);
        //icon图标非焦点资源
        Collections.addAll(mItemIconNormal,com.dalrerio.live.module.settings.R.drawable.settings_main_icon_update_normal,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_feedback_normal,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_play_normal,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_general_normal,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_weather_normal,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_help_normal,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_contact_normal,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_more_normal);
        //焦点图片资源
        Collections.addAll(mItemIconFocus,com.dalrerio.live.module.settings.R.drawable.settings_main_icon_update_highlighted,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_feedback_highlighted,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_play_highlighted,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_general_highlighted,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_weather_highlighted,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_help_highlighted,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_contact_highlighted,
                com.dalrerio.live.module.settings.R.drawable.settings_main_icon_more_highlight);
    }

    /**
     * 解析json数据
     */
    private void parse() {
        if(TextUtils.isEmpty(mJsonData)){
            // 读取json数据
            mJsonData = SettingDefine.getJsonData("setting/setting_main.json");
            // 若json数据不存在，直接退出
            if(TextUtils.isEmpty(mJsonData)){
                // mInfo stays null here, so getCount reports 0 rows.
                return;
            }
        }
        try{
            JSONObject json = new JSONObject(mJsonData);
            JSONArray items = json.getJSONArray("items");
            mInfo = new Info();
            mInfo.items = new ArrayList<>(items.length());
            // Counts only the "item" entries that were kept, not title entries, so it indexes the
            // parallel lists; for entries [title, item, item] the two items get indices 0 and 1.
            int itemIndex = 0;
            for(int i = 0; i < items.length(); i++){
                JSONObject item = items.getJSONObject(i);
                // An entry whose title equals the localized cloud-disk binding string is dropped
                // completely: it adds no row and does not advance itemIndex.
                if(item.getString("title").equals(StaticFunction.getString(com.dalrerio.live.module.settings.R.string.setting_title_bind_cloud_disk))){
                    continue;
                }
                ItemInfo itemInfo = new ItemInfo();
                // LayoutInfo takes width, height, left, top, right, bottom, in that order.
                itemInfo.layout = new LayoutInfo(item.getInt("width"), item.getInt("height"), item.getInt("left"),
                        item.getInt("top"), item.getInt("right"), item.getInt("bottom"));
                itemInfo.focusable = item.getBoolean("focusable");
                itemInfo.type = item.getString("type");
                itemInfo.title = item.getString("title");
                if("item".equals(itemInfo.type)){
                    setItemData(itemInfo.title, itemIndex);
                    ++itemIndex;
                }
                mInfo.items.add(itemInfo);
            }
            // The top-level keys are read after the rows; a JSONException from any missing key
            // goes to the catch, leaving the rows added so far with zero margins and a null focus
            // frame.
            mInfo.safeTop = json.getInt("safeTop");
            mInfo.safeBottom = json.getInt("safeBottom");
            mInfo.focusInfo = new LayoutInfo(json.getInt("focusWidth"), json.getInt("focusHeight"),
                    json.getInt("focusLeft"), json.getInt("focusTop"), json.getInt("focusRight"),
                    json.getInt("focusBottom"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 将数据存放至Map中
     */
    private void setItemData(String title, int index){
        // The row shows the indexed normal and focus icons, its title, an empty detail string and
        // the shared right-arrow icons for both states.
        mDataSet.put(title, new SettingCommonItemInfo(mItemIconNormal.get(index),mItemIconFocus.get(index), title,"", R.drawable.common_icon_arrow_normal_right, R.drawable.common_icon_arrow_highlighted_right));
        // The stored page id is a string resource id, which the key listener compares against
        // page_id_setting_help.
        mJumpSet.put(title, mItemPageId.get(index));
    }


    @Override
    public int getCount() {
        // Returns 0 when parse returned before creating mInfo.
        return (mInfo == null || mInfo.items == null) ? 0 : mInfo.items.size();
    }

    @Override
    public LayoutInfo getFocusViewLayoutInfo(int position) {
        // Every position gets the same focus frame, taken from the top-level JSON keys.
        return mInfo.focusInfo;
    }

    @Override
    public boolean getItemViewFocusable(int position) {
        return mInfo.items.get(position).focusable;
    }

    @Override
    public LayoutInfo getItemViewLayoutInfo(int position) {
        return mInfo.items.get(position).layout;
    }

    @Override
    public LayoutInfo getPanelLayoutInfo() {
        // The panel frame is fixed in code, not read from the JSON.
        return new LayoutInfo(980, 942, 19, 0, 0, 0);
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
    public View getView(MListView listView, int position) {
        ItemInfo itemInfo = mInfo.items.get(position);
        View cachedView = null;

        if("item".equals(itemInfo.type)){
            // Reuses a recycled row when the list has one; the listener is attached only when a
            // new row is made, because a recycled row already carries it.
            SettingCommonItemView item = (SettingCommonItemView) listView.getCachedItemView(SettingCommonItemView.class);

            if(item == null){
                item = new SettingCommonItemView(mContext);
                item.setOnKeyEventListener(mListener);
            }
            // The row data is found by title, so the entry's title must match the key setItemData
            // stored.
            item.setData(mDataSet.get(itemInfo.title));
            cachedView = item;
        } else {
            SettingCommonTitleView title = (SettingCommonTitleView) listView.getCachedItemView(SettingCommonTitleView.class);
            if(title == null){
                title = new SettingCommonTitleView(mContext);
            }
            title.setText(itemInfo.title);
            cachedView = title;
        }
        return cachedView;
    }

    /**
     * 按键操作监听
     */
    private SettingCommonItemView.onKeyEventListener mListener = new SettingCommonItemView.onKeyEventListener() {
        // One listener shared by all item rows; the tag it receives is looked up in mJumpSet,
        // which is keyed by row title.
        @Override
        public boolean onKeyEvent(String tag, KeyEvent event) {
            boolean isProcessed = false;
            // Only key-down is handled; a key-up returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = CommonDefine.KeyCode.getKeyCode(event);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_ENTER:
                        // Right and Enter are reported as handled even when the tag has no page to
                        // open.
                        isProcessed = true;
                        if (mJumpSet == null || !mJumpSet.containsKey(tag)) {
                            break;
                        }
                        int pageId = mJumpSet.get(tag);
                        // The help page goes through UtilHelper.jumpToHelp with "feedback" instead
                        // of an intent built from the page id.
                        if (pageId == R.string.page_id_setting_help) {
                            UtilHelper.jumpToHelp(mContext, "feedback", null);
                            break;
                        }
                        // Every other page is opened by building an intent from its page id and
                        // passing it to the shared jump helper.
                        Intent intent = PageInfoGen.generateIntent(mContext, pageId);
                        StaticFunction.getJumpHelper().jumpTo(intent, null);
                        break;
                }
            }
            // Keys other than Right and Enter return false.
            return isProcessed;
        }
    };
}
