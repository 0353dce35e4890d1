/*
 * A text view for settings titles that starts dimmed (KEY_TEXT_WHITE_THIRTY) at size 36 without
 * font padding, with thin wrappers to change the size and the text.
 */
package com.quadarix.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basectrl.MTextView;
import com.quadarix.viewmodule.setting.common.SettingDefine;

public class SettingCommonTitleView extends MTextView {
    
    public SettingCommonTitleView(Context context) {
        super(context);
        init();
    }

    public SettingCommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingCommonTitleView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every constructor runs init after super, so these defaults replace any colour or size
        // given through XML attributes.
        setTextColor(SettingDefine.KEY_TEXT_WHITE_THIRTY);
        setMTextSize(36);
        setIncludeFontPadding(false);
    }

    public void changeTextSize(int size) {
        setMTextSize(size);
    }
    
    public void setData(String title) {
        setText(title);
    }

}
