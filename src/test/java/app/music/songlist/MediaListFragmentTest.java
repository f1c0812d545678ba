/*
 * Robolectric tests of the My music page and the data layer behind it. Before each test, two songs
 * go into a DeviceSongs provider, storage read permission is granted, MainActivity is built, and
 * its pager is moved to page 1. The second fragment in the fragment manager is then taken as the
 * MediaListFragment. Helpers read rows from the fragment's RecyclerView after idling the main
 * looper, open a row's popup menu, and replace the list with download records built from status
 * and speed pairs. The last tests call the loaders and the provider's batch method directly.
 */
package app.music.songlist;

import static app.music.Wait.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.net.Uri;
import app.database.provider.DatabaseHelper;
import android.view.*;
import android.widget.*;
import androidx.viewpager.widget.ViewPager;
import app.music.DeviceSongs;
import app.music.core.api.data.MediaDataStore;
import app.music.core.api.data.MusicProvider;
import app.music.data.MediaQueries;
import app.music.loader.*;
import app.music.model.*;
import c.t.b.d_2;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.activitys.MainActivity;
import es.claucookie.miniequalizerlibrary.EqualizerView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest {
    Application app = RuntimeEnvironment.getApplication();
    DeviceSongs songs = new DeviceSongs();
    MainActivity main;
    MediaListFragment fragment;
    ListView menu;

    @Before
    public void openMyMusic() throws Exception {
        // Granted before the activity exists, so the permission is in place when the page first
        // loads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        songs.add(1, "Alpha", "Ann", 200000);
        songs.add(2, "Beta", "Bob", 200000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling lets the page switch and its fragment work run, so getFragments already holds
        // both pages.
        ShadowLooper.idleMainLooper();
        fragment = (MediaListFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    View row(int i, int id) {
        // Idling first applies pending adapter updates and layout; getChildAt sees only rows that
        // are laid out, so i must be a visible position.
        ShadowLooper.idleMainLooper();
        return fragment.recyclerView.getChildAt(i).findViewById(id);
    }

    String text(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    @Test
    public void deviceSongsPlayFromTheTappedRow() throws Exception {
        assertEquals(2, fragment.items.size());
        assertEquals("Alpha", text(0, R.id.title));
        assertEquals("Bob", text(1, R.id.description));

        fragment.recyclerView.getChildAt(1).performClick();
        // The wait ends only when playback is on and d_2.f().h() is the very object at
        // mediaSongs.get(1), the tapped row's song.
        waitFor(() -> d_2.f().isPlaying() && d_2.f().h() == fragment.mediaSongs.get(1));
        assertEquals("Beta", d_2.f().h().f);
        // The now-playing bar follows through MainActivity's PlayTitleEvent handler.
        assertEquals("Beta", main.nowPlayingTitle.getText().toString());
        assertTrue(((EqualizerView) row(1, R.id.equalizer_view)).c());
        // Only the playing row shows its equalizer; the other row's is GONE.
        assertEquals(View.GONE, row(0, R.id.equalizer_view).getVisibility());

        songs.add(3, "Gamma", "Cy", 1000);
        // Notifying MediaDataStore.uri makes the page reload from the provider; text() idles the
        // looper, so the third row is there when it is read.
        app.getContentResolver().notifyChange(MediaDataStore.uri, null);
        assertEquals("Gamma", text(2, R.id.title));
    }

    List<Integer> menuOf(int i) {
        row(i, R.id.song_menu).performClick();
        // The popup's content view is the menu list; it is kept in menu for clicks made later.
        menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        List<Integer> ids = new ArrayList<>();
        for (int k = 0; k < menu.getCount(); k++) {
            ids.add(((MenuItem) menu.getItemAtPosition(k)).getItemId());
        }
        return ids;
    }

    void show(int... rows) {
        // Device rows are cleared, so only the given download records are listed.
        songs.rows.clear();
        fragment.localItems = new ArrayList<>();
        // Arguments are read as (status, speed) pairs, so the count must be even or rows[k + 1]
        // runs past the end.
        for (int k = 0; k < rows.length; k += 2) {
            SongRecord record = new SongRecord();
            record.status = rows[k];
            record.speed = rows[k + 1];
            fragment.localItems.add(record);
        }
        fragment.reloadSources(false);
    }

    /**
     * The h2000dp screen is tall enough to lay out all five rows, so getChildAt can reach row 4.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void downloadRowsShowStatusAndMenu() {
        // Five records with statuses -2, 6, 1, -1 and 3, only the last with speed 300; the first
        // four must show the labels below in that order.
        show(-2, 0, 6, 0, 1, 0, -1, 0, 3, 300);
        int[] labels = {R.string.download_waiting_wifi, R.string.download_cancel, R.string.download_waiting, R.string.download_failed};
        for (int k = 0; k < labels.length; k++) {
            assertEquals(main.getString(labels[k]), text(k, R.id.size));
        }
        // Row 3 (status -1, speed 0) hides the speed view, while row 4 (status 3, speed 300) shows
        // it.
        assertEquals(View.GONE, row(3, R.id.speed).getVisibility());
        assertEquals(View.VISIBLE, row(4, R.id.speed).getVisibility());

        // The failed record's menu offers download and delete; the status-6 record's offers
        // favorite and delete.
        assertEquals(List.of(R.id.menu_download, R.id.menu_delete), menuOf(3));
        assertEquals(List.of(R.id.menu_favorite, R.id.menu_delete), menuOf(1));
    }

    @Test
    public void deleteAfterConfirmingRemovesFilesAndRow() throws Exception {
        // FileDownloader's separate-process service is bound in process: its binder is registered
        // as the result of binding this intent, and bindService then connects to it.
        Intent service = new Intent(app, SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                Robolectric.buildService(SeparateProcessService.class, service).create().get().onBind(service));
        FileDownloader.getImpl().bindService();
        // One failed record, so its menu is download then delete, and position 1 below is delete.
        show(-1, 0);
        SongRecord record = fragment.localItems.get(0);
        record.path = new File(app.getCacheDir(), "d.mp3").getPath();
        record.id = 7;
        // Both the target and the download's temp file are created, so the test can see both
        // removed.
        File temp = new File(FileDownloadUtils.getTempPath(record.path));
        assertTrue(new File(record.path).createNewFile() && temp.createNewFile());

        menuOf(0);
        // Picking delete opens a confirm dialog; the deletion happens only on its positive button.
        menu.performItemClick(null, 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(record.path).exists() || temp.exists());
        // The record is removed from the provider by id, passed as the first selection argument,
        // "7".
        assertEquals("7", shadowOf(app.getContentResolver()).getDeleteStatements().get(0).getSelectionArgs()[0]);
    }

    @Test
    public void loadersReadTheDeviceSongs() {
        // Device songs come back as one playlist titled local_music, in the provider's row order.
        List<SongPlaylist> lists = (List<SongPlaylist>) new MusicCategoryLoader(app).load();
        assertEquals(1, lists.size());
        assertEquals(app.getString(R.string.local_music), lists.get(0).listTitle);
        assertEquals("Beta", lists.get(0).songs.get(1).f);
        // Against DeviceSongs, the artist loader and the playlist query for id 1 both give null.
        assertNull(new ArtistLoader(app).load());
        assertNull(MediaQueries.getPlaylistSongs(1));
    }

    @Test
    public void batchWithAFailingStepThrows() {
        MusicProvider provider = new MusicProvider();
        // A fresh database file named batch.db at version 1 backs the provider.
        provider.dbHelper = new DatabaseHelper(provider, app, "batch.db", null, 1);
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(Uri.parse("content://none/none")).build());
        // An insert on a uri the provider does not serve must make applyBatch throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> provider.applyBatch(batch));
    }
}
