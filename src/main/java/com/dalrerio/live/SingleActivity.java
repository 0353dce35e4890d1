package com.dalrerio.live;

/**
 * The launcher's base: opens the page its intent names.
 */
public abstract class SingleActivity extends BaseActivity {

    public abstract Class<?> getPageClass(int moduleid);

    protected abstract String getTag();
}
