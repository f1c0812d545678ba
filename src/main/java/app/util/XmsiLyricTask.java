/*
 * An Action that GETs the LRC text at url through CallExecutor and passes it to
 * LyricTaskHolder.show. A failed request yields a null result, which hides the lyric container.
 */
package app.util;

import android.view.View;

import app.net.http.CallExecutor;
import app.rate.task.Action;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

// downloads the LRC text at url
public class XmsiLyricTask extends Action<String> {
    public String url;
    public WeakReference<LrcView> lrcView;
    public WeakReference<View> container;

    public XmsiLyricTask(String url, WeakReference<LrcView> lrcView, WeakReference<View> container) {
        this.url = url;
        this.lrcView = lrcView;
        this.container = container;
    }

    @Override
    public String doInBackground() {
        CallExecutor.RequestBuilder<String> builder = new CallExecutor.RequestBuilder<>(url);
        // Tagging the request with LyricTaskHolder's class name lets CallExecutor.cancelTag,
        // called with that same tag, cancel it on the shared client while it is queued or running.
        builder.tag = LyricTaskHolder.class.getName();
        return new CallExecutor<>(builder).executeForString().result;
    }

    @Override
    public void onPostExecute(String lrc) {
        LyricTaskHolder.show(lrc, lrcView, container);
    }
}
