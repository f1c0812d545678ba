/*
 * Shows the full-screen player as a tabbed pager whose page at position 1 is an LrcFragment, which
 * receives song changes via updateSong and playback time via updateProgress. start opens it with a
 * slide-up animation, and finish plays the matching slide-down exit; startNewTask opens it from a
 * Context that is not an activity.
 */
package com.lanlevan.musicmp3.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.crypto.StringDecryptor;
import app.music.api.SettingsManager;
import app.music.core.util.ApiUrls;
import app.music.core.ui.pager.PlayerPagerAdapter;
import app.player.fragment.LrcFragment;

import com.facebook.appevents.AppEventsLogger;
import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.google.android.material.tabs.TabLayout;
import com.lzx.starrysky.SongInfo;

import app.ui.base.BaseActivity;

import me.wcy.lrcview.LrcView;

public class MusicPlayerActivity extends BaseActivity {
    public PlayerPagerAdapter pagerAdapter;
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MusicPlayerActivity.class));
        activity.overridePendingTransition(R.anim.anim_up_in, 0);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that is not an
     * activity; failures are printed and swallowed.
     */
    public static void startNewTask(Context context) {
        try {
            Intent intent = new Intent(context, MusicPlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsManager.getInstance().isAnyEnabled()) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and it is
            // set only when any setting is enabled.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_music_player);
        ApiUrls.setupWindow(this);
        findViewById(R.id.btn_back_to_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicPlayerActivity.this.finish();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.vp_player);
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The off-screen limit equals the page count, so every page, including the lyric page at
        // index 1, stays created while the user switches tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        AppEventsLogger.newLogger(MusicApp.appInstance).logEvent(StringDecryptor.decrypt(""), new Bundle());
    }

    /**
     * Loads lyrics only once the lyric fragment reports it is ready; errors, including a failed
     * cast, are printed and swallowed.
     */
    public void updateSong(SongInfo songInfo) {
        try {
            LrcFragment lrcFragment = (LrcFragment) this.pagerAdapter.getItem(1);
            if (lrcFragment.isReady()) {
                lrcFragment.loadLyric(songInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the lyric view to the given time, doing nothing if the fragment is not ready or has no
     * view.
     */
    public void updateProgress(long time) {
        LrcFragment lrcFragment = (LrcFragment) this.pagerAdapter.getItem(1);
        if (lrcFragment.isReady()) {
            LrcView lrcView = lrcFragment.lrcView;
            if (lrcView != null) {
                lrcView.updateTime(time);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_down_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
