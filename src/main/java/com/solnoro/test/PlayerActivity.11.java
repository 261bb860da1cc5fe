package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.tvbus.engine.TVCore;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.ScrollTextView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;

import net.media.mpc;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Full-screen player screen. It implements the completion, error, info and prepared callbacks for
 * both the framework MediaPlayer and the IJK IMediaPlayer. Each pair of overloads applies the same
 * handling, so a change to one must be copied to its twin.
 */
public class PlayerActivity extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        GestureDetector.OnGestureListener, UrlChanged, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    public static Context appContext;
    public static int channelIndex;
    public static ShowCacheList channelGroups;
    public static PairList channelSource;
    public static int displayMode;
    static IndicatorSeekBar seekBar;
    static View overlayView;
    public static int playerType;
    public static int groupIndex = 0;
    static boolean channelChanged = false;
    static String cacheKey = StringDecryptor.decrypt("ScKit-3d4f09fcbd67c2509dff7679862deaea", "ScKit-e5353429d10afb52");
    static String pendingUrl = "";
    private ScrollTextView channelNameView;
    private IJKVideoView ijkVideoView;
    private XVideoView xVideoView;
    private boolean isPrepared;
    private int retryCount;
    private boolean isLandscape;
    private int bufferTimeout;
    private ArrayList<String> urlList;
    private String playingUrl;
    private AlertDialog alertDialog;
    private ActionReceiver actionReceiver;
    private View channelListContent;
    private mpc mediaPlayerCore;
    private ServiceConnection serviceConnection;
    private SmoothProgressBar loadingBar;
    private TextClock clockView;
    private ChannelAdapter channelAdapter;
    private EzChannelListView channelListSide;
    private EzChannelListView epgListView;
    private View classificationView;
    private OrientationEventListener orientationListener;
    private Runnable timeoutRunnable;
    private Timer timer;
    protected Runnable delayedRunnable;
    public boolean isPaused;
    private boolean autoRotate = true;
    private boolean hideClock = false;
    private int programIndex = 0;
    private int urlIndex = 0;
    private MySettings settings = new MySettings(this);
    private int altProgramIndex = -1;
    SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-c318e03785d8a7aaa9341f7af63ef760", "ScKit-e5353429d10afb52"));
    private boolean isVodMode = false;
    private int unitSize = 20;
    protected int gestureStartX = 0;

    public class ActionReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringDecryptor.decrypt("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e", "ScKit-57342a245e22ae5b").equals(intent.getAction())) {
                // Sends the same message 30 that the error handlers post.
                PlayerActivity.this.sendMessage(30);
            }
        }
    }

    protected void showSettingsDialog2() {
        UpdateChecker checker = new UpdateChecker(PlayerActivity.this);
        // When the download listener reports its result, the player is reinitialised and message
        // 34 is sent.
        checker.setDownloadListener(new DownloadListener() {
            @Override
            public void showResult() {
                initPlayer(true);
                sendMessage(34);
            }
        });
        Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-55cae3952bd250b91e20e971025a604d39c8f7d53a74335156f0625311204900", "ScKit-c58352634d8f7dd9"), Toast.LENGTH_LONG).show();
        // The identity fields are copied from SplashActivity's statics before submitDeviceInfo,
        // which runs after all of them are set.
        checker.settings = settings;
        checker.deviceId = SplashActivity.deviceId;
        checker.aesKey = SplashActivity.aesKey;
        checker.appVersion = SplashActivity.appVersion;
        checker.channel = SplashActivity.channel;
        checker.model = SplashActivity.model;
        checker.osVersion = SplashActivity.osVersion;
        checker.packageName = SplashActivity.packageName;
        checker.userId = SplashActivity.userId;
        checker.submitDeviceInfo();
    }

    public void setupChannelList() {
        channelAdapter.setItemListener(new OnItemEventListener() {
            // Set only while a click is being handled. Focus callbacks that the click triggers
            // then leave programIndex as the clicked index.
            boolean isClicking = false;

            @Override
            public void onItemClick(android.view.View view, int index) {
                isClicking = true;
                programIndex = index;
                altProgramIndex = programIndex;
                onChannelSelected(index);
                isClicking = false;

            }

            @Override
            public void onItemChecked(ChannelAdapter.ChannelHolder holder, android.view.View view, boolean hasFocus, int position) {
                try {
                    ((TextView) classificationView.findViewById(R.id.tv_classification)).setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                } catch (Exception e) {
                }

                // Focus entering an item records it in altProgramIndex and drops any EPG shown for
                // the previous item.
                if (hasFocus) {
                    altProgramIndex = position;
                    TextView channelName = (TextView) view.findViewById(R.id.tv_channel_name);
                    channelName.setTextColor(appContext.getResources().getColorStateList(R.color.lightwhite));
                    setEpgLoading(false);
                    clearEpgList();
                } else {
                    TextView channelName = (TextView) view.findViewById(R.id.tv_channel_name);
                    channelName.setTextColor(appContext.getResources().getColorStateList(R.color.epg));
                    // When focus leaves the playing channel for the EPG list, that channel keeps
                    // the highlight colour, so the user can see which channel the EPG belongs to.
                    if (programIndex == position && epgListView.isFocused()) {
                        TextView name = (TextView) holder.contentView.findViewById(R.id.tv_channel_name);
                        name.setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                    }
                    channelListSide.setFocusable(false);
                }
                if (!isClicking)
                    programIndex = position;

                // Every focus change restarts the 10 s hide delay, so the controls stay up while
                // the user is moving through the list.
                postControlsHide(10000);

            }

            @Override
            public Boolean onItemLongClick(ChannelAdapter.ChannelHolder holder, android.view.View view, int index) {

                // Long press and the MENU key both toggle the favourite. The returned state
                // decides whether the marker is shown.
                if (toggleFavoriteChannel(index)) {
                    holder.contentView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.VISIBLE);
                } else {
                    holder.contentView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.INVISIBLE);
                }

                return true;
            }

            @Override
            public boolean onItemKey(ChannelAdapter.ChannelHolder holder, android.view.View view, int index, KeyEvent event) {
                // The switch runs for every action other than ACTION_UP. Those events then return
                // false. Only key-up events return true.
                boolean d = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                }
                // Only key-up events are reported as consumed
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // At the first item, pressing up moves the list to the position equal
                            // to the current group's item count, so the selection wraps to the
                            // end. A bad groupIndex or a non-ChannelCategory group is caught and
                            // only logged.
                            if (index - 1 < 0) {
                                try {
                                    channelListSide.moveToPosition(((ChannelCategory) channelGroups.get(groupIndex)).items.size());
                                } catch (Exception e) {
                                    com.b.a.a.a.a.a.a_2.a(e);
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            try {
                                // This is true only for the last item. With 10 items, index 9
                                // gives 11 > 10 and wraps to position 0. Index 8 gives 10, which
                                // does not wrap.
                                if ((index + 1 + 1) > ((ChannelCategory) channelGroups.get(groupIndex)).items.size()) {
                                    channelListSide.moveToPosition(0);
                                }
                            } catch (Exception e) {
                                com.b.a.a.a.a.a.a_2.a(e);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            onChannelSelected(index);
                            break;
                        case KeyEvent.KEYCODE_MENU:
                            if (toggleFavoriteChannel(index)) {
                                holder.contentView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.VISIBLE);
                            } else {
                                holder.contentView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.INVISIBLE);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            clearEpgList();
                            loadEpg();
                            break;
                        default:
                            break;
                    }
                    d = false;
                }
                return d;
            }
        });

    }

    public void showArrows() {
        channelListContent.findViewById(R.id.tv_arrow).setVisibility(View.VISIBLE);
        channelListContent.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
    }

    public void hideArrows() {
        channelListContent.findViewById(R.id.tv_arrow).setVisibility(View.INVISIBLE);
        channelListContent.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
    }

    public void clearEpgList() {
        epgListView.setAdapter(null);
        epgListView.removeAllViews();
        // Hides the EPG panel along with clearing its list.
        channelListContent.findViewById(R.id.vg_epg).setVisibility(View.INVISIBLE);
    }

    /**
     * Results are only posted to uiHandler: 151 carries the response and 153 reports failure.
     * Every failure path posts 153, including an invalid URL, a network error, a non-200 status
     * and a parse exception, so the loading hint is always resolved.
     */
    public void loadEpg() {
        String epgUrl = getEpgUrl();
        showEpgHint(StringDecryptor.decrypt("ScKit-18a1356f8d4e4c0eec495a273426d7fdbcc182d5b7993064b83e44401b1253e4", "ScKit-c58352634d8f7dd9"), true);
        try {
            if (isValidUrl(epgUrl)) {
                HttpUtil.get(epgUrl, new HttpCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        Message message = Message.obtain();
                        message.what = 153;
                        uiHandler.sendMessage(message);
                        com.b.a.a.a.a.a.a_2.a(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response carries a status code; 200 means the EPG data is usable
                            if (com.a.a.e.b(response).e(StringDecryptor.decrypt("ScKit-102eda0c32adae6e46f5c54149b55a9e", "ScKit-0cfea44614ecb51b")).intValue() == 200) {
                                Message message = Message.obtain();
                                message.what = 151;
                                message.obj = response;
                                uiHandler.sendMessage(message);
                            } else {
                                Message message = Message.obtain();
                                message.what = 153;
                                uiHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = 153;
                            uiHandler.sendMessage(message);
                            com.b.a.a.a.a.a.a_2.a(e);
                        }
                    }
                });
            } else {
                Message message = Message.obtain();
                message.what = 153;
                uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
            Message message = Message.obtain();
            message.what = 153;
            uiHandler.sendMessage(message);
            com.b.a.a.a.a.a.a_2.a(e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (isVodMode) {
            // Resets the saved position for this group and URL to 0, so the finished item starts
            // from the beginning next time. Once the last URL of the program is done, playback
            // moves to the next program. Live streams are refreshed instead.
            settings.putLong(getCurrentGroupName() + getCurrentProgramUrl(), 0L);
            if (urlIndex == urlList.size() - 1) {
                nextProgram();
            } else {
                playNextUrl();
            }
        } else {
            refreshPlayback();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        if (isVodMode) {
            // Same handling as the MediaPlayer overload.
            settings.putLong(getCurrentGroupName() + getCurrentProgramUrl(), 0L);
            if (urlIndex == urlList.size() - 1) {
                nextProgram();
            } else {
                playNextUrl();
            }
        } else {
            refreshPlayback();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN is excluded. Otherwise it would fall through to the else
                // branch and force landscape.
                if (autoRotate && orientation != ORIENTATION_UNKNOWN) {
                    // Angles within 10° of 0 (above 350 or below 10) force landscape. The bands
                    // 80–100 and 170–190 request reverse landscape, and 260–280 requests
                    // landscape. Any other angle leaves the orientation unchanged; for example, 5°
                    // gives landscape and 45° does nothing.
                    if (orientation <= 350 && orientation >= 10) {
                        if (orientation > 80 && orientation < 100) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else if (orientation > 170 && orientation < 190) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        } else if (orientation > 260 && orientation < 280) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };
        orientationListener.enable();
        // checkSelfPermission exists only from API 23. Below that level, permissions are granted
        // at install time.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c4dc5ff7d89cfcf7cef6495d7dadd875822ceec701be943c325447c33f345df132", "ScKit-9d984e79828eb159")) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c45f93da6e29f89d0b8782638f43ef7d9ef4749330a63d7395a1ffbcdba5e891c0", "ScKit-9d984e79828eb159"),
                    StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c43751ec9c95eb2eb727ca46cb3b2931340086f2214782a2f9af2485134511850a", "ScKit-9d984e79828eb159"),
                    StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c45f841dc24ac53724174ea1ab804de9326af23690894b640f57a742be0aae3456", "ScKit-9d984e79828eb159"),
                    StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c4dc5ff7d89cfcf7cef6495d7dadd875822ceec701be943c325447c33f345df132", "ScKit-9d984e79828eb159")};
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-81e919cb2ec9eeac615db9f419585b1d3662cb73cc13bab817896d10b0a08b7d5242e374cec57470cfa738a656a79dbb1162e7c35aeb47c3d3fd16ec49d27df5", "ScKit-9d984e79828eb159"), Toast.LENGTH_LONG).show();
        }
        setContentView(R.layout.activity_main);
        // Set before the views and listeners are created, because they read resources through this
        // static context.
        appContext = this;
        // Integer division: a 1920 px wide screen gives 45 px per unit, so the loading bar below
        // is 13 × 45 = 585 px wide.
        unitSize = getScreenWidth() / 42;
        initPlayer(true);
        loadSettings();
        bindViews();
        initViews();
        initPlayers();
        registerActionReceiver();
        initLoadingBar();
        ViewGroup.LayoutParams layoutParams = loadingBar.getLayoutParams();
        layoutParams.width = unitSize * 13;
        loadingBar.setLayoutParams(layoutParams);
        startStatistics();
        bindP2pServices();
        monitorTraffic();
        startHeartbeat();
        clockView = (TextClock) findViewById(R.id.ez_time);
        clockView.setTimeZone(StringDecryptor.decrypt("ScKit-e02561a6ae3797ed55413ee1dfc7d807", "ScKit-9d984e79828eb159"));
        if (hideClock) {
            clockView.setVisibility(View.INVISIBLE);
        } else {
            clockView.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams clockParams = (FrameLayout.LayoutParams) clockView.getLayoutParams();
        clockParams.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px160);
        clockView.setLayoutParams(clockParams);
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        // All teardown shares one try block. The first call that throws skips the remaining calls,
        // but super.onDestroy always runs.
        try {
            mediaPlayerCore.MPCStop();
            ijkVideoView.release();
            xVideoView.stopPlayback();
            timer.cancel();
            unregisterReceiver(actionReceiver);
            TVCore.stopPlay();
            orientationListener.disable();
            unbindService(serviceConnection);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Removing any pending message first means a burst of errors produces one message 30, sent
        // 5 s after the last error.
        uiHandler.removeMessages(30);
        Message message = Message.obtain();
        message.what = 30;
        uiHandler.sendMessageDelayed(message, 5000L);
        // For MediaPlayer, returning true marks the error as handled, so onCompletion is not also
        // called.
        return true;
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        // Same debounce as the MediaPlayer overload.
        uiHandler.removeMessages(30);
        Message message = Message.obtain();
        message.what = 30;
        uiHandler.sendMessageDelayed(message, 5000L);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        switch (what) {
            case -10000:
                scheduleTimeout(5000);
                break;
            case 3:
                // 3 is MEDIA_INFO_VIDEO_RENDERING_START. The first frame is on screen, so the
                // overlay hide is scheduled.
                scheduleAutoHide(200L);
                break;
            // 701 is MEDIA_INFO_BUFFERING_START. The timeout runs for bufferTimeout unless
            // buffering ends first.
            case 701:
                sendMessage(14);
                scheduleTimeout(bufferTimeout);
                break;
            // 702 is MEDIA_INFO_BUFFERING_END. The pending buffering timeout is cancelled.
            case 702:
                sendMessage(11);
                uiHandler.removeCallbacks(timeoutRunnable);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        switch (what) {
            case -10000:
                scheduleTimeout(5000);
                break;
            case 3:
                scheduleAutoHide(200L);
                break;
            case 701:
                sendMessage(14);
                scheduleTimeout(bufferTimeout);
                break;
            case 702:
                sendMessage(11);
                uiHandler.removeCallbacks(timeoutRunnable);
                break;
            default:
                break;
        }
        return false;
    }

}
