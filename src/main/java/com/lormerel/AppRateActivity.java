/*
 * Shows a five-star rating screen and decides whether it may appear, using two integers kept in
 * app preferences. Callers start it through show or showForced, which launch the activity in a new
 * task. show first asks shouldShow, which compares a stored launch count with a stored threshold
 * and raises the count when it lets the screen through. onCreate binds the title, the message and
 * five pairs of star image and StarPointView, and registers a RevealLayoutListener on the first
 * star's layout. The button handlers report to the static ratingCallback, and the rating handler
 * also pushes the stored count past the threshold. finish applies the theme's close transition
 * unless a button turned it off.
 */
package com.lormerel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.anim.RevealLayoutListener;
import app.crypto.StringDecryptor;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;

public class AppRateActivity extends Activity {
    /**
     * Intent extra keys for the title and message, assigned in the static initializer from
     * StringDecryptor.
     */
    public static final String EXTRA_TITLE;
    public static final String EXTRA_MESSAGE;
    /**
     * Static and cleared in onDestroy, so a callback must be assigned again for each showing; both
     * button handlers skip it when it is null.
     */
    public static RatingCallback ratingCallback;
    public String message;
    public String title;
    /**
     * Last threshold read by shouldShow, and stays 0 until shouldShow runs in this process;
     * openStore passes it to saveLaunchCount, so after showForced alone it stores 1.
     */
    public static int launchThreshold = 0;

    /**
     * When true, shouldShow returns true at once, without reading or changing the stored count.
     */
    public static boolean forceShow = false;

    /**
     * Returns true while the stored count is below the stored threshold (defaults 0 and 1) and
     * increments the count each time it does. With the defaults: 0 < 1, so it saves 1 and returns
     * true; the next call sees 1 < 1 and returns false.
     */
    public static boolean shouldShow(Context context) {
        if (forceShow) return true;
        int launchCount = MusicApp.appInstance.getSharedPreferences(StringDecryptor.decrypt(""), MODE_PRIVATE).getInt(StringDecryptor.decrypt(""), 0);
        launchThreshold = MusicApp.appInstance.getSharedPreferences(StringDecryptor.decrypt(""), MODE_PRIVATE).getInt(StringDecryptor.decrypt(""), 1);
        if (launchCount < launchThreshold) {
            saveLaunchCount(launchCount);
            return true;
        }
        return false;
    }

