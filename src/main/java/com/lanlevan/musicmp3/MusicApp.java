/*
 * Sets up process-wide state when the app starts and reacts to playback status changes. onCreate
 * builds a shared HTTP client, starts crash reporting, downloads and settings, connects the player
 * (with PlayRequestHandler and ArtworkLoader plugged into its configuration, and playerListener
 * registered once the service connects), then the ad SDKs, preference stores and a fixed list of
 * KeyValue entries. playerListener and PlayRequestHandler share a loading indicator expressed as
 * sticky LoadingEvent posts on EventBus: buffering shows it after a short delay, and playback,
 * errors or finished requests clear it. loadAd, setAdListener and release share the adListener and
 * nativeAd fields, so a listener must be set before loadAd for any ad view to be delivered.
 */
package com.lanlevan.musicmp3;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import base.util.LogUtil;

import core.ads.mediation.AdConfig2;
import core.ads.mediation.AdLoader;
import core.ads.mediation.AdManager;
import core.ads.mediation.VungleInitCallback;
import core.ads.mediation.report.AdError;
import core.ads.mediation.report.AdEventListener;
import core.ads.mediation.report.AdSettings;
import core.config.AppReadyEvent;
import core.config.AppSettings;
import core.config.ConfigKeys;
import core.config.NativeAdProvider;
import app.crypto.StringDecryptor;
import app.music.api.KeyValue;
import app.music.api.SettingsInitializer;
import app.music.api.SettingsManager;
import app.music.data.ArtistTable;
import app.event.LoadingEvent;
import app.music.core.event.PlayDataUpdatedEvent;
import app.music.core.event.PlayTitleEvent;
import core.music.app.util.ActivityTracker;
import app.music.core.util.ApiUrls;
import core.music.app.util.AppLifecycleHelper;
import app.music.core.util.PlayModeStore;
import app.util.PlayUrlResolver;
import core.platform.support.PlatformUtils;
import core.prefs.store.AdPrefs;
import core.prefs.store.SharedPrefsProvider;
import app.rate.task.MainThreadHandler;

import c.t.b.d_2;

import com.lormerel.AppRateActivity;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lanlevan.musicmp3.ui.activitys.MainActivity;
import com.lanlevan.musicmp3.ui.activitys.MusicEQActivity;
import com.lanlevan.musicmp3.ui.activitys.MusicPlayerActivity;
import com.lzx.starrysky.SongInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import app.social.SdkConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.liulishuo.filedownloader.FileDownloader;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import java.io.InterruptedIOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * Application subclass that owns startup wiring and also serves as the app's NativeAdProvider,
 * holding at most one listener and one native ad at a time.
 */
public class MusicApp extends MultiDexApplication implements NativeAdProvider {

