package com.quadarix.basefunction;

/**
 * The app data shared between pages at run time.
 */
public class GeneralData {

    public Object getAppData(SpecialDefine.KEY_APPDATA key) {
        return null;
    }

    public void setAppData(SpecialDefine.KEY_APPDATA key, Object value) {
    }

    public String getFeedBackQRCode() {
        return null;
    }
}
