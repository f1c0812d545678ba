package app.util;

import android.text.TextUtils;
import android.view.View;

import app.rate.task.Action;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

public class LyricTaskHolder {
    // the lyric task that runs now, cancelled before the next one starts
    public static Action<String> currentTask;

    // shows the lyrics, or hides their container when there are none
    public static void show(String lrc, WeakReference<LrcView> lrcView, WeakReference<View> container) {
        LrcView view = lrcView.get();
        View containerView = container.get();
        if (view == null || containerView == null) {
            return;
        }
        if (TextUtils.isEmpty(lrc)) {
            containerView.setVisibility(View.GONE);
            return;
        }
        containerView.setVisibility(View.VISIBLE);
        view.loadLrc(lrc);
    }
}
