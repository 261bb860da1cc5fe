/*
 * Stand-in for the IndicatorSeekBar library's listener (not served): onSeeking on every change,
 * a on the start of a drag and b at its end.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void a(IndicatorSeekBar seekBar);

    void b(IndicatorSeekBar seekBar);
}
