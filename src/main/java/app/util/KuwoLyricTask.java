/*
 * An Action that fetches lyrics with SearchApi.fetchLyric in the background and passes them to
 * LyricTaskHolder.show on the main thread. An empty or null result hides the lyric container.
 */
package app.util;

import android.view.View;

import app.music.api.SearchApi;
import app.rate.task.Action;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

// fetches the LRC text of the song with this id
public class KuwoLyricTask extends Action<String> {
    public String id;
    /**
     * Held weakly so that a pending task does not keep a closed screen's views alive.
     */
    public WeakReference<LrcView> lrcView;
    public WeakReference<View> container;

    public KuwoLyricTask(String id, WeakReference<LrcView> lrcView, WeakReference<View> container) {
        this.id = id;
        this.lrcView = lrcView;
        this.container = container;
    }

    @Override
    public String doInBackground() {
        return SearchApi.fetchLyric(id);
    }

    @Override
    public void onPostExecute(String lrc) {
        LyricTaskHolder.show(lrc, lrcView, container);
    }
}
