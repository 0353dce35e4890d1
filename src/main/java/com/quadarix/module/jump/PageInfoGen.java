package com.quadarix.module.jump;

import android.content.Context;
import android.content.Intent;

public class PageInfoGen {

    public static Intent generateIntent(Context context, int pageId) {
        return null;
    }
}
