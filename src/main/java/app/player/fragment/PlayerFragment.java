/*
 * Runs the player screen: it binds the playback controls, cover, texts and seek bar, then keeps
 * them in step with playback through three feeds. The first is the a_2 listener handed to
 * d_2.f().d(). The second is a TimerTaskManager tick that copies position and duration into the
 * seek bar. The third is sticky LoadingEvent posts on EventBus. The shared state is currentSong:
 * it is set at view creation from d_2.f().h() or the first playlist entry, replaced by song-change
 * events, and read by updateSongUi and by the like, EQ and menu handlers. The teardown o0 undoes
 * the timer, EventBus and animator setup and cancels the lyric work started by LrcFragment.
 */
package app.player.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import base.util.LogUtil;

import app.util.ImageLoadCallback;
import app.util.LyricTaskHolder;
import app.music.core.util.ApiUrls;
import app.util.PlayUrlResolver;
import app.music.core.util.PrefStore;
import app.music.core.util.PlayModeStore;
import c.t.b.a_2;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.activitys.MusicEQActivity;
import com.lanlevan.musicmp3.ui.activitys.MusicPlayerActivity;
import com.lanlevan.musicmp3.ui.widget.MyLoadingProgressBar;
import com.lanlevan.musicmp3.ui.widget.PlayPauseView;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.SongInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import f.c.a.h_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.ui.PlayerPage;
import app.event.LoadingEvent;
import app.music.api.FavoriteStore;
import app.crypto.StringDecryptor;
import com.bumptech.glide.Glide;
import c.t.b.d_2;
import app.rate.task.MainThreadHandler;
import app.net.http.CallExecutor;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends h_2 implements PlayerPage {

    public ImageView nextButton, prevButton;
    public ImageView likeButton, playModeButton;
    public ImageView bgImage;

    public TextView titleView, artistView;
    public TextView currentTimeView, durationView;

    public CircleImageView coverImage;

    public TimerTaskManager progressTimer;

    public SeekBar seekBar;
    public PlayPauseView playPauseButton;

    public SongInfo currentSong;
    public ObjectAnimator rotateAnimator;
    public MyLoadingProgressBar loadingBar;
    public View eqButton;

    /**
     * Opens MusicEQActivity for currentSong and does nothing until a song is known.
     */
    public View.OnClickListener eqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (currentSong != null) {
                MusicEQActivity.start(Z, currentSong);
            }
        }
    };

    /**
     * The success and failure paths do the same thing: they put the given bitmap on the round
     * cover and a blurred copy on the background image. Any throwable is printed and dropped.
     */
    public ImageLoadCallback imageCallback = new ImageLoadCallback() {
        @Override
        public void onLoaded(Bitmap bitmap) {
            try {
                coverImage.setImageBitmap(bitmap);
                LogUtil.showBlurredCover(MusicApp.appInstance, bitmap, bgImage);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onFailed(Bitmap bitmap) {
            try {
                coverImage.setImageBitmap(bitmap);
                LogUtil.showBlurredCover(MusicApp.appInstance, bitmap, bgImage);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    };

    /**
     * Refreshes every song-dependent widget from currentSong and from what d_2.f() reports, and
     * does nothing while currentSong is null. The like button is disabled and shown at half alpha
     * when currentSong.e() is true.
     */
    public final void updateSongUi() {
        if (currentSong == null) {
            return;
        }
        if (currentSong.e()) {
            likeButton.setEnabled(false);
            likeButton.setAlpha(0.5f);
        } else {
            likeButton.setEnabled(true);
            likeButton.setAlpha(1.0f);
        }

        // Only positive values are written, so before the player reports a time the text keeps its
        // previous value, such as the unknown_time placeholder that onUpdateUI sets on a song
        // change.
        if (d_2.f().getDuration() > 0) {
            durationView.setText(ApiUrls.formatTime(d_2.f().getDuration()));//设置整个时长
        }
        if (d_2.f().o() > 0) {
            currentTimeView.setText(ApiUrls.formatTime(d_2.f().o()));//设置当前位置
        }

        // The EQ button appears only for songs of type "vidseo_ymsic_music" that have a non-empty
        // m.
        if (!TextUtils.isEmpty(currentSong.m) && "vidseo_ymsic_music".equals(currentSong.n)) {
            eqButton.setVisibility(View.VISIBLE);
            eqButton.setEnabled(true);
        } else {
            eqButton.setVisibility(View.GONE);
            eqButton.setEnabled(false);
        }

        // Uses h as the cover URL when it is set, and otherwise builds one from p;
        // music_disc_default is the fallback image in both cases.
        if (TextUtils.isEmpty(currentSong.h)) {
            String coverUrl = ApiUrls.getCoverUrl(currentSong.p);
            ApiUrls.loadImage(coverUrl, R.drawable.music_disc_default, imageCallback);
        } else {
            ApiUrls.loadImage(currentSong.h, R.drawable.music_disc_default, imageCallback);
        }

        //歌名
        titleView.setText(currentSong.f);
        if (!TextUtils.isEmpty(currentSong.g)) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(currentSong.g);
        } else {
            artistView.setVisibility(View.GONE);
        }

        //开始动画
        if (d_2.f().isPlaying()) {
            // resume continues from the angle where the rotation paused, while start begins again
            // from 0 degrees.
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }
        }
        ((MusicPlayerActivity) Z).updateSong(currentSong);
    }

    /**
     * Binds and wires every control, restores the play mode, builds the animator and the timer,
     * hands over the playback listener and picks the first song. updateSongUi uses likeButton,
     * eqButton and rotateAnimator, so it runs only after all of them are bound. EventBus
     * registration comes last on both exit paths. Because the subscriber is sticky, a pending
     * LoadingEvent is delivered on registration, after the views exist.
     */
    @Override
    public void a(View view, Bundle savedInstanceState) {
        //EQ
        eqButton = view.findViewById(R.id.play_bar_eq_button);
        eqButton.setOnClickListener(eqClickListener);

        //喜欢
        likeButton = view.findViewById(R.id.play_bar_like_button);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A song with a non-empty i is added to favourites at once. Otherwise
                // PlayUrlResolver.resolve runs on ApiUrls.ioExecutor, and the song is added only
                // if resolve returns true. A throwable there shows music_play_error_hint.
                if (currentSong != null && !TextUtils.isEmpty(currentSong.i)) {
                    FavoriteStore.add(currentSong);
                    LogUtil.record(currentSong.f, currentSong.n);
                } else {
                    ApiUrls.ioExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentSong != null) {
                                    if (PlayUrlResolver.resolve(currentSong)) {
                                        FavoriteStore.add(currentSong);
                                        LogUtil.record(currentSong.f, currentSong.n);
                                    }
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                                ApiUrls.showToast(R.string.music_play_error_hint);
                            }
                        }
                    });
                }
            }
        });

        //更多
        Glide.get(MusicApp.appInstance).clearMemory();
        // The menu button is looked up on Z, not on this fragment's view, and the menu it opens is
        // for currentSong.
        Z.findViewById(R.id.close_button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiUrls.showMenu(Z, view, currentSong);
            }
        });

        //封面
        bgImage = Z.findViewById(R.id.cover);

        titleView = view.findViewById(R.id.title_view);
        artistView = view.findViewById(R.id.subtitle_view);
        currentTimeView = view.findViewById(R.id.current_position_view);
        seekBar = view.findViewById(R.id.seek_bar);
        // Every user-driven change seeks at once, and releasing the thumb seeks again to the final
        // progress. Touch start calls progressTimer.c(), the call the playback listener makes when
        // it pauses. Touch end calls b(), the call the listener makes when playback runs.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    d_2.f().seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressTimer.c();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressTimer.b();
                d_2.f().seekTo(seekBar.getProgress());
            }
        });
        durationView = view.findViewById(R.id.duration_view);

        playModeButton = view.findViewById(R.id.play_mode_button);
        playModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles the mode 0→1→2→0; for example, a stored 2 gives (2+1)%3 = 0. Each mode is
                // saved to PrefStore, and then d_2.f().a gets a fixed pair: 0→(100,false),
                // 1→(200,true), 2→(300,false), each with its own toast and icon.
                int mode = (PlayModeStore.getMode() + 1) % 3;
                PrefStore.getInstance(MusicApp.appInstance).put(StringDecryptor.decrypt(""), mode);
                switch (mode) {
                    case 0:
                        d_2.f().a(100, false);
                        ApiUrls.showToast(R.string.play_mode_repeat_list);
                        playModeButton.setImageResource(R.drawable.play_mode_repeat);
                        break;
                    case 1:
                        d_2.f().a(200, true);
                        ApiUrls.showToast(R.string.play_mode_repeat_once);
                        playModeButton.setImageResource(R.drawable.play_mode_play_once);
                        break;
                    case 2:
                        d_2.f().a(300, false);
                        ApiUrls.showToast(R.string.play_mode_shuffle);
                        playModeButton.setImageResource(R.drawable.play_mode_shuffled);
                        break;
                }
            }
        });

        // Applies the stored mode at creation with the same pairs but no toast. A value outside
        // 0–2 matches no case, so d_2.f().a is not called and the button keeps its layout icon.
        int mode = PlayModeStore.getMode();
        switch (mode) {
            case 0:
                d_2.f().a(100, false);
                playModeButton.setImageResource(R.drawable.play_mode_repeat);
                break;
            case 1:
                d_2.f().a(200, true);
                playModeButton.setImageResource(R.drawable.play_mode_play_once);
                break;
            case 2:
                d_2.f().a(300, false);
                playModeButton.setImageResource(R.drawable.play_mode_shuffled);
                break;
        }

        nextButton = view.findViewById(R.id.play_bar_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls n() only when k() returns true, and otherwise shows play_list_end.
                if (d_2.f().k()) {
                    d_2.f().n();
                } else {
                    ApiUrls.showToast(R.string.play_list_end);
                }
            }
        });

        playPauseButton = view.findViewById(R.id.play_bar_btn_play);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When l() is true, currentSong is passed to d_2.f().a and the button shows play,
                // and the method returns without toggling. Otherwise isPlaying() chooses between
                // i() with the pause icon and e() with the play icon.
                if (d_2.f().l()) {
                    try {
                        if (currentSong != null) {
                            d_2.f().a(currentSong);
                            playPauseButton.play();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return;
                }
                if (d_2.f().isPlaying()) {
                    d_2.f().i();
                    playPauseButton.pause();
                } else {
                    d_2.f().e();
                    playPauseButton.play();
                }
            }
        });
        loadingBar = view.findViewById(R.id.progress_bar);
        prevButton = view.findViewById(R.id.play_bar_btn_pre);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls c() only when b() returns true, and otherwise shows play_list_start.
                if (d_2.f().b()) {
                    d_2.f().c();
                } else {
                    ApiUrls.showToast(R.string.play_list_start);
                }
            }
        });

        coverImage = view.findViewById(R.id.cover_img);
        // One turn takes 20000 ms. Ending at 359 rather than 360 means the RESTART wrap back to 0
        // does not show the same angle twice.
        rotateAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0f, 359f);
        rotateAnimator.setDuration(20000);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        progressTimer = new TimerTaskManager();
        progressTimer.a(Z.a());
        // Each tick copies position into the seek bar and the current-time text and passes it to
        // the activity. The max and the duration text are reset only when the duration differs
        // from the current max; for example, a 215000 duration after a 180000 one sets the max
        // once. Both longs are cast to int for the SeekBar.
        progressTimer.a(() -> {
            long position = d_2.f().o();
            long duration = d_2.f().getDuration();
            int progress = (int) position;
            if (seekBar.getMax() != duration) {
                seekBar.setMax((int) duration);
                durationView.setText(ApiUrls.formatTime(duration));
            }
            ((MusicPlayerActivity) Z).updateProgress(position);
            currentTimeView.setText(ApiUrls.formatTime(position));
            seekBar.setProgress(progress);
        });
        d_2.f().d().a(Z, playbackListener);//注册监听器
        currentSong = d_2.f().h();
        boolean needUpdateUI = true;
        // With no current song, the first playlist entry is used. With an empty playlist the UI
        // update is skipped, so the first LoadingEvent with a song supplies it.
        if (currentSong == null) {
            List<SongInfo> playlist = d_2.f().f();
            if (playlist.size() > 0) {
                currentSong = playlist.get(0);
            } else {
                needUpdateUI = false;
            }
        }
        if (!needUpdateUI) {
            EventBus.getDefault().register(this);
            return;
        }
        updateSongUi();
        // Brings the button icon in line with the player, changing it only on a mismatch.
        // progressTimer.b() is called only while playing.
        if (d_2.f().isPlaying()) {
            progressTimer.b();
            if (!playPauseButton.isPlaying()) {
                playPauseButton.play();
            }
        } else {
            if (playPauseButton.isPlaying()) {
                playPauseButton.pause();
            }
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Besides undoing the timer, EventBus and animator setup, it cancels the lyric task
     * LrcFragment stored in LyricTaskHolder and every CallExecutor call tagged with that class's
     * name.
     */
    @Override
    public void o0() {
        super.o0();
        progressTimer.a();
        EventBus.getDefault().unregister(this);
        rotateAnimator.cancel();
        if (LyricTaskHolder.currentTask != null) {
            MainThreadHandler.cancel(LyricTaskHolder.currentTask);
        }
        CallExecutor.cancelTag(LyricTaskHolder.class.getName());
    }

    /**
     * c() is the only callback that calls progressTimer.b() and starts or resumes the rotation; it
     * also shows a positive duration. All of the others call progressTimer.c() and pause the
     * rotation. b() also hides the loading bar and makes the button clickable again. b(),
     * a(int,String) and a(SongInfo) set the pause icon.
     */
    public a_2 playbackListener = new a_2() {

        @Override
        public void a() {
            rotateAnimator.pause();
            progressTimer.c();
        }

        @Override
        public void b() {
            playPauseButton.pause();
            progressTimer.c();
            rotateAnimator.pause();
            loadingBar.setVisibility(View.GONE);
            playPauseButton.setClickable(true);
        }

        @Override
        public void c() {
            if (!playPauseButton.isPlaying()) {
                playPauseButton.play();
            }
            progressTimer.b();
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }

            long totalDuration = d_2.f().getDuration();
            if (totalDuration > 0) {
                durationView.setText(ApiUrls.formatTime(totalDuration));
            }
        }

        @Override
        public void d() {
            progressTimer.c();
            rotateAnimator.pause();
        }

        @Override
        public void a(int errorCode, String message) {
            playPauseButton.pause();
            rotateAnimator.pause();
            progressTimer.c();
        }

        @Override
        public void a(SongInfo songInfo) {
            playPauseButton.pause();
            rotateAnimator.pause();
            progressTimer.c();
        }
    };

    /**
     * Runs on the main thread and is sticky, so the latest event also arrives when the fragment
     * registers. It returns while seekBar is unbound. Any throwable is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateUI(LoadingEvent loadingEvent) {
        if (loadingEvent == null) {
            return;
        }
        try {
            if (seekBar == null) {
                return;
            }
            if (loadingEvent.songChanged) {
                if (loadingEvent.song != null) {
                    currentSong = loadingEvent.song;
                }
                if (!playPauseButton.isPlaying()) {
                    playPauseButton.play();
                }
                // The placeholders are reset before updateSongUi, which replaces them only with
                // positive times from the player.
                durationView.setText(a(R.string.unknown_time));
                currentTimeView.setText(a(R.string.unknown_time));
                seekBar.setProgress(0);
                updateSongUi();
            }
            // While loading, the progress bar is shown and the play button is disabled; otherwise
            // the reverse.
            if (loadingEvent.loading) {
                loadingBar.setVisibility(View.VISIBLE);
                playPauseButton.setEnabled(false);
            } else {
                playPauseButton.setEnabled(true);
                loadingBar.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout params are not applied.
        return inflater.inflate(R.layout.fragment_player_bar, null);
    }
}
