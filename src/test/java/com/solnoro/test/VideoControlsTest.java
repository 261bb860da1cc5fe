/*
 * Builds the player layout on a bare Activity, sets the PlayerActivity statics that the controls
 * use, and drives IJKVideoView over the stub IjkMediaPlayer. The VOD test prepares a path and lets
 * the main looper run the posted onPrepared, which starts playback. It then seeks, opens the
 * control popup, and checks its labels and the play/pause toggle. The time-shift test expects
 * showControls(…, true) to throw IllegalArgumentException after it has already shown the bar and
 * the notice. It then hides both with setControlsVisible(false).
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.view.IJKVideoView;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The VOD controls of IJKVideoView and the time-shift bar, on the player's layout. The
 * time-shift label (SeekTimeListener) formats with a hidden date pattern, so it cannot be made.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoControlsTest {

    /**
     * The PlayerActivity fields are shared statics, so each test sets them again from its own
     * Activity's layout before showing the controls.
     */
    private IJKVideoView playerScreen(Activity screen) {
        screen.setContentView(R.layout.activity_main);
        PlayerActivity.appContext = screen;
        PlayerActivity.seekBar = screen.findViewById(R.id.ez_progressbar);
        PlayerActivity.overlayView = screen.findViewById(R.id.ez_p_notice);
        return screen.findViewById(R.id.ijkplayer);
    }

    @Test
    public void vodControlsShowThePositionAndTogglePlayAndPause() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        IJKVideoView video = playerScreen(screen);
        video.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                player.start();
            }
        });
        video.setVideoPath("http://127.0.0.1/film.mp4");
        // prepareAsync in the stub posts onPrepared to the main looper. Idling the looper runs
        // that post, so the listener's start() makes isPlaying true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        // 3723000 ms is 3723 s, or 1 h 2 min 3 s, expected below as 1:02:03. The stub's duration
        // is always 0, which is expected as 00:00.
        video.seekTo(3723000);

        video.showControls(screen, screen, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is reached through Robolectric's record of the most recently shown
        // PopupWindow, since the panel is not part of the activity's view tree.
        PopupWindow controls = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = controls.getContentView();
        assertEquals("1:02:03", ((TextView) panel.findViewById(R.id.tv_currentpos)).getText().toString());
        assertEquals("00:00", ((TextView) panel.findViewById(R.id.tv_duration)).getText().toString());
        // While playing, iv_play stays INVISIBLE. Pausing through iv_playpause shows it, and
        // clicking it resumes playback and hides it again, with the popup still showing.
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.iv_play).getVisibility());

        panel.findViewById(R.id.iv_playpause).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_play).getVisibility());
        panel.findViewById(R.id.iv_play).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.iv_play).getVisibility());
        assertTrue(controls.isShowing());
    }

    @Test
    public void timeShiftShowsTheBarThenStopsAtTheHiddenDatePattern() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        IJKVideoView video = playerScreen(screen);
        IndicatorSeekBar bar = PlayerActivity.getSeekBar();
        try {
            video.showControls(screen, screen, true);
            throw new AssertionError("the label's date pattern is hidden");
        } catch (IllegalArgumentException expected) {
        }
        // The bar and the notice are made visible before the label formatting throws, so these
        // hold despite the exception.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, PlayerActivity.overlayView.getVisibility());

        PlayerActivity.setControlsVisible(false);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, PlayerActivity.overlayView.getVisibility());
    }
}
