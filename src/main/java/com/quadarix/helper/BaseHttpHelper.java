package com.quadarix.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrerio.live.base.R;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.module.parsing.BaseParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseHttpHelper {

    /**
     * Tasks handed to EXECUTOR that have not yet finished.
     */
    private static final AtomicInteger PENDING = new AtomicInteger();

    /**
     * Runs all network work (requests, image loads, downloads) off the main thread. It counts its
     * tasks from execute to their end: a worker that has taken a task does not count as active yet.
     */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()) {
        @Override
        public void execute(Runnable command) {
            // Counted before the task is handed over, so isIdle never misses a queued task.
            PENDING.incrementAndGet();
            super.execute(command);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable error) {
            // afterExecute also runs when the task threw, so the count still drops.
            PENDING.decrementAndGet();
        }
    };

    private static final int TIMEOUT = 10000;

    /** True when no network work is queued or running. */
    public static boolean isIdle() {
        // A snapshot; new work may be queued right after it returns.
        return PENDING.get() == 0;
    }

    /**
     * The host the DOMAIN_* string names, unless the saved domain setting
     * ("DOMAIN_BUS=127.0.0.1:8800,DOMAIN_API=...") names another for it.
     */
    protected String getHostUrl(int domainRes) {
        Context context = StaticFunction.getContext();
        // The resource entry name gives the prefix. For example, R.string.DOMAIN_API gives
        // "DOMAIN_API=".
        String name = context.getResources().getResourceEntryName(domainRes) + "=";
        String domains = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(context.getString(R.string.KEY_DOMAINLIST), "");
        // The first matching entry wins. An empty setting splits to one empty entry that matches
        // nothing, so the resource string is used.
        for (String domain : domains.split(",")) {
            if (domain.startsWith(name)) {
                return domain.substring(name.length());
            }
        }
        return context.getString(domainRes);
    }

    /** The bare host of a url: no scheme, no path. */
    protected String getPoorDomain(String url) {
        String host = url.replaceFirst("^[a-zA-Z]+://", "");
        int slash = host.indexOf('/');
        return slash < 0 ? host : host.substring(0, slash);
    }

    /**
     * Requests the url off the main thread and runs the parser on the body there; the parser's
     * sendMessage tells the callback on the main thread. A failed request tells STATE_ERROR.
     */
    protected void execHttp(final String url, final String body, final boolean isPost,
            final InterfaceDefine.HttpCallback callback, final BaseParser parser) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String data;
                try {
                    data = request(url, body, isPost);
                } catch (IOException e) {
                    LogHelper.releaseError("BaseHttpHelper", "request failed: " + url + " " + e);
                    // The error goes to the main thread, like the parser's answer, and the parser
                    // is never run.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onState(CommonDefine.HTTP_STATE.STATE_ERROR);
                        }
                    });
                    return;
                }
                parser.setParseData(data, callback);
                parser.run();
            }
        });
    }

    private static String request(String url, String body, boolean isPost) throws IOException {
        HttpURLConnection conn = open(url);
        // GET unless isPost; the body is sent only for POST.
        if (isPost) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8, whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** An HTTP connection to the url; getInputStream throws for a failed status. */
    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 10 s each for connect and read; a stall past that throws SocketTimeoutException, which
        // is an IOException.
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }
}