    /**
     * Stores launchCount + 1, not launchCount; apply() writes asynchronously, so the call does not
     * block.
     */
    public static void saveLaunchCount(int launchCount) {
        SharedPreferences sp = MusicApp.appInstance.getSharedPreferences(StringDecryptor.decrypt(""),
                MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(StringDecryptor.decrypt(""), (launchCount) + 1);
        ed.apply();
    }

    /**
     * Set by animateFlyTo and kept so onDestroy can cancel it if it is still running.
     */
    public AnimatorSet revealAnimator;
    /**
     * The rating buttons clear this so finish skips the theme's close transition.
     */
    public boolean finishWithAnimation = true;
    /**
     * Close-transition animation resources read from the theme in onCreate; 0 when the theme
     * supplies none.
     */
    public int enterAnimRes;
    public int exitAnimRes;
    /**
     * Index i holds the (i+1)th star image and its matching StarPointView, filled in onCreate;
     * onDestroy walks all five entries.
     */
    public ImageView[] starImages = new ImageView[5];
    public StarPointView[] starViews = new StarPointView[5];
    public int selectedStars = 0;

    @Override
    public void onDestroy() {
        // Stops each star's burst, resets every star image to filled, then cancels a running
        // reveal before the superclass teardown.
        for (StarPointView starPointView : starViews) {
            starPointView.cancelAnimation();
        }
        for (ImageView imageView : starImages) {
            imageView.setImageResource(R.drawable.ic_star_filled);
        }
        if (revealAnimator != null && revealAnimator.isRunning()) {
            revealAnimator.cancel();
        }
        super.onDestroy();
        // Cleared so the static field no longer holds this screen's callback once it is gone.
        ratingCallback = null;
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprate);
        int windowAnimationStyleId = 0;
        final int[] windowAnimationStyleAttr = new int[]{
                android.R.attr.windowAnimationStyle,
        };
        // Two-step theme lookup: first the resource id of the theme's windowAnimationStyle, then
        // the activity-close enter and exit animations inside that style; recycle releases each
        // TypedArray.
        TypedArray a = getTheme().obtainStyledAttributes(windowAnimationStyleAttr);
        windowAnimationStyleId = a.getResourceId(0, 0);
        a.recycle();

        final int[] windowCloseAnimation = new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
        };
        a = getTheme().obtainStyledAttributes(windowAnimationStyleId, windowCloseAnimation);
        enterAnimRes = a.getResourceId(0, 0);
        exitAnimRes = a.getResourceId(1, 0);
        a.recycle();
        // Extras may be absent, and title then stays null, so the formatted default below is used.
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
            message = getIntent().getStringExtra(EXTRA_MESSAGE);
        }
        final TextView titleView = findViewById(R.id.app_rate_title);
        titleView.setText(TextUtils.isEmpty(title) ? String.format(getString(R.string.rate_this_app_title), getString(R.string.app_name)) : title);
        final TextView messageView = findViewById(R.id.app_rate_message);
        // With no message extra, the text set in the layout stays.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        final ImageView starOne = findViewById(R.id.app_rate_star1);
        final StarPointView point1 = findViewById(R.id.star_point_1);
        starImages[0] = starOne;
        starViews[0] = point1;

        final ImageView starTwo = findViewById(R.id.app_rate_star2);
        final StarPointView point2 = findViewById(R.id.star_point_2);
        starImages[1] = starTwo;
        starViews[1] = point2;

        final ImageView starThree = findViewById(R.id.app_rate_star3);
        final StarPointView point3 = findViewById(R.id.star_point_3);
        starImages[2] = starThree;
        starViews[2] = point3;

        final ImageView starFour = findViewById(R.id.app_rate_star4);
        final StarPointView point4 = findViewById(R.id.star_point_4);
        starImages[3] = starFour;
        starViews[3] = point4;

        final ImageView starFive = findViewById(R.id.app_rate_star5);
        final StarPointView point5 = findViewById(R.id.star_point_5);
        starImages[4] = starFive;
        starViews[4] = point5;

        final ImageView starRevealed = findViewById(R.id.revealed_star);
        // Registered on the first star's ViewTreeObserver so it runs on global layout passes; it
        // receives this activity, the first star, the revealed star and the fifth star.
        ViewTreeObserver observer = starOne.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new RevealLayoutListener(this, starOne, starRevealed, starFive));

        // Tapping the text area closes the screen with the themed transition and never touches
        // ratingCallback.
        findViewById(R.id.app_rate_text_area).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );
    }

    /**
     * Launches only if shouldShow agrees, and that check also counts this showing. NEW_TASK lets a
     * context that is not an activity start it. Any Throwable, from the preferences or from
     * startActivity, is printed and reported as false.
     */
    public static boolean show(Context context, String title, String message) {
        try {
            if (shouldShow(context)) {
                Intent i = new Intent(context, AppRateActivity.class);
                i.putExtra(EXTRA_TITLE, title);
                i.putExtra(EXTRA_MESSAGE, message);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same as the three-argument show but without extras, so onCreate uses the default title and
     * the layout's own message.
     */
    public static boolean show(Context context) {
        try {
            if (shouldShow(context)) {
                Intent i = new Intent(context, AppRateActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Launches whatever the stored count is and leaves the count unchanged; returns false only
     * when starting throws.
     */
    public static boolean showForced(Context context) {
        try {
            {
                Intent i = new Intent(context, AppRateActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Closes without calling ratingCallback and keeps the themed close transition.
     */
    public void onDismissButtonClicked(View v) {
        finish();
    }

    /**
     * Order matters: the callback runs first, then the flag is cleared before finish so the themed
     * transition is skipped, and openStore then starts the next activity while this one is
     * finishing.
     */
    public void onRatingButtonClicked(View v) {
        if (ratingCallback != null) {
            ratingCallback.onFiveStars();
        }
        this.finishWithAnimation = false;
        finish();
        openStore();
    }

    /**
     * Tries an intent pinned to one package, whose data is a prefix plus this app's package name.
     * If nothing resolves it, it builds a second intent with its own action and prefix and no
     * package, and starts that one only if it resolves. Failures are printed, not thrown.
     */
    public void openStore() {
        try {
            String pack = getPackageName();
            Intent myIntent = new Intent(StringDecryptor.decrypt(""));
            myIntent.setData(Uri.parse(StringDecryptor.decrypt("") + pack));
            myIntent.setPackage(StringDecryptor.decrypt(""));
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (myIntent.resolveActivity(getPackageManager()) == null) {
                myIntent = new Intent(StringDecryptor.decrypt(""));
                myIntent.setData(Uri.parse(StringDecryptor.decrypt("") + pack));
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (myIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(myIntent);
                }
            } else {
                startActivity(myIntent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Runs even when nothing was started and stores launchThreshold + 1, so shouldShow's count
        // < threshold test fails from then on; a threshold of 1 stores 2.
        saveLaunchCount(launchThreshold);
    }

    /**
     * Reports onReject and closes without the themed transition; the stored count is not changed
     * here.
     */
    public void onRatingButton1to4Clicked(View v) {
        if (ratingCallback != null) {
            ratingCallback.onReject();
        }
        finishWithAnimation = false;
        finish();
    }

    static {
        // Runs at class load, so the keys are set before any show call puts extras.
        EXTRA_TITLE = StringDecryptor.decrypt("");
        EXTRA_MESSAGE = StringDecryptor.decrypt("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through finish, so the themed close transition
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Moves the image from its current x and y to the holder's window coordinates over 200 ms. A
     * third property goes from 1 to 0 between 200 and 400 ms, so the whole set lasts 400 ms. The
     * runnable runs from onAnimationEnd, which AnimatorSet also calls after cancel, so onDestroy's
     * cancel still triggers it.
     */
    public final void animateFlyTo(final ImageView image, View starsHolderView, final Runnable runnable) {
        int[] viewXY = new int[2];
        starsHolderView.getLocationInWindow(viewXY);
        ObjectAnimator x = ObjectAnimator.ofFloat(image, StringDecryptor.decrypt(""), image.getX(), viewXY[0]);
        x.setDuration(200);
        ObjectAnimator y = ObjectAnimator.ofFloat(image, StringDecryptor.decrypt(""), image.getY(), viewXY[1]);
        y.setDuration(200);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(image, StringDecryptor.decrypt(""), 1, 0);
        fadeOutAnimator.setDuration(200);
        fadeOutAnimator.setStartDelay(200);
        revealAnimator = new AnimatorSet();
        revealAnimator.playTogether(x, y, fadeOutAnimator);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        revealAnimator.start();
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow finish to replace its exit transition; a resource
        // id of 0 means no animation for that side.
        super.finish();
        if (finishWithAnimation) {
            overridePendingTransition(enterAnimRes, exitAnimRes);
        }
    }

    /**
     * onFiveStars follows the rating button, onReject the one-to-four button.
     */
    public interface RatingCallback {
        void onFiveStars();

        void onReject();
    }
}
