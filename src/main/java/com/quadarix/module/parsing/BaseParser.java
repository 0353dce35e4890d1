package com.quadarix.module.parsing;

import android.os.Handler;
import android.os.Looper;

import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;

/**
 * Parses a response body (mParseData) and reports the state through sendMessage.
 */
public abstract class BaseParser implements Runnable {
    protected String mParseData;
    private InterfaceDefine.HttpCallback mCallback;

    /** The body to parse and the callback that sendMessage tells. */
    public void setParseData(String data, InterfaceDefine.HttpCallback callback) {
        mParseData = data;
        mCallback = callback;
    }

    /** Tells the callback on the main thread. */
    protected void sendMessage(final CommonDefine.HTTP_STATE state) {
        // Captured now, so a later setParseData does not change who gets this message.
        final InterfaceDefine.HttpCallback callback = mCallback;
        // Always posted, even from the main thread, so the callback runs later. The callback must
        // be set by then, or run throws on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onState(state);
            }
        });
    }
}
