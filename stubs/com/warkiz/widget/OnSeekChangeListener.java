/*
 * Stand-in for the IndicatorSeekBar library's listener (not served): onSeeking on every change,
 * onStartTrackingTouch at the start of a drag and onStopTrackingTouch at its end.
 */
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
