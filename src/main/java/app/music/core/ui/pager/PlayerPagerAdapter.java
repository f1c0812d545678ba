/*
 * Supplies two fixed pages: position 0 is the PlayerFragment and any other position is the
 * LrcFragment. Both are built along with the adapter and the same instances are returned on every
 * call; tab titles come from string resources.
 */
package app.music.core.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.player.fragment.LrcFragment;
import app.player.fragment.PlayerFragment;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;

/** The player screen's two pages: the player and the lyrics, each created once. */
public class PlayerPagerAdapter extends FragmentPagerAdapter {
    public PlayerFragment playerFragment = new PlayerFragment();
    public LrcFragment lrcFragment = new LrcFragment();

    public PlayerPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? playerFragment : lrcFragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem and getPageTitle, which treat every position other than 0
        // as the lyrics page.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MusicApp.appInstance.getString(position == 0 ? R.string.tab_player : R.string.tab_lyrics);
    }
}
