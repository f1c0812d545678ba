/*
 * Holds process-wide statics that other classes use directly: the application context, which the
 * toast, size and image helpers depend on, an HTTP client and a cached thread pool. The rest are
 * stateless helpers for toasts, time and pixel conversion, window and keyboard setup, a permission
 * check, event logging, Glide image loading, a confirm dialog, sharing and the song pop-up menu,
 * whose actions hand off to FavoriteStore and AddToPlaylistDialog.
 */
package app.music.core.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.crypto.StringDecryptor;
import app.music.api.FavoriteStore;
import app.music.api.SettingsManager;
import app.music.core.ui.dialog.AddToPlaylistDialog;
import app.rate.task.MainThreadHandler;
import app.util.ImageLoadCallback;
import base.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import core.ads.mediation.report.AdError;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * The app's shared context, HTTP client and background executor, and small UI helpers.
 */
public class ApiUrls {
    // set by MusicApp first thing in onCreate
    public static Context appContext;
    public static OkHttpClient httpClient;
    /**
     * Creates threads on demand and reuses idle ones, with no upper bound on how many run at once.
     */
    public static ExecutorService ioExecutor = Executors.newCachedThreadPool();

    public static void showToast(final int resId) {
        // Posted through MainThreadHandler so that it can be called from any thread.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String formatTime(long ms) {
        // Whole minutes are not folded into hours: 3725000 ms gives 62:05.
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, truncated
        // to 28.
        return (int) (dp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform defines no such dimension.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    // content drawn under a transparent status bar
    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        // This flag lets the window paint the status bar itself, which setStatusBarColor needs in
        // order to take effect; the layout flags let content extend beneath the bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // a dark status bar above the screen's own toolbar
    public static void applyTheme(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so it works whichever view currently holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static boolean hasStoragePermission(Context context) {
        // Checks only the read permission.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isRequestDisabled() {
        // True when SettingsManager reports that no setting is enabled.
        return !SettingsManager.getInstance().isAnyEnabled();
    }

    public static void logError(AdError error) {
        LogUtil.logEvent("ad_error " + error);
    }

    public static void onFirstLaunch() {
        LogUtil.logEvent("first_launch");
    }

    public static String getCoverUrl(String coverId) {
        return StringDecryptor.decrypt("") + coverId;
    }

    public static void loadImage(String url, ImageView view, int placeholder) {
        // The placeholder also serves as the error image.
        Glide.with(appContext).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadImage(String url, int placeholder, final ImageLoadCallback callback) {
        // Loads into a custom bitmap target, so the callback receives a Bitmap on success and a
        // drawn copy of the error drawable on failure.
        Glide.with(appContext).asBitmap().load(url).error(placeholder).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // the placeholder drawn into a bitmap
                int width = Math.max(1, errorDrawable.getIntrinsicWidth());
                int height = Math.max(1, errorDrawable.getIntrinsicHeight());
                // Each side was clamped to at least 1 because drawables without an intrinsic size
                // report -1, and createBitmap rejects sizes below 1.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                errorDrawable.setBounds(0, 0, width, height);
                errorDrawable.draw(new Canvas(bitmap));
                callback.onFailed(bitmap);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static void confirmDialog(Activity activity, final Runnable onConfirm) {
        // Cancel has no listener, so it only closes the dialog; onConfirm runs only on OK.
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void shareSong(SongInfo song, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares song.f and song.m as one plain-text line, and also uses song.f as the chooser
        // title.
        intent.putExtra(Intent.EXTRA_TEXT, song.f + " " + song.m);
        activity.startActivity(Intent.createChooser(intent, song.f));
    }

    public static void showMenu(Activity activity, View anchor, SongInfo song) {
        // The download item is shown and the delete item is hidden.
        showSongMenu(activity, anchor, song, true, false, "");
    }

    public static void showSongMenu(final Activity activity, View anchor, final SongInfo song, boolean download, boolean delete, String from) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.inflate(R.menu.menu_song_play_more);
        // These flags only set visibility; the listener below acts only on the download and
        // favorite items and consumes every click by returning true.
        menu.getMenu().findItem(R.id.menu_download).setVisible(download);
        menu.getMenu().findItem(R.id.menu_delete).setVisible(delete);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_download) {
                    FavoriteStore.add(song);
                } else if (item.getItemId() == R.id.menu_favorite) {
                    // activity must be a FragmentActivity, or this cast throws.
                    AddToPlaylistDialog.newInstance(song).show(((FragmentActivity) activity).getSupportFragmentManager(), "AddToPlaylist");
                }
                return true;
            }
        });
        menu.show();
    }
}
