package com.quadarix.basefunction;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The device and log services the feedback pages use (StaticFunction.getMiddleware()). While a
 * log record is open, LogHelper's lines are also written to its file in the app's files dir.
 */
public class Middleware {

    private static final String CHANNEL_CODE = "dalrerio";

    /**
     * Kept after stopLogRecord, so setRecordTimeout(false) can reopen the same file.
     */
    private File mRecordFile;
    private Writer mRecordWriter;

    /**
     * Needs the app context that StaticFunction.setActivity sets; false when no network is active.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) StaticFunction.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getMac() {
        return CommonUtil.getWiredMac(StaticFunction.getContext());
    }

    public String getChannelCode() {
        return CHANNEL_CODE;
    }

    /**
     * The app keeps no account name, so this is empty, never null (callers URL-encode it).
     */
    public String getUserName() {
        return "";
    }

    /**
     * The MAC without its colons, so log file names tell the device.
     */
    public String getLogFilePrefix() {
        return getMac().replace(":", "");
    }

    /**
     * Any open record is closed first. The file then starts over, truncated, with faultId and
     * extra as its first line.
     */
    public synchronized void startLogRecord(String fileName, String extra, int faultId) {
        stopLogRecord();
        mRecordFile = new File(StaticFunction.getContext().getFilesDir(), fileName);
        // If the file cannot be opened, the writer stays null and later lines are dropped quietly.
        openRecord(false);
        writeLog("faultId=" + faultId + " " + extra);
    }

    public synchronized void stopLogRecord() {
        if (mRecordWriter != null) {
            try {
                mRecordWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRecordWriter = null;
        }
    }

    /**
     * A timed-out record is already stopped; clearing the flag (recording again) reopens its file.
     */
    public synchronized void setRecordTimeout(boolean timeout) {
        // Only a stopped record with a known file is reopened; true, or an open writer, leaves
        // things as they are.
        if (!timeout && mRecordWriter == null && mRecordFile != null) {
            // Appends, so the lines from before the stop are kept.
            openRecord(true);
        }
    }

    /**
     * Appends one line to the open record; nothing while none is open.
     */
    public synchronized void writeLog(String line) {
        // Synchronized with start and stop, so lines from LogHelper's background threads are never
        // cut into one another or into a close.
        if (mRecordWriter != null) {
            try {
                mRecordWriter.write(line + "\n");
                // Flushed per line, so the file holds every line even if the record is never
                // stopped.
                mRecordWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void openRecord(boolean append) {
        try {
            mRecordWriter = new FileWriter(mRecordFile, append);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
