package com.quadarix.module.jump;

import android.content.Intent;

import java.util.Map;

/**
 * Opens and closes pages (StaticFunction.getJumpHelper()).
 */
public class JumpHelper {

    public static class PageData {
        public Map<String, Object> forwardValues;
    }

    public void jumpTo(Intent intent, Map<String, Object> values) {
    }

    public PageData getPageData() {
        return null;
    }

    public int getPageId() {
        return 0;
    }

    public void finish(Map<String, Object> values) {
    }
}
