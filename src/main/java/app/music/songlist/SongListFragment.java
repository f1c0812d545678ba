/*
 * Lists songs for a chosen language, loading them with the loadTask action while a refresh
 * indicator shows. A spinner choice is saved through PlayModeStore and PrefStore, clears the rows
 * and restarts loadTask through reloadSongs; a pull-to-refresh restarts it too. The background
 * step picks its source by SettingsManager.isAnyEnabled. onPostExecute then refills songs, which
 * the adapter was built on, adds an ad header and animates the first load. Play-title events set
 * playingId, which rows compare against to show an equalizer.
 */
package app.music.songlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.net.http.CallExecutor;

import app.ads.manager.AdLoader;
import app.ads.manager.AdManager;
import app.ads.manager.nativead.AdSettings;
import app.crypto.StringDecryptor;
import app.music.api.KeyValue;
import app.music.api.SettingsInitializer;
import app.music.api.SettingsManager;
import app.music.api.SongQueryApi;
import app.music.core.event.PlayTitleEvent;
import app.music.core.ui.adapter.AdHeaderAdapter;
import app.music.core.ui.adapter.SongSpinnerAdapter;
import app.music.core.util.ApiUrls;
import app.music.core.util.PlayModeStore;
import app.music.core.util.PrefStore;
import app.rate.task.Action;
import app.rate.task.MainThreadHandler;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that lists songs for the language picked in the spinner. Songs are loaded by loadTask,
 * and an ad header is added once there are more than four songs.
 */
public class SongListFragment extends f.c.a.h_2 {

    /**
     * Binds SongInfo rows from songs. Each bind creates a SongMenuClickListener and a
     * SongPlayClickListener, which reach back through this adapter and getFragment.
     */
    public class SongListAdapter extends c.c0.a.a.a_2 {

        public SongListAdapter(Context context, int layoutId, List<SongInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void a(c.c0.a.a.e.c_2 holder, Object object, int i) {
            SongInfo item = (SongInfo) object;
            ((TextView) holder.c(R.id.title)).setText(item.f);
            ((TextView) holder.c(R.id.description)).setText(item.g);
            // Only h is loaded, with no fallback URL, unlike song rows in MediaListFragment; these
            // rows also have no favorite icon.
            ApiUrls.loadImage(item.h, ((ImageView) holder.c(R.id.cover)), R.drawable.placeholder_disk_play_song);
            holder.c(R.id.song_menu).setOnClickListener(new SongMenuClickListener(this, item));
            EqualizerView equalizerView = (EqualizerView) holder.c(R.id.equalizer_view);
            // The equalizer animates only on the row whose d matches playingId. Other rows stop it
            // if it is running, so recycled views don't keep animating.
            if (item.d.equals(playingId)) {
                equalizerView.setVisibility(View.VISIBLE);
                equalizerView.a();
            } else {
                if (equalizerView.c()) {
                    equalizerView.d();
                }
                equalizerView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new SongPlayClickListener(this, item));
        }

        /**
         * Lets the standalone SongPlayClickListener reach the enclosing fragment.
         */
        public SongListFragment getFragment() {
            return SongListFragment.this;
        }

    }

