/*
 * Shows search results in a RecyclerView backed by the songs list. search() clears the list, shows
 * the loading view and runs searchTask through MainThreadHandler. The task queries RemoteSongApi
 * when SettingsManager reports any option enabled, and SongQueryApi page 1 otherwise; on the main
 * thread it swaps in the results and toggles the empty view. Each row opens a PlayerSheet with the
 * whole list, and o0 cancels any pending search.
 */
package app.ui.results;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.api.RemoteSongApi;
import app.music.api.SettingsManager;
import app.music.api.SongQueryApi;
import app.music.core.ui.dialog.PlayerSheet;
import app.music.core.util.ApiUrls;
import app.rate.task.Action;
import app.rate.task.MainThreadHandler;

import c.c0.a.a.e.c_2;

import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

/** The search results: a loading state, then the found songs as rows, or the empty view. */
public class ResultsFragment extends f.c.a.h_2 {
    public RecyclerView recyclerView;
    public View emptyView;
    public View loadingView;
    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll and
     * never replaced.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public String query;

    // a newer search makes the result of an older one stale (MainThreadHandler.execute)
    public Action<List<SongInfo>> searchTask = new Action<List<SongInfo>>() {
        @Override
        @SuppressWarnings("unchecked")
        public List<SongInfo> doInBackground() {
            // query is read when the job runs, and search() sets it just before executing.
            if (SettingsManager.getInstance().isAnyEnabled()) {
                return RemoteSongApi.fetchSongList(query);
            }
            return SongQueryApi.fetchSongsByQuery(query, 1);
        }

        @Override
        public void onPostExecute(List<SongInfo> result) {
            // When X() is false, the result is dropped and the views keep their current state.
            if (!X()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            songs.clear();
            // A failed search (null) is shown like an empty one: the list is cleared and the empty
            // view becomes visible.
            if (result != null) {
                songs.addAll(result);
            }
            emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    };

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_results, container, false);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        emptyView = v.findViewById(R.id.empty_view);
        loadingView = v.findViewById(R.id.view_loading);
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(Z));
        recyclerView.setAdapter(new c.c0.a.a.a_2<SongInfo>(Z, R.layout.item_song, songs) {
            @Override
            public void a(c_2 holder, final SongInfo item, int pos) {
                ((TextView) holder.c(R.id.title)).setText(item.f);
                ((TextView) holder.c(R.id.description)).setText(item.g);
                ApiUrls.loadImage(item.h, (ImageView) holder.c(R.id.cover), R.drawable.placeholder_disk_play_song);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a PlayerSheet for the tapped song together with the whole current
                        // result list.
                        PlayerSheet.create(songs, item, 0).show(u());
                    }
                });
            }
        });
    }

    @Override
    public void o0() {
        // Cancelling marks the task, so a search still in flight is never delivered to these
        // views.
        MainThreadHandler.cancel(searchTask);
    }

    /**
     * Must be called only after a(View, Bundle) has run, because it uses recyclerView and the
     * other views set there.
     */
    public void search(String query) {
        this.query = query;
        songs.clear();
        // Clears the old rows at once, so earlier results do not show while loading.
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // execute clears the cancelled flag, so a search after o0 works again.
        MainThreadHandler.execute(searchTask);
    }
}
