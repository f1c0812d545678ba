/*
 * Stand-in for dkplayer's ExoPlayer factory (com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory), which
 * is not served: a token the config holds; it makes no player.
 */
package com.dueeeke.videoplayer.exo;

public class ExoMediaPlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
