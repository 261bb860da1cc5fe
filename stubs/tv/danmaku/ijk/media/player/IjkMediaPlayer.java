/*
 * Stand-in for IjkPlayer's media player (a native engine, not served). It plays nothing and
 * reaches no network: prepareAsync reports prepared on the main thread, as for a live stream of no
 * known duration, and start, pause, seekTo and release keep the state that its callers read. It
 * never reports an error, info or completion.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private String path;
    private boolean playing;
    private long position;

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null && onPrepared != null) {
                    onPrepared.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        playing = path != null;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void seekTo(long position) {
        this.position = position;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public long getDuration() {
        // Always 0 here, whereas IjkPlayer reports a prepared file's real length.
        return 0;
    }

    @Override
    public void release() {
        playing = false;
        path = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    /**
     * The listener is dropped here: unlike IjkPlayer, no error is ever reported.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }
}
