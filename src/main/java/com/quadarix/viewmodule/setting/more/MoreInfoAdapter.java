/*
 * Builds a read-only information list for an MListView from the JSON asset
 * "setting/setting_more_info.json". parse reads the row layout into Info. The constructor then
 * gathers four detail strings: app name, version name, IP address and wired MAC. initItemData
 * pairs each row's title with the detail at the same position. No row is focusable, and each row
 * view is disabled when created. parse must run before initItemData, which walks the parsed rows.
 */
package com.quadarix.viewmodule.setting.more;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MListView;
import com.quadarix.basectrl.MListView.LayoutInfo;
import com.quadarix.basefunction.CommonUtil;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.SettingCommonItemView;
import com.quadarix.helper.UtilHelper;
import com.quadarix.module.entity.SettingCommonItemInfo;
import com.quadarix.viewmodule.setting.common.SettingDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreInfoAdapter extends MListView.Adapter{
    private Context mContext;
    private Info mInfo;

    private String mJsonData = null;
    /**
     * Position i here belongs to JSON row i, and title entries count as positions too.
     */
    private List<String> mItemDetailList = new ArrayList<>();   //存储item详情的list


    public MoreInfoAdapter(Context context){
        mContext = context;

        // Runs before initItemData so that the rows exist when details are attached.
        parse();
        // The order fixes which row shows what; for example, row 0 shows the app name and row 2
        // shows the IP address.
        String itemDetail[] = {StaticFunction.getString(R.string.app_name), UtilHelper.getVersionName(),
                CommonUtil.getIpAdd(mContext), CommonUtil.getWiredMac(mContext)};
        Collections.addAll(mItemDetailList, itemDetail);
        initItemData();
    }
    private static class Info {
        int safeTop;
        int safeBottom;
        LayoutInfo focusInfo;
        List<ItemInfo> items;
    }
    private static class ItemInfo{
        String type;
        String title;
        LayoutInfo layout;
        /**
         * Filled by initItemData, not by parse.
         */
        SettingCommonItemInfo itemInfo;
    }

    /**
     * 解析Json数据
     */
    private void parse(){
        if(TextUtils.isEmpty(mJsonData)){
            // 读取json数据
            mJsonData = SettingDefine.getJsonData("setting/setting_more_info.json");
            // 若json数据不存在，直接退出
            if(TextUtils.isEmpty(mJsonData)){
                // mInfo stays null here, so getCount is 0 and initItemData does nothing.
                return;
            }
        }
        try{
            JSONObject json = new JSONObject(mJsonData);
            JSONArray items = json.getJSONArray("items");
            mInfo = new Info();
            mInfo.items = new ArrayList<>(items.length());
            // Every entry is kept, and no focusable flag is read, since getItemViewFocusable
            // always returns false.
            for (int i = 0; i < items.length(); ++i) {
                JSONObject item = items.getJSONObject(i);
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.layout = new LayoutInfo(item.getInt("width"), item.getInt("height"),
                        item.getInt("left"), item.getInt("top"), item.getInt("right"), item.getInt("bottom"));
                itemInfo.type = item.getString("type");
                itemInfo.title = item.getString("title");
                mInfo.items.add(itemInfo);
            }
            mInfo.safeTop = json.getInt("safeTop");
            mInfo.safeBottom = json.getInt("safeBottom");
            mInfo.focusInfo = new LayoutInfo(json.getInt("focusWidth"), json.getInt("focusHeight"),
                    json.getInt("focusLeft"), json.getInt("focusTop"), json.getInt("focusRight"),
                    json.getInt("focusBottom"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mInfo == null || mInfo.items == null ? 0 : mInfo.items.size();
    }

    @Override
    public LayoutInfo getFocusViewLayoutInfo(int position) {
        return mInfo.focusInfo;
    }

    @Override
    public boolean getItemViewFocusable(int position) {
        // No row can take focus, so the list only displays information.
        return false;
    }

    @Override
    public LayoutInfo getItemViewLayoutInfo(int position) {
        return mInfo.items.get(position).layout;
    }

    @Override
    public LayoutInfo getPanelLayoutInfo() {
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
            SettingCommonItemView item = (SettingCommonItemView) listView.getCachedItemView(SettingCommonItemView.class);

            if(item == null){
                item = new SettingCommonItemView(mContext);
                // Disabled only when created; recycled rows keep that state.
                item.setDisable(true);
            }
            item.setData(itemInfo.itemInfo);
            cachedView = item;
        }

        return cachedView;
    }

    public void initItemData(){
        // Pairs row i with detail i; with four details, row 3 shows the wired MAC.
        for(int i = 0; i < getCount(); ++i){
            ItemInfo itemInfo = mInfo.items.get(i);
            String title = itemInfo.title;
            itemInfo.itemInfo = new SettingCommonItemInfo(title, mItemDetailList.get(i));
        }
    }

}
