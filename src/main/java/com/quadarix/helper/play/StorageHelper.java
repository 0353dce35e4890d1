package com.quadarix.helper.play;

public class StorageHelper {

    public static StorageHelper getInstance() {
        return new StorageHelper();
    }

    public String getUserID() {
        return "";
    }

    public boolean getEagleExploreFlag() {
        return false;
    }
}
