/*
 * Shows the privacy policy page in a WebView under a themed toolbar. The screen opens through
 * launch with a slide-in animation and closes through finish with a custom exit animation.
 * onCreate loads the URL from string resources, and onDestroy takes the WebView down before the
 * superclass runs.
 */
package com.lanlevan.musicmp3.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.music.core.util.ApiUrls;

import com.lanlevan.musicmp3.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public WebView webView;

    /**
     * Starts the screen from the caller, then replaces the default open transition with a slide-in
     * (0 means no exit animation for the caller).
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        activity.overridePendingTransition(R.anim.activity_anim_open_push_left_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_anim_open_not_move);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the screen finishes the activity, so a half-built page is
        // never left open.
        try {
            setContentView(R.layout.activity_webview);
            ApiUrls.applyTheme(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.privacy_policy);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            toolbar.setTitleTextColor(Color.WHITE);
            // setSupportActionBar is needed so the navigation icon arrives in
            // onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(toolbar);
            this.webView = findViewById(R.id.webview);
            this.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            this.webView.loadUrl(getString(R.string.privacy_policy_url));
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            try {
                // The WebView is blanked, its history cleared, detached from its parent and then
                // destroyed. Nulling the field makes a repeated call skip this block. Errors are
                // swallowed so super.onDestroy still runs.
                this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                this.webView.clearHistory();
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                this.webView.destroy();
                this.webView = null;
            } catch (Throwable e) {
                e.getMessage();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar back arrow acts like the system back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
