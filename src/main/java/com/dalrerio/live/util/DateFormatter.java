/*
 * Builds a new yyyyMMdd_HHmmss formatter per call, so callers never share one SimpleDateFormat,
 * which is not thread-safe.
 */
package com.dalrerio.live.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    public static DateFormat getFormatter() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
    }
}
