package com.quadarix.basefunction;

/**
 * The device and log services the feedback pages use (StaticFunction.getMiddleware()).
 */
public class Middleware {

    public boolean isNetworkConnected() {
        return false;
    }

    public String getMac() {
        return "";
    }

    public String getChannelCode() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getLogFilePrefix() {
        return "";
    }

    public void startLogRecord(String fileName, String extra, int faultId) {
    }

    public void stopLogRecord() {
    }

    public void setRecordTimeout(boolean timeout) {
    }
}
