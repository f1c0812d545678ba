/*
 * Search screen that drives live suggestions and submitted searches from a toolbar SearchView.
 * Each text change replaces a queued SuggestionTask on the main handler and cancels network calls
 * tagged with SearchApi's class name. Submits go to a ResultsFragment, and the last query survives
 * recreation through the saved state. Around that, onCreate sets up interstitials unless ads are
 * removed, onResume may send a periodic request keyed by AdSettings.appKey, and onStop shows an
 * exit ad only when the activity is finishing.
 */
package com.lanlevan.musicmp3.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.net.http.CallExecutor;

import app.crypto.StringDecryptor;
import app.ads.AdConfig2;
import app.ads.AdManager;
import app.ads.AdPlayCallback;
import app.ads.InterstitialHelper;
import app.ads.callback.AdError;
import app.ads.callback.AdEventListener;
import app.ads.callback.AdSettings;
import app.ads.callback.ResponseCallback;
import app.music.core.util.ApiUrls;
import core.prefs.store.SharedPrefsProvider;
import app.music.api.SearchApi;
import app.music.api.SettingsManager;
import app.rate.task.MainThreadHandler;
import app.ui.adapter.SuggestionsAdapter;
import app.ui.base.BaseActivity;
import app.ui.common.NavigationClickListener;
import app.ui.common.SuggestionSelectListener;
import app.ui.common.SuggestionTask;
import app.ui.results.ResultsFragment;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.mopub.mobileads.MoPubInterstitial;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    public ResultsFragment resultsFragment;
    /**
     * The most recently posted suggestion task, removed from the main handler when it is replaced
     * or the activity is destroyed.
     */
    public Runnable pendingSearch;
    /**
     * Last submitted query, written to and read from the instance state under the key "query".
     */
    public String query;
    public SearchView searchView;
    public SuggestionsAdapter suggestionsAdapter;
    public InterstitialHelper interstitialHelper;

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only one suggestion task is queued at a time: the old task is unposted and in-flight
        // calls tagged with SearchApi's class name are cancelled before the new text's task is
        // posted. Returning false keeps SearchView's default handling.
        if (this.pendingSearch != null) {
            MainThreadHandler.getHandler().removeCallbacks(this.pendingSearch);
            CallExecutor.cancelTag(SearchApi.class.getName());
        }
        this.pendingSearch = new SuggestionTask(this, newText);
        MainThreadHandler.getHandler().post(this.pendingSearch);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.query = query;
        // The query is stored and focus cleared even when the text is empty or no fragment exists
        // yet; only the search itself is skipped.
        if (!(TextUtils.isEmpty(query) || this.resultsFragment == null)) {
            this.resultsFragment.search(query);
        }
        clearSearchFocus();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        this.searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        // Integer.MAX_VALUE lets the expanded SearchView take the full toolbar width.
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        this.searchView.onActionViewExpanded();
        this.searchView.setQueryHint(getString(R.string.abc_search_hint));
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setSubmitButtonEnabled(true);
        this.searchView.setFocusableInTouchMode(true);
        this.searchView.setFocusable(true);
        AutoCompleteTextView searchSrcTextView = this.searchView.findViewById(R.id.search_src_text);
        try {
            // Reflection on TextView's private cursor field sets a custom cursor drawable; if the
            // field is absent the default cursor stays and nothing is logged.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchSrcTextView, R.drawable.cursor_textview);
        } catch (Exception e) {
        }
        try {
            // Also by reflection, swaps the submit button's icon; a failure only logs.
            Field goButtonField = this.searchView.getClass().getDeclaredField("mGoButton");
            goButtonField.setAccessible(true);
            ((ImageView) goButtonField.get(this.searchView)).setImageResource(R.drawable.vector_search);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The adapter starts with no cursor and binds the "suggestion" column to R.id.textView in
        // each row.
        this.suggestionsAdapter = new SuggestionsAdapter(MusicApp.appInstance, R.layout.layout_suggestion, null, new String[]{"suggestion"}, new int[]{R.id.textView}, 0);
        this.searchView.setSuggestionsAdapter(this.suggestionsAdapter);
        this.searchView.setOnSuggestionListener(new SuggestionSelectListener(this));
        if (savedInstanceState != null) {
            this.query = savedInstanceState.getString("query");
        }
        // Restored text is put back and submitted through onQueryTextSubmit, which stores it again
        // and clears focus.
        if (!TextUtils.isEmpty(this.query)) {
            this.searchView.setQuery(this.query, true);
        }
        // A new ResultsFragment is created and loaded into container_layout only when findFragment
        // returns null.
        this.resultsFragment = findFragment(ResultsFragment.class);
        if (this.resultsFragment == null) {
            this.resultsFragment = new ResultsFragment();
            loadRootFragment(R.id.container_layout, this.resultsFragment);
        }
        // When ads are removed, interstitialHelper stays null, and onStop checks for that.
        if (!AdConfig2.isAdRemoved()) {
            this.interstitialHelper = new InterstitialHelper();
            this.interstitialHelper.attach(this);
            AdManager.load(AdManager.placementId, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SettingsManager.getInstance().isAnyEnabled()) {
            SharedPrefsProvider.init();
            // The listener's callbacks do nothing; it exists only to satisfy ResponseCallback.
            AdEventListener adEventListener = new AdEventListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdError(AdError error) {
                }

                @Override
                public void onAdClosed() {
                }
            };
            // The first time through, a timestamp is only stored. Later resumes send one request
            // once intervalMillis has passed, and requestPending blocks overlapping requests.
            // Math.abs also accepts a stored time in the future. Example: interval 3600000, stored
            // 1000, now 3601000 gives a difference of 3600000, which is not less than the
            // interval, so the request is sent.
            if (!TextUtils.isEmpty(AdSettings.appKey)) {
                if (MusicApp.preferences.getLong(StringDecryptor.decrypt(""), 0) == 0) {
                    MusicApp.preferences.edit().putLong(StringDecryptor.decrypt(""), System.currentTimeMillis()).apply();
                } else if (Math.abs(System.currentTimeMillis() - MusicApp.preferences.getLong(StringDecryptor.decrypt(""), 0)) >= AdSettings.intervalMillis && !AdSettings.requestPending) {
                    AdSettings.requestPending = true;
                    CallExecutor.RequestBuilder requestBuilder = new CallExecutor.RequestBuilder<>(AdSettings.appKey);
                    // Shared client is created once, without proxy and with 60 second timeouts
                    if (ApiUrls.httpClient == null) {
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
                        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
                        clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
                        clientBuilder.proxy(Proxy.NO_PROXY);
                        ApiUrls.httpClient = clientBuilder.build();
                    }
                    // Every such request reuses the one shared client.
                    requestBuilder.client = ApiUrls.httpClient;
                    new CallExecutor<>(requestBuilder).enqueue(new ResponseCallback(adEventListener));
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nothing runs when the activity is only going to the background; exit ads are considered
        // only while it is finishing.
        if (!isFinishing()) {
            return;
        }
        if (AdConfig2.isAdRemoved()) {
            AdConfig2.showExitAd();
            return;
        }
        // A ready MoPub interstitial takes priority. Otherwise, if a placement ID is set and
        // Vungle says it can play, a muted Vungle ad is played, and any Vungle error is only
        // logged.
        boolean readyExitApp = false;
        if (this.interstitialHelper != null) {
            MoPubInterstitial interstitial = this.interstitialHelper.interstitial;
            if (interstitial != null && interstitial.isReady()) {
                readyExitApp = true;
            }
        }
        if (readyExitApp) {
            this.interstitialHelper.show();
        } else if (!TextUtils.isEmpty(AdManager.placementId)) {
            try {
                if (Vungle.canPlayAd(AdManager.placementId)) {
                    AdConfig adConfig = new AdConfig();
                    adConfig.setMuted(true);
                    Vungle.playAd(AdManager.placementId, adConfig, new AdPlayCallback());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
        activity.overridePendingTransition(R.anim.activity_anim_open_push_left_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_anim_open_not_move);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy the queued task is dropped, and tagged search calls are cancelled even if no
        // task was ever posted.
        if (this.pendingSearch != null) {
            MainThreadHandler.getHandler().removeCallbacks(this.pendingSearch);
        }
        CallExecutor.cancelTag(SearchApi.class.getName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query may be null; onCreate restores it only when it is non-empty.
        outState.putString("query", this.query);
    }

    public String getQuery() {
        return this.query;
    }

    /**
     * Hides the keyboard and makes the SearchView non-focusable so it does not take focus back.
     * onCreate makes it focusable again on creation.
     */
    public void clearSearchFocus() {
        ApiUrls.hideKeyboard(this);
        if (this.searchView != null) {
            this.searchView.clearFocus();
            this.searchView.setFocusableInTouchMode(false);
            this.searchView.setFocusable(false);
        }
    }
}
