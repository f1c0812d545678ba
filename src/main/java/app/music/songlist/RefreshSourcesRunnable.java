/*
 * Reloads both download records and local songs into a MediaListFragment, replacing its two lists,
 * then asks it to rebuild its rows. x0 posts it to MainThreadHandler's handler.
 */
package app.music.songlist;

import app.music.loader.LocalSongRepository;

import app.music.core.api.data.DownloadRepository;

import com.lanlevan.musicmp3.MusicApp;

public class RefreshSourcesRunnable implements Runnable {

    public final MediaListFragment fragment;

    public RefreshSourcesRunnable(MediaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.localItems = DownloadRepository.loadAll();
        fragment.mediaSongs = new LocalSongRepository(MusicApp.appInstance).load();
        fragment.rebuildItems();
    }
}
