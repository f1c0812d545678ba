/*
 * Stand-in for the player library's player control (what c.t.b.d_2.f() returns; the library's own
 * class is not served): keeps the play list, the current song, the stage, the position and the
 * repeat mode, runs the config's interceptors before a song starts and tells the listeners.
 * It makes no sound (that is the device's part); the position runs on SystemClock.elapsedRealtime().
 */
package c.t.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayerControl {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Random random = new Random();
    public List<SongInfo> playlist = new ArrayList<>();
    public int index;
    public volatile SongInfo current;
    /** "IDEA", "PLAYING", "PAUSE", "STOP" or "ERROR" */
    public volatile String stage = "IDEA";
    /** position in ms when the clock last started or stopped */
    public long position;
    public long startedAt;
    /** 100 in order, 200 repeat one, 300 shuffle */
    public int repeatMode = 100;
    public boolean loop;
    /** number of the newest play request */
    public volatile int request;
    /** the now-playing cover */
    public Bitmap artwork;
    public final Map<String, b_2> stageListeners = new LinkedHashMap<>();
    public final List<a_2> playbackListeners = new ArrayList<>();
    public final Runnable songEnd = new Runnable() {
        @Override
        public void run() {
            onSongEnd();
        }
    };

    /** plays the list from that index */
    public void a(List<SongInfo> songs, int from) {
        playlist = new ArrayList<>(songs);
        index = from;
        play(playlist.get(from));
    }

    /** plays one song, adding it to the play list when it is not there */
    public void a(SongInfo songInfo) {
        if (!playlist.contains(songInfo)) {
            playlist.add(songInfo);
        }
        index = playlist.indexOf(songInfo);
        play(songInfo);
    }

    public void play(final SongInfo songInfo) {
        final int number = ++request;
        handler.removeCallbacks(songEnd);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                intercept(number, 0, songInfo);
            }
        });
    }

    /** runs interceptor i on the background thread; past the last one the song starts on the main thread */
    public void intercept(final int number, final int i, final SongInfo songInfo) {
        if (i == d_2.config.h.size()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    start(number, songInfo);
                }
            });
            return;
        }
        d_2.config.h.get(i).a(songInfo, new c.t.a.c_2(), new c.t.b.j.b_2() {
            @Override
            public void a(final SongInfo next) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        intercept(number, i + 1, next);
                    }
                });
            }

            @Override
            public void a(final Throwable throwable) {
                if (throwable instanceof c.t.b.h.a_2) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fail(number, songInfo, throwable);
                    }
                });
            }

            @Override
            public boolean a() {
                return number != request;
            }
        });
    }

    public void start(int number, SongInfo songInfo) {
        if (number != request) {
            return;
        }
        current = songInfo;
        position = 0;
        startedAt = SystemClock.elapsedRealtime();
        artwork = null;
        if (d_2.config.i != null && !TextUtils.isEmpty(songInfo.h)) {
            d_2.config.i.a(d_2.context, songInfo.h, new c.t.b.i.c_2() {
                @Override
                public void a(Bitmap bitmap) {
                    artwork = bitmap;
                }

                @Override
                public void a(Drawable errorDrawable) {
                }
            });
        }
        scheduleEnd();
        tell("PLAYING", songInfo);
        for (a_2 listener : new ArrayList<>(playbackListeners)) {
            listener.c();
        }
    }

    public void fail(int number, SongInfo songInfo, Throwable throwable) {
        if (number != request) {
            return;
        }
        current = songInfo;
        position = 0;
        tell("ERROR", songInfo);
        for (a_2 listener : new ArrayList<>(playbackListeners)) {
            listener.a(-1, throwable.getMessage());
        }
    }

    public void scheduleEnd() {
        handler.removeCallbacks(songEnd);
        if (current.s > 0) {
            handler.postDelayed(songEnd, Math.max(0, current.s - position));
        }
    }

    /** the song is over: tell the listeners, then play on by the repeat mode */
    public void onSongEnd() {
        SongInfo finished = current;
        position = o();
        for (a_2 listener : new ArrayList<>(playbackListeners)) {
            listener.a(finished);
        }
        if (repeatMode == 200) {
            play(finished);
        } else if (k()) {
            n();
        } else {
            a();
        }
    }

    public void tell(String name, SongInfo songInfo) {
        stage = name;
        for (b_2 listener : new ArrayList<>(stageListeners.values())) {
            listener.a(new c.t.b.l.i_2(name, songInfo));
        }
    }

    /** stop */
    public void a() {
        handler.removeCallbacks(songEnd);
        position = 0;
        tell("STOP", current);
        for (a_2 listener : new ArrayList<>(playbackListeners)) {
            listener.b();
        }
    }

    /** pause */
    public void i() {
        if (!isPlaying()) {
            return;
        }
        position = o();
        handler.removeCallbacks(songEnd);
        tell("PAUSE", current);
        for (a_2 listener : new ArrayList<>(playbackListeners)) {
            listener.a();
        }
    }

    /** resume */
    public void e() {
        if (!"PAUSE".equals(stage)) {
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        scheduleEnd();
        tell("PLAYING", current);
        for (a_2 listener : new ArrayList<>(playbackListeners)) {
            listener.c();
        }
    }

    public void seekTo(long ms) {
        position = ms;
        startedAt = SystemClock.elapsedRealtime();
        if (isPlaying()) {
            scheduleEnd();
        }
    }

    /** the current song */
    public SongInfo h() {
        return current;
    }

    /** the current song's id */
    public String j() {
        return current == null ? null : current.d;
    }

    /** the play list */
    public List<SongInfo> f() {
        return playlist;
    }

    public boolean isPlaying() {
        return "PLAYING".equals(stage);
    }

    /** idle: neither playing nor paused */
    public boolean l() {
        return !isPlaying() && !"PAUSE".equals(stage);
    }

    public long getDuration() {
        return current == null ? 0 : current.s;
    }

    /** the position in ms */
    public long o() {
        if (!isPlaying()) {
            return position;
        }
        long now = position + SystemClock.elapsedRealtime() - startedAt;
        return current.s > 0 ? Math.min(now, current.s) : now;
    }

    /** has next */
    public boolean k() {
        return repeatMode == 300 ? playlist.size() > 1 : loop || index < playlist.size() - 1;
    }

    /** skip to next */
    public void n() {
        if (playlist.isEmpty()) {
            return;
        }
        index = repeatMode == 300 ? random.nextInt(playlist.size()) : (index + 1) % playlist.size();
        play(playlist.get(index));
    }

    /** has previous */
    public boolean b() {
        return repeatMode == 300 ? playlist.size() > 1 : loop || index > 0;
    }

    /** skip to previous */
    public void c() {
        if (playlist.isEmpty()) {
            return;
        }
        index = repeatMode == 300 ? random.nextInt(playlist.size()) : (index - 1 + playlist.size()) % playlist.size();
        play(playlist.get(index));
    }

    public void a(int mode, boolean loop) {
        repeatMode = mode;
        this.loop = loop;
    }

    /** keeps the repeat mode in step with the app's saved mode (0 in order, 1 repeat one, 2 shuffle) */
    public void a(boolean unused, int savedMode) {
        a(savedMode == 1 ? 200 : savedMode == 2 ? 300 : 100, savedMode == 1);
    }

    /** adds a stage listener, one per tag */
    public void a(b_2 listener, String tag) {
        stageListeners.put(tag, listener);
    }

    /** the object that adds playback listeners */
    public PlayerControl d() {
        return this;
    }

    /** adds a playback listener for as long as the owner lives */
    public void a(LifecycleOwner owner, final a_2 listener) {
        playbackListeners.add(listener);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    playbackListeners.remove(listener);
                }
            }
        });
    }
}
