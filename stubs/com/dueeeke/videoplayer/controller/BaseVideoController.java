/*
 * Stand-in for dkplayer's controller base (com.dueeeke.videoplayer.controller.BaseVideoController),
 * which is not served: the view a VideoView shows over its picture; the view hands it each play state.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setPlayState(int playState) {
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
    }
}
