/*
 * Checks for an update and downloads it. setCheckCallback sends a GET, and on the worker thread
 * ReleaseParser reads the answer into the release fields. The success callback then compares the
 * server's versionCode with the installed one, and a newer one starts download. The download
 * streams into update.apk in the cache dir on EXECUTOR and reports percentages through
 * tellProgress. tellProgress posts to the main thread, where mProgress and mDownloadUrlInvalid are
 * set, and install opens that same file.
 */
package com.quadarix.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dalrerio.live.base.R;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.InterfaceDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.module.parsing.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The app's updater. Registering a callback asks the update server (DOMAIN_API,
 * /update/check?versionCode=N, answering {"versionCode","version","releaseNote","force","url"})
 * for the newest release; with a newer one the package downloads in the background at once.
 * Progress is told while the page shows it (setShowingProgress).
 */
public class AppUpdate extends BaseHttpHelper {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public interface CheckCallback {
        void onProgressChanged(int progress);

        void onChecked(boolean hasNew);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CheckCallback mCallback;
    private int mVersionCode;
    private String mVersion = "";
    private String mReleaseNote = "";
    private boolean mForceUpdate;
    private String mUrl = "";
    private boolean mDownloadUrlInvalid;
    private boolean mShowingProgress;
    private int mProgress;

    public void setCheckCallback(CheckCallback callback) {
        mCallback = callback;
        // Null only detaches: no request is sent, and later answers and progress go nowhere
        // because both check mCallback. Each non-null call sends a new check.
        if (callback == null) {
            return;
        }
        // A DOMAIN_API value with a scheme or path is cut to its bare host before UrlParams adds
        // the installed version code.
        String url = UrlParams.buildUrl(getPoorDomain(getHostUrl(R.string.DOMAIN_API)), "/update/check",
                new UrlParams().add("versionCode", UtilHelper.getVersionCode()));
        execHttp(url, "", false, new InterfaceDefine.HttpCallback() {
            @Override
            public void onState(CommonDefine.HTTP_STATE state) {
                // A failed request or an unreadable body tells STATE_ERROR, and then neither
                // onChecked nor download happens. The callback is read when the answer arrives, so
                // one cleared in the meantime skips both.
                if (state == CommonDefine.HTTP_STATE.STATE_SUCCESS && mCallback != null) {
                    // A missing versionCode reads as 0 and so never counts as newer; an equal code
                    // gives false.
                    boolean hasNew = mVersionCode > UtilHelper.getVersionCode();
                    mCallback.onChecked(hasNew);
                    if (hasNew) {
                        download();
                    }
                }
            }
        }, new ReleaseParser());
    }

    public String getVersion() {
        return mVersion;
    }

    public String getReleaseNote() {
        return mReleaseNote;
    }

    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    public boolean isDownloadUrlInvalid() {
        return mDownloadUrlInvalid;
    }

    /** While progress shows, the callback hears it, starting with where the download is now. */
    public void setShowingProgress(boolean showing) {
        mShowingProgress = showing;
        if (showing) {
            // The replay goes through the main-thread post, so the callback hears the current
            // value on a later loop turn, not during this call.
            tellProgress(mProgress);
        }
    }

    /** Hands the downloaded package to the system installer. */
    public void install() {
        // Call this after progress has reached 100: it opens the file that download writes, in
        // whatever state that file is.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(packageFile()), APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StaticFunction.getContext().startActivity(intent);
    }

    private File packageFile() {
        return new File(StaticFunction.getContext().getCacheDir(), "update.apk");
    }

    private void download() {
        // Both are reset so an earlier failure or percentage does not carry over into this
        // download.
        mDownloadUrlInvalid = false;
        mProgress = 0;
        // Copied for the worker, so a later check that changes mUrl does not redirect a running
        // download.
        final String url = mUrl;
        final File file = packageFile();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    long total = conn.getContentLengthLong();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int told = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Scaled to 99 so that 100 is told only after the file is closed. With
                            // 250,000 of 1,000,000 bytes done this is 24 (24.75 cut down). An
                            // unknown length (0 or less) keeps it at 0 until the end. The long
                            // product keeps large files from overflowing.
                            int progress = total > 0 ? (int) (done * 99 / total) : 0;
                            // Only a rise is told, so each percentage is posted once rather than
                            // once per 8 KB buffer.
                            if (progress > told) {
                                told = progress;
                                tellProgress(progress);
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // Reached only when the copy finished without an IOException.
                    tellProgress(100);
                } catch (IOException e) {
                    LogHelper.releaseError("AppUpdate", "download failed: " + url + " " + e);
                    // Set on the main thread like the progress; mProgress keeps the last
                    // percentage told.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadUrlInvalid = true;
                        }
                    });
                }
            }
        });
    }

    /** Keeps the progress on the main thread and tells it there while it shows. */
    private void tellProgress(final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posts run in order, so mProgress ends as the last value told, even while
                // progress is not showing.
                mProgress = progress;
                if (mShowingProgress && mCallback != null) {
                    mCallback.onProgressChanged(progress);
                }
            }
        });
    }

    /** Reads the release the update server answers. */
    private class ReleaseParser extends BaseParser {
        @Override
        public void run() {
            try {
                // Throws only when the body is not a JSON object. Absent fields fall back to 0,
                // empty text or false, so a partial answer still counts as success.
                JSONObject release = new JSONObject(mParseData);
                mVersionCode = release.optInt("versionCode");
                mVersion = release.optString("version");
                mReleaseNote = release.optString("releaseNote");
                mForceUpdate = release.optBoolean("force");
                mUrl = release.optString("url");
                sendMessage(CommonDefine.HTTP_STATE.STATE_SUCCESS);
            } catch (JSONException e) {
                sendMessage(CommonDefine.HTTP_STATE.STATE_ERROR);
            }
        }
    }
}
