/*
 * Shows one list that merges download records with local songs, each row drawn by the renderer
 * whose type check matches it, with an ad header sometimes inserted. Two content observers each
 * reload a single source through reloadSources, which loads it on MainThreadHandler's handler and
 * then calls rebuildItems to refill the shared items list and refresh the adapter. x0 reloads both
 * sources at once through RefreshSourcesRunnable. Play-title events set playingId, which song rows
 * compare against to show the equalizer. Observers are registered in a and again in x0, and
 * removed in t0.
 */
package app.music.songlist;

import android.database.ContentObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.music.loader.LocalSongRepository;

import com.liulishuo.filedownloader.FileDownloader;

import app.ads.manager.AdLoader;
import app.ads.manager.AdManager;
import app.ads.manager.nativead.AdSettings;
import app.music.api.FavoriteStore;
import app.music.api.SettingsManager;
import app.music.core.api.data.DownloadDataStore;
import app.music.core.api.data.DownloadRepository;
import app.music.core.api.data.MediaDataStore;
import app.music.core.event.PlayTitleEvent;
import app.music.model.SongRecord;
import app.music.core.ui.adapter.AdHeaderAdapter;
import app.music.core.util.ApiUrls;
import app.music.core.util.PlayModeStore;
import app.rate.task.MainThreadHandler;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.activitys.MusicEQActivity;
import com.lzx.starrysky.SongInfo;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaListFragment extends f.c.a.h_2 {

    /**
     * Binds rows whose item is a SongInfo: title, description, cover, favorite icon, menu button,
     * equalizer and a tap action that depends on the song's o flag.
     */
    public class SongItemRenderer implements c.c0.a.a.e.a_2<Object> {
        public SongItemRenderer() {
        }

        @Override
        public int a() {
            return R.layout.item_song;
        }

        @Override
        public boolean a(Object item, int pos) {
            // Returns false for SongRecord rows, which DownloadItemRenderer claims instead.
            return item instanceof SongInfo;
        }

        @Override
        public void a(c.c0.a.a.e.c_2 holder, Object object, int position) {
            SongInfo song = (SongInfo)object;
            ((TextView) holder.c(R.id.title)).setText(song.f);
            ((TextView) holder.c(R.id.description)).setText(song.g);
            // A non-empty h is passed straight to loadImage. Otherwise the URL that
            // ApiUrls.getCoverUrl builds from p is used, with the same placeholder in both cases.
            if (!TextUtils.isEmpty(song.h)) {
                ApiUrls.loadImage(song.h, ((ImageView) holder.c(R.id.cover)), R.drawable.placeholder_disk_play_song);
            } else {
                ApiUrls.loadImage(ApiUrls.getCoverUrl(song.p), ((ImageView) holder.c(R.id.cover)), R.drawable.placeholder_disk_play_song);
            }
            // The same o flag decides the tap action below: when true, the tap opens
            // MusicEQActivity instead of starting playback.
            if (song.o) {
                holder.c(R.id.favorite).setVisibility(View.VISIBLE);
            } else {
                holder.c(R.id.favorite).setVisibility(View.GONE);
            }
            holder.c(R.id.song_menu).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ApiUrls.showSongMenu(Z, view, song, true, false, "");
                }
            });
            EqualizerView equalizerView = (EqualizerView)holder.c(R.id.equalizer_view);
            // Only the row whose d equals playingId animates. Before any PlayTitleEvent arrives,
            // playingId is null, so every row hides the equalizer.
            if (song.d.equals(playingId)) {
                equalizerView.setVisibility(View.VISIBLE);
                equalizerView.a();
            } else {
                // Stopping before hiding matters because row views are recycled: a view bound
                // earlier to the playing song would otherwise keep animating under another song.
                if (equalizerView.c()) {
                    equalizerView.d();
                }
                equalizerView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (song.o) {
                        MusicEQActivity.start(Z, song);
                    } else {
                        // When local songs are loaded, the whole mediaSongs list is handed over
                        // with the tapped song's index; for example, tapping the third local song
                        // passes index 2. Only a null or empty list makes the single song be
                        // played on its own.
                        if (mediaSongs != null && mediaSongs.size() > 0) {
                            c.t.b.d_2.f().a(mediaSongs, mediaSongs.indexOf(song));
                            return;
                        }
                        c.t.b.d_2.f().a(song);
                    }
                }
            });
        }
    }

    /**
     * Binds rows whose item is a SongRecord: cover, title, two progress values, a status or speed
     * line and a popup menu whose entries depend on the record's status.
     */
    public class DownloadItemRenderer implements c.c0.a.a.e.a_2<Object> {
        public DownloadItemRenderer() {
        }

        @Override
        public int a() {
            return R.layout.item_song_download;
        }

        @Override
        public boolean a(Object item, int pos) {
            return item instanceof SongRecord;
        }

        @Override
        public void a(c.c0.a.a.e.c_2 holder, Object object, int position) {
            final SongRecord record = (SongRecord)object;

            ImageView coverView = (ImageView)holder.c(R.id.download_cover);
            ApiUrls.loadImage(record.coverUrl, coverView, R.drawable.placeholder_disk_play_song);
            ((TextView)holder.c(R.id.download_title)).setText(record.title);
            ProgressBar progress = (ProgressBar)holder.c(R.id.progress);
            progress.setMax(100);
            // Primary progress is soFar divided by 3 and by total, times 100. Secondary is soFar
            // over total, times 100. For example, soFar 60 and total 100 give 20 and 60, and the
            // percentage text reads back the primary 20. With total 0 the float division yields
            // NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
            progress.setProgress((int)((record.soFar * 1.0f / 3f) / record.total * 1.0f * 100));
            progress.setSecondaryProgress((int)((record.soFar * 1.0f / 1f) / record.total * 1.0f * 100));

            ((TextView)holder.c(R.id.percentage)).setText(progress.getProgress() + "%");
            TextView sizeView = (TextView)holder.c(R.id.size);
            TextView speedView = (TextView)holder.c(R.id.speed);
            // Statuses -2, 6, 0 or 1, and -1 each show a fixed string and hide the speed view. Any
            // other status shows two sizes derived from speed, or the literal "0KB/s" when speed
            // is 0.
            if (record.status == -2) {
                sizeView.setText(R.string.download_waiting_wifi);
                speedView.setVisibility(View.GONE);
            } else if (record.status == 6) {
                sizeView.setText(R.string.download_cancel);
                speedView.setVisibility(View.GONE);
            } else if (record.status == 1 || record.status == 0) {
                sizeView.setText(R.string.download_waiting);
                speedView.setVisibility(View.GONE);
            } else if (record.status == -1) {
                sizeView.setText(R.string.download_failed);
                speedView.setVisibility(View.GONE);
            } else if(record.speed != 0) {
                // Speed is split by integer division: one third goes to the cached text and the
                // remainder to the left text, each multiplied by 1024 before formatFileSize. For
                // example, speed 300 gives kb 100, formatting 102400 and 204800 bytes; speed 10
                // gives 3 and 7.
                int kb = (record.speed / 3);
                sizeView.setText(String.format(MediaListFragment.this.a(R.string.download_cached), Formatter.formatFileSize(MusicApp.appInstance, kb * 1024)));
                speedView.setText(String.format(MediaListFragment.this.a(R.string.download_left), Formatter.formatFileSize(MusicApp.appInstance, (record.speed - kb) * 1024)));
                speedView.setVisibility(View.VISIBLE);
            } else {
                sizeView.setText("0KB/s");
                speedView.setVisibility(View.GONE);
            }

            //更多
            View.OnClickListener onMoreClick = new View.OnClickListener() {
                // A fresh menu is built on every click, so visibility follows the record's current
                // status. Download is shown and favorite hidden only for status -2 or -1; every
                // other status gets the reverse.
                public void onClick(final View view) {
                    PopupMenu popup = new PopupMenu(Z, view);
                    popup.getMenuInflater().inflate(R.menu.menu_song_play_more, popup.getMenu());
                    if (record.status == -2 || record.status == -1) {
                        popup.getMenu().findItem(R.id.menu_download).setVisible(true);
                        popup.getMenu().findItem(R.id.menu_favorite).setVisible(false);
                    } else {
                        popup.getMenu().findItem(R.id.menu_download).setVisible(false);
                        popup.getMenu().findItem(R.id.menu_favorite).setVisible(true);
                    }

                    popup.show();
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            // menu_download calls FavoriteStore.start and menu_favorite calls
                            // FavoriteStore.stop on the same record. Any other id, apart from
                            // delete, does nothing.
                            switch (item.getItemId()) {
                                case R.id.menu_download: {
                                    FavoriteStore.start(record);
                                    break;
                                }
                                case R.id.menu_favorite: {
                                    FavoriteStore.stop(record);
                                    break;
                                }
                                // Nothing happens until the confirm dialog runs its Runnable. The
                                // work is then posted through MainThreadHandler, in this order:
                                // stop, pause, clear task data, delete files and finally remove
                                // the repository row.
                                case R.id.menu_delete: {
                                    ApiUrls.confirmDialog(Z, new Runnable() {
                                        public void run() {
                                            MainThreadHandler.post(new Runnable() {
                                                public void run() {
                                                    FavoriteStore.stop(record);
                                                    FileDownloader.getImpl().pause(record.id);
                                                    // Remove the temporary and the target file of the download
                                                    if (com.liulishuo.filedownloader.FileDownloadServiceProxy.getImpl().clearTaskData(record.id)) {
                                                        // Reached only when clearTaskData returns true.
                                                        // Otherwise both files stay on disk, while the
                                                        // repository row below is removed anyway.
                                                        File tempFile = new File(com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(record.path));
                                                        if (tempFile.exists()) {
                                                            tempFile.delete();
                                                        }
                                                        File file = new File(record.path);
                                                        if (file.exists()) {
                                                            file.delete();
                                                        }
                                                    }
                                                    // Runs whether or not any file was deleted.
                                                    DownloadRepository.deleteById(record.id);
                                                }
                                            });
                                        }
                                    });
                                    break;
                                }
                            }
                            // Returning false for every item, handled or not, reports the click as
                            // not consumed.
                            return false;
                        }
                    });
                }
            };
            //更多
            holder.c(R.id.song_menu).setOnClickListener(onMoreClick);
        }
    }

    /**
     * Wraps the delegate adapter; rebuildItems edits header positions through adapter.delegate.
     */
    public AdHeaderAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * The delegate is built around this exact list in a, so rebuildItems clears and refills it in
     * place instead of assigning a new one.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Replaced by reloadSources(true) and RefreshSourcesRunnable, then read by rebuildItems in
     * another posted runnable. It is null until the first load, which rebuildItems treats as
     * empty.
     */
    public volatile ArrayList<SongRecord> localItems;
    /**
     * Replaced by reloadSources(false) and RefreshSourcesRunnable. SongItemRenderer also reads it
     * when a song is tapped to build the play queue.
     */
    public volatile ArrayList<SongInfo> mediaSongs;
    public View emptyView;
    /**
     * Set only by updateUI; it stays null until the first PlayTitleEvent.
     */
    public String playingId;
    /**
     * Built with a null Handler, so onChange runs on the thread the resolver delivers on. A
     * MediaDataStore change reloads only local songs.
     */
    public ContentObserver mediaObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            reloadSources(false);
        }
    };
    /**
     * A DownloadDataStore change reloads only the download records; mediaSongs keeps its last
     * list.
     */
    public ContentObserver downloadObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            reloadSources(true);
        }
    };

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, null);
    }

    /**
     * Loads only the source chosen by isDownload on MainThreadHandler's handler, then calls
     * rebuildItems, which posts once more through postTo. The other source keeps its previous
     * list. For example, a download change replaces localItems while mediaSongs stays as it was.
     */
    public final void reloadSources(final boolean isDownload) {
        MainThreadHandler.getHandler().post(new Runnable() {
            public void run() {
                if (isDownload) {
                    localItems = DownloadRepository.loadAll();
                } else {
                    mediaSongs = new LocalSongRepository(MusicApp.appInstance).load();
                }
                rebuildItems();
            }
        });
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        emptyView = v.findViewById(R.id.empty_view);
        EventBus.getDefault().register(this);
        ((TextView)v.findViewById(R.id.heading)).setText(PlayModeStore.getTitle());
        refreshLayout = v.findViewById(R.id.refresh_layout);
        // The refresh gesture is off, so this list reloads only through the observers and x0.
        refreshLayout.setEnabled(false);
        recyclerView = v.findViewById(R.id.recycler_view);
        c.c0.a.a.d_2<Object> delegate = new c.c0.a.a.d_2<>(Z, items);
        delegate.a(new DownloadItemRenderer());
        delegate.a(new SongItemRenderer());
        adapter = new AdHeaderAdapter(delegate);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(MusicApp.appInstance));
        MusicApp.appInstance.getContentResolver().registerContentObserver(DownloadDataStore.uri, false, downloadObserver);
        MusicApp.appInstance.getContentResolver().registerContentObserver(MediaDataStore.uri, false, mediaObserver);
    }

    @Override
    public void o0() {
        super.o0();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void t0() {
        super.t0();
        MusicApp.appInstance.getContentResolver().unregisterContentObserver(downloadObserver);
        MusicApp.appInstance.getContentResolver().unregisterContentObserver(mediaObserver);
    }

    @Override
    public void x0() {
        super.x0();
        // The full reload of both sources also covers any change that arrived while t0 had the
        // observers removed.
        MainThreadHandler.getHandler().post(new RefreshSourcesRunnable(this));
        MusicApp.appInstance.getContentResolver().registerContentObserver(DownloadDataStore.uri, false, downloadObserver);
        MusicApp.appInstance.getContentResolver().registerContentObserver(MediaDataStore.uri, false, mediaObserver);
    }

    /**
     * The rebuild runs only while X() holds and recyclerView exists. Downloads come first, then
     * local songs: 2 records and 5 songs give records at rows 0 and 1 and songs at rows 2 to 6.
     * Because 7 is more than 4, an ad header is then placed at position 2.
     */
    public final void rebuildItems() {
        MainThreadHandler.postTo(this, new Runnable() {
            public void run() {
                if (X() && recyclerView != null) {
                    items.clear();
                    if (localItems != null && localItems.size() > 0) {
                        items.addAll(localItems);
                    }
                    if (mediaSongs != null && mediaSongs.size() > 0) {
                        items.addAll(mediaSongs);
                    }
                    // The empty view is shown only when both sources are null or empty; emptyView
                    // itself may be null, and then it is skipped.
                    if (items.size() == 0) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.delegate.a();
                    View adView = AdManager.getAdView(Z);
                    adapter.delegate.a();
                    // Put an ad header at position 2 once the list has more than four items
                    if (adView != null && items.size() > 4) {
                        adapter.delegate.c(2, new AdHeaderAdapter.AdHeaderItem(adView, 2));
                    } else if (items.size() > 4) {
                        adView = AdLoader.getLoadedView();
                        if (adView == null && SettingsManager.getInstance().isAnyEnabled()) {
                            adView = AdSettings.getNativeView(MusicApp.appInstance);
                        }
                        if (adView != null) {
                            adapter.delegate.c(2, new AdHeaderAdapter.AdHeaderItem(adView, 2));
                        }
                    }
                    // Redraws every row, since rows, header and playing state may all have
                    // changed.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(PlayTitleEvent sticky) {
        if (!X() | recyclerView == null)
            return;
        playingId = sticky.songId;
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
