/*
 * Stand-in for the IndicatorSeekBar library's change report (not served): the bar (a) and its
 * progress (b).
 */
package com.warkiz.widget;

public class SeekParams {
    public final IndicatorSeekBar a;
    public final int b;

    public SeekParams(IndicatorSeekBar seekBar, int progress) {
        a = seekBar;
        b = progress;
    }
}
