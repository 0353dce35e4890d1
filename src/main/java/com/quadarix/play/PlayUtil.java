package com.quadarix.play;

public class PlayUtil {

    public static String getDefinitionName(int definition) { return ""; }

    public static String getVideoScaleName(int scale) { return ""; }

    public static String getPlayerNameSimple(int player) { return ""; }

    public static String getPlayerNameFull(int player) { return ""; }

    public static String getLiveChannelSwitchName(int mode) { return ""; }

    public static String getAutoStartName(int type) { return ""; }
}
