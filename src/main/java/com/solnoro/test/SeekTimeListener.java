/*
 * Maps an IndicatorSeekBar onto the seconds elapsed since local midnight. The bar's maximum is the
 * current time of day in seconds, and it is set again on every seek event, so the range grows as
 * the clock advances. While the user seeks, the indicator label shows the selected offset as
 * zero-padded hours, minutes and seconds, joined to the current time formatted by sdf. Touch start
 * and stop do nothing.
 */
package com.solnoro.test;

import android.view.View;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class SeekTimeListener implements OnSeekChangeListener {
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("ScKit-3ee2348e919d8ff003a7a7a4e75a3ba5", "ScKit-415f5344c2214965"));
    Long secondsPerDay = 60 * 60 * 24L;
    IndicatorSeekBar seekBar;
    TextView indicator;

    public SeekTimeListener(IndicatorSeekBar seekBar) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Seconds since midnight: at 14:30:15 this gives 14*3600 + 30*60 + 15 = 52215.
        int progress = hour * 60 * 60 + minute * 60 + second;

        this.seekBar = seekBar;
        seekBar.setMax(progress);
        // Places the thumb a tenth of the range back from the end, using integer division: 52215 -
        // 5221 = 46994, which is 13:03:14. At exactly midnight both the maximum and the progress
        // are 0.
        seekBar.setProgress(progress - (progress / 10));
    }


    @Override
    public void onSeeking(SeekParams seekParams) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int progress = hour * 60 * 60 + minute * 60 + second;
        // After midnight the recomputed maximum is smaller than before, so the range shrinks.
        seekParams.seekBar.setMax(progress);
        View indicator = seekParams.seekBar.getIndicator().getContentView();
        // The indicator's content view needs a TextView with id ez_seek_text, or the cast or
        // setText fails.
        this.indicator = (TextView) indicator.findViewById(R.id.ez_seek_text);
        // The label joins the formatted seekParams.progress with the current time formatted by sdf.
        this.indicator.setText(formatTime(seekParams.progress) + StringDecoder.decode("ScKit-28532f70560c0fa12a3e1f87a190a2f1", "ScKit-415f5344c2214965") + sdf.format(new Date()));
    }

    /**
     * Splits a count of seconds: 52215 gives hour 52215/3600 = 14, minute 870%60 = 30 and second
     * 15. Each value from 0 to 9 gets a decoded prefix, and larger values print as they are. The
     * hour is not wrapped at 24.
     */
    private String formatTime(int progress) {
        int second = progress % 60;
        int minute = progress / 60 % 60;
        int hour = progress / (60 * 60);

        String hStr = StringDecoder.decode("ScKit-d904bfbdaaedd25f9a3e116708d33a91", "ScKit-415f5344c2214965");
        String mStr = StringDecoder.decode("ScKit-d904bfbdaaedd25f9a3e116708d33a91", "ScKit-415f5344c2214965");
        String sStr = StringDecoder.decode("ScKit-d904bfbdaaedd25f9a3e116708d33a91", "ScKit-415f5344c2214965");

        if (hour <= 9) {
            hStr = StringDecoder.decode("ScKit-fba04c9d0e4b310a61cd6b7ebb907dd3", "ScKit-415f5344c2214965") + hour;
        } else {
            hStr = "" + hour;
        }
        if (minute <= 9) {
            mStr = StringDecoder.decode("ScKit-fba04c9d0e4b310a61cd6b7ebb907dd3", "ScKit-415f5344c2214965") + minute;
        } else {
            mStr = "" + minute;
        }
        if (second <= 9) {
            sStr = StringDecoder.decode("ScKit-fba04c9d0e4b310a61cd6b7ebb907dd3", "ScKit-415f5344c2214965") + second;
        } else {
            sStr = "" + second;
        }

        return hStr + StringDecoder.decode("ScKit-57984df5f69af01dee29f150ddaf8830", "ScKit-415f5344c2214965") + mStr + StringDecoder.decode("ScKit-57984df5f69af01dee29f150ddaf8830", "ScKit-415f5344c2214965") + sStr;
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

    }
}
