/*
 * Runs once, on the first layout pass after it is registered on firstStar's tree: it shows
 * revealedStar, has the activity fly it to lastStar, and when that flight ends plays the
 * activity's star animations in turn, each one started from the previous one's completion
 * callback.
 */
package app.anim;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lormerel.AppRateActivity;

/** On the rate dialog's first layout: flies the revealed star to the stars, then fills them one after another. */
public class RevealLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public AppRateActivity activity;
    public ImageView firstStar;
    public ImageView revealedStar;
    public ImageView lastStar;

    public RevealLayoutListener(AppRateActivity activity, ImageView firstStar, ImageView revealedStar, ImageView lastStar) {
        this.activity = activity;
        this.firstStar = firstStar;
        this.revealedStar = revealedStar;
        this.lastStar = lastStar;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so that later layout passes do not restart the whole sequence.
        firstStar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        revealedStar.setVisibility(View.VISIBLE);
        activity.animateFlyTo(revealedStar, lastStar, () -> playStar(0));
    }

    public void playStar(int index) {
        // The chain stops after the last star or as soon as the activity is finishing; starImages
        // needs at least as many entries as starViews.
        if (index < activity.starViews.length && !activity.isFinishing()) {
            activity.starViews[index].playStarAnimation(activity.starImages[index], () -> playStar(index + 1));
        }
    }
}
