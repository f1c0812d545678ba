/*
 * Plays a song's video in an embedded player, with title, artist, blurred cover, an ad slot, a
 * seek bar, previous/next buttons and a play-mode button that cycles through three modes. onCreate
 * stops any audio the music service is playing, wires the views, takes the song from saved state,
 * the intent or the service, and passes it to showSong. showSong fills the views and calls
 * playSong, which plays a stored URL directly, or a matching row from MusicProvider, or else
 * resolves a URL in the background and routes it through a shared local caching proxy. A
 * player-state handler drives the loading view and play/pause icon, and playNext/playPrevious walk
 * playlist, or its shuffled copy in mode 2, using currentIndex.
 */
package com.lanlevan.musicmp3.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ads.core.AdLoader;
import app.ads.core.AdViewFactory;
import app.ads.core.settings.AdSettings;
import app.media.controller.VideoController;
import app.crypto.StringDecryptor;
import app.music.api.FavoriteStore;
import app.music.api.SettingsInitializer;
import app.music.api.SettingsManager;
import app.music.core.api.data.MusicProvider;
import app.music.core.util.ApiUrls;
import app.util.ImageLoadCallback;
import app.music.core.util.PlayModeStore;
import app.music.core.util.PrefStore;
import app.music.core.ui.dialog.AddToPlaylistDialog;
import app.player.service.MusicServiceConnector;
import app.rate.task.Action;
import app.rate.task.MainThreadHandler;
import app.text.util.builder.StringBuilderFactory;
import app.video.proxy.ProxyConfig;
import app.video.proxy.ProxyServer;
import app.video.proxy.cache.DiskUsageTracker;
import app.video.proxy.cache.NameGenerator;
import app.video.proxy.cache.SizeLimiter;
import app.video.proxy.dir.CacheDirFactory;
import app.video.proxy.header.HeaderInjector;
import base.util.LogUtil;

import com.dueeeke.videoplayer.player.VideoView;
import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.widget.PlayPauseView;
import com.lzx.starrysky.SongInfo;

