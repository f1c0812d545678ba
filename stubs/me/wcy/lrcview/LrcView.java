/*
 * Replacement for the lyrics view of me.wcy:lrcview, which is not served under the obfuscated names
 * its callers use: a View that shows the LRC line for the current play time, or a label when it has
 * no lyrics; when draggable, a vertical drag picks another line and its time is handed to the seek
 * listener on release.
 */
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses lyrics and switches lines at once when updateTime is called, without the smooth scroll
 * animation of the real lrcview. A dragged line is handed to the seek listener when the finger is
 * lifted, not through a play button. Only the first time tag on each line is read, so for
 * "[00:01.00][00:05.00]Hi" the text becomes "[00:05.00]Hi".
 */
public class LrcView extends View {
    public static final Pattern LINE = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?](.*)");

    public interface g_2 {
        boolean a(long time);
    }

    public List<Long> times = new ArrayList<>();
    public List<String> texts = new ArrayList<>();
    public int current;
    public String label = "";
    public boolean draggable;
    public g_2 seekListener;
    public float downY;
    public int dragLine = -1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void a(boolean draggable, g_2 seekListener) {
        this.draggable = draggable;
        this.seekListener = seekListener;
    }

    // parses "[mm:ss.xx]text" lines; lines without a time are skipped
    public void loadLrc(String lrc) {
        times.clear();
        texts.clear();
        current = 0;
        for (String line : lrc.split("\n")) {
            Matcher m = LINE.matcher(line.trim());
            if (!m.matches()) {
                continue;
            }
            String fraction = m.group(3) == null ? "0" : m.group(3);
            long time = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000
                    + (long) (Double.parseDouble("0." + fraction) * 1000);
            int at = 0;
            while (at < times.size() && times.get(at) <= time) {
                at++;
            }
            times.add(at, time);
            texts.add(at, m.group(4).trim());
        }
        invalidate();
    }

    public void updateTime(long time) {
        int line = 0;
        while (line + 1 < times.size() && times.get(line + 1) <= time) {
            line++;
        }
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable || times.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float lineHeight = paint.getFontSpacing() * 1.5f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragLine = Math.max(0, Math.min(times.size() - 1, current - (int) ((event.getY() - downY) / lineHeight)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragLine >= 0 && event.getAction() == MotionEvent.ACTION_UP
                        && seekListener != null && seekListener.a(times.get(dragLine))) {
                    current = dragLine;
                }
                dragLine = -1;
                invalidate();
                return true;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (texts.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(label, x, y, paint);
            return;
        }
        int center = dragLine >= 0 ? dragLine : current;
        float lineHeight = paint.getFontSpacing() * 1.5f;
        for (int i = 0; i < texts.size(); i++) {
            float lineY = y + (i - center) * lineHeight;
            if (lineY < 0 || lineY > getHeight() + lineHeight) {
                continue;
            }
            paint.setColor(i == center ? Color.WHITE : Color.GRAY);
            canvas.drawText(texts.get(i), x, lineY, paint);
        }
    }
}
