/*
 * A settings row with a rounded background, title icon and text, and detail text and icon, filled
 * from a SettingCommonItemInfo. setData and setMFocus redraw the row through setItemData, which
 * picks focused or normal icons and colours. setItemType rearranges the children by hiding icons
 * and editing their absolute layout params for each SettingItemType. The setDisable variants pair
 * a disabled or enabled type with dimmed or restored colours. Key and focus events are passed on
 * to optional listeners, with the title as the row's identifier.
 */
package com.quadarix.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.dalrerio.live.module.settings.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MImageView;
import com.quadarix.basectrl.MTextView;
import com.quadarix.module.entity.SettingCommonItemInfo;
import com.quadarix.viewmodule.setting.common.SettingDefine;

public class SettingCommonItemView extends MAbsoluteLayout {

    /**
     * setItemType has a case for every value except FOURCOMMONITEM, which falls to default and
     * changes nothing.
     */
    public enum SettingItemType {
        FOURCOMMONITEM,
        TEXT_TEXT_IMAGE,
        TEXT_TEXT_IMAGE_LARGEWIDTH,
        TEXT_TEXT,
        LEFT_TEXT,
        TEXT_TEXT_IMAGE_DISABLE,
        TEXT_TEXT_DISABLE,
        LEFT_TEXT_DISABLE,
        TEXT_CENTER,
        ROUND_DISABLE,
        ROUND_ENABLE
    }

    /**
     * RIGHTWIDTH is the detail text width in the TEXT_TEXT layouts, LEFTMARGIN is the title x once
     * the title icon is hidden, and LARGEWIDTH is the title width in the large-width variant.
     */
    static private final int RIGHTWIDTH = 442;
    static private final int LEFTMARGIN = 38 ;
    private static final int LARGEWIDTH = 830;

    private RoundCornerView mRoundCornerView;
    private MImageView mTitleIcon;
    private MImageView mDetailIcon;
    private MTextView mTitleText;
    private MTextView mDetailText;
    private SettingCommonItemInfo mItemInfo;
    /**
     * Holds the type last passed to setItemType; FOURCOMMONITEM until then.
     */
    private SettingItemType mType = SettingItemType.FOURCOMMONITEM;
    /**
     * The focus state used for drawing, which can differ from the real focus when
     * mKeepFocusDisable is set.
     */
    private boolean mFocus;
    private onMFocusChangeListener mOnMFocusChangeListener;
    private onKeyEventListener mOnKeyEventListener;

    /**
     * When false, the title keeps the normal colour even while focused; the detail text still
     * follows focus.
     */
    private boolean mbLighted = true;
    private boolean mKeepFocusDisable;

    public SettingCommonItemView(Context context) {
        super(context);
        init();
    }