    /**
     * Static handle to this Application, set at the start of onCreate; it is null before then and
     * is what the background play-history write uses to reach the ContentResolver.
     */
    public static Context appInstance;
    /**
     * Also used as the key under which playerListener is registered once the player service
     * connects.
     */
    public static final String TAG = MusicApp.class.getSimpleName();
    /**
     * Assigned only as the last step of onCreate, so code that runs earlier in startup sees null
     * here.
     */
    public static SharedPreferences preferences;
    /**
     * Kept as a field so the exact same Runnable that BUFFERING schedules can be cancelled by
     * PLAYING through removeCallbacks; it posts a sticky "show loading" event carrying no song.
     */
    public Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().postSticky(new LoadingEvent(true, false, null));
        }
    };
    /**
     * The most recently created native ad, kept between loadAd and release so release can finish
     * displaying it.
     */
    public VungleNativeAd nativeAd;
    /**
     * Receiver for loaded ad views; loadAd's callbacks check it at delivery time, and release sets
     * it to null.
     */
    public AdListener adListener;
    /**
     * Reacts to playback status messages from the player; it only starts receiving them after
     * onServiceConnected registers it under TAG.
     */
    public c.t.b.b_2 playerListener = new c.t.b.b_2() {
        @Override
        public void a(c.t.b.l.i_2 msg) {
            // Dispatches on the status string in msg.c, which must not be null because a Java
            // switch on a null String throws NullPointerException; unknown states match no case
            // and are ignored.
            switch (msg.c) {
                // IDEA and STOP need no action here.
                case "IDEA":
                    break;
                case "PLAYING":
                    // Publishes the current title, taken from msg.a.d, or an empty title when the
                    // message carries no song.
                    EventBus.getDefault().post(new PlayTitleEvent(msg.a != null ? msg.a.d : ""));
                    // Cancels a pending indicator, so buffering that turns into playback within
                    // 120 ms never shows the loading UI; removeCallbacks drops every pending post
                    // of this Runnable, even if BUFFERING arrived several times.
                    MainThreadHandler.getHandler().removeCallbacks(showLoadingRunnable);
                    // Hands false and the mode stored in PlayModeStore to d_2.f().a each time
                    // playback starts.
                    d_2.f().a(false, PlayModeStore.getMode());
                    // Captured as final so the background task below writes the song that was
                    // current when playback began, even if the current song changes meanwhile.
                    final SongInfo current = d_2.f().h();
                    if (current != null) {
                        // The database write runs on ApiUrls.ioExecutor, keeping the
                        // ContentResolver work off the thread that delivered the status message.
                        ApiUrls.ioExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // When LogUtil reports current.d as already recorded, only the
                                    // timestamp of the rows whose selection argument is current.d
                                    // is updated; otherwise a full new row is inserted.
                                    if (LogUtil.isRecorded(current.d)) {
                                        // Capacity 1 because this branch writes only the timestamp
                                        // column.
                                        ContentValues cv = new ContentValues(1);
                                        cv.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
                                        appInstance.getContentResolver().update(ArtistTable.CONTENT_URI, cv,
                                                StringDecryptor.decrypt(""), new String[]{current.d});
                                    } else {
                                        // Builds a complete row from the song's fields; each
                                        // column key comes from StringDecryptor.
                                        ContentValues cv = new ContentValues();
                                        cv.put(StringDecryptor.decrypt(""), System.currentTimeMillis());
                                        cv.put(StringDecryptor.decrypt(""), current.d);
                                        cv.put(StringDecryptor.decrypt(""), current.e_4);
                                        cv.put(StringDecryptor.decrypt(""), current.q);
                                        cv.put(StringDecryptor.decrypt(""), current.d());
                                        cv.put(StringDecryptor.decrypt(""), current.p);
                                        cv.put(StringDecryptor.decrypt(""), current.g);
                                        cv.put(StringDecryptor.decrypt(""), current.n);
                                        cv.put(StringDecryptor.decrypt(""), current.h);
                                        cv.put(StringDecryptor.decrypt(""), current.f);
                                        cv.put(StringDecryptor.decrypt(""), current.m);
                                        // The boolean field o is stored as the integer 1 or 0.
                                        cv.put(StringDecryptor.decrypt(""), current.o ? 1 : 0);
                                        // The result of current.e() is likewise stored as 1 or 0.
                                        if (current.e()) {
                                            cv.put(StringDecryptor.decrypt(""), 1);
                                        } else {
                                            cv.put(StringDecryptor.decrypt(""), 0);
                                        }
                                        appInstance.getContentResolver().insert(ArtistTable.CONTENT_URI, cv);
                                    }
                                } catch (Throwable e) {
                                    e.getMessage();
                                }
                                // Posted from the executor thread after the write attempt, whether
                                // it succeeded or not.
                                EventBus.getDefault().post(new PlayDataUpdatedEvent());
                            }
                        });
                        // A sticky LoadingEvent is still present only when the indicator was shown
                        // and not yet cleared, for example when PlayRequestHandler handed the song
                        // over without hiding it; in that case a final hide event carrying the
                        // song goes to current subscribers, and removing the sticky event keeps
                        // later subscribers from receiving it.
                        if (EventBus.getDefault().getStickyEvent(LoadingEvent.class) != null) {
                            EventBus.getDefault().postSticky(new LoadingEvent(false, false, current));
                            EventBus.getDefault().removeStickyEvent(LoadingEvent.class);
                        }
                    }
                    break;
                case "PAUSE":
                    // Pausing clears the displayed title.
                    EventBus.getDefault().post(new PlayTitleEvent(""));
                    break;
                case "STOP":
                    break;
                case "BUFFERING":
                    // Shows the indicator only if buffering lasts longer than 120 ms; PLAYING
                    // cancels the post when it arrives sooner.
                    MainThreadHandler.getHandler().postDelayed(showLoadingRunnable, 120L);
                    break;
                case "ERROR":
                    // Posting the hide event and then removing it informs current subscribers
                    // without leaving a sticky event for new ones.
                    EventBus.getDefault().postSticky(new LoadingEvent(false, false, null));
                    EventBus.getDefault().removeStickyEvent(LoadingEvent.class);
                    ApiUrls.showToast(R.string.play_url_get_error);
                    if (msg.a != null) {
                        // Clearing e_4 makes PlayRequestHandler see an empty value the next time
                        // this song is requested, so it runs PlayUrlResolver again rather than
                        // reusing the value that failed.
                        msg.a.e_4 = "";
                    }
                    break;
            }
        }
    };

    /**
     * Runs once per process before any activity or service is created; the order below matters
     * because later steps read static fields set by earlier ones.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Both context handles are set before any other setup so the helpers initialized below can
        // already use them.
        appInstance = this;
        ApiUrls.appContext = this;
        // One shared client with 60-second connect, read and write timeouts, retries after
        // connection failures, and Proxy.NO_PROXY so any system proxy setting is bypassed; it is
        // published through ApiUrls.httpClient.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.proxy(Proxy.NO_PROXY);
        ApiUrls.httpClient = builder.build();
        CrashReport.initCrashReport(this);
        SdkConfig.setup(this);
        FileDownloader.setup(this);
        SettingsManager.getInstance().load();
        // Only Android P and later support setDataDirectorySuffix, so the lookup is skipped on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Secondary processes need their own WebView data directory.
            String processName = null;
            // Finds this process's name by matching its pid against the running processes.
            for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                if (appProcess.pid == Process.myPid()) {
                    processName = appProcess.processName;
                    break;
                }
            }
            // The main process runs under the package name, so only other processes of the app get
            // a suffix, which here is the process name itself.
            if (!appInstance.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        PlatformUtils.init(appInstance);
        // playerConfigBuilder is seeded from a configuration built from a fresh default builder,
        // its fields are then set, and the final configuration is built only when d_2.a is called
        // below.
        final c.t.b.e_2 config = new c.t.b.e_2(new c.t.b.e_2.a_2());
        c.t.b.e_2.a_2 playerConfigBuilder = new c.t.b.e_2.a_2(config);
        playerConfigBuilder.d = true;
        playerConfigBuilder.a = true;
        // The notification builder is given MainActivity's class name.
        c.t.b.k.b_2.a_2 notificationBuilder = new c.t.b.k.b_2.a_2();
        notificationBuilder.a = MainActivity.class.getName();
        playerConfigBuilder.b = new c.t.b.k.b_2(notificationBuilder);
        PlayRequestHandler handler = new PlayRequestHandler(appInstance);
        // PlayRequestHandler is appended to the builder's h list, and it is the only entry this
        // code adds.
        playerConfigBuilder.h.add(handler);
        playerConfigBuilder.i = new ArtworkLoader();
        // Passes this Application, the built configuration and a connection callback;
        // playerListener is registered only inside onServiceConnected, so status messages arrive
        // only after the service is bound.
        d_2.a(this, new c.t.b.e_2(playerConfigBuilder), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                d_2.f().a(playerListener, TAG);
            }

            // Nothing is unregistered when the service disconnects.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
        // Builds a configuration whose c field prints reported exceptions and whose a field is
        // false, and installs it as the static f.c.a.b_2.d.
        f.c.a.b_2.a_2 fragmentConfigBuilder = new f.c.a.b_2.a_2();
        fragmentConfigBuilder.c = new f.c.a.r.a_2() {
            @Override
            public void a(Exception e) {
                e.printStackTrace();
            }
        };
        fragmentConfigBuilder.a = false;
        f.c.a.b_2.d = new f.c.a.b_2(fragmentConfigBuilder);
        AppSettings.context = this;
        // Gives LogUtil its private preferences file, which the history write in playerListener
        // goes on to use through LogUtil.isRecorded.
        LogUtil.prefs = getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        // onCreate runs on the main thread, so this posted Runnable executes only after onCreate
        // has returned.
        MainThreadHandler.getHandler().post(new AppReadyEvent());
        SharedPrefsProvider.context = this;
        SharedPrefsProvider.prefs = getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        AppSettings.instance().application = this;
        // Reset on every launch, so a forced display never carries over from an earlier run.
        AppRateActivity.forceShow = false;
        // Writes the integer 2 under a fixed key on every start, overwriting any previous value;
        // apply commits in the background.
        SharedPreferences prefs = appInstance.getSharedPreferences(StringDecryptor.decrypt(""), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(StringDecryptor.decrypt(""), 2);
        editor.apply();
        // Logs the events "five_start" and "reject" for the two rating outcomes.
        AppRateActivity.ratingCallback = new AppRateActivity.RatingCallback() {
            @Override
            public void onFiveStars() {
                LogUtil.logEvent("five_start");
            }

            @Override
            public void onReject() {
                LogUtil.logEvent("reject");
            }
        };
        SettingsInitializer.initialize();
        // Failures anywhere in ad setup are caught here, so onCreate carries on with the remaining
        // steps.
        try {
            AdConfig2.init(this);
            AdConfig2.configure("", "", "", "", "", "");
            AdLoader.init(this, "", false);
            AdLoader.appSecret = "";
            AdLoader.appId = "";
            // Set before Vungle.init, which receives this same context.
            AdManager.appContext = this;
            // An inner catch for the SDK init means a failure there still lets the placement
            // fields below be assigned.
            try {
                Vungle.init("", AdManager.appContext, new VungleInitCallback());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AdManager.interstitialPlacement = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            AdManager.nativePlacement = "YOUR_NATIVE_PLACEMENT_ID";

        } catch (Throwable e) {
            e.getMessage();
        }
        // These keys are assigned outside the try block, so they are set even when ad
        // initialization failed.
        AdPrefs.prefsKey = StringDecryptor.decrypt("");
        ConfigKeys.key = StringDecryptor.decrypt("");
        AdSettings.appId = StringDecryptor.decrypt("");
        // Only errors are acted on, being passed to ApiUrls.logError; start and end notifications
        // are ignored.
        AdSettings.eventListener = new AdEventListener() {
            @Override
            public void onAdStarted() {
            }

            @Override
            public void onAdEnded() {
            }

            @Override
            public void onAdError(AdError adError) {
                ApiUrls.logError(adError);
            }
        };
        AdSettings.context = this;
        AppLifecycleHelper.application = this;
        // Registers a lifecycle tracker constructed with MusicPlayerActivity's class.
        registerActivityLifecycleCallbacks(new ActivityTracker(MusicPlayerActivity.class));
        // Cleared first so the static list holds exactly the entries added below, 104 in total,
        // each built from two strings from StringDecryptor around a label from resources.
        KeyValue.instances.clear();
        // Labels are read with getString once at startup, so they reflect the locale in effect now
        // and are not refreshed if the locale changes later.
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.afrikaans), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.arei_very_small_space_allocated_to_this_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.albanian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.amharic), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.arabic), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.armenian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.azerbaijani), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.basque_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.bengali), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.belarusian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.bulgarian_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.burmese_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.catalan), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.chichewa), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.simplified_chinese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.chinese_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.corsican), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.croatian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.czech), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.danish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.dutch), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.esperanto), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.estonian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.filipino), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.finnish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.french), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.fulfulde), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.galician), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.georgian_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.german), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.greek), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.hausa), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.hawaiian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.hebrew), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.hindi), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.tony), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.hungarian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.icelandic), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.igbo), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.sims), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.indonesian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.interlingua), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.italian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.irish_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.japanese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.javanese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.kannada), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.kashmiri_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.kazakh), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.khmer), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.kyungkhasa), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.kurdish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.kyrgyz), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.korean), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.lao), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.latin), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.latganian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.lithuanian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.luxembourgish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.Macedonian_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.malay_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.malaysian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.malay), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.maltese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.maori), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.nepal), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.norwegian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.persian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.punjab), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.pashto), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.polish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.portuguese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.romanian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.russian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.serbian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.sesotho), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.shona_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.simplified_chinese_character), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.sindhian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.sinhala), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.slovak), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.slovenian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.somali), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.spanish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.sundanese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.swahili_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.swedish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.uzbek), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.tajik), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.tamil), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.telugu), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.thai), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.tajik_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.traditional_chinese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.turkish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.ukrainian), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.urdu), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.uzbek_language), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.vietnamese), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.welsh), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.westerner), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.yiddish), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.yuruba), StringDecryptor.decrypt("")));
        KeyValue.instances.add(new KeyValue(StringDecryptor.decrypt(""), getString(R.string.north), StringDecryptor.decrypt("")));
        // Video playback is configured to use the Exo player factory.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(ExoMediaPlayerFactory.create()).build());
        // Set last, so this field is usable only once onCreate has finished.
        preferences = getSharedPreferences("ss_music", Context.MODE_PRIVATE);
    }

    /**
     * Requests a native ad for AdManager.nativePlacement; results go to whatever adListener holds
     * when each callback runs, and nothing is delivered if it is null then.
     */
    @Override
    public void loadAd() {
        AdManager.LoadCallback callback = new AdManager.LoadCallback() {
            @Override
            public void onReady() {
                // If release cleared the listener before the ad became ready, no native ad is
                // created.
                if (adListener != null) {
                    // Every callback of the play listener is empty, so ad start, click, end and
                    // error events are not handled here.
                    nativeAd = AdManager.createNativeAd(new PlayAdCallback() {
                        @Override
                        public void onAdEnd(String s, boolean b, boolean b1) {

                        }

                        @Override
                        public void onAdEnd(String s) {

                        }

                        @Override
                        public void onAdStart(String s) {

                        }

                        @Override
                        public void onAdClick(String s) {

                        }

                        @Override
                        public void onAdRewarded(String s) {

                        }

                        @Override
                        public void onAdLeftApplication(String s) {

                        }

                        @Override
                        public void onError(String s, VungleException e) {

                        }
                    });
                    // Both the ad and its rendered view are null-checked, so a failed render
                    // delivers nothing.
                    if (nativeAd != null) {
                        View view = nativeAd.renderNativeView();
                        if (view != null) {
                            // The size is set before the view is handed over, 300 by 250 dp
                            // converted to pixels by ApiUrls.dpToPx.
                            adListener.setSize(ApiUrls.dpToPx(300.0F), ApiUrls.dpToPx(250.0F));
                            adListener.onLoadSuccess(view);
                        }
                    }
                }
            }

            // When the native ad fails, AdLoader's view is delivered instead, if it has one.
            @Override
            public void onError() {
                // The listener is checked inside the Runnable, so a release that happens between
                // the error and the main-thread run delivers nothing.
                AdLoader.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            View view = AdLoader.getView();
                            if (view != null) {
                                adListener.onLoadSuccess(view);
                            }
                        }
                    }
                });
            }
        };

        AdManager.load(AdManager.nativePlacement, callback);
    }

    /**
     * Replaces any previous listener; only one receives ads.
     */
    @Override
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * The argument is ignored, so whichever listener is currently set is cleared.
     */
    @Override
    public void release(AdListener listener) {
        this.adListener = null;
        // The field is set to null only after finishDisplayingAd returns, so if that call throws,
        // the same ad stays referenced.
        if (nativeAd != null) {
            try {
                nativeAd.finishDisplayingAd();
                nativeAd = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees Glide's in-memory bitmap cache when the system is low on memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is no longer visible, the whole memory cache is cleared; trimMemory then
        // still runs for every level, so Glide can trim to suit the pressure reported.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    /**
     * Registered in the player configuration; for each song request it fills in e_4 when it is
     * empty, drives the sticky loading indicator and answers through requestCallback.
     */
    public static class PlayRequestHandler implements c.t.b.j.f_2 {

        /**
         * The context argument is not used.
         */
        public PlayRequestHandler(Context context) {
        }

        @Override
        public void a(SongInfo info, c.t.a.c_2 callback, c.t.b.j.b_2 requestCallback) {
            // A null song returns at once without calling requestCallback.
            if (info == null) {
                return;
            }
            // Drops any leftover sticky indicator from an earlier request before this one starts.
            EventBus.getDefault().removeStickyEvent(LoadingEvent.class);
            // When the requested song's d differs from d_2.f().j(), d_2.f().a() is run on the main
            // thread, and anything it throws is printed.
            if (!info.d.equals(d_2.f().j())) {
                MainThreadHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            d_2.f().a();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // An empty e_4 means the song must first go through PlayUrlResolver, with a sticky
            // LoadingEvent(true, true, info) shown while it resolves.
            if (TextUtils.isEmpty(info.e_4)) {
                EventBus.getDefault().postSticky(new LoadingEvent(true, true, info));
                boolean ok = false;
                try {
                    ok = PlayUrlResolver.resolve(info);
                } catch (InterruptedIOException e) {
                    e.printStackTrace();
                    requestCallback.a(new c.t.b.h.a_2());
                    EventBus.getDefault().postSticky(new LoadingEvent(false, false, info));
                    EventBus.getDefault().removeStickyEvent(LoadingEvent.class);
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    ok = false;
                    ApiUrls.showToast(R.string.request_failed);
                }
                if (!ok) {
                    requestCallback.a(new RuntimeException(" play url get is failed "));
                    EventBus.getDefault().postSticky(new LoadingEvent(false, false, info));
                    EventBus.getDefault().removeStickyEvent(LoadingEvent.class);
                } else {
                    // The song is handed to requestCallback.a(info) only when MusicEQActivity is
                    // not in the foreground and requestCallback.a() returns false; the early
                    // return leaves the sticky indicator in place for playerListener to clear on
                    // PLAYING or ERROR. For example, resolve returns true, the EQ screen is hidden
                    // and a() is false: the song goes to a(info), and the later PLAYING finds the
                    // sticky event, posts LoadingEvent(false, false, current) and removes it.
                    if (!MusicEQActivity.isForeground && !requestCallback.a()) {
                        requestCallback.a(info);
                        return;
                    }
                    // In every other case the request is answered with a new c.t.b.h.a_2 and the
                    // indicator is hidden here.
                    requestCallback.a(new c.t.b.h.a_2());
                    EventBus.getDefault().postSticky(new LoadingEvent(false, false, info));
                    EventBus.getDefault().removeStickyEvent(LoadingEvent.class);
                }
            } else {
                // A song that already has e_4 skips resolving; the indicator event is posted only
                // when switching to a different song.
                if (!info.d.equals(d_2.f().j()))
                    EventBus.getDefault().postSticky(new LoadingEvent(false, true, info));
                if (!MusicEQActivity.isForeground && !requestCallback.a()) {
                    requestCallback.a(info);
                    return;
                }
                requestCallback.a(new c.t.b.h.a_2());
                EventBus.getDefault().postSticky(new LoadingEvent(false, false, info));
                EventBus.getDefault().removeStickyEvent(LoadingEvent.class);
            }

        }
    }

    /**
     * Supplies artwork to the player by loading the given uri with Glide.
     */
    public static class ArtworkLoader implements c.t.b.i.d_2 {

        @Override
        public void a(Context applicationContext, String uri, final c.t.b.i.c_2 callback) {
            // Loads the image as a Bitmap at its original size, without scaling, and reports the
            // outcome to the callback through one of its two a overloads.
            Glide.with(applicationContext).asBitmap().load(uri).into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the error drawable, which may be null, is passed on so the caller
                    // still gets an answer.
                    callback.a(errorDrawable);
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    callback.a(bitmap);
                }

                // Nothing is done when the target is cleared; the callback has already received
                // the bitmap.
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }
}
