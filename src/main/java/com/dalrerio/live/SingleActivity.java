package com.dalrerio.live;

import android.os.Bundle;

import com.dalrerio.live.base.R;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.helper.LogHelper;
import com.quadarix.module.jump.PageInfoGen;

/**
 * The launcher's base: opens the page that its intent's page id names (none: the main settings
 * page) through the jump helper, which resolves page ids with getPageClass. Coming back to it
 * means the last page has closed, so it closes the app.
 */
public abstract class SingleActivity extends BaseActivity {

    public abstract Class<?> getPageClass(int moduleid);

    protected abstract String getTag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the first page opens, so the key already holds this launcher when that
        // page starts.
        StaticFunction.putObj(getString(R.string.global_key_single_activity), this);
        // Skipped when state is restored, so a recreated launcher does not open its page a second
        // time.
        if (savedInstanceState == null) {
            // Page ids are string resource ids; the default is the main settings page's.
            int pageId = getIntent().getIntExtra(getString(R.string.intent_extra_key_pageid),
                    R.string.page_id_setting_main);
            LogHelper.debugLog(getTag(), "open page " + pageId);
            StaticFunction.getJumpHelper().jumpTo(PageInfoGen.generateIntent(this, pageId), null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Uses onRestart, not onResume, so the first showing right after onCreate does not close
        // it.
        finish();
    }
}
