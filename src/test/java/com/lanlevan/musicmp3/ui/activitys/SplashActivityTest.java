/*
 * Robolectric tests of the splash screen's two launch paths. On a first run the splash shows
 * consent text containing the app name and one PrivacyLinkSpan. Pressing accept starts
 * MainActivity, finishes the splash and clears PlayModeStore's first-run flag. The main screen is
 * then built from that same intent, and its tabs and toolbar items are checked. On later runs the
 * splash forwards to MainActivity after a timed wait, which the tests step through by advancing
 * the main looper's clock; a back press during the wait cancels the forward.
 */
package com.lanlevan.musicmp3.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import app.music.core.util.PlayModeStore;
import app.ui.common.PrivacyLinkSpan;

import com.google.android.material.tabs.TabLayout;
import com.lanlevan.musicmp3.R;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void grantStorage() {
        // Runs before every test, so each activity starts with storage read permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void firstRunConsentThenMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView description = splash.findViewById(R.id.txt_description);
        String text = description.getText().toString();
        assertTrue(text.contains(splash.getString(R.string.app_name)));
        Spanned spanned = (Spanned) description.getText();
        // Searches the whole text, so the single expected span must be the only PrivacyLinkSpan
        // anywhere in the description.
        PrivacyLinkSpan[] links = spanned.getSpans(0, text.length(), PrivacyLinkSpan.class);
        assertEquals(1, links.length);
        // The span must cover exactly the privacy policy words, neither more nor fewer characters.
        assertEquals(splash.getString(R.string.privacy_policy),
                text.substring(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])));

        splash.findViewById(R.id.btn_accept).performClick();
        // The shadow hands back the intent the splash recorded, or null if it started nothing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Accepting consent must persist the flag, so that the next launch takes the timed path.
        assertTrue(!PlayModeStore.isFirstRun());

        // Builds MainActivity from the splash's own intent, so any extras it carries reach the
        // main screen as on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_songs), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.my_music), tabs.getTabAt(1).getText().toString());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_search));
        assertNotNull(toolbar.getMenu().findItem(R.id.action_rate));
        assertNotNull(toolbar.getMenu().findItem(R.id.action_privacy));
    }

    @Test
    public void laterRunOpensMainAfterTwoSeconds() {
        // Forces the later-run path before the splash is created, since the splash picks its path
        // at setup.
        PlayModeStore.setFirstRun(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms the two-second wait has not elapsed, so nothing may have started yet.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms brings the clock to 2100 ms, past the 2000 ms mark, so the delayed start
        // must have fired.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunBackDuringWaitStartsNothing() {
        PlayModeStore.setFirstRun(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The back press comes at 1000 ms, halfway through the wait.
        splash.onBackPressed();
        // Advancing to 3000 ms runs past where the delayed start would fire. Finding no intent
        // afterwards shows that the back press cancelled it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
