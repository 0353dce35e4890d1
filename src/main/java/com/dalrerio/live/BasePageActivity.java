package com.dalrerio.live;

import android.view.View;

/**
 * A page whose content comes from one layout.
 */
public class BasePageActivity extends BaseActivity {

    /**
     * Same as setMContentView: the layout replaces the page's whole content.
     */
    public void setContentLayout(int layoutId) {
        setMContentView(layoutId);
    }

    public View findChildView(int id) {
        return findViewById(id);
    }
}
