package com.quadarix.module.parsing;

import com.quadarix.basefunction.CommonDefine;

/**
 * Parses a response body (mParseData) and reports the state through sendMessage.
 */
public abstract class BaseParser implements Runnable {
    protected String mParseData;

    protected void sendMessage(CommonDefine.HTTP_STATE state) {
    }
}
