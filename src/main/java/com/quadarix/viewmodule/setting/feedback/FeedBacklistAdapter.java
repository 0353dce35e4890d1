/*
 * Feeds the feedback settings list. The constructor reads the feedback JSON asset and parses it
 * into an Info, and MListView then takes the row count, layouts, safe margins and views from that
 * Info. Rows typed "title" are drawn as headings. Every other row is drawn as an arrow row, and
 * its Enter or right key goes through mListener to onItemClick. onItemClick matches the row title
 * against two label lists and asks the registered OnTitleClickListener to show a pop-up or a QR
 * code, passing an index. Until setOnTitleClickListener is called, those clicks do nothing.
 */
package com.quadarix.viewmodule.setting.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalrerio.live.base.R;
import com.quadarix.android.setting.SettingFeedbackActivity;
import com.quadarix.basectrl.MListView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.baseview.SettingCommonItemView;
import com.quadarix.baseview.SettingCommonTitleView;
import com.quadarix.module.entity.SettingCommonItemInfo;
import com.quadarix.viewmodule.setting.common.SettingDefine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBacklistAdapter extends MListView.Adapter {

	private String TAG = "FeedBacklistAdapter";
	private Context mContext;
	private SettingFeedbackActivity.OnTitleClickListener onTitleClickListener;
	/**
	 * Labels that open a pop-up. Index 0 is an empty placeholder, so the real labels sit at
	 * indices 1 to 4.
	 */
	private List<String> mPopList = new ArrayList<String>();
	/**
	 * Labels that open a QR code. Their reported index is shifted past the pop-up list.
	 */
	private List<String> mQrcodeList = new ArrayList<String>();

	public FeedBacklistAdapter(Context context) {
		mContext = context;
		// Field initializers, including mJsonData and mListener, run before this body, so parse
		// always starts with null JSON and loads the asset. It does not depend on the two label
		// lists filled below.
		parse();

		// With the placeholder first, the interrupt label, for example, gets index 2.
		Collections.addAll(mPopList,new String[]{"",  //占位
			StaticFunction.getString(R.string.feedback_play_failed),
			StaticFunction.getString(R.string.feedback_play_interrupt),
			StaticFunction.getString(R.string.feedback_play_not_sync),
			StaticFunction.getString(R.string.feedback_play_not_smooth)
		});

		// mPopList holds 5 entries, so these four labels report indices 5 to 8. The error-info
		// label gets 5 + 0 = 5.
		Collections.addAll(mQrcodeList,new String[]{
			StaticFunction.getString(R.string.feedback_program_info_error),
			StaticFunction.getString(R.string.feedback_program_not_match),
			StaticFunction.getString(R.string.feedback_program_not_complete),
			StaticFunction.getString(R.string.feedback_other_advice)
		});

	}
	/**
	 * Raw JSON cache. parse loads the asset only while this is empty.
	 */
	private String mJsonData = null;
	@Override
	public int getCount() {
		// Gives 0 when the asset was missing or unreadable, which leaves the list empty.
		return mInfo != null && mInfo.items != null ? mInfo.items.size(): 0;
	}

	@Override
	public MListView.LayoutInfo getFocusViewLayoutInfo(int position) {
		return mInfo.focusInfo;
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
		// Same argument order as in parse: width 980, height 942, left 19, and top, right and
		// bottom 0.
		return new  MListView.LayoutInfo(980, 942, 19, 0, 0, 0);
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

		View view = null;
		// Views are reused per view class through getCachedItemView, and a new one is built only
		// when the cache has none.
		final ItemInfo item = mInfo.items.get(position);

		if ("title".equals(item.type)) {
			SettingCommonTitleView titleView = (SettingCommonTitleView) listView.getCachedItemView(SettingCommonTitleView.class);
			if (titleView == null) {
				titleView = new SettingCommonTitleView(mContext);
			}
			titleView.setText(item.title);
			view = titleView;
		} else {
			SettingCommonItemView valueView = (SettingCommonItemView)listView.getCachedItemView(SettingCommonItemView.class);
			if (valueView == null) {
				valueView = new SettingCommonItemView(mContext);
				// Item type and key listener are set only on newly built views, since cached ones
				// keep them. setData below runs every time because a reused view may still show
				// another row's title.
				valueView.setItemType(SettingCommonItemView.SettingItemType.LEFT_TEXT);
				valueView.setOnKeyEventListener(mListener);
			}
			// Empty second text, with the same normal and highlighted arrows as SettingDefine's
			// KEY_FLAG constants.
			valueView.setData(new SettingCommonItemInfo(item.title, "",
							R.drawable.common_icon_arrow_normal_right, R.drawable.common_icon_arrow_highlighted_right)
			);
			view = valueView;
		}
		return view;
	}

	/**
	 * Parsed page description. The safe margins and focus frame come from top-level JSON keys, and
	 * the rows come from the "items" array.
	 */
	private static class Info {
		int safeTop;
		int safeBottom;
		List<ItemInfo> items;
		MListView.LayoutInfo focusInfo;
	}

	/**
	 * One row. The type decides heading versus clickable row, and the title is also the key
	 * matched in onItemClick.
	 */
	private static class ItemInfo {
		MListView.LayoutInfo layout;
		boolean focusable;
		String type;
		String title;
	}

	private Info mInfo;

	/**
	 * Every key is required. getInt, getBoolean and getString throw JSONException on a missing
	 * key, and that is caught here. mInfo is assigned before the loop, so a failure midway keeps
	 * the rows parsed so far, with zero margins and a null focus frame.
	 */
	private void parse() {
		if (TextUtils.isEmpty(mJsonData))
			mJsonData = SettingDefine.getJsonData(SettingDefine.KeyJson.KEY_JSON_FEEDBACK);

		// Returns with mInfo still null, so getCount reports 0.
		if (TextUtils.isEmpty(mJsonData))
			return;

		try {
			JSONObject json = new JSONObject(mJsonData);

			JSONArray items = json.getJSONArray("items");
			mInfo = new Info();
			mInfo.items = new ArrayList<ItemInfo>(items.length());

			for (int i = 0; i < items.length(); i++) {
				JSONObject obj = items.getJSONObject(i);
				ItemInfo item = new ItemInfo();
				item.layout = new MListView.LayoutInfo(
								obj.getInt("width"),
								obj.getInt("height"),
								obj.getInt("left"),
								obj.getInt("top"),
								obj.getInt("right"),
								obj.getInt("bottom"));
				item.focusable = obj.getBoolean("focusable");
				item.type = obj.getString("type");
				item.title = obj.getString("title");
				mInfo.items.add(item);
			}

			mInfo.safeTop = json.getInt("safeTop");
			mInfo.safeBottom = json.getInt("safeBottom");

			mInfo.focusInfo = new MListView.LayoutInfo(
							json.getInt("focusWidth"),
							json.getInt("focusHeight"),
							json.getInt("focusLeft"),
							json.getInt("focusTop"),
							json.getInt("focusRight"),
							json.getInt("focusBottom"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Titles found in neither list are ignored. An empty title matches the placeholder and reports
	 * index 0.
	 */
	private void onItemClick(String title){
		if(mPopList.contains(title)){
			if(onTitleClickListener != null){
				onTitleClickListener.showPop(title,mPopList.indexOf(title));
			}
		} else if(mQrcodeList.contains(title)){
			if(onTitleClickListener != null){
				// Example: the other-advice label is at index 3 of the QR list, giving 5 + 3 = 8.
				onTitleClickListener.showQr(title,mPopList.size() + mQrcodeList.indexOf(title));
			}
		}
	}

	/**
	 * Acts only on key-down of Enter or right, after CommonDefine.KeyCode.getKeyCode maps the
	 * event. It returns true to consume those keys and false for all others.
	 */
	private SettingCommonItemView.onKeyEventListener mListener = new SettingCommonItemView.onKeyEventListener() {
		@Override
		public boolean onKeyEvent(String title, KeyEvent event) {
			boolean handler = false;
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				switch (CommonDefine.KeyCode.getKeyCode(event)){
					case KeyEvent.KEYCODE_ENTER:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						handler = true;
						onItemClick(title);
						break;
				}
			}
			return handler;
		}
	};

	public void setOnTitleClickListener(SettingFeedbackActivity.OnTitleClickListener listener){
		onTitleClickListener = listener;
	}
}
