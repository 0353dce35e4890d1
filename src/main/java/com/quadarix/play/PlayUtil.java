/*
 * Turns stored integer play settings into display strings. Each array lists string resource ids in
 * setting order, so the setting's value, or for definition the value plus one, indexes the
 * resource of its name.
 */
package com.quadarix.play;

import com.dalrerio.live.base.R;
import com.quadarix.basefunction.StaticFunction;

/**
 * Display names of the stored play settings; they equal the option titles of the setting pages.
 */
public class PlayUtil {
    private static final int[] DEFINITION = {R.string.setting_video_play_definition_default,
            R.string.setting_video_play_definition_xd, R.string.setting_video_play_definition_hd,
            R.string.setting_video_play_definition_sd, R.string.setting_video_play_definition_st};
    private static final int[] VIDEO_SCALE = {R.string.setting_video_play_videoratio_original,
            R.string.setting_video_play_videoratio_235_100, R.string.setting_video_play_videoratio_16_9,
            R.string.setting_video_play_videoratio_4_3};
    private static final int[] PLAYER = {R.string.setting_video_play_player_system,
            R.string.setting_video_play_player_third};
    /**
     * Indexed by the same player value as PLAYER, so the two arrays must keep the same order and
     * length.
     */
    private static final String[] PLAYER_NOTE = {"（硬解码）", "（软解码）"};
    private static final int[] LIVE_CHANNEL_SWITCH = {R.string.setting_video_play_liveonline_next_channel,
            R.string.setting_video_play_liveonline_previous_channel};
    private static final int[] AUTO_START = {R.string.setting_general_autostart_home,
            R.string.setting_general_autostart_live};

    /** definition: -1 default, 0 XD, 1 HD, 2 SD, 3 ST. */
    public static String getDefinitionName(int definition) {
        // The array starts with the default entry, so -1 maps to index 0 and, for example, 1 (HD)
        // maps to index 2. Values outside -1..3 throw ArrayIndexOutOfBoundsException.
        return StaticFunction.getString(DEFINITION[definition + 1]);
    }

    public static String getVideoScaleName(int scale) {
        return StaticFunction.getString(VIDEO_SCALE[scale]);
    }

    public static String getPlayerNameSimple(int player) {
        return StaticFunction.getString(PLAYER[player]);
    }

    /** The option title on the player pages: the short name and how it decodes. */
    public static String getPlayerNameFull(int player) {
        // For player 1 this is the name from PLAYER[1] followed directly by PLAYER_NOTE[1], with
        // no space between them.
        return getPlayerNameSimple(player) + PLAYER_NOTE[player];
    }

    public static String getLiveChannelSwitchName(int mode) {
        return StaticFunction.getString(LIVE_CHANNEL_SWITCH[mode]);
    }

    public static String getAutoStartName(int type) {
        return StaticFunction.getString(AUTO_START[type]);
    }
}
