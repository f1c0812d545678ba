/*
 * Stand-in for the mini equalizer library's view (es.claucookie.miniequalizerlibrary.EqualizerView),
 * which is not served: three bars that rise and fall between a() (start) and d() (stop); c() says
 * whether they run.
 */
package es.claucookie.miniequalizerlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class EqualizerView extends View {
    public Paint paint = new Paint();
    public boolean running;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /** start */
    public void a() {
        running = true;
        invalidate();
    }

    /** whether the bars run */
    public boolean c() {
        return running;
    }

    /** stop */
    public void d() {
        running = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float barWidth = getWidth() / 5f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float level = running ? (float) (0.55 + 0.45 * Math.sin(time / 120.0 + i * 2)) : 0.3f;
            float left = barWidth * (i * 2);
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
        if (running) {
            postInvalidateDelayed(60);
        }
    }
}
