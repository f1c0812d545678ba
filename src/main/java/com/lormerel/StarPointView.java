/*
 * Custom FrameLayout that draws a burst of five round dots around its center and runs the timed
 * star animation that produces it. playStarAnimation scales an ImageView, swaps it to the filled
 * star, and drives rayLength and alpha through value animators. Each update calls invalidate, so
 * onDraw repaints the dots at the new radius and opacity. The drawing flag gates onDraw: it is set
 * when the ray animator starts and cleared when the fade-out ends or cancelAnimation runs. The
 * width and height from onSizeChanged give the center.
 */
package com.lormerel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.crypto.StringDecryptor;

import com.lanlevan.musicmp3.R;

public class StarPointView extends FrameLayout {
    //5 rays
    public float rayAngle1;
    /**
     * Radians computed once in initPaint from the rayDegrees fields; changing the degrees later
     * has no effect.
     */
    public float rayAngle2;
    public float rayAngle3;
    public float rayAngle4;
    public float rayAngle5;
    /**
     * Dot distance from the center in pixels; 0 until the ray animator updates it.
     */
    public int rayLength = 0;
    /**
     * Degrees from the positive x axis; canvas y grows downward, so 90 puts a dot straight below
     * the center.
     */
    public int rayDegrees1 = 25;
    public int rayDegrees2 = 90;
    public int rayDegrees3 = 155;
    public int rayDegrees4 = 230;
    public int rayDegrees5 = 310;

    public boolean drawing = false;

    /**
     * Dot opacity from 0 to 255, fed by the fade animators and applied to paint on each draw.
     */
    public int alpha = 0;

    public Paint paint;

    public int width;
    public int height;

    /**
     * Timing in ms: the scale steps take stepDuration, and the rays and fade-in take fadeDuration
     * after a stepDuration delay.
     */
    public long fadeDuration = 150;
    public long stepDuration = 100;
    /**
     * Kept for cancelAnimation; set to null after a cancel.
     */
    public AnimatorSet animatorSet;

    public StarPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StarPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default. The stroke
     * width is 5dp rounded to pixels; density 2.0 gives (int) 10.5 = 10 px. With ROUND caps,
     * drawPoint renders a disc of that diameter.
     */
    public final void initPaint() {
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Converts 5dp to pixels.
        float scale = getContext().getResources().getDisplayMetrics().density;
        int pixels = (int) (5 * scale + 0.5f);
        paint.setStrokeWidth(pixels);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor(StringDecryptor.decrypt("")));
        paint.setAlpha(alpha);

        rayAngle1 = (float) (rayDegrees1 * Math.PI / 180);
        rayAngle2 = (float) (rayDegrees2 * Math.PI / 180);
        rayAngle3 = (float) (rayDegrees3 * Math.PI / 180);
        rayAngle4 = (float) (rayDegrees4 * Math.PI / 180);
        rayAngle5 = (float) (rayDegrees5 * Math.PI / 180);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw's center; both are 0 before the first layout.
        width = w;
        height = h;
        Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + width + StringDecryptor.decrypt("") + height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // TRANSPARENT drawn with the default source-over mode leaves the existing pixels
        // unchanged.
        canvas.drawColor(Color.TRANSPARENT);
        if (drawing) {
            canvas.save();
            //draw star
            paint.setAlpha(alpha);
            // Moves the origin to the center with integer halves, so 101 wide gives 50. Each dot
            // sits at rayLength times (cos, sin) of its angle, truncated to int; rayLength 24 at
            // 25° gives (21, 10).
            canvas.translate(width / 2, height / 2);
            canvas.drawPoint((int) (rayLength * 1.0f * Math.cos(rayAngle1)), (int) (rayLength * 1.0f * Math.sin(rayAngle1)), paint);
            canvas.drawPoint((int) (rayLength * 1.0f * Math.cos(rayAngle2)), (int) (rayLength * 1.0f * Math.sin(rayAngle2)), paint);
            canvas.drawPoint((int) (rayLength * 1.0f * Math.cos(rayAngle3)), (int) (rayLength * 1.0f * Math.sin(rayAngle3)), paint);
            canvas.drawPoint((int) (rayLength * 1.0f * Math.cos(rayAngle4)), (int) (rayLength * 1.0f * Math.sin(rayAngle4)), paint);
            canvas.drawPoint((int) (rayLength * 1.0f * Math.cos(rayAngle5)), (int) (rayLength * 1.0f * Math.sin(rayAngle5)), paint);
            // restore undoes the translate so that children drawn afterward are not shifted.
            canvas.restore();
        }
    }

    /**
     * All six animators start together in one set, and their start delays stage them. From 0 to
     * 100 ms the three image animators run, and the 1.3-to-1 one with a start listener swaps in
     * the filled star at 0 ms. From 100 to 250 ms the rays grow and alpha rises from 0 to 255.
     * From 250 to 300 ms alpha falls to 0, then drawing is cleared and the runnable runs.
     */
    public void playStarAnimation(final ImageView imageView, final Runnable runnable) {
        ObjectAnimator scaleDownStarX = ObjectAnimator.ofFloat(imageView, StringDecryptor.decrypt(""), 0f, 1f);
        scaleDownStarX.setDuration(stepDuration);

        ObjectAnimator scaleDownStarY = ObjectAnimator.ofFloat(imageView, StringDecryptor.decrypt(""), 1.3f, 1f);
        scaleDownStarY.setDuration(stepDuration);
        ObjectAnimator starUpScaleX = ObjectAnimator.ofFloat(imageView, StringDecryptor.decrypt(""), 1.3f, 1f);
        starUpScaleX.setDuration(stepDuration);
        starUpScaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {// set the filled in star when this scale starts.
                super.onAnimationStart(animation);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_filled));
            }
        });

        // Radius goes from 12 to 17 dp, converted on each frame; at density 2.0 that is 24 to 34
        // px.
        ValueAnimator raysAnimator = ValueAnimator.ofInt(12, 17);

        raysAnimator.setDuration(fadeDuration);
        raysAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int radFactor = (Integer) animation.getAnimatedValue();
                float scale = getContext().getResources().getDisplayMetrics().density;
                rayLength = (int) (radFactor * scale + 0.5f);

                invalidate();
            }
        });
        raysAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Dots appear only once the delayed ray animator actually starts, not when the set
                // starts.
                drawing = true;
            }
        });
        raysAnimator.setStartDelay(stepDuration);


        ValueAnimator fadeInAnimator = ValueAnimator.ofInt(0, 255);
        fadeInAnimator.setDuration(fadeDuration);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        fadeInAnimator.setStartDelay(stepDuration);


        // Starts just as the fade-in ends (100 + 150 ms), so the two never write alpha at the same
        // time.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofInt(0xff, 0);
        fadeOutAnimator.setDuration(50);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears drawing and runs the callback at 300 ms, the last event of the sequence.
                drawing = false;

                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        fadeOutAnimator.setStartDelay(stepDuration + fadeDuration);


        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleDownStarY, starUpScaleX, raysAnimator, fadeInAnimator, fadeOutAnimator, scaleDownStarX);

        animatorSet.start();
    }

    /**
     * Cancels only a set that is running; drawing is cleared in every case, so the next onDraw
     * skips the dots.
     */
    public void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        drawing = false;
    }
}
