package com.quadarix.helper;

import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.module.parsing.BaseParser;

public class BaseHttpHelper {

    protected String getHostUrl(int domainRes) {
        return "";
    }

    protected String getPoorDomain(String url) {
        return url;
    }

    protected void execHttp(String url, String body, boolean isPost, InterfaceDefine.HttpCallback callback,
            BaseParser parser) {
    }
}
