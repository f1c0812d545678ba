/*
 * Drives MusicEQActivity, the video player screen, with songs built by song(). It covers playing a
 * local file across recreation, the progress text, the favourite and share menu items, next and
 * previous moves that skip songs of other types, the play-mode cycle, and a remote song whose
 * source is found through a mock API and streamed through LogUtil.proxyServer into a cache file.
 * Static state (the shared playlist, RemoteSongApi.apiBaseUrl, SettingsManager.loopEnabled and
 * MusicEQActivity.isForeground) is set by the tests and reset afterwards.
 */
package com.lanlevan.musicmp3.ui.activitys;

import static app.music.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.music.api.RemoteSongApi;
import app.music.api.SettingsManager;
import app.music.core.ui.dialog.AddToPlaylistDialog;
import base.util.LogUtil;

import c.t.b.d_2;

import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicEQActivityTest {

    static SongInfo song(String id, String type, boolean localFile) throws Exception {
        SongInfo s = new SongInfo();
        s.g(id);
        s.h("Song " + id);
        s.c("Artist " + id);
        s.j(type);
        s.b("http://origin/" + id);
        if (localFile) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".mp4");
            Files.write(f.toPath(), new byte[]{1});
            s.i(f.getPath());
            s.o = true;
        }
        return s;
    }

    /**
     * isForeground is static, so it stays set from one test to the next unless it is cleared here.
     */
    @After
    public void leaveTheScreen() {
        // the screens opened here stay resumed, and the music player waits while one is in front
        MusicEQActivity.isForeground = false;
    }

    static MusicEQActivity open(SongInfo s) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicEQActivity.class).putExtra("song", s);
        return Robolectric.buildActivity(MusicEQActivity.class, intent).setup().get();
    }

    /**
     * Advances the main looper clock by 100 ms so that posted UI work and toasts run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void favouriteWithLocalFilePlaysItThenAddAndShare() throws Exception {
        SongInfo s = song("1", "vidseo_ymsic_music", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicEQActivity.class).putExtra("song", s);
        ActivityController<MusicEQActivity> controller = Robolectric.buildActivity(MusicEQActivity.class, intent).setup();
        // The song passed in the intent extra must survive recreation: the new instance plays the
        // same local file.
        controller.recreate();
        MusicEQActivity activity = controller.get();
        idle();
        assertEquals(s.e_4, activity.videoView.url);
        assertTrue(activity.videoView.isPlaying());
        assertEquals("Song 1", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Artist 1", ((TextView) activity.findViewById(R.id.tv_artist)).getText().toString());
        assertEquals("00:00", activity.positionView.getText().toString());
        // Seeking to 61000 ms and letting one second pass updates the position text. 61 s is 1
        // minute 1 second, shown as "01:01".
        activity.videoView.seekTo(61000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:01", activity.positionView.getText().toString());

        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_add_to_favorite, 0);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("AddToPlaylist") instanceof AddToPlaylistDialog);
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void nextPreviousWalkVideoSongsAndModeCycles() throws Exception {
        SongInfo a = song("a", "vidseo_ymsic_music", true);
        SongInfo b = song("b", "xmsi_music", true);
        SongInfo c = song("c", "vidseo_ymsic_music", true);
        // b has a different type from a and c, so next from a lands on c. Previous from a has
        // nothing before it and only shows the first-song toast.
        d_2.f().playlist = new ArrayList<>(Arrays.asList(a, b, c));
        MusicEQActivity activity = open(a);
        activity.previousButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.text_already_first_song), ShadowToast.getTextOfLatestToast());
        activity.nextButton.performClick();
        idle();
        assertEquals(c, activity.currentSong);
        assertEquals(c.e_4, activity.videoView.url);
        activity.nextButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.text_already_last_song), ShadowToast.getTextOfLatestToast());

        // Each click moves to the next mode: loop, then shuffle, then in order. Only the loop mode
        // turns on videoView looping.
        int[] toasts = {R.string.text_play_mode_in_loop, R.string.text_play_mode_shuffle, R.string.text_play_mode_in_order};
        boolean[] looping = {true, false, false};
        for (int i = 0; i < 3; i++) {
            activity.playModeButton.performClick();
            idle();
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(looping[i], activity.videoView.looping);
        }
        // The playlist is static, so it is emptied here to keep other tests from seeing these
        // songs.
        d_2.f().playlist = new ArrayList<>();
    }

    @Test
    public void resolvedSourcePlaysThroughCachingProxy() throws Exception {
        final byte[] video = new byte[20000];
        Arrays.fill(video, (byte) 7);
        MockWebServer server = new MockWebServer();
        // Paths starting with /v.mp4 get the 20000 bytes of video. Any other request, such as the
        // API lookup, gets a JSON body whose nested value is the absolute /v.mp4 URL on this
        // server.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v.mp4")) {
                    return new MockResponse().setBody(new Buffer().write(video));
                }
                return new MockResponse().setBody("{\"\":{\"\":\"" + request.getRequestUrl().resolve("/v.mp4") + "\"}}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Sends the activity's source lookup to the mock server. The finally block restores both
        // statics.
        RemoteSongApi.apiBaseUrl = server.url("/api").toString();
        SettingsManager.getInstance().loopEnabled = true;
        try {
            String src = server.url("/v.mp4").toString();
            SongInfo s = song("9", "vidseo_ymsic_music", false);
            MusicEQActivity activity = open(s);
            waitFor(() -> activity.videoView.url != null);
            assertEquals("http://127.0.0.1:" + LogUtil.proxyServer.port + "/" + java.net.URLEncoder.encode(src, "utf-8"), activity.videoView.url);
            assertTrue(activity.toolbar.getMenu().findItem(R.id.menu_favorite).isVisible());
            byte[] got;
            // Reading through the proxy must return every byte of the source unchanged.
            try (InputStream in = new URL(activity.videoView.url).openStream()) {
                got = okio.Okio.buffer(okio.Okio.source(in)).readByteArray();
            }
            assertArrayEquals(video, got);
            File cache = LogUtil.proxyServer.getCacheFile(src);
            // The cache file is written while or after the bytes are served, so the test waits for
            // it to exist and then checks that it holds all 20000 bytes.
            waitFor(cache::exists);
            assertEquals(video.length, cache.length());

            // A second screen for the same id skips the proxy and plays the cached file through a
            // file: URI.
            MusicEQActivity again = open(song("9", "vidseo_ymsic_music", false));
            waitFor(() -> again.videoView.url != null);
            assertEquals(Uri.fromFile(cache).toString(), again.videoView.url);
        } finally {
            RemoteSongApi.apiBaseUrl = "";
            SettingsManager.getInstance().loopEnabled = false;
            server.shutdown();
        }
    }
}
