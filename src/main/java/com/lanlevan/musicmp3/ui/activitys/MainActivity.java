/*
 * Builds the home screen once in onCreate: a toolbar menu that opens search, the rating prompt or
 * the privacy page, a two-page pager tied to the tabs, and a now-playing bar. The bar's text comes
 * from onPlayTitleEvent, which reads the current SongInfo from d_2.f().h() and never looks at the
 * event, so a null event works as well. onCreate runs that handler once by hand with null to set
 * the first text. The activity subscribes to the EventBus in onCreate and unsubscribes in
 * onDestroy.
 */
package com.lanlevan.musicmp3.ui.activitys;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.music.core.event.PlayTitleEvent;
import app.music.songlist.MediaListFragment;
import app.music.songlist.SongListFragment;
import app.ui.base.BaseActivity;

import c.t.b.d_2;

import com.google.android.material.tabs.TabLayout;
import com.lanlevan.musicmp3.R;
import com.lormerel.AppRateActivity;
import com.lzx.starrysky.SongInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The main screen: the online songs and "My music" in two tabs, and a now-playing bar. */
public class MainActivity extends BaseActivity {
    /**
     * Assigned in onCreate before the first handler call, which would fail on a null view.
     */
    public TextView nowPlayingTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    SearchActivity.launch(MainActivity.this);
                } else if (item.getItemId() == R.id.action_rate) {
                    AppRateActivity.showForced(MainActivity.this);
                } else if (item.getItemId() == R.id.action_privacy) {
                    PrivacyPolicyActivity.launch(MainActivity.this);
                }
                // Returns true for every id, unknown ones included, so each click counts as
                // handled.
                return true;
            }
        });
        // Both fragments are made up front and handed out by the adapter; this order makes page 0
        // the song list and page 1 My music, and titles must match it index for index.
        final Fragment[] pages = {new SongListFragment(), new MediaListFragment()};
        final int[] titles = {R.string.tab_songs, R.string.my_music};
        ViewPager viewPager = findViewById(R.id.view_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach resumed; the
        // other stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        nowPlayingTitle = findViewById(R.id.now_playing_title);
        findViewById(R.id.now_playing_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player opens only when d_2.f().h() returns a song; with none, the tap does
                // nothing.
                if (d_2.f().h() != null) {
                    MusicPlayerActivity.start(MainActivity.this);
                }
            }
        });
        // Paired with the unregister in onDestroy; the direct call after it sets the bar text
        // before any event arrives.
        EventBus.getDefault().register(this);
        onPlayTitleEvent(null);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which setText needs when events are posted from
     * other threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayTitleEvent(PlayTitleEvent event) {
        SongInfo song = d_2.f().h();
        // With no current song the bar shows nothing_playing, otherwise the song's field f.
        nowPlayingTitle.setText(song == null ? getString(R.string.nothing_playing) : song.f);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the views of a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
