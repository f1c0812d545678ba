/*
 * Robolectric tests of two behaviours. The first is AppRateActivity's decision to prompt: false on
 * a fresh start, true with forceShow, and true once its preference file is cleared. The second is
 * the splash's privacy link, which opens PrivacyPolicyActivity with the policy title and loads the
 * policy URL into its WebView.
 */
package com.lormerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.crypto.StringDecryptor;
import app.ui.common.PrivacyLinkSpan;

import com.lanlevan.musicmp3.R;
import com.lanlevan.musicmp3.ui.activitys.PrivacyPolicyActivity;
import com.lanlevan.musicmp3.ui.activitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRateActivityTest {

    @Test
    public void shouldShowFollowsTheLaunchCount() {
        Context app = RuntimeEnvironment.getApplication();
        // MusicApp's start keeps 2 under the (hidden) key both the count and the threshold read
        assertFalse(AppRateActivity.shouldShow(app));
        // forceShow is static, so it is reset right after use; otherwise it would mask the
        // count-based answer below and leak into later tests.
        AppRateActivity.forceShow = true;
        assertTrue(AppRateActivity.shouldShow(app));
        AppRateActivity.forceShow = false;
        // commit writes synchronously, so the next shouldShow call reads the emptied file.
        app.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(AppRateActivity.shouldShow(app));
        // Even with shouldShow true, show still reports false here.
        assertFalse(AppRateActivity.show(app));
    }

    @Test
    public void privacyLinkOpensThePolicyPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView description = splash.findViewById(R.id.txt_description);
        ((Spanned) description.getText()).getSpans(0, description.length(), PrivacyLinkSpan.class)[0].onClick(description);
        Intent intent;
        // The splash may record other starts before the policy page, so intents are drained until
        // one names PrivacyPolicyActivity. If none does, the returned null makes getComponent
        // throw and the test fails.
        do {
            intent = shadowOf(splash).getNextStartedActivity();
        } while (!PrivacyPolicyActivity.class.getName().equals(intent.getComponent().getClassName()));
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.privacy_policy), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        WebView webView = page.findViewById(R.id.webview);
        // The shadow records the URL last passed to the WebView, which must be the configured
        // policy address.
        assertEquals(page.getString(R.string.privacy_policy_url), shadowOf(webView).getLastLoadedUrl());
    }
}