    public AdHeaderAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The same list instance is given to SongListAdapter in a, so every change clears and refills
     * it in place.
     */
    public List<SongInfo> songs = new ArrayList<>();
    public String playingId;
    public SongSpinnerAdapter spinnerAdapter;
    public String selectedLanguage;
    /**
     * True for the first load and after each pull-to-refresh. onPostExecute runs the layout
     * animation once and then clears the flag, so spinner changes load without animation.
     */
    public boolean animateOnLoad = true;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_songlist, null);
    }

    public Spinner spinner;
    /**
     * The refresh spinner is posted on before any loading starts. When any setting is enabled,
     * songs come by the selected language; otherwise a fetched page is used.
     */
    public Action<List<SongInfo>> loadTask = new Action<List<SongInfo>>() {
        @Override
        public List<SongInfo> doInBackground() throws InterruptedException {
            MainThreadHandler.postTo(Z, new ShowRefreshRunnable(SongListFragment.this));
            AdManager.preload("YOUR_PLACEMENT_ID");
            List<SongInfo> data;
            // With a setting enabled, the language source's list is returned as is, empty or not.
            // The fetched page instead turns an empty list into null, and onPostExecute treats
            // both results the same way.
            if (SettingsManager.getInstance().isAnyEnabled()) {
                data = SettingsInitializer.loadSongsByLanguage(selectedLanguage);
            } else {
                data = SongQueryApi.fetchSongsPage(270);
                if (data != null) {
                    if (data.size() <= 0) {
                        data = null;
                    }
                }
            }
            return data;
        }

        @Override
        public void onPostExecute(List<SongInfo> result) {
            // Posted before the empty checks, so the indicator turns off 100 ms later even when
            // nothing arrived or X() is false.
            MainThreadHandler.postDelayed(Z, new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 100);
            // The empty view follows the result even when X() is false. In that case the return
            // below leaves songs untouched, so the earlier rows stay.
            if (result == null || result.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            if (result == null || result.size() == 0 || !X()) {
                return;
            }
            songs.clear();
            // Only fetched pages are shuffled, and the shuffle is in place on result.
            // Language-based lists keep their order.
            if (!SettingsManager.getInstance().isAnyEnabled()) {
                Collections.shuffle(result);
            }
            songs.addAll(result);
            adapter.delegate.a();
            // Put an ad header at position 2 once the list has more than four songs
            View adView = AdManager.getAdView(Z);
            // Same fallback as MediaListFragment.rebuildItems: getAdView first, then AdLoader's
            // loaded view, then AdSettings' native view only when a setting is enabled.
            if (adView != null && songs.size() > 4) {
                adapter.delegate.c(2, new AdHeaderAdapter.AdHeaderItem(adView, 2));
            } else if(songs.size() > 4) {
                adView = AdLoader.getLoadedView();
                if (adView == null && SettingsManager.getInstance().isAnyEnabled()) {
                    adView = AdSettings.getNativeView(MusicApp.appInstance);
                }
                if(adView != null) {
                    adapter.delegate.c(2, new AdHeaderAdapter.AdHeaderItem(adView, 2));
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();

            // The flag is cleared before animating, so a later load from the spinner does not
            // animate again.
            if(animateOnLoad) {
                animateOnLoad = false;
                recyclerView.scheduleLayoutAnimation();
            }
        }
    };

    @Override
    public void a(View v, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        selectedLanguage = PlayModeStore.getLanguageKey();
        emptyView = v.findViewById(R.id.empty_view);
        spinner = v.findViewById(R.id.spinner);
        spinnerAdapter = new SongSpinnerAdapter(Z, KeyValue.instances);
        spinner.setAdapter(spinnerAdapter);
        // The saved index is read with 36 as its default. It becomes both the adapter's highlight
        // and the spinner selection, so it must be a valid position in KeyValue.instances.
        int defSelected = PrefStore.getInstance(MusicApp.appInstance).getInt(StringDecryptor.decrypt("ABRbGgYAATRdBxwMHAo="), 36);
        spinnerAdapter.selectedIndex = defSelected;
        spinnerAdapter.notifyDataSetChanged();
        spinner.setSelection(defSelected, true);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerAdapter.selectedIndex = position;
                spinnerAdapter.notifyDataSetChanged();
                // The chosen entry's value becomes the language that loadTask passes to
                // loadSongsByLanguage.
                KeyValue keyValue = KeyValue.instances.get(position);
                selectedLanguage = keyValue.value;
                // The index and the language value are both persisted before the list is cleared.
                PlayModeStore.setLanguageIndex(position);
                PrefStore.getInstance(MusicApp.appInstance).put(StringDecryptor.decrypt("CgZXIBoAHQA="), selectedLanguage);
                // The old rows are cleared at once, so songs of the previous language are not shown
                // while the reload runs.
                songs.clear();
                adapter.delegate.a();
                recyclerView.getAdapter().notifyDataSetChanged();
                // Restarts the load for the new language; animateOnLoad is left as it is.
                reloadSongs(SongListFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        refreshLayout = v.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(Z, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Arms the layout animation again for the result of this refresh.
                animateOnLoad = true;
                reloadSongs(SongListFragment.this);
            }
        });
        recyclerView = v.findViewById(R.id.recycler_view);
        // SongListAdapter gets songs, the same list loadTask fills, wrapped by AdHeaderAdapter for
        // the header row.
        adapter = new AdHeaderAdapter(new SongListAdapter(Z, R.layout.item_song, songs));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(MusicApp.appInstance));
        // Only set up here; it runs when onPostExecute calls scheduleLayoutAnimation.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(MusicApp.appInstance, R.anim.layout_anim_recyclerview));
        // Any earlier run is cancelled first, as in reloadSongs.
        MainThreadHandler.cancel(loadTask);
        MainThreadHandler.execute(loadTask);
    }

    /**
     * Static, with the fragment passed in. It cancels the current loadTask run before executing it
     * again, and is shared by spinner changes and pull-to-refresh.
     */
    public static void reloadSongs(SongListFragment self) {
        MainThreadHandler.cancel(self.loadTask);
        MainThreadHandler.execute(self.loadTask);
    }

    @Override
    public void o0() {
        super.o0();
        MainThreadHandler.cancel(loadTask);
        CallExecutor.cancelTag(SettingsInitializer.songListTag);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(PlayTitleEvent sticky) {
        // Either check stops the update. Otherwise it stores songId and redraws all rows, so only
        // the matching row shows the equalizer.
        if (!X() | recyclerView == null)
            return;
        playingId = sticky.songId;
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
