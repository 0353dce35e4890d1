package com.quadarix.helper;

public class AppUpdate {

    public interface CheckCallback {
        void onProgressChanged(int progress);

        void onChecked(boolean hasNew);
    }

    public void setCheckCallback(CheckCallback callback) {
    }

    public String getVersion() {
        return "";
    }

    public String getReleaseNote() {
        return "";
    }

    public boolean isForceUpdate() {
        return false;
    }

    public boolean isDownloadUrlInvalid() {
        return false;
    }

    public void setShowingProgress(boolean showing) {
    }

    public void install() {
    }
}
