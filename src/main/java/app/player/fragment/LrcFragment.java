/*
 * Shows lyrics for the current song in one of two views: a plain TextView filled from text carried
 * on the SongInfo, or an LrcView filled by a background lyric task chosen from the song's type
 * field n. Each call of loadLyric first cancels the task held in the static
 * LyricTaskHolder.currentTask and then overwrites that field, so only the newest task is kept
 * there. The inflate callback builds fragment_lrc. The view-bound callback binds the views, wires
 * LrcView's seek callback, and then loads lyrics for whatever d_2.f().h() returns.
 */
package app.player.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.music.api.SettingsManager;
import app.util.KugouLyricTask;
import app.util.KuwoLyricTask;
import app.util.LyricTaskHolder;
import app.util.OnlineLyricTask;
import app.util.XmsiLyricTask;

import c.t.b.d_2;
import app.rate.task.MainThreadHandler;

import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import f.c.a.h_2;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

public class LrcFragment extends h_2 {

    public TextView lyricTextView;
    public LrcView lrcView;
    public View lrcContainer;

    /** added to its activity and its views bound */
    public boolean isReady() {
        return X() && lrcView != null;
    }

    /**
     * Returns silently unless the container, the LrcView and data are all present, so a call made
     * before the views are bound is dropped, not queued. The type chooses the source:
     * "jamesdndo_music" shows r as text, "xmsi_music" fetches from r, "kusgou_music" and
     * "kuswo_music" look up by id d, and any other type searches by title f and artist g.
     */
    public void loadLyric(SongInfo data) {
        if (lrcContainer == null) {
            return;
        }
        if (lrcView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        lrcContainer.setVisibility(View.VISIBLE);
        lrcView.setLabel("");
        // every song stops the previous song's lyric task
        MainThreadHandler.cancel(LyricTaskHolder.currentTask);
        String type = data.n;
        if ("jamesdndo_music".equals(type)) {
            lyricTextView.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.GONE);
            // With an empty r the text view is hidden as well, so the container is visible but
            // neither view shows anything.
            if (!TextUtils.isEmpty(data.r)) lyricTextView.setText(data.r);
            else lyricTextView.setVisibility(View.GONE);
        } else if ("xmsi_music".equals(type) && !TextUtils.isEmpty(data.r)) {
            lyricTextView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            String url = data.r;
            // The task gets weak references, so a pending task does not keep these views in memory
            // after the fragment's views are gone.
            WeakReference<LrcView> weakLyric = new WeakReference<>(lrcView);
            WeakReference<View> weakContainer = new WeakReference<>(lrcContainer);
            LyricTaskHolder.currentTask = new XmsiLyricTask(url, weakLyric, weakContainer);
            MainThreadHandler.execute(LyricTaskHolder.currentTask);
        } else if ("kusgou_music".equals(type)) {
            lyricTextView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            String lyricId = data.d;
            WeakReference<LrcView> weakLyric = new WeakReference<>(lrcView);
            WeakReference<View> weakContainer = new WeakReference<>(lrcContainer);
            LyricTaskHolder.currentTask = new KugouLyricTask(lyricId, weakLyric, weakContainer);
            MainThreadHandler.execute(LyricTaskHolder.currentTask);
        } else if ("kuswo_music".equals(type)) {
            lyricTextView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            String lyricId = data.d;
            WeakReference<LrcView> weakLyric = new WeakReference<>(lrcView);
            WeakReference<View> weakContainer = new WeakReference<>(lrcContainer);
            LyricTaskHolder.currentTask = new KuwoLyricTask(lyricId, weakLyric, weakContainer);
            MainThreadHandler.execute(LyricTaskHolder.currentTask);
        } else {
            if (SettingsManager.getInstance().isAnyEnabled()) {
                lyricTextView.setVisibility(View.GONE);
                lrcView.setVisibility(View.VISIBLE);
                String title = data.f;
                String artistName = data.g;
                WeakReference<LrcView> weakLyric = new WeakReference<>(lrcView);
                WeakReference<View> weakContainer = new WeakReference<>(lrcContainer);
                LyricTaskHolder.currentTask = new OnlineLyricTask(title, artistName, weakLyric, weakContainer);
                MainThreadHandler.execute(LyricTaskHolder.currentTask);
            } else {
                // No task is started on this path, so the task cancelled above is not replaced.
                lrcView.loadLrc("");
            }
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout is not attached here and the container's layout
        // params are not applied.
        return inflater.inflate(R.layout.fragment_lrc, null);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        //歌词界面
        lyricTextView = view.findViewById(R.id.lrc_text_view);
        lrcView = view.findViewById(R.id.lyric_view);
        // Gives LrcView a g_2 whose a(long) passes the line's time to seekTo on d_2.f() and
        // returns true.
        lrcView.a(true, new LrcView.g_2() {
            @Override
            public boolean a(long time) {
                d_2.f().seekTo(time);
                return true;
            }
        });
        // Must be bound before the loadLyric call below, which returns early while lrcContainer is
        // null.
        lrcContainer = view.findViewById(R.id.lyric_container);
        // Any throwable from reading the current song or starting a task is printed and dropped,
        // so view setup still finishes.
        try {
            SongInfo data = d_2.f().h();
            loadLyric(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
