/*
 * Entry screen that leads to MainActivity either through a first-run consent page or through a
 * two-second splash, finishing itself either way. Before choosing, onCreate registers ad
 * placements and requests a permission when hasStoragePermission reports it missing. The first-run
 * flag is cleared only when the accept button is pressed, so leaving without accepting shows the
 * consent page again on the next launch.
 */
package com.lanlevan.musicmp3.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.crypto.StringDecryptor;
import app.ads.AdConfig2;
import app.music.core.util.ApiUrls;
import app.music.core.util.PlayModeStore;
import app.music.core.util.PrefStore;
import app.rate.task.MainThreadHandler;
import app.ui.common.PrivacyLinkSpan;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the superclass onCreate throws, all setup is skipped and MainActivity opens straight
        // away.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable th) {
            th.printStackTrace();
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, 2130772007);
            finish();
            return;
        }
        // Ad setup errors are only logged, so the splash still continues.
        try {
            AdConfig2.init("YOUR_AD_APP_PLACEMENT_ID");
            AdConfig2.registerPlacement("YOUR_INTERSTITIAL_PLACEMENT_ID");
            AdConfig2.start(getApplicationContext(), "YOUR_NATIVE_PLACEMENT_ID");
            AdConfig2.preload("YOUR_BANNER_PLACEMENT_ID");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The request is made only on API 23 and above, with request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ApiUrls.hasStoragePermission(MusicApp.appInstance)) {
            ActivityCompat.requestPermissions(this, new String[]{StringDecryptor.decrypt("EgpWBgcMF0pCERoIGhdBHQcLXTNgPTwgLCFqIC03PSV+KzsxPDZzMy0=")}, 101);
        }
        if (PlayModeStore.isFirstRun()) {
            // A separate stored boolean (default true) is set to false before onFirstLaunch runs.
            // This means onFirstLaunch runs at most once, even if the consent page appears on
            // several launches.
            if (PrefStore.getInstance(MusicApp.appInstance).getBoolean(StringDecryptor.decrypt("AABUBww="), true)) {
                PrefStore.getInstance(MusicApp.appInstance).put(StringDecryptor.decrypt("AABUBww="), false);
                ApiUrls.onFirstLaunch();
            }
            setContentView(R.layout.activity_privacy_policy);
            findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.overridePendingTransition(0, 2130772007);
                    SplashActivity.this.finish();
                    PlayModeStore.setFirstRun(false);
                }
            });
            try {
                String privacyText = String.format(getString(R.string.privacy_policy_txt), MusicApp.appInstance.getString(R.string.app_name));
                TextView textView = findViewById(R.id.txt_description);
                String linkText = getString(R.string.privacy_policy);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyText);
                // Makes the first occurrence of the privacy-policy title inside the formatted
                // description clickable. LinkMovementMethod lets the span receive taps, and the
                // transparent highlight hides the press colour. If the title is not found, indexOf
                // returns -1, setSpan throws, and the layout's own text stays.
                int startIndexOfLink = privacyText.indexOf(linkText);
                spannableString.setSpan(new PrivacyLinkSpan(this), startIndexOfLink, linkText.length() + startIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setHighlightColor(Color.TRANSPARENT);
                textView.setText(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Throwable th2) {
                th2.getMessage();
            }
        } else {
            setContentView(R.layout.splash_layout);
            // Waits 2000 ms before opening MainActivity.
            MainThreadHandler.postDelayed(this, new Runnable() {
                @Override
                public void run() {
                    Intent launchIntent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(launchIntent);
                    SplashActivity.this.overridePendingTransition(0, 2130772007);
                    SplashActivity.this.finish();
                }
            }, 2000);
        }
        // Pushes the container down by the status bar height, copying its layout params so only
        // the top margin changes. A height of 0 or a missing view (the throw is caught) leaves the
        // layout as it is.
        FrameLayout fl = findViewById(R.id.container_layout);
        try {
            int statusBarHeight = ApiUrls.getStatusBarHeight(this);
            if (statusBarHeight > 0) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(fl.getLayoutParams());
                lp.setMargins(0, statusBarHeight, 0, 0);
                fl.setLayoutParams(lp);
            }
        } catch (Throwable th3) {
            th3.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The close animation is requested before the superclass finish runs.
        overridePendingTransition(0, R.anim.activity_anim_close_not_move);
        super.finish();
    }
}
