/*
 * Stand-in for dkplayer's controller base (com.dueeeke.videoplayer.controller.BaseVideoController),
 * which is not served: the view a VideoView shows over its picture.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        super(context);
    }
}
