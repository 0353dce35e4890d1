package com.quadarix.module.jump;

import android.content.Context;
import android.content.Intent;

import com.dalrerio.live.base.R;

/**
 * Builds the intent that names a page by its page id; the jump helper resolves the page class.
 */
public class PageInfoGen {

    public static Intent generateIntent(Context context, int pageId) {
        // Sets no component; JumpHelper.jumpTo resolves the page id and sets the class.
        return new Intent().putExtra(context.getString(R.string.intent_extra_key_pageid), pageId);
    }
}
