/*
 * Plays one video at a time through an IjkMediaPlayer held in a field, inside a FrameLayout. The
 * four listeners and the user agent are only kept in fields until setVideoPath builds a new
 * player, copies them onto it and starts asynchronous preparation, so they must be set before that
 * call. The control and query methods forward to the current player and do nothing, or return
 * false or 0, once releasePlayer has cleared it. The static applyScale sizes any view by a scale
 * mode and is shared with XVideoView.
 */
package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video view that IJKVideoView extends. It plays a path through an IjkPlayer media player,
 * sent with the user agent set here, and hands the player's events to the listeners set on it.
 * Without a player the position and duration read 0.
 */
public class Config extends FrameLayout {
    private IMediaPlayer player;
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnErrorListener onError;
    private IMediaPlayer.OnInfoListener onInfo;
    private IMediaPlayer.OnCompletionListener onCompletion;
    /**
     * Sent as the User-Agent request header by every later setVideoPath; a change reaches only
     * players built after it.
     */
    private String userAgent = "";
    private View hudView;

    public Config(Context context) {
        super(context);
    }

    public Config(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Config(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * The table that shows the player's statistics.
     */
    public void setHudView(View hudView) {
        this.hudView = hudView;
    }

    /**
     * Releases any player, then prepares a new one for the path; it starts when its prepared
     * listener starts it.
     */
    public void setVideoPath(String path) throws Exception {
        // Releasing first means at most one native player exists, and the old player's listeners
        // stop firing before the new one is made.
        releasePlayer();
        player = new IjkMediaPlayer();
        // The listeners are copied onto the player now, so a setter called after this reaches the
        // player only at the next setVideoPath.
        player.setOnPreparedListener(onPrepared);
        player.setOnErrorListener(onError);
        player.setOnInfoListener(onInfo);
        player.setOnCompletionListener(onCompletion);
        // The header map holds exactly one entry, the User-Agent.
        player.setDataSource(path, Collections.singletonMap("User-Agent", userAgent));
        // Preparation finishes later on the player's side, and nothing here calls start, so
        // playback waits for whatever the prepared listener does.
        player.prepareAsync();
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getDuration() {
        // The player's long millisecond value is cast to int, which keeps values exact up to
        // Integer.MAX_VALUE milliseconds, about 24.8 days.
        return player == null ? 0 : (int) player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing the field makes every later control call a no-op and a second release
            // harmless.
            player = null;
        }
    }

    public void release() {
        releasePlayer();
        // The HUD view is only dropped here; nothing in this class draws into it.
        hudView = null;
    }

    /**
     * 0 keeps the video's own size, 1 fills the parent, 2 and 3 are 16:9 and 4:3 at full height.
     */
    public void setScreenScale(int mode) {
        applyScale(this, mode);
    }

    /**
     * Sizes the view from the screen height, not from its parent; the view must already have
     * layout params. With heightPixels 1080, mode 2 gives width 1080*16/9 = 1920 and mode 3 gives
     * 1440, both with MATCH_PARENT height. Mode 0 gives WRAP_CONTENT for both sides, and any other
     * mode, such as 1 or 5, gives MATCH_PARENT for both.
     */
    public static void applyScale(View view, int mode) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = view.getResources().getDisplayMetrics().heightPixels;
        params.height = mode == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer division truncates: a height of 721 in mode 3 gives 961, not 961.33.
        params.width = mode == 2 ? height * 16 / 9 : mode == 3 ? height * 4 / 3 : params.height;
        view.setLayoutParams(params);
    }
}
