package com.quadarix.helper;

import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.module.parsing.BaseParser;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseHttpHelper {

    /** Runs all network work (requests, image loads, downloads) off the main thread. */
    protected static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /** True when no network work is queued or running. */
    public static boolean isIdle() {
        return EXECUTOR.getActiveCount() == 0 && EXECUTOR.getQueue().isEmpty();
    }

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
