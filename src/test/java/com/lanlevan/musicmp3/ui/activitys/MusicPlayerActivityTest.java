/*
 * Drives MusicPlayerActivity the way a user reaches it: play() starts a list on the shared player,
 * opens MainActivity, taps the now-playing bar and builds the player screen from the intent that
 * tap started. The tests check titles, durations, play and pause, seeking by drag, the end-of-list
 * toast, the mode cycle saved in PlayModeStore, and the lyrics fragment showing timed LRC lines or
 * a song's plain text.
 */
package com.lanlevan.musicmp3.ui.activitys;

import static app.music.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import android.widget.SeekBar;
import android.widget.TextView;

import app.music.core.util.PlayModeStore;
import app.player.fragment.LrcFragment;

import c.t.b.d_2;

import com.google.android.material.tabs.TabLayout;
import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    /**
     * Each song points at a new empty temp file, so there is a local path. The duration is in
     * milliseconds.
     */
    static SongInfo song(String id, String title, int duration) throws Exception {
        File file = File.createTempFile("song" + id, ".mp3");
        SongInfo info = new SongInfo();
        info.g(id);
        info.h(title);
        info.c("Artist " + id);
        info.i(file.getPath());
        info.s = duration;
        return info;
    }


    /**
     * The list is handed to the shared player with 0, and the wait makes sure the first song is
     * current and playing before the screen opens, so the screen shows that song.
     */
    static MusicPlayerActivity play(List<SongInfo> songs) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        d_2.f().a(songs, 0);
        waitFor(() -> songs.get(0).equals(d_2.f().h()) && d_2.f().isPlaying());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.now_playing_bar).performClick();
        return Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Idles the main looper first so that a toast posted by the click is shown before it is read.
     */
    static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playerScreenFollowsTheList() throws Exception {
        List<SongInfo> songs = new ArrayList<>();
        songs.add(song("1", "First", 185000));
        songs.add(song("2", "Second", 62000));
        MusicPlayerActivity activity = play(songs);
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        TextView title = activity.findViewById(R.id.title_view);
        assertEquals("First", title.getText().toString());
        // 185000 ms is 3 minutes 5 seconds, shown as "03:05".
        assertEquals("03:05", ((TextView) activity.findViewById(R.id.duration_view)).getText().toString());
        assertFalse(activity.findViewById(R.id.play_bar_like_button).isEnabled());

        // The first click pauses, which sets stage to "PAUSE". The second click resumes the same
        // first song.
        activity.findViewById(R.id.play_bar_btn_play).performClick();
        assertEquals("PAUSE", d_2.f().stage);
        activity.findViewById(R.id.play_bar_btn_play).performClick();
        assertTrue(d_2.f().isPlaying());
        assertEquals(songs.get(0), d_2.f().h());

        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // The drag is replayed through the listener the screen set: start tracking, a user
        // progress change to 90000, then stop. The seek is applied at the end, so the position
        // must be at least 90000 ms.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(90000);
        drag.onProgressChanged(seekBar, 90000, true);
        drag.onStopTrackingTouch(seekBar);
        assertTrue(d_2.f().o() >= 90000);

        activity.findViewById(R.id.play_bar_btn_next).performClick();
        waitFor(() -> "Second".equals(title.getText().toString()));
        // 62000 ms is 1 minute 2 seconds, shown as "01:02".
        assertEquals("01:02", ((TextView) activity.findViewById(R.id.duration_view)).getText().toString());
        // Next on the last song does not wrap around. It only shows the play_list_end toast.
        activity.findViewById(R.id.play_bar_btn_next).performClick();
        assertEquals(activity.getString(R.string.play_list_end), toast());

        // Each click shows the next mode's toast, and the stored mode goes 1, 2, then 0, which is
        // (i + 1) % 3.
        int[] toasts = {R.string.play_mode_repeat_once, R.string.play_mode_shuffle, R.string.play_mode_repeat_list};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.play_mode_button).performClick();
            assertEquals(activity.getString(toasts[i]), toast());
            assertEquals((i + 1) % 3, PlayModeStore.getMode());
        }

        activity.findViewById(R.id.btn_back_to_playlist).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void xmsiLyricsShowAndFollowProgressThenADescribedSongShowsItsText() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two LRC lines are timed at 1.00 s and 5.50 s, so the lyric view holds two texts with
        // "line two" at index 1.
        server.enqueue(new MockResponse().setBody("[00:01.00]line one\n[00:05.50]line two\n"));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        SongInfo info = song("3", "Lyric song", 60000);
        // The first song's type is xmsi_music and its other value is the .lrc URL on the mock
        // server. The second song's type is jamesdndo_music and its other value is plain text.
        info.j("xmsi_music");
        info.k(server.url("/song.lrc").toString());
        List<SongInfo> songs = new ArrayList<>();
        songs.add(info);
        SongInfo described = song("4", "Described song", 60000);
        described.j("jamesdndo_music");
        described.k("About this song");
        songs.add(described);
        MusicPlayerActivity activity = play(songs);
        LrcFragment lrc = activity.pagerAdapter.lrcFragment;
        waitFor(() -> lrc.lrcView.texts.size() == 2);
        assertEquals("line two", lrc.lrcView.texts.get(1));
        // 6000 ms is past the 5.50 s mark, so line index 1 becomes current.
        activity.updateProgress(6000);
        assertEquals(1, lrc.lrcView.current);

        // The described song shows its text in lyricTextView and hides the LRC view.
        activity.findViewById(R.id.play_bar_btn_next).performClick();
        waitFor(() -> lrc.lyricTextView.getVisibility() == View.VISIBLE);
        assertEquals("About this song", lrc.lyricTextView.getText().toString());
        assertEquals(View.GONE, lrc.lrcView.getVisibility());
        server.shutdown();
    }
}
