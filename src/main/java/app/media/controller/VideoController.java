/*
 * Overlays the activity's video view with a title, a thumbnail, a retry button and previous/next
 * buttons that call back into the activity, and keeps the activity's seek bar and time labels in
 * step with playback. Play-state changes drive it: they show or hide the thumbnail and retry
 * button and start or stop a progress task that re-posts itself on this view every second.
 */
package app.media.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.music.core.util.ApiUrls;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.activitys.MusicEQActivity;

/** The view over MusicEQActivity's video: title, thumbnail, retry, previous/next and the progress updates. */
public class VideoController extends BaseVideoController {
    public MusicEQActivity activity;
    public TextView titleView;
    public ImageView thumbView;
    public View retryButton;
    public boolean autoStart = true;
    public PlayCallback playCallback;

    /**
     * Progress is scaled to the seek bar's range: at 30000 ms of 120000 ms with a max of 1000 it
     * sets 250. With no known duration (0 or less) only the labels change. It re-posts itself only
     * while the video is playing, so the chain ends on its own.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            VideoView videoView = activity.videoView;
            long position = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            if (duration > 0) {
                activity.seekBar.setProgress((int) (position * activity.seekBar.getMax() / duration));
            }
            activity.positionView.setText(ApiUrls.formatTime(position));
            activity.durationView.setText(ApiUrls.formatTime(duration));
            if (videoView.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public VideoController(MusicEQActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.layout_video_controller, this, true);
        titleView = findViewById(R.id.video_title);
        thumbView = findViewById(R.id.video_thumb);
        retryButton = findViewById(R.id.video_retry);
        findViewById(R.id.video_previous).setOnClickListener(v -> activity.playPrevious());
        findViewById(R.id.video_next).setOnClickListener(v -> activity.playNext());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ImageView getImageThumb() {
        return thumbView;
    }

    public void setTryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setAutoStartEnabled(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setPlayCallBack(PlayCallback callback) {
        playCallback = callback;
    }

    public void startProgress() {
        // Removing first keeps a second call from starting a second, parallel chain of updates.
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void stopProgress() {
        removeCallbacks(progressTask);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // State -1 shows the retry button, states 3 and 4 hide the thumbnail, and only state 3
        // runs the progress task; every other state stops it.
        retryButton.setVisibility(playState == -1 ? VISIBLE : GONE);
        thumbView.setVisibility(playState == 3 || playState == 4 ? GONE : VISIBLE);
        if (playState == 3) {
            startProgress();
        } else {
            stopProgress();
        }
    }

    public interface PlayCallback {
    }
}
