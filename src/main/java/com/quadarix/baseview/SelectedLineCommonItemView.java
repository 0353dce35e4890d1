/*
 * A focusable row that shows a title taken from a SelectedLineCommonItemInfo beside a
 * SwitchButtonView, and reports each switch change to a listener together with that title. init
 * inflates the layout and wires the switch callback once. setData supplies the info and the
 * switch's open/close labels, and it must run before the switch can report, because the callback
 * reads the title from that info. Key events reach the switch first and then the normal layout
 * dispatch, unless the row is disabled. Focus and disable changes both repaint the title through
 * setItemData.
 */
package com.quadarix.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.dalrerio.live.base.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MTextView;
import com.quadarix.module.entity.SelectedLineCommonItemInfo;
import com.quadarix.viewmodule.setting.common.SettingDefine;

public class SelectedLineCommonItemView extends MAbsoluteLayout {

    private MTextView mTextTitle;
    private RoundCornerView mRoundCornerView;
    private SwitchButtonView mSwitchButtonView;
    private SelectedLineCommonItemInfo mItemInfo;
    /**
     * Chooses between the focus and normal title colour in setItemData.
     */
    private boolean mHasFocus;
    private SelectedLineCommonListener mSelectedLineListener;
    /**
     * When true, key events are dropped and focus changes no longer repaint the title.
     */
    private boolean mDisableClick = false;


    public SelectedLineCommonItemView(Context context) {
        super(context);
        init(context);
    }

    public SelectedLineCommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectedLineCommonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        // Inflating with attachToRoot true makes the layout's views children of this row, so the
        // findViewById lookups below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.view_selected_line_commonitem,this,true);
        mTextTitle = (MTextView) findViewById(R.id.viewselectedline_commonitem_text_title);
        mRoundCornerView = (RoundCornerView)findViewById(R.id.view_selected_line_commonitem_view_round);
        mSwitchButtonView = (SwitchButtonView)findViewById(R.id.viewselectedline_switchbutton);
        mSwitchButtonView.setOnSwitchSelected(new SwitchButtonView.OnSwitchSelectedListener() {
            @Override
            public void onSwitchSelected(boolean switchValue) {
                if(mSelectedLineListener != null) {
                    // The info's left text serves as the identifier of the row that changed.
                    mSelectedLineListener.onSwitchButtonChecked(mItemInfo.getLeftText(), switchValue);
                }
            }
        });
    }

    private void setItemData(){
        // With no info, no title view or no left text, nothing is repainted and the previous text
        // and colour stay.
        if (mItemInfo == null ||
                mTextTitle == null ||
                mItemInfo.getLeftText() == null){
            return;
        }
        mTextTitle.setText(mItemInfo.getLeftText());
        mTextTitle.setTextColor(mHasFocus ? SettingDefine.KEY_TEXT_FOCUS : SettingDefine.KEY_TEXT_NORMAL);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mDisableClick) {
            // Returning false without calling the switch or super means a disabled row handles no
            // key at all.
            return false;
        }else {
            // The switch sees every key and its result is ignored; the layout's own dispatch
            // decides what is returned.
            mSwitchButtonView.dispatchKeyEvent(event);
            return super.dispatchKeyEvent(event);
        }
    }

    public boolean getChecked(){
        return mSwitchButtonView.getCheckedStatus();
    }

    public void setChecked(boolean check){
        mSwitchButtonView.setChecked(check);
    }

    public void setData(SelectedLineCommonItemInfo info) {
        mItemInfo = info;
        // info is read here before setItemData's null check, so it must not be null.
        mSwitchButtonView.setOpenCloseText(mItemInfo.getRightOpen(),mItemInfo.getRightClose());
        setItemData();
    }

    public void setDisable(boolean disable) {
        mDisableClick = disable;

        if (mDisableClick){
            // Disabling changes the rounded background to view type 1 only when the switch reports
            // a non-null, non-empty checked string; the title colour is left as it was.
            if (mSwitchButtonView.getCheckedStr() != null
                    && !"".equals(mSwitchButtonView.getCheckedStr())) {
                mRoundCornerView.setViewType(1);
            }
        }else {
            // Re-enabling repaints the title with the colour for the current focus state.
            setItemData();
        }
    }

    @Override
    public void setMFocus(boolean bFocus) {
        mHasFocus = bFocus;
        // While disabled, the focus state is still recorded, and setDisable(false) applies it
        // later.
        if(!mDisableClick){
            setItemData();
        }
    }

    public void setSelectedLineCommonListener(SelectedLineCommonListener listener){
        mSelectedLineListener = listener;
    }

    public interface SelectedLineCommonListener{
        void onSwitchButtonChecked(String leftString, boolean switchValue);
    }
}
