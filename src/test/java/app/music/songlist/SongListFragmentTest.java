/*
 * Drives the song list inside a real MainActivity under Robolectric: open() starts the activity
 * and finds the SongListFragment, deliver() pushes made-up songs through the fragment's own
 * load-result path, and layout() forces the RecyclerView to lay out rows so row() can find them by
 * their title text. The tests then check tapping a row and playing from the sheet, restoring and
 * saving the language spinner index, a failed reload, and the equalizer marker that moves with the
 * playing song. The fields are reassigned by open() and read by every helper, so open() must run
 * first in each test.
 */
package app.music.songlist;

import static app.music.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.crypto.StringDecryptor;
import app.music.api.KeyValue;
import app.music.core.event.PlayTitleEvent;
import app.music.core.ui.dialog.PlayerSheet;
import app.music.core.util.PrefStore;

import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.activitys.MainActivity;
import com.lanlevan.musicmp3.ui.activitys.MusicPlayerActivity;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SongListFragmentTest {
    static final String INDEX_KEY = StringDecryptor.decrypt("ABRbGgYAATRdBxwMHAo=");
    ActivityController<MainActivity> controller;
    MainActivity main;
    SongListFragment list;

    /**
     * The storage permission is granted before the activity is set up. The fragment is found by
     * scanning the fragment manager's list. The wait for the empty view means the first load has
     * finished with no rows before a test delivers its own songs.
     */
    void open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongListFragment) list = (SongListFragment) f;
        }
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
    }


    // the load's own result handling, fed as a fetched page would feed it
    void deliver(String... ids) {
        // Each id becomes one SongInfo fed with the strings "title <id>", "artist <id>" and a
        // loopback URL, the same prefixes that row() and the description check later look for.
        ArrayList<SongInfo> songs = new ArrayList<>();
        for (String id : ids) {
            SongInfo s = new SongInfo();
            s.g(id);
            s.h("title " + id);
            s.c("artist " + id);
            s.i("http://127.0.0.1/" + id + ".mp3");
            songs.add(s);
        }
        // onPostExecute is called directly on the main thread, so the list fills without a network
        // fetch.
        list.loadTask.onPostExecute(songs);
        layout();
    }

    /**
     * Robolectric does not lay out views by itself, so the RecyclerView is measured and laid out
     * at a fixed 480 by 800 pixels. Idling the looper for 200 ms then lets posted adapter work run
     * and the children appear.
     */
    void layout() {
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Only rows that are laid out can be found, so deliver() or layout() must run first. Returns
     * null when no visible row shows that title.
     */
    View row(String id) {
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View v = list.recyclerView.getChildAt(i);
            if (((TextView) v.findViewById(R.id.title)).getText().equals("title " + id)) return v;
        }
        return null;
    }

    @Test
    public void tappedRowOpensSheetWhosePlayStartsThatSong() throws Exception {
        open();
        assertEquals(36, list.spinner.getSelectedItemPosition());
        deliver("a", "b", "c");
        View row = row("b");
        assertEquals("artist b", ((TextView) row.findViewById(R.id.description)).getText().toString());
        row.findViewById(R.id.song_menu).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Tapping the row, not its menu button, opens the PlayerSheet. Recreating the activity
        // afterwards checks that the sheet is rebuilt under the same tag and still plays song b.
        row.performClick();
        ShadowLooper.idleMainLooper();
        // the recreated sheet keeps its song
        controller.recreate();
        main = controller.get();
        ShadowLooper.idleMainLooper();
        PlayerSheet sheet = (PlayerSheet) main.getSupportFragmentManager().findFragmentByTag("PlayerSheet");
        sheet.getView().findViewById(R.id.sheet_play).performClick();
        // The poll ends once playback has started. The checks then expect "b", the tapped row, and
        // a size of 3, the number of delivered songs.
        waitFor(() -> c.t.b.d_2.f().isPlaying());
        assertEquals("b", c.t.b.d_2.f().h().d);
        assertEquals(3, c.t.b.d_2.f().f().size());
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        // Destroying the activity must leave the fragment unregistered from the default EventBus,
        // so that later posts do not reach a dead fragment.
        assertFalse(EventBus.getDefault().isRegistered(list));
    }

    @Test
    public void spinnerShowsLanguagesRestoresAndSavesIndex() throws Exception {
        // The index is saved before open(), so the spinner must read it while the fragment is
        // created and select 5 instead of 36.
        PrefStore.getInstance(RuntimeEnvironment.getApplication()).put(INDEX_KEY, 5);
        open();
        assertEquals(5, list.spinner.getSelectedItemPosition());
        // The adapter has one entry per KeyValue instance, and entry 0 shows the afrikaans string.
        assertEquals(KeyValue.instances.size(), list.spinner.getAdapter().getCount());
        assertEquals(main.getString(R.string.afrikaans), ((TextView) list.spinnerAdapter.getView(0, null, list.spinner)).getText().toString());
        deliver("a", "b");
        // Choosing another language saves the new index (7) and clears the two delivered songs
        // before the reload.
        list.spinner.setSelection(7);
        ShadowLooper.idleMainLooper();
        assertEquals(7, PrefStore.getInstance(main).getInt(INDEX_KEY, 36));
        assertTrue(list.songs.isEmpty());
    }

    @Test
    public void failedLoadKeepsRowsShowsEmptyViewAndStopsRefresh() throws Exception {
        open();
        deliver("a", "b");
        // With rows present the empty view is hidden. The failed reload below must show it again
        // while keeping the rows.
        assertEquals(View.GONE, list.emptyView.getVisibility());
        // frames of the spinner's animation would move the clock past the 100 ms
        ShadowChoreographer.setPaused(true);
        // The reload is expected to fail in the test environment. The empty view shows while the
        // refresh spinner is still running.
        SongListFragment.reloadSongs(list);
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        assertTrue(list.refreshLayout.isRefreshing());
        // Advancing the clock exactly 100 ms is enough to stop refreshing. The two rows from the
        // earlier delivery are still in songs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(list.refreshLayout.isRefreshing());
        assertEquals(2, list.songs.size());
    }

    @Test
    public void equalizerFollowsThePlayingSong() throws Exception {
        open();
        deliver("a", "b", "c");
        // Posting c and then a checks that the marker moves from one row to another, not only that
        // it appears once.
        for (String id : new String[]{"c", "a"}) {
            EventBus.getDefault().post(new PlayTitleEvent(id));
            layout();
            // Every laid-out row is counted, so a marker left behind on the previously playing row
            // would make the count 2.
            int shown = 0;
            for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
                if (list.recyclerView.getChildAt(i).findViewById(R.id.equalizer_view).getVisibility() == View.VISIBLE) shown++;
            }
            assertEquals(1, shown);
            assertEquals(View.VISIBLE, row(id).findViewById(R.id.equalizer_view).getVisibility());
        }
    }
}
