/*
 * Adds nothing to MarqueeTextView; it only gives layouts a second class name with the same
 * scrolling.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling text of the notice, channel name and EPG lines.
 */
public class ScrollTextView extends MarqueeTextView {

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
