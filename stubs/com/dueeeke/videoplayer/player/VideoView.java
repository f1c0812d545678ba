/*
 * Stand-in for the dkplayer video view (com.dueeeke.videoplayer.player.VideoView), which is not
 * served: a FrameLayout that keeps the url, looping, position and a play state and reports each state
 * change to its listeners and its controller with dkplayer's numbers. It decodes nothing.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    public String url;
    public boolean looping;
    public long position;
    /** 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, -1 error (dkplayer's numbers) */
    public int playState = 0;
    public BaseVideoController controller;
    public List<OnStateChangeListener> listeners = new ArrayList<>();

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void clearOnStateChangeListeners() {
        listeners.clear();
    }

    public void setPlayState(int state) {
        playState = state;
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    public void setVideoController(BaseVideoController controller) {
        removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            addView(controller);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            setPlayState(-1);
            return;
        }
        position = 0;
        setPlayState(1);
        setPlayState(2);
        setPlayState(3);
    }

    public void pause() {
        if (playState == 3) {
            setPlayState(4);
        }
    }

    public void resume() {
        if (playState == 4) {
            setPlayState(3);
        }
    }

    public void release() {
        position = 0;
        setPlayState(0);
    }

    /** the player reports an error */
    public void onError() {
        setPlayState(-1);
    }

    public boolean isPlaying() {
        return playState == 3;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** no media is decoded, so the length is unknown */
    public long getDuration() {
        return 0;
    }

    public void seekTo(long pos) {
        position = pos;
    }

    /** the controller takes no back press: there is no full screen */
    public boolean onBackPressed() {
        return false;
    }
}
