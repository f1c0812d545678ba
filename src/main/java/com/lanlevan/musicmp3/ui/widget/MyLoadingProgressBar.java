/*
 * A ProgressBar with only the constructor that XML layout inflation calls, and no behaviour of its
 * own.
 */
package com.lanlevan.musicmp3.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The player's loading spinner.
 */
public class MyLoadingProgressBar extends ProgressBar {

    public MyLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
