/*
 * Turns on the owner's refresh indicator. loadTask posts it through MainThreadHandler.postTo at
 * the start of each background run.
 */
package app.music.songlist;

public class ShowRefreshRunnable implements Runnable {

    public final SongListFragment owner;

    public ShowRefreshRunnable(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
    }
}
