/*
 * Keeps user settings in the app's private "settings" SharedPreferences, reached through one
 * GlobalData instance. Each getter reads one key with a fixed default, and each setter writes one
 * key with apply. apply updates the in-memory value at once and saves to disk in the background.
 * Nothing is cached in GlobalData, so a getter returns a value set through it straight away.
 */
package com.quadarix.basefunction;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored settings (getGlobalData()), kept in the app's "settings" preferences. Each getter reads
 * what its paired setter writes; a setting never stored reads as the page's first (normal) option.
 */
public class Common {
    /**
     * Holds no state of its own; every call goes to the preferences, so this instance is only an
     * access point.
     */
    private static final GlobalData sGlobalData = new GlobalData();

    public static GlobalData getGlobalData() {
        return sGlobalData;
    }

    public static class GlobalData {
        private static final String KEY_PLAY_DEFINITION = "KEY_PLAY_DEFINITION";
        private static final String KEY_PLAY_SCALE = "KEY_PLAY_SCALE";
        private static final String KEY_PLAY_LIVEPLAYER = "KEY_PLAY_LIVEPLAYER";
        private static final String KEY_PLAY_CLOUDPLAYER = "KEY_PLAY_CLOUDPLAYER";
        private static final String KEY_PLAY_VOD_PLAYER = "KEY_PLAY_VOD_PLAYER";
        private static final String KEY_LIVE_CHANNELSWITCH = "KEY_LIVE_CHANNELSWITCH";
        private static final String KEY_AUTO_START_TYPE = "KEY_AUTO_START_TYPE";
        private static final String KEY_PLAY_REMOTE_VOL_MODEL = "KEY_PLAY_REMOTE_VOL_MODEL";
        private static final String KEY_PLAY_SKIPTITLETRAILER = "KEY_PLAY_SKIPTITLETRAILER";
        private static final String KEY_KEYAUDIO = "KEY_KEYAUDIO";
        private static final String KEY_AUTO_START = "KEY_AUTO_START";
        private static final String KEY_NOTIFICATION = "KEY_NOTIFICATION";
        private static final String KEY_TOP_LOCATION = "KEY_TOP_LOCATION";
        private static final String KEY_LOCATION_CITY_CODE = "KEY_LOCATION_CITY_CODE";
        private static final String KEY_LOCATION_PROVINCE = "KEY_LOCATION_PROVINCE";
        private static final String KEY_WEATHERCODE = "KEY_WEATHERCODE";

        /**
         * StaticFunction.getContext() must return a context before any setting is read or written,
         * since each call looks the preferences up again.
         */
        private SharedPreferences prefs() {
            return StaticFunction.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }

        /**
         * Each put applies a separate edit for one key, so several puts are never grouped into one
         * write.
         */
        private void put(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        private void put(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        private void put(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        /** Definition: -1 default, 0 XD, 1 HD, 2 SD, 3 ST. */
        public void setDefinition(int definition) {
            put(KEY_PLAY_DEFINITION, definition);
        }

        public int getDefinition() {
            // Unlike the other int settings, this one defaults to -1 rather than 0.
            return prefs().getInt(KEY_PLAY_DEFINITION, -1);
        }

        /** Video scale: 0 original, 1 2.35:1, 2 16:9, 3 4:3. */
        public void setVideoScale(int scale) {
            put(KEY_PLAY_SCALE, scale);
        }

        public int getVideoScale() {
            return prefs().getInt(KEY_PLAY_SCALE, 0);
        }

        /** Players: 0 system, 1 third party. */
        public void setLivePlayer(int player) {
            put(KEY_PLAY_LIVEPLAYER, player);
        }

        public int getLivePlayer() {
            return prefs().getInt(KEY_PLAY_LIVEPLAYER, 0);
        }

        public void setCloudPlayer(int player) {
            put(KEY_PLAY_CLOUDPLAYER, player);
        }

        public int getCloudPlayer() {
            return prefs().getInt(KEY_PLAY_CLOUDPLAYER, 0);
        }

        public void setVodPlayer(int player) {
            put(KEY_PLAY_VOD_PLAYER, player);
        }

        public int getVodPlayer() {
            return prefs().getInt(KEY_PLAY_VOD_PLAYER, 0);
        }

        /** Live channel switch: 0 UP goes to the next channel, 1 to the previous one. */
        public void setLiveChannelSwitch(int mode) {
            put(KEY_LIVE_CHANNELSWITCH, mode);
        }

        public int getLiveChannelSwitch() {
            return prefs().getInt(KEY_LIVE_CHANNELSWITCH, 0);
        }

        /** Auto-start page: 0 home, 1 live. */
        public void setAutoStartType(int type) {
            put(KEY_AUTO_START_TYPE, type);
        }

        public int getAutoStartType() {
            return prefs().getInt(KEY_AUTO_START_TYPE, 0);
        }

        public void setRemoteVolModel(boolean on) {
            put(KEY_PLAY_REMOTE_VOL_MODEL, on);
        }

        public boolean getRemoteVolModel() {
            // Remote volume mode is off until it is set.
            return prefs().getBoolean(KEY_PLAY_REMOTE_VOL_MODEL, false);
        }

        /**
         * No setter in this class; it reads true until KEY_PLAY_SKIPTITLETRAILER is written into
         * the same preferences.
         */
        public boolean getSkipTitleEnd() {
            return prefs().getBoolean(KEY_PLAY_SKIPTITLETRAILER, true);
        }

        public void setKeypadTone(boolean on) {
            put(KEY_KEYAUDIO, on);
        }

        public boolean getKeypadTone() {
            // Key tone is on until it is turned off.
            return prefs().getBoolean(KEY_KEYAUDIO, true);
        }

        public void setPowerOnStart(boolean on) {
            put(KEY_AUTO_START, on);
        }

        public boolean getPowerOnStart() {
            // Power-on start is off until it is set to true.
            return prefs().getBoolean(KEY_AUTO_START, false);
        }

        /**
         * No setter in this class; it reads true until KEY_NOTIFICATION is written into the same
         * preferences.
         */
        public boolean getMsgNotice() {
            return prefs().getBoolean(KEY_NOTIFICATION, true);
        }

        /** The local channel title; empty until one is chosen. */
        public String getCityTitle() {
            return prefs().getString(KEY_TOP_LOCATION, "");
        }

        public void setCityTitle(String title) {
            // SharedPreferences treats a null string as a removal, so the next getCityTitle falls
            // back to "".
            put(KEY_TOP_LOCATION, title);
        }

        public String getCityId() {
            return prefs().getString(KEY_LOCATION_CITY_CODE, "");
        }

        public void setCityId(String id) {
            put(KEY_LOCATION_CITY_CODE, id);
        }

        public void setProvinceName(String name) {
            put(KEY_LOCATION_PROVINCE, name);
        }

        /**
         * Stored under its own key, apart from getCityId, so the weather city can differ from the
         * local channel city.
         */
        public String getWeatherCityId() {
            return prefs().getString(KEY_WEATHERCODE, "");
        }

        public void setWeatherCityId(String id) {
            put(KEY_WEATHERCODE, id);
        }
    }
}
