/*
 * Stand-in for dkplayer's config (com.dueeeke.videoplayer.player.VideoViewConfig and its Builder),
 * which is not served: holds the player factory.
 */
package com.dueeeke.videoplayer.player;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;

public class VideoViewConfig {
    public ExoMediaPlayerFactory playerFactory;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public ExoMediaPlayerFactory playerFactory;

        public Builder setPlayerFactory(ExoMediaPlayerFactory factory) {
            playerFactory = factory;
            return this;
        }

        public VideoViewConfig build() {
            VideoViewConfig config = new VideoViewConfig();
            config.playerFactory = playerFactory;
            return config;
        }
    }
}
