/*
 * Stand-in for the SmoothProgressBar library (not served): the platform's horizontal bar.
 */
package fr.castorflex.android.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        // No animated smooth drawable, unlike the library.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