    public SettingCommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingCommonItemView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_commonitem,
                this, true);

       mRoundCornerView = (RoundCornerView) findViewById(R.id.view_setting_commonitem_roundcorner);
       mTitleIcon = (MImageView)findViewById(R.id.view_setting_commonitem_title_icon);
       mTitleText = (MTextView)findViewById(R.id.view_setting_commonitem_title_text);
       mDetailText = (MTextView)findViewById(R.id.view_setting_commonitem_detail_text);
       mDetailIcon = (MImageView)findViewById(R.id.view_setting_commonitem_detail_icon);

    }

    /**
     * Each child is null-checked. The info picks the icon resources for the current focus state,
     * and a null title or detail text leaves whatever text is already shown.
     */
    private void setItemData() {
        if (mItemInfo == null) {
            return;
        }
        if(mTitleIcon != null){
            mTitleIcon.setImageResource(mItemInfo.getTitleIconFocus(mFocus));
        }

        if(mTitleText != null && mItemInfo.getTitleText() != null){
            mTitleText.setText(mItemInfo.getTitleText());
            if (mbLighted)
                mTitleText.setTextColor(mFocus ? SettingDefine.KEY_TEXT_FOCUS : SettingDefine.KEY_TEXT_NORMAL);
            else
                mTitleText.setTextColor(SettingDefine.KEY_TEXT_NORMAL);
        }

        if(mDetailIcon != null){
            mDetailIcon.setImageResource(mItemInfo.getDetailIconFocus(mFocus));
        }

        if(mDetailText != null && mItemInfo.getDetailInfo() != null){
            mDetailText.setText(mItemInfo.getDetailInfo());
            mDetailText.setTextColor(mFocus ? SettingDefine.KEY_TEXT_FOCUS : SettingDefine.KEY_TEXT_NORMAL);
        }
    }

    public void setSelected() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The listener's boolean result is ignored, and super is never called, so this row always
        // reports keys as unhandled and passes none to its children.
        if (mOnKeyEventListener != null && mItemInfo != null) {
            mOnKeyEventListener.onKeyEvent(mItemInfo.getTitleText(), event);
        }
        return false;
    }

    public String getDetail() {
        if (mItemInfo != null) {
            return mItemInfo.getDetailInfo();
        }
        return null;
    }

    public SettingItemType getItemType() {
        return mType;
    }

    public String getTitle() {
        if (mItemInfo != null) {
            return mItemInfo.getTitleText();
        }
        return null;
    }

    public void setData(SettingCommonItemInfo info) {
        mItemInfo = info;
        setItemData();
    }

    public void setDetail(String detail) {
        // Only the view text changes, not mItemInfo, so the next setItemData (for example on a
        // focus change) puts back the info's detail if it is non-null.
        mDetailText.setText(detail);
    }

    public void setDetailIconVisibility(int visibility) {
        if (mDetailIcon != null)
            mDetailIcon.setVisibility(visibility);
    }

    public void setDisable(boolean disable) {
        // Re-enabling always switches to TEXT_TEXT or, in the overload, TEXT_TEXT_IMAGE, whatever
        // the earlier type was, then redraws colours from the info.
        if (disable) {
            setItemType(SettingItemType.TEXT_TEXT_DISABLE);
            if (mTitleText != null)
                mTitleText.setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
            if (mDetailText != null)
                mDetailText.setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
            mRoundCornerView.setViewType(1);
        } else {
            setItemType(SettingItemType.TEXT_TEXT);
            setItemData();
        }
    }

    public void setDisable(boolean disable, boolean hasImage) {

        if (disable) {
            // hasImage picks the image variants, which leave the detail icon visible.
            if(hasImage){
                setItemType(SettingItemType.TEXT_TEXT_IMAGE_DISABLE);
            }else
                setItemType(SettingItemType.TEXT_TEXT_DISABLE);
            if (mTitleText != null)
                mTitleText.setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
            if (mDetailText != null)
                mDetailText.setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
            mRoundCornerView.setViewType(1);
        } else {
            if(hasImage){
                setItemType(SettingItemType.TEXT_TEXT_IMAGE);
            }else
                setItemType(SettingItemType.TEXT_TEXT);
            setItemData();
        }
    }

    /**
     * Only the background's view type changes; colours and layout stay untouched.
     */
    public void setDisableMode(boolean disable) {
        if (disable) {
            setTransparentMode(0);
        } else {
            setTransparentMode(2);
        }
    }

    public void setItemType(SettingItemType type) {
        mType = type;
        // Shared across the fall-through cases below; null means the title params have not been
        // fetched yet.
        AbsoluteLayout.LayoutParams mLayoutParams = null;
        switch (type) {
            case ROUND_ENABLE:
                mRoundCornerView.setVisibility(View.VISIBLE);
                break;
            case ROUND_DISABLE:
                mRoundCornerView.setVisibility(View.INVISIBLE);
                break;
            // Hides both icons and moves the title to x 330.
            case TEXT_CENTER:
                mTitleIcon.setVisibility(View.GONE);
                mDetailIcon.setVisibility(View.GONE);

                mLayoutParams = (AbsoluteLayout.LayoutParams)(mTitleText.getMLayoutParams());
                mLayoutParams.x = 330;
                mTitleText.setMLayoutParams(mLayoutParams);
                break;
            // Falls through: TEXT_TEXT_IMAGE_LARGEWIDTH widens the title to 830, then sets detail
            // size 28 as TEXT_TEXT_IMAGE does, then hides the title icon and sets title x 38 as
            // LEFT_TEXT does. The result is title width 830, x 38, detail size 28, and the detail
            // icon still visible.
            case TEXT_TEXT_IMAGE_LARGEWIDTH:
                mLayoutParams = (AbsoluteLayout.LayoutParams)(mTitleText.getMLayoutParams());
                mLayoutParams.width = LARGEWIDTH;
            case TEXT_TEXT_IMAGE:
                mDetailText.setMTextSize(28);
            case LEFT_TEXT:
                mTitleIcon.setVisibility(GONE);
                // Reusing the params already fetched keeps the width change, so the width and the
                // x go out in one setMLayoutParams call.
                if (mLayoutParams == null) {
                    mLayoutParams = (AbsoluteLayout.LayoutParams)(mTitleText.getMLayoutParams());
                }
                mLayoutParams.x = LEFTMARGIN;
                mTitleText.setMLayoutParams(mLayoutParams);
                break;
            // Hides both icons, moves the title to x 38, sets the detail width to 442 and the
            // detail size to 28.
            case TEXT_TEXT:
                mTitleIcon.setVisibility(GONE);
                mDetailIcon.setVisibility(GONE);
                mLayoutParams = (AbsoluteLayout.LayoutParams)(mTitleText.getMLayoutParams());
                mLayoutParams.x = LEFTMARGIN;
                mTitleText.setMLayoutParams(mLayoutParams);
                mLayoutParams = (AbsoluteLayout.LayoutParams)(mDetailText.getMLayoutParams());
                mLayoutParams.width = RIGHTWIDTH;
                mDetailText.setMLayoutParams(mLayoutParams);
                mDetailText.setMTextSize(28);
                break;

            // The same layout as TEXT_TEXT, with both texts dimmed.
            case TEXT_TEXT_DISABLE:
                mTitleIcon.setVisibility(GONE);
                mDetailIcon.setVisibility(GONE);
                mLayoutParams = (AbsoluteLayout.LayoutParams)(mTitleText.getMLayoutParams());
                mLayoutParams.x = LEFTMARGIN;
                mTitleText.setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
                mTitleText.setMLayoutParams(mLayoutParams);
                mLayoutParams = (AbsoluteLayout.LayoutParams)(mDetailText.getMLayoutParams());
                mLayoutParams.width = RIGHTWIDTH;
                mDetailText.setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
                mDetailText.setMTextSize(28);
                mDetailText.setMLayoutParams(mLayoutParams);
                break;

            // Falls into LEFT_TEXT_DISABLE after setting the detail size. Only the title is dimmed
            // here, which is why setDisable also dims the detail text.
            case TEXT_TEXT_IMAGE_DISABLE:
                mDetailText.setMTextSize(28);
            case LEFT_TEXT_DISABLE:
                mTitleIcon.setVisibility(GONE);
                mLayoutParams = (AbsoluteLayout.LayoutParams)(mTitleText.getMLayoutParams());
                mLayoutParams.x = LEFTMARGIN;
                mTitleText.setMLayoutParams(mLayoutParams);
                mTitleText.setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
                break;
            default:
                break;
        }
    }

    /**
     * When set, setMFocus forces mFocus to false, so the row keeps drawing as unfocused.
     */
    public void setKeepFocusDisable(boolean keepFocusDisable) {
        this.mKeepFocusDisable = keepFocusDisable;
    }

    public void setLightable(boolean value) {
        mbLighted = value;
    }
    
    @Override
    public void setMFocus(boolean bFocus) {
        // The listener receives the real bFocus, not the forced value, and the redraw happens
        // after it.
        super.setMFocus(bFocus);
        mFocus = bFocus;
        if (mKeepFocusDisable) {
            mFocus = false;
        }
        if (mOnMFocusChangeListener != null) {
            mOnMFocusChangeListener.onFocus(getTitle(), bFocus);
        }
        setItemData();
    }

    public void setOnFocusChangedListener(onMFocusChangeListener listener) {
        mOnMFocusChangeListener = listener;
    }

    public void setOnKeyEventListener(onKeyEventListener listener) {
        mOnKeyEventListener = listener;
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTransparentMode(int mode) {
        if (mRoundCornerView != null)
            mRoundCornerView.setViewType(mode);
    }

    /**
     * The boolean results of both listener interfaces are not used by this class.
     */
    public interface onKeyEventListener {
        boolean onKeyEvent(String title, KeyEvent event);
    }

    public interface onMFocusChangeListener {
        boolean onFocus(String title, boolean hasFocus);
    }
}
