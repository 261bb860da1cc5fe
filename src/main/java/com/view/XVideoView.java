/*
 * Adds to the platform VideoView the scale modes that Config.applyScale provides and a choice of
 * controls. For time-shift it shows the player's seek bar; otherwise it shows a platform
 * MediaController.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.media.Config;
import com.solnoro.test.PlayerActivity;

/**
 * The platform video view, with the scale modes and controls of the IJK view.
 */
public class XVideoView extends VideoView {
    /**
     * Only stored; nothing in this class draws into it.
     */
    private View hudView;

    public XVideoView(Context context) {
        super(context);
    }

    public XVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The modes of Config.setScreenScale; the player is the one now prepared.
     */
    public void setScreenScale(int mode, MediaPlayer player) {
        // Only this view's layout params change.
        Config.applyScale(this, mode);
    }

    /**
     * The table that shows the player's statistics.
     */
    public void setHudView(View hudView) {
        this.hudView = hudView;
    }

    /**
     * For time-shift the player's seek bar is shown; otherwise the platform's play, pause and seek
     * controls.
     */
    public void showControls(Context context, Activity activity, boolean timeShift) {
        if (timeShift) {
            // Returns before any MediaController is attached, so time-shift keeps the player's own
            // controls alone.
            PlayerActivity.setControlsVisible(true);
            return;
        }
        // A new controller is made on every call and replaces the previous one on this view; show
        // displays it for the platform's default time.
        MediaController controller = new MediaController(activity);
        controller.setAnchorView(this);
        setMediaController(controller);
        controller.show();
    }
}