import app.ui.base.BaseActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MusicEQActivity extends BaseActivity {
    /**
     * Static flag set true in onCreate and onResume, and false in onPause and when playback is
     * handed to the music service.
     */
    public static boolean isForeground = false;

    public FrameLayout frameContainer;
    public Toolbar toolbar;
    public ImageView coverView;
    public VideoView videoView;
    public VideoController videoController;
    public TextView nameView;
    public TextView artistView;
    public TextView durationView;
    public SeekBar seekBar;
    public TextView positionView;
    public ImageView previousButton;
    public ImageView nextButton;
    public View loadingView;
    public PlayPauseView playPauseView;
    public ImageView playModeButton;

    public SongInfo currentSong;
    /**
     * The pending URL-resolving task; only one is kept, and playSong cancels the previous one
     * before starting another.
     */
    public Action<String> loadTask;
    /**
     * Holds only service playlist entries whose n equals "vidseo_ymsic_music"; it is filled in
     * onCreate after the first song is already shown.
     */
    public ArrayList<SongInfo> playlist = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * Shuffled copy of playlist, rebuilt whenever mode 2 is selected; in mode 2, next and previous
     * index into this list instead.
     */
    public ArrayList<SongInfo> shuffledPlaylist = new ArrayList<>();
    /**
     * Set by the seek bar while the user drags the thumb.
     */
    public boolean seeking = false;

    /**
     * Passes the song as the "song" extra, which onCreate reads when there is no saved state; any
     * failure to start is printed and swallowed.
     */
    public static void start(Activity activity, SongInfo data) {
        try {
            Intent intent = new Intent(activity, MusicEQActivity.class);
            intent.putExtra("song", data);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup order matters: views are bound before showSong runs, and the mode icon is chosen after
     * playlist is filled, so a mode-2 shuffle copies the filled list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForeground = true;
        // Stops service audio so it does not play over the video started below.
        if (MusicServiceConnector.getInstance().isPlaying()) {
            MusicServiceConnector.getInstance().stop();
        }

        ApiUrls.setupWindow(this);
        setContentView(R.layout.activity_music_eq);

        frameContainer = findViewById(R.id.frame_container);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.menu_favorite:
                        // Favoriting needs a resolved URL in e_4, which playSong sets once
                        // resolution succeeds; it also shows this item only at that point.
                        if (currentSong != null && !TextUtils.isEmpty(currentSong.e_4)) {
                            MusicEQActivity.this.currentSong.e(MusicEQActivity.this.currentSong.e_4);
                            MusicEQActivity.this.currentSong.o = true;
                            FavoriteStore.add(MusicEQActivity.this.currentSong);
                            LogUtil.record(MusicEQActivity.this.currentSong.f, MusicEQActivity.this.currentSong.n);
                        }
                        break;
                    case R.id.menu_add_to_favorite:
                        AddToPlaylistDialog.newInstance(MusicEQActivity.this.currentSong)
                                .show(getSupportFragmentManager(), "AddToPlaylist");
                        break;
                    case R.id.menu_share:
                        ApiUrls.shareSong(MusicEQActivity.this.currentSong, MusicEQActivity.this);
                        break;
                }
                // Returning false does not mark the click as consumed.
                return false;
            }
        });

        coverView = findViewById(R.id.img_cover);

        videoView = findViewById(R.id.videoView);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    // State 3 switches the icon to its playing look if it is not already showing
                    // it.
                    case 3:
                        if (!playPauseView.isPlaying()) {
                            playPauseView.play();
                        }
                        break;
                    // State 5 clears both seek-bar progresses and moves on through playNext, which
                    // respects the current play mode.
                    case 5:
                        seekBar.setProgress(0);
                        seekBar.setSecondaryProgress(0);
                        playNext();
                        break;
                    // States 2 and 7 hide the loading view and re-enable the play/pause button.
                    case 2:
                    case 7:
                        hideLoading();
                        break;
                    // State 4 shows the paused icon and hides the loading view without touching
                    // clickability.
                    case 4:
                        if (playPauseView.isPlaying()) {
                            playPauseView.pause();
                        }
                        loadingView.setVisibility(View.GONE);
                        break;
                    // State 6 shows the loading view, which also blocks play/pause clicks until it
                    // is hidden.
                    case 6:
                        showLoading();
                        break;
                    case 0:
                        seekBar.setProgress(0);
                        seekBar.setSecondaryProgress(0);
                        break;
                    // States 8 and -1 show the paused icon, hide loading and make the button
                    // clickable again, so the user can retry after a stall in showLoading.
                    case 8:
                    case -1:
                        if (playPauseView.isPlaying()) {
                            playPauseView.pause();
                        }
                        loadingView.setVisibility(View.GONE);
                        playPauseView.setClickable(true);
                        break;
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });

        // Width is 0.913 of the screen and height 0.562 of that width; a 1080-pixel screen gives
        // 986 by 554 (986 × 0.562 = 554.1, truncated).
        videoView.getLayoutParams().width = (int) (ApiUrls.getScreenWidth() * 0.913);
        videoView.getLayoutParams().height = (int) (videoView.getLayoutParams().width * 0.562);
        videoController = new VideoController(this);
        videoView.setVideoController(videoController);
        videoController.setAutoStartEnabled(false);

        // Retry releases the player and runs playSong again, so the URL is looked up or resolved
        // afresh.
        videoController.setTryClickListener(v -> {
            try {
                if (currentSong == null) {
                    return;
                }
                videoView.release();
                playSong(currentSong);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });

        videoController.setPlayCallBack(new VideoController.PlayCallback() {
        });

        // Hands the song to the music service and closes this screen; the video is paused first,
        // and its position is passed on only when past zero, so the service continues where the
        // video stopped.
        findViewById(R.id.btn_play_music).setOnClickListener(v -> {
            if (currentSong != null) {
                videoView.pause();
                isForeground = false;
                MusicServiceConnector.getInstance().play(currentSong);
                if (videoView.getCurrentPosition() > 0) {
                    MusicServiceConnector.getInstance().seekTo(videoView.getCurrentPosition());
                }
                ApiUrls.showToast(R.string.text_switch_to_music_player);
                finish();
            }
        });

        nameView = findViewById(R.id.tv_name);
        artistView = findViewById(R.id.tv_artist);

        durationView = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.seek_bar);
        // While dragging, the controller's progress updates are stopped so they do not move the
        // thumb under the finger; they restart on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                videoController.stopProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                videoController.startProgress();
                // Maps the bar fraction onto the duration: duration 200000 with progress 25 of max
                // 100 seeks to 200000 × 25 / 100 = 50000.
                long position = videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
                videoView.seekTo(position);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        positionView = findViewById(R.id.tv_title);
        previousButton = findViewById(R.id.btn_previous);
        previousButton.setOnClickListener(v -> playPrevious());
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(v -> playNext());
        loadingView = findViewById(R.id.view_loading);
        playPauseView = findViewById(R.id.play_pause_view);
        // The icon starts in its playing look because playback begins as soon as showSong runs
        // below.
        playPauseView.play();
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    return;
                }
                videoView.resume();
            }
        });

        SongInfo song;
        // Saved state wins over the intent, and the service's current song is the last fallback;
        // if all are null, showSong does nothing.
        if (savedInstanceState != null) {
            song = savedInstanceState.getParcelable("song");
            currentIndex = savedInstanceState.getInt("currentIndex");
        } else {
            song = getIntent().getParcelableExtra("song");
            if (song == null) {
                song = MusicServiceConnector.getInstance().getCurrentSong();
            }
        }

        playModeButton = findViewById(R.id.btn_mode);
        playModeButton.setOnClickListener(v -> {
            // Cycles 0 → 1 → 2 → 0 and stores the new mode; mode 1 loops the video, while 0 and 2
            // turn looping off so a finished video advances.
            int mode = (PlayModeStore.getMode() + 1) % 3;
            PrefStore.getInstance(MusicApp.appInstance).put(StringDecryptor.decrypt(""), mode);
            int iconRes;
            switch (mode) {
                case 0:
                    videoView.setLooping(false);
                    ApiUrls.showToast(R.string.text_play_mode_in_order);
                    iconRes = R.drawable.holder_play_mode_sequence;
                    break;
                case 1:
                    videoView.setLooping(true);
                    ApiUrls.showToast(R.string.text_play_mode_in_loop);
                    iconRes = R.drawable.holder_play_mode_repeat;
                    break;
                // Each switch to mode 2 takes a fresh shuffle of the current playlist.
                case 2:
                    shuffledPlaylist.clear();
                    shuffledPlaylist.addAll(playlist);
                    Collections.shuffle(shuffledPlaylist);
                    videoView.setLooping(false);
                    ApiUrls.showToast(R.string.text_play_mode_shuffle);
                    iconRes = R.drawable.holder_play_mode_shuffle;
                    break;
                default:
                    return;
            }
            playModeButton.setImageResource(iconRes);
        });
        showSong(song);
        playlist.clear();
        for (SongInfo info : MusicServiceConnector.getInstance().getPlaylist()) {
            if ("vidseo_ymsic_music".equals(info.n)) {
                playlist.add(info);
            }
        }
        int iconRes;
        // Applies the stored mode on start; an unexpected value returns before an icon is set.
        switch (PlayModeStore.getMode()) {
            case 0:
                videoView.setLooping(false);
                iconRes = R.drawable.holder_play_mode_sequence;
                break;
            case 1:
                videoView.setLooping(true);
                iconRes = R.drawable.holder_play_mode_repeat;
                break;
            case 2:
                shuffledPlaylist.clear();
                shuffledPlaylist.addAll(playlist);
                Collections.shuffle(shuffledPlaylist);
                iconRes = R.drawable.holder_play_mode_shuffle;
                break;
            default:
                return;
        }
        playModeButton.setImageResource(iconRes);
    }

    /**
     * Shows the spinner and disables play/pause so taps cannot pause or resume a player that is
     * still loading.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        if (!playPauseView.isPlaying()) {
            playPauseView.play();
        }
        playPauseView.setClickable(false);
    }

    /**
     * Undoes showLoading and restores clickability; both leave the icon in its playing look.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if (!playPauseView.isPlaying()) {
            playPauseView.play();
        }
        playPauseView.setClickable(true);
    }

    /**
     * A null song is ignored, leaving the current views and playback as they are.
     */
    public final void showSong(SongInfo song) {
        if (song == null) {
            return;
        }
        // Tries three ad sources in turn (a newly created view, then a cached one, then a
        // settings-built one when any setting is enabled); the container is replaced only if one
        // was found, else its old content stays.
        View adView = AdViewFactory.create(this);
        if (adView == null) {
            adView = AdLoader.getCachedView();
        }
        if (adView == null && SettingsManager.getInstance().isAnyEnabled()) {
            adView = AdSettings.createView(getApplicationContext());
        }
        if (adView != null) {
            frameContainer.removeAllViews();
            frameContainer.addView(adView);
        }

        currentSong = song;
        nameView.setText(song.f);
        if (!TextUtils.isEmpty(song.g)) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(song.g);
        } else {
            artistView.setVisibility(View.GONE);
        }

        // An empty h falls back to a cover URL built from p; both paths blur the loaded or
        // fallback bitmap into coverView through coverListener.
        if (TextUtils.isEmpty(song.h)) {
            ApiUrls.loadImage(ApiUrls.getCoverUrl(song.p), R.drawable.holder_cover, coverListener);
        } else {
            ApiUrls.loadImage(song.h, R.drawable.holder_cover, coverListener);
        }

        videoController.setTitle(song.f);
        ImageView thumbView = videoController.getImageThumb();
        if (thumbView != null) {
            ApiUrls.loadImage(song.h, thumbView, R.drawable.bg_mv_thumb);
        }

        // Playback starts here, so every call of showSong from next, previous or onCreate also
        // starts the video.
        playSong(song);
    }

    /**
     * Resolves the video source in up to three ways, in order, and hides the favorite item until a
     * URL is resolved through the background task.
     */
    public final void playSong(SongInfo song) {
        toolbar.getMenu().findItem(R.id.menu_favorite).setVisible(false);
        showLoading();
        // A song with o set and e() true already carries a playable URL in e_4, so no lookup is
        // done.
        if (song.o && song.e()) {
            videoView.setUrl(song.e_4);
            videoView.start();
            return;
        }

        // Look for a downloaded copy of the song
        String selection = StringDecryptor.decrypt("");
        // Rows are matched on the song's d value.
        String[] selectionArgs = new String[]{song.d};
        SongInfo localSong = null;
        Cursor cursor = null;
        try {
            cursor = MusicApp.appInstance.getContentResolver().query(MusicProvider.contentUri, null, selection, selectionArgs, null);
            // Reads rows until the first one whose flag column equals 1; rows with any other value
            // are built and dropped.
            while (true) {
                if (cursor != null && cursor.moveToNext()) {
                    SongInfo item = new SongInfo();
                    item.j(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                    item.h(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                    item.i(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                    item.c(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                    item.b(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                    item.g(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("")))));
                    item.f(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                    item.o = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))) == 1;
                    item.k(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                    if (item.o) {
                        localSong = item;
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            // Any query or column failure is dropped, leaving localSong null, so resolution falls
            // through to the network path; the cursor is still closed in finally.
            e.getMessage();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A usable local row must have o set and a non-empty e_4; otherwise m is needed to resolve
        // a URL, and with an empty m nothing is started.
        if (localSong == null || !localSong.o || TextUtils.isEmpty(localSong.e_4)) {
            String origin = song.m;
            if (!TextUtils.isEmpty(origin)) {
                // Cancels an earlier task so a slow result for a previous song cannot start
                // playing after this one.
                if (loadTask != null) {
                    MainThreadHandler.cancel(loadTask);
                }
                // Fetches the URL off the main thread, then chooses between a cached file and the
                // proxy on the main thread.
                loadTask = new Action<String>() {
                    @Override
                    public String doInBackground() throws InterruptedException {
                        return SettingsInitializer.fetch(song.m);
                    }

                    @Override
                    public void onPostExecute(String url) {
                        // Ignores results that arrive after the screen starts finishing or after
                        // the task is cancelled by a newer song or onDestroy.
                        if (!TextUtils.isEmpty(url) && !isFinishing() && !isCancelled()) {
                            Context context = MusicApp.appInstance;
                            ProxyServer videoProxy = LogUtil.proxyServer;
                            // The proxy is stored in LogUtil.proxyServer, so it is built once and
                            // reused by later songs and later instances of this screen.
                            if (videoProxy == null) {
                                // Lazily create the shared caching proxy
                                CacheDirFactory factory = new CacheDirFactory(context);
                                File cacheRoot = null;
                                // External cache is used only when storage is mounted; then
                                // internal cache, then a path built from the package name.
                                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                    cacheRoot = context.getExternalCacheDir();
                                }
                                if (cacheRoot == null) {
                                    cacheRoot = context.getCacheDir();
                                }
                                if (cacheRoot == null) {
                                    cacheRoot = new File(StringBuilderFactory.create(StringDecryptor.decrypt("")).append(context.getPackageName()).append("/cache/").toString());
                                }
                                File videoDir = new File(cacheRoot, "video-cache");
                                NameGenerator nameGenerator = new NameGenerator();
                                HeaderInjector headerInjector = new HeaderInjector();
                                // The cache limiter receives 536870912, which is 512 × 1024 ×
                                // 1024.
                                ProxyConfig config = new ProxyConfig(videoDir, nameGenerator, new SizeLimiter(536870912L), factory, headerInjector);
                                videoProxy = new ProxyServer(config, null);
                                LogUtil.proxyServer = videoProxy;
                            }

                            String endpoint;
                            // If the proxy already has a cached file for this URL, the file is
                            // played directly and touched on the tracker's executor to update its
                            // usage.
                            if (videoProxy.getCacheFile(url).exists()) {
                                File cacheFile = videoProxy.getCacheFile(url);
                                // Mark the cached file as recently used
                                DiskUsageTracker diskUsage = videoProxy.config.diskUsage;
                                diskUsage.executor.submit(diskUsage.new TouchTask(cacheFile));
                                endpoint = Uri.fromFile(cacheFile).toString();
                            } else {
                                String encodedUrl;
                                try {
                                    encodedUrl = URLEncoder.encode(url, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    throw new RuntimeException("Error encoding url", e);
                                }
                                endpoint = String.format(Locale.US, "http://%s:%d/%s", "127.0.0.1", videoProxy.port, encodedUrl);
                            }
                            videoView.setUrl(endpoint);
                            videoView.start();
                            // Storing the resolved URL on currentSong is what makes the favorite
                            // action and its menu item usable.
                            currentSong.e_4 = url;
                            toolbar.getMenu().findItem(R.id.menu_favorite).setVisible(true);
                            return;
                        }
                        // An empty result puts the player into its error handling; a non-empty
                        // result dropped by the finishing or cancel checks does nothing.
                        if (TextUtils.isEmpty(url)) {
                            videoView.onError();
                        }
                    }
                };
                MainThreadHandler.execute(loadTask);
                return;
            }
            return;
        }
        videoView.setUrl(localSong.e_4);
        videoView.start();
    }

    /**
     * The video view gets first use of back; the activity handles it only when the view does not
     * consume it.
     */
    @Override
    public void handleBackPress() {
        if (!videoView.onBackPressed()) {
            super.handleBackPress();
        }
    }

    /**
     * Listeners are removed before release so any state change during release reaches no handler;
     * the pending task is cancelled so its result is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.clearOnStateChangeListeners();
        videoView.release();
        MainThreadHandler.cancel(loadTask);
    }

    /**
     * Pausing the video here, and resuming in onResume, keeps playback tied to the screen being
     * visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        videoView.resume();
    }

    /**
     * Saves what onCreate restores; currentIndex is recomputed from currentSong anyway when next
     * or previous runs.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SongInfo song = currentSong;
        if (song != null) {
            outState.putParcelable("song", song);
        }
        outState.putInt("currentIndex", currentIndex);
    }

    /**
     * Finds the current song in the list for the active mode; if it is absent, indexOf gives -1,
     * so next plays index 0.
     */
    public final void playNext() {
        try {
            if (PlayModeStore.getMode() == 2) {
                currentIndex = shuffledPlaylist.indexOf(currentSong);
            } else {
                currentIndex = playlist.indexOf(currentSong);
            }
            // With 3 songs and the current one at index 2, 2 + 1 is not below 3, so the "already
            // last" toast shows and nothing changes.
            if (currentIndex + 1 < playlist.size()) {
                currentIndex++;
                if (playlist.size() > currentIndex) {
                    videoView.release();
                    showSong(PlayModeStore.getMode() == 2 ? shuffledPlaylist.get(currentIndex) : playlist.get(currentIndex));
                    return;
                }
                return;
            }
            ApiUrls.showToast(R.string.text_already_last_song);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of playNext: at index 0, or when the song is absent (-1), the "already first" toast
     * shows.
     */
    public final void playPrevious() {
        try {
            if (PlayModeStore.getMode() == 2) {
                currentIndex = shuffledPlaylist.indexOf(currentSong);
            } else {
                currentIndex = playlist.indexOf(currentSong);
            }
            if (currentIndex - 1 >= 0) {
                currentIndex--;
                if (playlist.size() > currentIndex) {
                    videoView.release();
                    showSong(PlayModeStore.getMode() == 2 ? shuffledPlaylist.get(currentIndex) : playlist.get(currentIndex));
                    return;
                }
                return;
            }
            ApiUrls.showToast(R.string.text_already_first_song);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurs the cover bitmap into coverView on success and the fallback bitmap on failure, so the
     * background always follows the current song.
     */
    public ImageLoadCallback coverListener = new ImageLoadCallback() {
        @Override
        public void onLoaded(Bitmap bitmap) {
            LogUtil.showBlurredCover(MusicApp.appInstance, bitmap, coverView);
        }

        @Override
        public void onFailed(Bitmap errBitmap) {
            LogUtil.showBlurredCover(MusicApp.appInstance, errBitmap, coverView);
        }
    };

}
