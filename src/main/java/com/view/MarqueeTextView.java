/*
 * Makes a single-line TextView scroll its text endlessly by always reporting itself focused, which
 * the framework's marquee needs before it runs.
 */
package com.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls when it is too long, focused or not.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // The framework runs a marquee only on a focused view, so the view reports focus to every
        // caller, focus handling included.
        return true;
    }
}
