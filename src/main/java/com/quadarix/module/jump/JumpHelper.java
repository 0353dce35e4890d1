/*
 * jumpTo reads the page id from a caller's intent and asks the SingleActivity object kept in the
 * object store for that page's class. It then starts that class from the current activity with a
 * copy of the values. getPageData and getPageId later read those extras back from whichever
 * activity is current, and finish closes it.
 */
package com.quadarix.module.jump;

import android.app.Activity;
import android.content.Intent;

import com.dalrerio.live.BaseActivity;
import com.dalrerio.live.SingleActivity;
import com.dalrerio.live.base.R;
import com.quadarix.basefunction.StaticFunction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens and closes pages (StaticFunction.getJumpHelper()). A page id is resolved to its page class
 * by the launcher's getPageClass; the page starts from the current activity, carrying the values.
 */
public class JumpHelper {

    public static class PageData {
        /**
         * Null when the page was opened without values.
         */
        public Map<String, Object> forwardValues;
    }

    public void jumpTo(Intent intent, Map<String, Object> values) {
        Activity from = StaticFunction.getActivity();
        SingleActivity launcher = (SingleActivity) StaticFunction.getObj(
                StaticFunction.getString(R.string.global_key_single_activity));
        // A missing page id extra reads as 0.
        Class<?> page = launcher.getPageClass(intent.getIntExtra(
                StaticFunction.getString(R.string.intent_extra_key_pageid), 0));
        if (page == null) {
            return;
        }
        // Copying the caller's intent keeps its extras, including the page id that getPageId reads
        // on the new page.
        Intent start = new Intent(intent).setClass(from, page);
        if (values != null) {
            // The HashMap copy is Serializable, so it travels as a Serializable extra, and later
            // edits to the caller's map do not reach the page.
            start.putExtra(StaticFunction.getString(R.string.intent_extra_key_values),
                    new HashMap<String, Object>(values));
        }
        from.startActivity(start);
    }

    /**
     * The current page's data: the values it was opened with.
     */
    @SuppressWarnings("unchecked")
    public PageData getPageData() {
        PageData data = new PageData();
        Serializable values = StaticFunction.getActivity().getIntent().getSerializableExtra(
                StaticFunction.getString(R.string.intent_extra_key_values));
        data.forwardValues = (Map<String, Object>) values;
        return data;
    }

    public int getPageId() {
        return StaticFunction.getActivity().getIntent().getIntExtra(
                StaticFunction.getString(R.string.intent_extra_key_pageid), 0);
    }

    public void finish(Map<String, Object> values) {
        Activity page = StaticFunction.getActivity();
        if (page instanceof BaseActivity) {
            ((BaseActivity) page).finishPage();
        } else {
            page.finish();
        }
    }
}
