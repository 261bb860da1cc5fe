/*
 * Stand-in for the IndicatorSeekBar library (not served): a platform SeekBar that reports to an
 * OnSeekChangeListener. Its indicator's content view (getIndicator().getContentView()) is the layout that holds
 * the bar, where the bar's label sits beside it.
 */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser is dropped here, though the library's SeekParams carries it.
                listener.onSeeking(new SeekParams(IndicatorSeekBar.this, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public Indicator getIndicator() {
        return new Indicator();
    }

    public final class Indicator {
        public View getContentView() {
            // Returns the bar's parent layout, whereas the library returns the indicator's own
            // view.
            return (View) getParent();
        }
    }
}
