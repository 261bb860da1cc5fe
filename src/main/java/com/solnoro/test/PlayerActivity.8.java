package com.solnoro.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.forcetech.service.P2PService;
import com.forcetech.service.P2p_AService;
import com.forcetech.service.P3PService;
import com.forcetech.service.P4PService;
import com.forcetech.service.P5PService;
import com.forcetech.service.P6PService;
import com.forcetech.service.P7PService;
import com.forcetech.service.P8PService;
import com.forcetech.service.P9PService;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.stats.StatisticsTask;
import com.warkiz.widget.IndicatorSeekBar;
import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    public static Context appContext;
    public static int displayMode;
    public static ShowCacheList channelGroups;
    public static int currentIndex;
    static IndicatorSeekBar seekBar;
    static View overlayView;
    static JSONObject jsonData;
    public static int channelIndex;
    public static int groupIndex = 0;
    static boolean channelChanged = false;
    static String defaultValue = Decoder.decode("ScKit-3d4f09fcbd67c2509dff7679862deaea",
            "ScKit-e5353429d10afb52");
    static String pendingUrl = "";
    static int retryCount2 = 0;

    private PopupWindow channelPopup;
    private MediaController mediaController;
    private ActionReceiver actionReceiver;
    private ServiceConnection serviceConnection;
    private Runnable controlsRunnable;
    private int bufferCount;
    private int delayedPosition;
    private ProgressBar downloadProgress;
    private Button menuButton;
    private Timer timer;
    private Runnable scrollTask;
    private TextView digitText;
    private Runnable hideVolumeTask;
    protected Runnable delayedRunnable;
    public boolean downloading;

    private boolean isDialogShown = false;
    private boolean autoRotate = true;
    private int bufferLevel = 0;
    private int programIndex = 0;
    private int urlIndex = 0;
    private MySettings settings = new MySettings(this);
    private int bufferSeconds = 0;
    private int bufferStep = 10;
    private int lastGroup = 0;
    private int lastIndex = 0;
    private int errorRetries = 0;
    private long fileSize = 0L;

    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),
                    Decoder.decode("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e",
                            "ScKit-57342a245e22ae5b"))) {
                // The broadcast is handled as message 30 on uiHandler, not inside the receiver.
                sendMessage(30);
            }
        }
    }

    /**
     * This does nothing until controlsRunnable exists. Removing the runnable before posting keeps
     * at most one hide pending.
     */
    private void postControlsHide(int delayMillis) {
        if (controlsRunnable != null) {
            uiHandler.removeCallbacks(controlsRunnable);
            uiHandler.postDelayed(controlsRunnable, delayMillis);
        }
    }

    private void playAtIndex(int presetIndex) {
        digitText.setVisibility(View.INVISIBLE);
        bufferCount = 0;
        delayedPosition = 0;
        // Preset numbers are valid from 1 to lastId. Anything outside that range leaves the
        // current playback and indexes untouched.
        if (presetIndex <= channelGroups.lastId() && presetIndex >= 1) {
            HashMap<String, Integer> indexData = channelGroups.findIndex(presetIndex);
            try {
                // Playback stops here if the found group is beyond the list, or if it has a
                // description and is not expanded. An exception in this check is swallowed, and
                // playback then goes ahead.
                if (channelGroups.size() <= indexData.get(Decoder.decode("ScKit-43b9693ef313d032cd6f6b8cbd258181",
                        "ScKit-c5b55d2c0534f9cb")))
                    return;
                if (!((ChannelGroup) channelGroups.get(indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                        "ScKit-0deea193edf419d4")))).description.isEmpty()
                        && !((ChannelGroup) channelGroups.get(indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                        "ScKit-0deea193edf419d4")))).expanded) {
                    return;
                }
            } catch (Exception e) {
            }
            groupIndex = indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                    "ScKit-0deea193edf419d4"));
            lastGroup = indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                    "ScKit-0deea193edf419d4"));
            programIndex = indexData.get(Decoder.decode("ScKit-2abe930df5ca30c1c7d23639b91dce74",
                    "ScKit-0deea193edf419d4"));
            refreshPlayback();
        }
    }

    private void sendMessage(int msgType) {
        Message msg = new Message();
        msg.what = msgType;
        uiHandler.sendMessage(msg);
    }

    private void showRetryButton() {
        menuButton.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
    }

    private void openDownloadedFile() {
        Intent viewIntent = new Intent(Decoder.decode("ScKit-9b7845020d3e78d3af94a1e3ad70873dd1b703ed867b3409206f5e128f590180",
                "ScKit-0deea193edf419d4"));
        String mimeType = Decoder.decode("ScKit-93017706944fd70337fecea17b33cc3341927e08d255e98d22af50e7e8aafdd0468f538483696689d89148246b6fc3e3",
                "ScKit-0deea193edf419d4");
        // The file is read from logFilePath, and the view request is started through the static
        // appContext.
        viewIntent.setDataAndType(Uri.fromFile(new File(logFilePath,
                Decoder.decode("ScKit-5dfd2a170b3e67a2bbee7b63aa5d70cd",
                        "ScKit-0deea193edf419d4"))), mimeType);
        appContext.startActivity(viewIntent);
    }

    private void fetchServerInfo() {
        String serverUrl = Decoder.decode("ScKit-f6c2cf3fd0db574aa4b264bf81647983a7b702fb004dc8235a722dea296bc36fc5a4d2015fae235afe6b00888d34d2a0aba984edd06422eff1bc81066051b6a8",
                "ScKit-0deea193edf419d4");
        try {
            if (isValidUrl(serverUrl)) {
                Fetcher.get(serverUrl, new ResultCallback() {
                    @Override
                    public void onError(Exception ex) {

                    }

                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(t);
                            if (jsonObject.getInteger(Decoder.decode("ScKit-238dcd4fbfdf7eca7c9dbc09120ab908",
                                    "ScKit-1e49dab43e0b5511")).intValue() == 200) {
                                // jsonData is replaced only when the status field equals 200. A
                                // failed request, a parse error or a missing status keeps the
                                // previous value.
                                PlayerActivity.jsonData = jsonObject;
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private static void loadSourceUrl() {
        loadPlaylist(SplashActivity.decodedState, false);
    }

    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Decoder.decode("ScKit-43a6f967a85bed50d6c4fdf8187d84dde30b39ec4b5ffe98bfd85d3c08e3fccf",
                "ScKit-0deea193edf419d4"));
        registerReceiver(actionReceiver, filter);
    }

    private void startStatistics() {
        new StatisticsTask().start();
    }

    private void bindP2pServices() {
        // One connection with empty callbacks serves all nine bindings. BIND_AUTO_CREATE creates
        // each service and keeps it running while it stays bound.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(new Intent(PlayerActivity.this, P2p_AService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P2PService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P3PService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P4PService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P5PService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P6PService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P7PService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P8PService.class), serviceConnection, BIND_AUTO_CREATE);
        bindService(new Intent(PlayerActivity.this, P9PService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    // Measures received bytes once a second and switches source after too many slow seconds
    private void monitorTraffic() {
        if (hideVolumeTask == null) {
            // The runnable is built only once, so lastRxBytes keeps its baseline across ticks and
            // is not re-read on every reschedule.
            hideVolumeTask = new Runnable() {
                private long lastRxBytes = TrafficStats.getTotalRxBytes();

                @Override
                public void run() {
                    // This is the number of bytes received device-wide since the previous tick,
                    // not the size of a file.
                    fileSize = TrafficStats.getTotalRxBytes() - lastRxBytes;
                    lastRxBytes = TrafficStats.getTotalRxBytes();

                    if (bufferLevel > 0) {
                        if (fileSize / 1024L < bufferSeconds) {
                            retryCount2++;
                        } else {
                            retryCount2 = 0;
                        }
                        if (retryCount2 > bufferStep) {
                            onChannelSelected(programIndex);
                            retryCount2 = 0;
                        }
                    }
                    sendMessage(27);
                    // This reposts the same runnable, which keeps the one-second loop going until
                    // it is removed from uiHandler.
                    monitorTraffic();
                }
            };
        }
        uiHandler.postDelayed(hideVolumeTask, 1000L);
    }

    private void startHeartbeat() {
        TimerTask timerTask;

        // A cancelled Timer cannot take new tasks, so it is replaced rather than reused.
        // Cancelling also stops the previous heartbeat, which prevents two loops.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                sendMessage(21);
                // The first tick sees 0 and each tick adds 1, so with timeoutSeconds 5 the check
                // first passes on tick 51 (about 306 s). The reset to 1 and the increment leave it
                // at 2, so later passes come every 48 ticks.
                if (errorRetries == SplashActivity.timeoutSeconds * 10) {
                    scheduleTimeout();
                    errorRetries = 1;
                }
                errorRetries++;
            }
        };

        // The first heartbeat comes after 6 s and then repeats every 6 s.
        timer.schedule(timerTask, 6 * 1000L, 6 * 1000L);

        if (SplashActivity.retryCount == 1) {
            Timer timer1 = new Timer();
            timer1.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendMessage(35);
                }
            }, SplashActivity.heartbeatMinutes, SplashActivity.heartbeatMinutes);
        }
    }

    private void scheduleTimeout() {
        try {
            // Message 18 is sent at once. Message 17 follows maxDevices seconds later.
            sendMessage(18);
            if (scrollTask != null) {
                // Removing the pending runnable means repeated calls push message 17 back instead
                // of queueing several copies.
                uiHandler.removeCallbacks(scrollTask);
            } else {
                scrollTask = new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(17);
                    }
                };
            }
            uiHandler.postDelayed(scrollTask, SplashActivity.maxDevices * 1000);
        } catch (Exception ignored) {
        }
    }

    private void refreshPlayback() {
        // While the channel popup is open, the group being browsed becomes the remembered one.
        // Otherwise groupIndex is restored from lastGroup.
        if (channelPopup.isShowing()) {
            lastIndex = programIndex;
            lastGroup = groupIndex;
        } else {
            groupIndex = lastGroup;
            lastIndex = programIndex;
        }
        // The controller is created once and starts hidden.
        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.hide();
        }

        // The saved URL index for the program is read before selectSource, which therefore starts
        // from the source picked last time.
        urlIndex = settings.getUrlIndex(getCurrentProgramUrl());
        try {
            selectSource();
        } catch (Exception e) {
            // Failures in source selection are only logged and never reach the caller.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
