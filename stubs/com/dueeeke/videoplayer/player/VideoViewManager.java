/*
 * Stand-in for dkplayer's global manager (com.dueeeke.videoplayer.player.VideoViewManager), which is
 * not served: keeps the config it is given.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    public static VideoViewConfig config;

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }
}
