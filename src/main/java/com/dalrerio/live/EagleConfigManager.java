/*
 * Live support is fixed on: getIsSupportLive always returns true.
 */
package com.dalrerio.live;

public class EagleConfigManager {

    public static boolean getIsSupportLive() {
        return true;
    }
}
