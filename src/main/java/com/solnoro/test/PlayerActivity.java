/*
 * Runs a full-screen TV player: it loads channel groups (each Section holds items whose tags are
 * source URLs) into the static channelGroups, restores the last selection from preferences, and
 * onResume calls refreshPlayback, which leads to selectSource. selectSource picks the item's
 * current source, then either hands it to a helper engine (TVCore, mpc, ForceTV, VJPlayer) or
 * rewrites it with buildUrl. startUserAgentThread then runs updateUserAgent, which sends message
 * 30, and playCurrentUrl feeds playUrl to either IJKVideoView or XVideoView. Almost every view
 * update passes through uiHandler message codes, so network callbacks, Timer tasks and the
 * download thread never touch views directly. The selection state
 * groupIndex/programIndex/urlIndex, the last-played lastGroup/lastIndex and the browsing
 * altGroupIndex/altProgramIndex are shared by the channel list, key and gesture handlers, timers
 * and stall timeouts.
 */
package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anymediacloud.iptv.standard.ForceTV;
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
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.stats.StatisticsTask;
import com.tvbus.engine.TVCore;
import com.view.ChannelListView;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.ScrollTextView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.media.mpc;
import org.json.JSONException;
import tv.danmaku.ijk.media.player.IMediaPlayer;

import textguard.runtime.core.support.internal.decoder.StringDecoder.Decoder;
import textguard.runtime.core.support.internal.decoder.StringDecoder.StringDecryptor;
import textguard.runtime.core.support.internal.decoder.StringDecoder;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        GestureDetector.OnGestureListener, UrlChanged, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    /**
     * Registered in onCreate and unregistered in onDestroy; its only effect is to post message 30,
     * which restarts playback of the current playUrl.
     */
    private ActionReceiver actionReceiver;
    /**
     * Read only in showEpgList here, where it is used as the item index when looking up the source
     * URL that chooses the EPG adapter mode.
     */
    public static int displayMode;
    private AudioManager audioManager;
    /**
     * Gates the OrientationEventListener created in onCreate; toggled by row 2 of the switch panel
     * in showSettingPanel.
     */
    private boolean autoRotate = true;
    private MediaController mediaController;
    private View controlLayout;
    private IJKVideoView ijkVideoView;
    private VJPlayer vjPlayer;
    /**
     * Channel number being typed with the digit keys; onKeyDown appends one decimal digit per key,
     * and playAtIndex consumes it through message 8 and resets it to 0.
     */
    private int delayedPosition;
    /**
     * Dismisses the settings popup; every selection or click in either settings list removes and
     * re-posts it, so the panel closes 10 s after the last interaction.
     */
    protected Runnable delayedRunnable;
    /**
     * Final URL handed to the player views by playCurrentUrl; written by selectSource, by messages
     * 15 and 103 and by updateUserAgent, so the last writer before message 30 is handled wins.
     */
    public static String playUrl;
    /**
     * Count of consecutive one-second windows in which less data arrived than bufferSeconds
     * kilobytes; reset to 0 by any fast window and after each forced reselect.
     */
    static int slowTrafficTicks = 0;
    /**
     * When true, the up and down keys and vertical swipes on the right half swap between
     * nextProgram and previousProgram.
     */
    private boolean reverseChannelDirection = false;
    /**
     * Set to this activity in onCreate before initPlayer runs, because initPlayer and loadPlaylist
     * are static and build their lists and toasts from it.
     */
    public static Context appContext;
    /**
     * Shared by every screen of the player; addToFavorites and removeFromFavorites change group 0,
     * and selectSource returns without playing when fewer than two groups exist.
     */
    public static ShowCacheList channelGroups;
    /**
     * Server programme data stored by fetchServerInfo only when the response status is 200;
     * updateProgramInfo reads it as the fallback when the per-channel request fails.
     */
    static JSONObject jsonData;
    private int delayedMessageKey;
    /**
     * When true, message 31 is started when the channel list opens and message 26 is sent when it
     * is dismissed, so the clock shows only while the list is open.
     */
    private boolean hasPendingHint = false;
    private OrientationEventListener orientationListener;
    /**
     * Set by the EPG list's item bind; selectSource then takes its one-time branch that resolves a
     * URL for the chosen programme instead of playing the source directly.
     */
    static boolean channelChanged = false;
    /**
     * Buffer mode from 0 to 9; 0 turns off the slow-traffic switch in monitorTraffic, 1 to 9
     * choose a bufferSeconds and bufferStep pair through applyBufferMode.
     */
    private int bufferLevel = 0;
    /**
     * Row of the current item inside channelGroups.get(groupIndex).items; selectSource resets it
     * to 0 when it is past the end of the group.
     */
    private int programIndex = 0;
    /**
     * Static group index of the playing channel; refreshPlayback overwrites it with lastGroup
     * whenever the channel list is not showing.
     */
    public static int groupIndex = 0;
    /**
     * Position in urlList of the source being played; saveSettings stores it keyed by the item
     * title, and refreshPlayback reads it back through settings.getUrlIndex.
     */
    private int urlIndex = 0;
    /**
     * Points at the tags list of the current item itself; selectSource assigns the reference, so
     * its size is the number of sources for that channel.
     */
    private ArrayList<String> urlList;
    private MySettings settings = new MySettings(this);
    private String selectedUrl;
    private long lastActionTime = 0L;
    /**
     * Kilobyte-per-second threshold for monitorTraffic; 0 until a buffer level above 0 is applied.
     */
    private int bufferSeconds = 0;
    /**
     * Number of slow windows tolerated; a reselect happens when slowTrafficTicks goes above it,
     * e.g. with 10 on the eleventh slow second in a row.
     */
    private int bufferStep = 10;
    /**
     * Volume captured at ACTION_DOWN and then moved by one step per qualifying scroll event in
     * onScroll, clamped to 0..maxVolume.
     */
    private int currentVolume;
    private int maxVolume;
    static IndicatorSeekBar seekBar;
    static View overlayView;
    private View infoBar;
    /**
     * Written in initSettingPanel as one twelfth of the screen height minus the settings list
     * divider height.
     */
    public static int seekState;
    /**
     * Group last played from the channel list; 0 means none, in which case the list opens on
     * groupIndex instead.
     */
    private int lastGroup = 0;
    /**
     * Row last played from the channel list; refreshChannelList selects it when the list is first
     * opened and it is not 0.
     */
    private int lastIndex = 0;
    /**
     * Group being browsed in the channel list, or -1 when no group has been picked since the list
     * opened; getStreamUrl and showInputDialog read it.
     */
    private int altGroupIndex = -1;
    /**
     * Item being browsed in the channel list, or -1; getStreamUrl uses it together with
     * altGroupIndex to build the EPG request.
     */
    private int altProgramIndex = -1;
    /**
     * Formats the current time into the suffix of the programme request built in selectSource's
     * channelChanged branch.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode("ScKit-c318e03785d8a7aaa9341f7af63ef760","ScKit-e5353429d10afb52"));    // 日期时间格式化器
    /**
     * Created lazily by selectSource on its first playing pass and stopped in onDestroy.
     */
    private mpc mediaPlayerCore;
    private boolean baseUrlGenerated;
    /**
     * Raw source URL chosen by selectSource before any engine or rewrite; updateUserAgent builds
     * the signed URL from it.
     */
    private String baseUrl;
    private View channelListContainer;
    private EpgAdapter epgAdapter;
    private ScrollTextView nameScroll;
    private AlertDialog alertDialog;
    /**
     * True when the prepared stream reports a positive duration or when selectSource finds the
     * group in SplashActivity.hostList; it turns left/right keys and swipes into showing controls
     * and makes message 21 save the play position.
     */
    private boolean autoPlayNext = false;
    /**
     * Heartbeat tick counter driven by startHeartbeat's timer task, not by playback errors.
     */
    private int errorRetries = 0;
    private Button nextButton;
    private Button exitButton;
    private LinearLayout bottomLayout;
    private int defaultTextSize = 20;
    /**
     * Bytes the device received in the last one-second window of monitorTraffic; message 27
     * formats it for display.
     */
    private long receivedBytes = 0L;
    /**
     * Evaluated once, when the activity object is constructed. A later change to
     * SplashActivity.appName does not reach this path.
     */
    String cacheFilePath = Environment.getExternalStorageDirectory().getPath()
            + StringDecoder.decode("ScKit-023750c5532189737c21ad21442e5ecc","ScKit-e5353429d10afb52") + SplashActivity.appName
            + StringDecoder.decode("ScKit-c1a6bb0935dda9fd082e98d988b18982","ScKit-e5353429d10afb52");
    /**
     * Directory that DownloadTask writes the update file into and that openDownloadedFile and the
     * update popup buttons open.
     */
    String logFilePath = Environment.getExternalStorageDirectory().getPath()
            + StringDecoder.decode("ScKit-023750c5532189737c21ad21442e5ecc","ScKit-e5353429d10afb52") + SplashActivity.appName
            + StringDecoder.decode("ScKit-7ca3f418d701c88936e58d5f83c7c0ff","ScKit-e5353429d10afb52");
    public boolean downloading;
    /**
     * Base pixel size for the dynamic texts; loadSettings sets it to defaultTextSize, and other
     * sizes are derived from it, e.g. the exit buttons use 12/10 of it.
     */
    private int textSizeBase = 15;
    /**
     * Controls only whether the speed text on the player is visible; message 27 updates its text
     * either way.
     */
    private boolean showNetSpeed = true;
    private Button menuButton;
    private PopupWindow exitPopup;
    private PopupWindow settingsPopup;
    private ScrollTextView adTextView;
    /**
     * Engine started on port 9002 for one source prefix; selectSource stops and clears it before
     * any new source is played.
     */
    private ForceTV forceTv;
    private boolean showTextView = false;

    /**
     * Written here with the position of the selected settings category.
     */
    protected int gestureStartX = 0;
    protected int gestureStartY = 0;

    /**
     * One connection object shared by all nine bindService calls in bindP2pServices and passed
     * once to unbindService in onDestroy.
     */
    private ServiceConnection serviceConnection;

    /**
     * Playlist address typed in showUrlDialog; saved and restored through the shared preferences.
     */
    public static String currentTitle = "";
    /**
     * Static player choice; in playCurrentUrl value 1 selects IJKVideoView and every other value
     * XVideoView, except that 0 is promoted to 1 for two URL prefixes.
     */
    public static int playerIndex;
    /**
     * Favourites stored as group and item index pairs; initPlayer appends them to the group list
     * and addToFavorites/removeFromFavorites save it to file.
     */
    public static PairList channelSource;
    /**
     * Selected row of the EPG list; clamped from the response in showEpgList and updated as focus
     * moves in that list.
     */
    public static int epgPosition;

    /**
     * Cleared at the start of every selectSource call and set only in the branch for URLs with
     * none of the three listed prefixes; updateUserAgent then signs the URL.
     */
    private boolean directPlayback = false;

    /**
     * Settings categories rebuilt by every showSettingPanel call; the position of each entry is
     * the panelIndex used in its switch statements.
     */
    private ArrayList<ChannelInfo> channelInfos;
    private ChannelListView channelListView;
    private SettingAdapter channelListAdapter;
    private SettingAdapter2 itemAdapter;
    private View classificationView;
    private ListView listView;
    private EzChannelListView channelListMain;
    private EzChannelListView channelListSide;
    private EzChannelListView epgListView;
    private ScrollTextView currentEpgView;
    private TextView nameText;
    private TextView numberText;
    private TextView channelNameText;
    private TextView episodeView;
    private LinearLayout epgLayout;
    private TextClock clockView;
    private TextView networkSpeedView;
    private View bottomBar;

    private Timer networkTimer;
    /**
     * Number of digits typed so far for a direct channel number, capped at 5; reset to 0 by
     * playAtIndex.
     */
    private int bufferCount;
    private boolean isBuffering;

    private SmoothProgressBar loadingBar;

    /**
     * Suffix appended to the programme request in selectSource; the EPG list's item bind replaces
     * it with a prefix and the one-based row number.
     */
    static String cacheKey = StringDecoder.decode("ScKit-3d4f09fcbd67c2509dff7679862deaea","ScKit-e5353429d10afb52");
    /**
     * URL resolved by the programme request; selectSource uses it once instead of the item's
     * source and then clears it to "".
     */
    static String pendingUrl = "";

    private TextView statusText;
    private Thread loadThread;
    /**
     * Scale mode chosen in the settings panel; onPrepared reapplies it to every newly prepared
     * stream.
     */
    private int videoScale;
    /**
     * Created in initViews so that refreshPlayback can call isShowing before the list is first
     * opened; showChannelList replaces it with a new popup each time.
     */
    private PopupWindow channelPopup;
    private PopupWindow sidePopup;

    /**
     * MediaPlayer of the last prepared XVideoView stream; setVideoScale needs it to rescale that
     * view.
     */
    private MediaPlayer mediaPlayer;
    private XVideoView xVideoView;
    private ScrollTextView channelNameView;
    public static int maxRetries = 5;
    /**
     * X coordinate where the current scroll gesture began; values beyond half the screen width
     * send vertical swipes to channel changes, lower ones to volume.
     */
    private float brightness;
    private GestureDetector gestureDetector;
    private TextView progressText;
    private TextView brightnessText;
    private TextView speedLabel;
    private TextView bufferText;
    private TextView durationText;
    private TextView netSpeedText;
    private TextView bitrateText;
    private ProgressBar downloadProgress;

    /**
     * Set on ACTION_DOWN and cleared at the end of every onScroll, so a swipe changes source or
     * channel only on its first scroll event.
     */
    private boolean isTouching;
    /**
     * True while updateProgramInfo has filled the bar from the server data; message 11 then keeps
     * the bottom bar for 10 s instead of 4 s.
     */
    private boolean epgLoading = false;
    private TextView bufferingText;

    private MarqueeTextView marqueeNotice;

    /**
     * Runnables below are created on first use and afterwards only removed and re-posted, so each
     * acts as a restartable single timeout.
     */
    private Runnable refreshTask;
    private Runnable hideInfoTask;
    private Runnable hideBottomTask;
    private Runnable trafficTask;
    private Runnable dismissChannelRunnable;
    /**
     * Shows the info bar's hidden state by sending message 11; scheduleAutoHide owns it.
     */
    private Runnable hideRunnable;
    /**
     * Stall timeout from scheduleHide that switches to the next source or the next program when it
     * fires.
     */
    private Runnable hideRunnable2;
    private Runnable hideDigitsTask;
    private Runnable hideOverlayTask;
    private TextView digitText;
    private Runnable scrollTask;
    /**
     * Dismisses the channel list popup and any password dialog; created by showChannelList and
     * restarted by postControlsHide.
     */
    private Runnable controlsRunnable;
    private ImageView loadingCircleView;
    private LinearLayout rightLayout;
    private TextView curEpgLeftView;
    private TextView nextEpgLeftView;
    private String lastChannel = "";
    private TextView loadingNetSpeedView;
    private String[] optionNames = new String[0];
    private int[] optionValues = new int[0];

    /**
     * Listens for one broadcast action, registered in registerActionReceiver; any other action is
     * ignored.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(StringDecoder.decode("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e","ScKit-57342a245e22ae5b").equals(intent.getAction())){
                // Message 30 is handled on the main thread and plays the current playUrl again.
                sendMessage(30);
            }
        }
    }
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity;
     * background callbacks, timer tasks and the download thread post numeric codes here so that
     * views change on that thread only.
     */
    private Handler uiHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        selectSource();
                    }catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case 3:
                    // Code 3 and code 155 both replay the current selection; 155 is what the
                    // programme request in selectSource sends once pendingUrl is ready.
                    refreshPlayback();
                    break;
                case 8:
                    // Plays the channel number collected from the digit keys.
                    playAtIndex(delayedPosition);
                    break;
                case 11:
                    // Code 11 hides the loading overlay and moves the clock back to the top
                    // margin.
                    infoBar.setVisibility(View.INVISIBLE);
                    FrameLayout.LayoutParams clockParams = (FrameLayout.LayoutParams) clockView.getLayoutParams();
                    clockParams.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px25);
                    clockView.setLayoutParams(clockParams);
                    // The bottom program bar is shown only while the channel list is closed, so
                    // the two never overlap.
                    if (channelPopup != null && !channelPopup.isShowing()) {
                        if (hideBottomTask != null) {
                            uiHandler.removeCallbacks(hideBottomTask);
                        } else {
                            // Created once; later messages only cancel the pending hide before it
                            // is re-posted below.
                            hideBottomTask = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        bottomBar.setVisibility(View.GONE);
                                    }catch (Exception e){
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            };
                        }
                        refreshProgramInfo();
                        // The longer delay applies while epgLoading is true, i.e. when
                        // updateProgramInfo last succeeded from the server data.
                        if (!epgLoading) uiHandler.postDelayed(hideBottomTask,4000);
                        else uiHandler.postDelayed(hideBottomTask,10000);
                    }
                    break;
                case 14:
                    try{
                        // Titles may contain image markers, which buildSpannableWithImages turns
                        // into pictures from the cache directory.
                        channelNameText.setText(buildSpannableWithImages(((Section) channelGroups.get(groupIndex)).items.get(programIndex).title, false));
                    }catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    infoBar.setVisibility(View.VISIBLE);
                    // Shows the loading overlay and pushes the clock down to the larger margin so
                    // it sits below the overlay; code 11 undoes both.
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) clockView.getLayoutParams();
                    p.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px160);
                    clockView.setLayoutParams(p);
                    break;
                case 15:
                    try {
                        // Code 15 carries the URL reported by VJPlayer through onUrlChanged.
                        playUrl = msg.obj.toString();
                        startUserAgentThread();
                    }catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case 17:
                    // Codes 17 and 18 hide and show the notice text; scheduleTimeout sends 18 then
                    // 17 after configMax seconds.
                    adTextView.setVisibility(View.GONE);
                    break;
                case 18:
                    adTextView.setVisibility(View.VISIBLE);
                    adTextView.setText(SplashActivity.noticeText);
                    // Notice text is drawn 5 px larger than textSizeBase.
                    adTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase + 5);
                    break;
                case 21:
                    // Sent by the heartbeat every 6 s; only on-demand streams store their
                    // position, keyed by group name plus item title, so onPrepared can resume
                    // there.
                    if (autoPlayNext){
                        long current;
                        if (ijkVideoView.getVisibility() == View.VISIBLE)
                            current = ijkVideoView.getCurrentPosition();
                        else
                            current = xVideoView.getCurrentPosition();
                        settings.savePosition(getCurrentGroupName() + getCurrentProgramUrl(),
                                current);
                    }
                    break;
                case 25:
                    // Hides the volume text that onScroll showed.
                    bufferingText.setVisibility(View.INVISIBLE);
                    break;
                case 26:
                    // Code 26 stops the clock loop by removing any pending 31 as well as hiding
                    // the view.
                    clockView.setVisibility(View.INVISIBLE);
                    uiHandler.removeMessages(31);
                    break;
                case 27:
                    String ts;
                    // Below 1024 bytes a fixed text is shown; above 1024 KB the value is whole
                    // megabytes, else whole kilobytes. For example 300000 bytes gives 292 KB,
                    // while 1572864 bytes gives 1536 KB and so 1 MB after integer division.
                    if (receivedBytes < 1024) {
                        ts = StringDecoder.decode("ScKit-50b86f878a45560d4a66658787d4406c","ScKit-af4ad33326f01e1b");
                    } else if (receivedBytes/1024 > 1024) {
                        ts = receivedBytes/1024/1024+StringDecoder.decode("ScKit-a2dc3f4dbc673b1bf589bbd8a4cc0e6d","ScKit-e9d2fa9000625502");
                    } else {
                        ts = receivedBytes/1024+StringDecoder.decode("ScKit-95ef1cc94139c24d1a19f865aded3568","ScKit-e9d2fa9000625502");
                    }
                    // Both branches set the same text and size so the value stays current even
                    // while hidden.
                    if (showNetSpeed) {
                        netSpeedText.setText(ts);
                        netSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
                        netSpeedText.setVisibility(View.VISIBLE);
                    } else {
                        netSpeedText.setText(ts);
                        netSpeedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
                        netSpeedText.setVisibility(View.INVISIBLE);
                    }
                    // The loading overlay also shows the source position, one-based, and the
                    // source count, e.g. the second of three sources shows 2 and 3.
                    if (urlList != null) {
                        ts += StringDecoder.decode("ScKit-a3ec68397eaf1519be8b9dfb099aafa9","ScKit-af4ad33326f01e1b")+(urlIndex +1)+StringDecoder.decode("ScKit-a3a65b21cbce4bbbb088075684c39d9a","ScKit-e9d2fa9000625502")+urlList.size();
                    }
                    loadingNetSpeedView.setText(ts);
                    break;
                case 30:
                    // Code 30 is the single entry point that starts a player on playUrl; error
                    // retries and the broadcast receiver use it too.
                    playCurrentUrl();
                    break;
                case 31:
                    // Code 31 re-sends itself every second, keeping the clock visible until code
                    // 26 removes it.
                    clockView.setVisibility(View.VISIBLE);
                    Message m = Message.obtain();
                    m.what = 31;
                    uiHandler.sendMessageDelayed(m,1000);
                    break;
                case 34:
                    Toast.makeText(getApplicationContext(), StringDecoder.decode("ScKit-fc8e03ddab102e71f70846dcbd2590c3c92b422b21c193f67d45f67fb4793c10","ScKit-9372cd170ae71305"), Toast.LENGTH_LONG).show();
                    break;
                case 35:
                    // Code 35 comes from the refresh timer in startHeartbeat and submits device
                    // info again.
                    showSettingsDialog();
                    break;
                case 103:
                    try {
                        // Code 103 carries the TVCore engine's answer as JSON text; one field of
                        // it becomes playUrl.
                        org.json.JSONObject j = new org.json.JSONObject(msg.obj.toString());
                        playUrl = j.optString(StringDecoder.decode("ScKit-ebb4495582f71bf659fd909a9462cfd2","ScKit-e9d2fa9000625502"));
                        startUserAgentThread();
                    }catch (JSONException e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case 151:
                    // Codes 151 and 152 carry the raw response text from loadEpg and
                    // loadProgramInfo.
                    showEpgList(msg.obj.toString());
                    break;
                case 152:
                    updateEpgInfo(msg.obj.toString());
                    break;
                case 153:
                    // Code 153 is the EPG failure path; it shows a fixed message in the EPG pane.
                    requestPlayback();
                    break;
                case 154:
                    // Code 154 falls back to the server programme data in jsonData.
                    updateProgramInfo();
                    break;
                case 155:
                    refreshPlayback();
                    break;
                case 156:
                    // Code 156 follows a finished update download.
                    showRetryButton();
                    break;
                default:break;
            }
        }
    };

	private ScrollTextView scrollText;
	private TextView infoView;
	/**
	 * Flag persisted under its own key; loadSettings and saveSettings carry it, and row 0 of the
	 * switch panel toggles it.
	 */
	private boolean isPrepared;
	/**
	 * Persisted counter, read by loadSettings and written by saveSettings.
	 */
	private int playbackRetries;
	private boolean showEPG;
	/**
	 * Stall timeout in milliseconds used by scheduleHide; selectSource raises anything below 5000
	 * to 5000, and the settings panel sets it in steps of 5000.
	 */
	private int cacheMillis;
	/**
	 * Read from MySettings in loadSettings, with SplashActivity.regionPrefix as the default.
	 */
	private String sourceUrl;

	/**
	 * Restores the saved state from the private preferences file; group and last group default to
	 * 1 and lastIndex to 1, and playerIndex and cacheMillis fall back to values from
	 * SplashActivity.
	 */
	private void loadSettings() {

		SharedPreferences sharedPreferences = getSharedPreferences(StringDecryptor.decrypt("ScKit-3b9d81ef96384e1f5ca937f0b8964cf4",
				"ScKit-e5353429d10afb52"), MODE_PRIVATE);
		groupIndex = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-24a9fb45fddd7e04b82e988a5470a3f0",
				"ScKit-e5353429d10afb52"), 1);
		programIndex = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-b4b202a6ca12d8644fe4a80d73b5298b",
				"ScKit-e5353429d10afb52"), 0);
		lastGroup = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-97a6aca6f4c81221015dd4affc5ae7b0",
				"ScKit-e5353429d10afb52"), 1);
		lastIndex = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-f639de35498d382744ee05f354bb0fc2",
				"ScKit-e5353429d10afb52"), 1);
		playerIndex = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-057772bc9c230baa3826c96925b844a1",
				"ScKit-e5353429d10afb52"), SplashActivity.loginType);

		isPrepared = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-44056e85f791611bf1a347c4734adf74",
				"ScKit-e5353429d10afb52"), false);
		playbackRetries = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-3b637b68cec7875245bdb82d6a06dcbc",
				"ScKit-2e027d3a1f37e091"), 0);
		showEPG = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-273be71c51f2a454fb86147cd12f479c",
				"ScKit-2e027d3a1f37e091"), false);
		reverseChannelDirection = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-ac6e164fc2e598fd7bf1ea4b906420039c7918cfd90d6a59c14f504881d104fc",
				"ScKit-2e027d3a1f37e091"), false);
		autoRotate = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-6632b28aac0a6a25f022b8328b9a92299c7918cfd90d6a59c14f504881d104fc",
				"ScKit-2e027d3a1f37e091"), true);
		hasPendingHint = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-3189e7cb66b9069ac084495ff99f7e04",
				"ScKit-2e027d3a1f37e091"), false);
		currentTitle = sharedPreferences.getString(StringDecryptor.decrypt("ScKit-983604d55aa738d7a35a41f4ac006ff2",
				"ScKit-2e027d3a1f37e091"), currentTitle);
		bufferLevel = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-9169a8925f17b1c4d727b22c60525506",
				"ScKit-2e027d3a1f37e091"), 0);
		cacheMillis = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-9a8f9ccc6e4bc244c3cb36c212dc5dfc",
				"ScKit-2e027d3a1f37e091"), SplashActivity.delayMillis);
		showNetSpeed = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-d0ef866c8df72956b6ff5264055e7b47",
				"ScKit-2e027d3a1f37e091"), true);
		// Text size is always reset to the default here, whatever was saved.
		textSizeBase = defaultTextSize;

		sourceUrl = settings.getValue(StringDecryptor.decrypt("ScKit-21d583f74c0c946f8a10581ed112e19b",
				"ScKit-2e027d3a1f37e091"), SplashActivity.regionPrefix);

		// Turns the restored bufferLevel into bufferSeconds and bufferStep before monitorTraffic
		// starts using them.
		applyBufferMode();

		SharedPreferences.Editor mEditor = sharedPreferences.edit();
		// On the first start, when the flag is false, a key is set to true and committed; the
		// in-memory isPrepared stays false for this run.
		if (!isPrepared) {
			mEditor.putBoolean(StringDecryptor.decrypt("ScKit-e9d2756929822554ce9912f98bd227a3",
					"ScKit-2e027d3a1f37e091"), true);
			mEditor.commit();
		}
		// When hasPendingHint was restored as true, its key is written true again and committed.
		if (hasPendingHint) {
			mEditor.putBoolean(StringDecryptor.decrypt("ScKit-0f9a669a3a1c9e032cb86941d712a31c",
					"ScKit-2e027d3a1f37e091"), true);
			mEditor.commit();
		}

	}


	/**
	 * Maps levels 1 to 9 to a threshold of 30, 50 or 70 KB/s by (level-1)/3 and a step of 5, 10 or
	 * 15 by (level-1)%3; level 6 gives 50 and 15. Level 0 or a value outside 1..9 leaves the
	 * current values.
	 */
	private void applyBufferMode() {
		if (bufferLevel > 0)
			switch (bufferLevel) {
				case 1:
					bufferSeconds = 30;
					bufferStep = 5;
					break;

				case 2:
					bufferSeconds = 30;
					bufferStep = 10;
					break;

				case 3:
					bufferSeconds = 30;
					bufferStep = 15;
					break;

				case 4:
					bufferSeconds = 50;
					bufferStep = 5;
					break;

				case 5:
					bufferSeconds = 50;
					bufferStep = 10;
					break;

				case 6:
					bufferSeconds = 50;
					bufferStep = 15;
					break;

				case 7:
					bufferSeconds = 70;
					bufferStep = 5;
					break;

				case 8:
					bufferSeconds = 70;
					bufferStep = 10;
					break;

				case 9:
					bufferSeconds = 70;
					bufferStep = 15;
					break;

				default:
					break;
			}
	}

	/**
	 * Closes the settings panel, saves MySettings and shows a long toast; assumes settingsPopup
	 * has been created by initSettingPanel.
	 */
	private void resetSource() {
		settingsPopup.dismiss();
		settings.save();
		Toast.makeText(getApplicationContext(),
				StringDecryptor.decrypt("ScKit-23bd4ed9dbe540b6e1939e7a7c76810ab74ec33351c0aeaa65d6bc9226cd3ed91298028a04c2a4c77619714cc1cd2c8e",
				"ScKit-2e027d3a1f37e091"), Toast.LENGTH_LONG).show();
	}

	/**
	 * Asks for a playlist address, prefilled with currentTitle; OK stores it, saves the
	 * preferences and downloads the list.
	 */
	private void showUrlDialog() {
		final EditText input = new EditText(this);
		try {
			input.setText(currentTitle);
		} catch (Exception ex) {
			ThrowableExtension.printStackTrace(ex);
		}
		input.setSingleLine();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(StringDecryptor.decrypt("ScKit-d40e2111de6acc30dcda63397c0af0d5e03a68f2c5946e07195a6376d748c8a7",
				"ScKit-2e027d3a1f37e091")).setView(input);

		alert.setPositiveButton(StringDecryptor.decrypt("ScKit-75a90e812757732da2495dc184cd92e9",
				"ScKit-2e027d3a1f37e091"),
				new DialogInterface.OnClickListener() {
					// Set to false in both branches below, so a successful download goes to
					// loadPlaylist.
					boolean showResult = false;

					@Override
					public void onClick(DialogInterface dialog, int which) {

						String url = input.getText().toString();
						// An empty entry clears currentTitle; the fetch below still runs with the
						// empty string.
						if (url.length() < 1) {
							showResult = false;
							currentTitle = "";
						}
						else {
							showResult = false;
							currentTitle = url;
						}
						// Saved before the fetch so the address persists even if the download
						// fails.
						saveSettings();

						NetworkUtil.fetch(url, new Callback() {

							@Override
							public void onSuccess(String result) {
								if (showResult) {
									final int count = NetworkUtil.countEntries(result);
									Log.v(StringDecryptor.decrypt("ScKit-9bdd1ca4edbc754b3ffe4a24943895360f1e231059a677a91e4461955977f821",
											"ScKit-f57ae15a05534c15"), "" + count);

									// This runs on a pool thread of NetworkUtil, so the Toast is
									// shown from the main thread.
									uiHandler.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(PlayerActivity.appContext, StringDecryptor.decrypt("ScKit-29f0564f04de8505db9bea6a2740f14d",
													"ScKit-f57ae15a05534c15") + count + StringDecryptor.decrypt("ScKit-10728d6b51aace850b819a4a14704ba7",
													"ScKit-f57ae15a05534c15"), Toast.LENGTH_LONG)
													.show();
										}
									});

								}
								else {
									// Replaces the group list with the stored data plus the
									// downloaded playlist appended after it.
									PlayerActivity.loadPlaylist(result, true);
								}
							}

							@Override
							public void onError(Exception e) {
								// A failed download is only logged; currentTitle keeps the new
								// value.
								ThrowableExtension.printStackTrace(e);
							}
						});
						// The settings popup may already be gone, so a dismiss failure is ignored.
						try {
							settingsPopup.dismiss();
						} catch (Exception e) {
						}

					}
				});

		alert.show();

	}

	/**
	 * Confirmation dialog for clearing the playlist address; the negative button performs the
	 * clear and the positive one only closes.
	 */
	private void showClearDialog() {
		TextView textView = new TextView(this);
		textView.setText(StringDecryptor.decrypt("ScKit-d306dc6d530aa5e5cfeb91f4e1f44af700bf7544eac49ab014622f5d8fb97bb8",
				"ScKit-027a93ace9e619fc"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(10, 10, 10, 10);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringDecryptor.decrypt("ScKit-7b72cc69e86430bd93b669e5bbecfb2d",
				"ScKit-027a93ace9e619fc")).setView(textView);

		builder.setNegativeButton(StringDecryptor.decrypt("ScKit-b23edf6efc2086c3b55300bdd6716b16",
				"ScKit-027a93ace9e619fc"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the address in MySettings and in memory, then resetSource saves and
				// reports.
				settings.setValue(StringDecryptor.decrypt("ScKit-66b20fb1684a524b1faaf5d542008f7c",
						"ScKit-3965c08a33f1ca5a"), "");
				currentTitle = "";
				resetSource();
			}
		});

		builder.setPositiveButton(StringDecryptor.decrypt("ScKit-05cc1bb4d4bd4ce92142e0180ebdd617",
				"ScKit-027a93ace9e619fc"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Writes the selection and options into the private preferences file with a synchronous
	 * commit; selectSource calls it on every playing pass, so the current channel survives a
	 * restart.
	 */
	private void saveSettings() {

		// The last group and row are stored under their own keys, separately from groupIndex and
		// programIndex.
		int viewMode = lastGroup;
		int programCount = lastIndex;

		SharedPreferences prefs = getSharedPreferences(StringDecryptor.decrypt("ScKit-c5b4da52f48fc7aa8faa872fde92f816",
				"ScKit-027a93ace9e619fc"), MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt(StringDecryptor.decrypt("ScKit-96e64783e66f6bfe2cc7e57e5f2e8421",
				"ScKit-027a93ace9e619fc"), groupIndex);
		editor.putInt(StringDecryptor.decrypt("ScKit-5e5545d7b0da4290fe58d05a379bd8af",
				"ScKit-027a93ace9e619fc"), programIndex);
		// Each item's chosen source index is stored with the item title as key, so a channel
		// reopens on the source last used.
		editor.putInt(getCurrentProgramUrl(), urlIndex);
		editor.putInt(StringDecryptor.decrypt("ScKit-de2209c05b3a0ccd0c5dc462a61af318",
				"ScKit-027a93ace9e619fc"), viewMode);
		editor.putInt(StringDecryptor.decrypt("ScKit-d2db2f91159a9186b00038e3c58d6395",
				"ScKit-027a93ace9e619fc"), programCount);
		editor.putInt(StringDecryptor.decrypt("ScKit-ee47bdc441e3a10435d72f40734d5d71",
				"ScKit-027a93ace9e619fc"), playerIndex);
		editor.putBoolean(StringDecryptor.decrypt("ScKit-96483ddd715535a123c36fc1f5e8c1a3",
				"ScKit-027a93ace9e619fc"), isPrepared);
		editor.putInt(StringDecryptor.decrypt("ScKit-6cda15f0f2066f59588d22ba39129359",
				"ScKit-027a93ace9e619fc"), playbackRetries);
		editor.putInt(StringDecryptor.decrypt("ScKit-f149e14bd567352e0dde9b56f4236460",
				"ScKit-027a93ace9e619fc"), textSizeBase);
		editor.putBoolean(StringDecryptor.decrypt("ScKit-8a9a0264598d84cb06f4e8659cc77fc3",
				"ScKit-027a93ace9e619fc"), showEPG);
		editor.putInt(StringDecryptor.decrypt("ScKit-b3f0530ba4dd9a1778d2faf8fb2a699c",
				"ScKit-027a93ace9e619fc"), cacheMillis);
		editor.putBoolean(StringDecryptor.decrypt("ScKit-8b73d9fca6b157a8ca7550505b983dac",
				"ScKit-027a93ace9e619fc"), showNetSpeed);
		editor.putString(StringDecryptor.decrypt("ScKit-82ee58679f9bfb117881fce8d3831a7e",
				"ScKit-027a93ace9e619fc"), currentTitle);
		editor.commit();
	}

	/** Looks up the channel bar and EPG views. */
	private void bindViews() {
		// Must run before anything that shows the program bar, because refreshProgramInfo and the
		// key handlers use bottomBar, the number and name views and episodeView.
		bottomBar = findViewById(R.id.BottomEPG);
		channelNumberView = (MarqueeTextView) findViewById(R.id.tv_channel_bar_number);
		channelNameView2 = (MarqueeTextView) findViewById(R.id.tv_channel_bar_name);
		episodeView = (TextView) findViewById(R.id.tv_source);

	}
    public static int currentIndex;
    private boolean autoSwitch;
    private int cacheTime; //频道弹窗
    private View channelListContent;
    private ClassificationAdapter groupAdapter; //分组适配器
    private ChannelAdapter channelAdapter;
    private boolean isChannelListLoading = false;

    /**
     * 初始化控件
     */
    private void initViews() {
        // Binds the main player views and the loading overlay; onCreate calls it after bindViews
        // and before any playback can start.
        channelNameView = (ScrollTextView) findViewById(R.id.tv_channelname);
        epgLayout = (LinearLayout) findViewById(R.id.ll_epg);
        currentEpgView = (ScrollTextView) findViewById(R.id.tv_epgcurrent);
        nameScroll = (ScrollTextView) findViewById(R.id.tv_epgnext);
        curEpgLeftView = (TextView) findViewById(R.id.tv_curepg_left);
        nextEpgLeftView = (TextView) findViewById(R.id.tv_nextepg_left);
        statusText = (TextView) findViewById(R.id.tv_srcinfo);
        controlLayout = (LinearLayout) findViewById(R.id.ll_epginfo);
        brightnessText = (TextView) findViewById(R.id.tv_channelnum);
        adTextView = (ScrollTextView) findViewById(R.id.tv_adtext);
        bufferingText = (TextView) findViewById(R.id.tv_voluminfo);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_loading);
        speedLabel = (TextView) findViewById(R.id.tv_tiploading);
        progressText = (TextView) findViewById(R.id.tv_tipnetspeed);
        ijkVideoView = (IJKVideoView) findViewById(R.id.ijkplayer);
        xVideoView = (XVideoView) findViewById(R.id.mplayer);
        digitText = (TextView) findViewById(R.id.tv_shownum);
        netSpeedText = (TextView) findViewById(R.id.tv_netspeedinfo);
        loadingBar = (SmoothProgressBar) findViewById(R.id.pb_loading);
        // Both player views report to this activity, so each listener interface has an IJK and a
        // MediaPlayer overload below.
        ijkVideoView.setOnPreparedListener(this);
        ijkVideoView.setOnErrorListener(this);
        ijkVideoView.setOnInfoListener(this);
        ijkVideoView.setOnCompletionListener(this);
        xVideoView.setOnPreparedListener(this);
        xVideoView.setOnErrorListener(this);
        xVideoView.setOnInfoListener(this);
        xVideoView.setOnCompletionListener(this);
        speedLabel.setText(SplashActivity.configMessage);
        gestureDetector = new GestureDetector(this, this);
        // Gets the audio service; the maximum of the music stream scales the volume percentage in
        // onScroll.
        audioManager = (AudioManager) getSystemService(StringDecryptor.decrypt(
                "ScKit-6ddd77cbb7f374d6edc1e3a88a099da3",
                "ScKit-b100a7cd678856e2"
        ));
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        bottomLayout.setVisibility(View.GONE);
        
        infoBar = findViewById(R.id.ez_loading);
        loadingCircleView = (ImageView) findViewById(R.id.ez_iv_circle_bg);
        loadingNetSpeedView = (TextView) findViewById(R.id.ez_tv_tipnetspeed);
        channelNameText = (TextView) findViewById(R.id.ez_tv_channel_name);
        // Spins the loading circle around its centre once per second; a repeat count of -1 makes
        // it repeat forever.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(-1);
        rotateAnim.setRepeatMode(Animation.RESTART);
        loadingCircleView.startAnimation(rotateAnim);
        marqueeNotice = (MarqueeTextView) findViewById(R.id.ez_weather_txt);
    	// Placeholder popup so refreshPlayback can call isShowing before the real list exists;
    	// showChannelList replaces it.
    	channelPopup = new PopupWindow(channelListContent, ViewGroup.LayoutParams.WRAP_CONTENT, getScreenHeight());
        channelPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        getLayoutInflater().inflate(R.layout.custom_top_content_view_rect, null);
        seekBar = (IndicatorSeekBar)findViewById(R.id.ez_progressbar);
        overlayView = findViewById(R.id.ez_p_notice);
        // Creates the cache directory from which buildSpannableWithImages loads title images.
        File f = new File(cacheFilePath);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * 初始化设置窗口
     */
    private void initSettingPanel() {
        channelListContainer = getLayoutInflater().inflate(R.layout.setting, null);
        channelListView = (ChannelListView) channelListContainer.findViewById(R.id.lv_setting_left);
        // Must run before the lines below: it fills channelInfos and binds listView, both of which
        // this method then uses.
        showSettingPanel(0);

        channelListView.requestFocus();
        SettingAdapter.textSize = textSizeBase;
        channelListAdapter = new SettingAdapter(this,channelInfos,0);
        channelListView.selectedIndex = 0;
        channelListView.setAdapter(channelListAdapter);
        channelListView.setSelection(0);

        nameText =(TextView)channelListContainer.findViewById(R.id.tv_setting);
        nameText.setText(StringDecryptor.decrypt(
                "ScKit-52f63e09f0b58bb9ae10470515fa2027",
                "ScKit-b100a7cd678856e2"
        ));
        // Size unit 0 is COMPLEX_UNIT_PX, so the title is 3 px larger than the base size.
        nameText.setTextSize(0, textSizeBase+3);
        nameText.setVisibility(View.GONE);
        // Moving through the right-hand list only restarts the 10 s timeout.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(delayedRunnable != null){
                    uiHandler.removeCallbacks(delayedRunnable);
                    uiHandler.postDelayed(delayedRunnable,10000);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        channelListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Moving to a category rebuilds the right-hand list for it, so the rows follow the
                // selection without a click.
                showSettingPanel(position);
                gestureStartX = position;
                channelListAdapter.setSelectedIndex(position);
                channelListView.setPosition(position,0);
                if(delayedRunnable != null){
                    uiHandler.removeCallbacks(delayedRunnable);
                    uiHandler.postDelayed(delayedRunnable,10000);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSettingPanel(position);
                channelListAdapter.setSelectedIndex(position);
                channelListView.setPosition(position,0);
                if(delayedRunnable != null){
                    uiHandler.removeCallbacks(delayedRunnable);
                    uiHandler.postDelayed(delayedRunnable,10000);
                }
            }
        });
        // Computed from the list as it is laid out now; it is the row height basis stored in the
        // static seekState.
        seekState = getScreenHeight() / 12 - channelListView.getDividerHeight();

        // Half the screen width wide and 45 percent of the screen width high, e.g. 960 by 864 px
        // on a 1920 px wide screen.
        settingsPopup = new PopupWindow(channelListContainer, getScreenWidth() / 2, getScreenWidth() * 45/100);
        settingsPopup.setBackgroundDrawable(new ColorDrawable(0));
        settingsPopup.setFocusable(true);
        settingsPopup.setOutsideTouchable(true);
        settingsPopup.update();
        settingsPopup.showAtLocation(ijkVideoView, Gravity.CENTER, 0, 0);
        // Reuses the runnable from an earlier opening after cancelling its pending run, so only
        // one dismiss is ever pending.
        if (delayedRunnable != null){
            uiHandler.removeCallbacks(delayedRunnable);
        }else{
            delayedRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        settingsPopup.dismiss();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            };
        }
        uiHandler.postDelayed(delayedRunnable,10000);
    }
    
    /**
     * 输入分组密码，正确时解锁并刷新该分组的频道列表
     */
    private void showInputDialog() {
        // The auto-hide timer is stopped while the password is typed so the list cannot close
        // underneath the dialog. It is posted again after the OK button or a cancel.
        uiHandler.removeCallbacks(controlsRunnable);
        // Typed text is compared with the group's description field, which acts as its password.
        final EditText input = new EditText(this);
        input.setSingleLine();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(StringDecryptor.decrypt(
                "ScKit-7660789831c38e9fad9af5e1593ce81c",
                "ScKit-b100a7cd678856e2"
        )).setView(input);
        builder.setPositiveButton(StringDecryptor.decrypt(
                "ScKit-e748c298771bdfdabf12a6c00b3bce28",
                "ScKit-b100a7cd678856e2"
        ), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputString = input.getText().toString();
                // With no group picked since the list opened, the check is against the group the
                // list opened on.
                if (altGroupIndex < 0) {
                    altGroupIndex = currentIndex;
                }
                if(inputString.equals(((Section) channelGroups.get(altGroupIndex)).description)) {
                    ((Section) channelGroups.get(altGroupIndex)).expanded = true;
                    refreshChannelList(altGroupIndex);
                    isChannelListLoading = false;
                }else {
                    Toast.makeText(getApplicationContext(), StringDecryptor.decrypt(
                            "ScKit-1820351736ac72bae50db3827fa39171",
                            "ScKit-60ce7a24d94b19e9"
                    ), Toast.LENGTH_SHORT).show();
                }
                uiHandler.postDelayed(controlsRunnable, 10000);
            }
        });
        // Backing out of the dialog restarts the list's auto-hide timer, as OK does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                uiHandler.postDelayed(controlsRunnable, 10000);
            }
        });
        // Held so that the list's timeout can dismiss it.
        alertDialog = builder.show();
        input.requestFocus();
    }

	/**
     * 依次显示频道列表(包括分类和节目)
     */
	private void showChannelList() {
        // Builds the channel list popup: groups on the left, items in the middle and an EPG
        // column, and closes it 10 s after the last interaction.
        altGroupIndex = -1;
        altProgramIndex = -1;
        // True until the user moves to another group; while true refreshChannelList and
        // onChannelSelected prefer lastGroup and lastIndex.
        isChannelListLoading = true;
        currentIndex = groupIndex;
        channelListContent = getLayoutInflater().inflate(R.layout.fragment_channel_list, null);
        channelListMain = (EzChannelListView) channelListContent.findViewById(R.id.vg_classification);
        channelListSide = (EzChannelListView) channelListContent.findViewById(R.id.vg_channel_name);
        epgListView = (EzChannelListView) channelListContent.findViewById(R.id.vg_epg);
        // A group played from the list before takes precedence over groupIndex as the first
        // highlighted group.
        if (lastGroup != 0) {
        	groupAdapter = new ClassificationAdapter(this, channelGroups, lastGroup);
            groupAdapter.setSelectedIndex(lastGroup);
        } else {
        	groupAdapter = new ClassificationAdapter(this, channelGroups, groupIndex);
            groupAdapter.setSelectedIndex(groupIndex);
        }
        channelListMain.selectedGroup = groupIndex;
        channelListMain.setAdapter(groupAdapter);
        if (lastGroup != 0)
            channelListMain.setSelectedPosition(lastGroup);
        else
        	channelListMain.setSelectedPosition(groupIndex);
        // The arrow loads the EPG for the item in focus.
        channelListContent.findViewById(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideArrows();
                loadEpg();
            }
        });
        //检查该分组是否已解锁
        boolean groupLocked = false;
        // A locked group (non-empty description and not expanded) shows no items; the password
        // dialog opens once the popup is shown below.
        if(channelGroups.size() > currentIndex){
            if(((Section) channelGroups.get(currentIndex)).expanded == false && !((Section) channelGroups.get(currentIndex)).description.isEmpty()) {
                if (channelAdapter != null) {
                    channelAdapter.loadChannels();
                }
                groupLocked = true;
            }else{
                refreshChannelList(currentIndex);
            }
        }
        if (programIndex >= 0) {
        	channelListSide.requestFocus();
        }
        groupAdapter.setListener(new SeekEventListener() {
            @Override
            public void onProgressStart(View v, int progress) {
                onChannelClicked();
            }

            @Override
            public void onProgressChanged(View v, boolean fromClassificationView, int progress) {
                // groupIndex follows focus immediately, before any item is played.
                groupIndex = progress;
                if (isChannelListLoading) {
                    isChannelListLoading = false;
                }
                try {
                    if (groupIndex == progress) {
                    }
                    // Only focus coming from the group column switches the item column; other
                    // calls just restore the plain text colour.
                    if (fromClassificationView) {
                        altGroupIndex = progress;
                        ((TextView)v.findViewById(R.id.tv_classification)).setTextColor(appContext.getResources().getColorStateList(R.color.lightwhite));
                        classificationView = v;
                        hideArrows();
                        setEpgLoading(true);
                        clearEpgList();
                        currentIndex = progress;
                        channelListMain.selectedGroup = progress;
                        groupAdapter.setSelectedIndex(progress);
                        // Locked groups ask for the password instead of listing their items.
                        if (!((Section) channelGroups.get(progress)).description.isEmpty() && !((Section) channelGroups.get(progress)).expanded) {
                            showInputDialog();
                            isChannelListLoading = false;
                        } else {
                            refreshChannelList(progress);
                            isChannelListLoading = false;
                        }
                    } else {
                        ((TextView)v.findViewById(R.id.tv_classification)).setTextColor(appContext.getResources().getColorStateList(R.color.epg));
                    }
                } catch (Exception e) {
                }
                // Each group change restarts the 10 s auto-close.
                postControlsHide(10000);
            }

            @Override
            public boolean onSeekKey(View v, int position, KeyEvent event, ClassificationAdapter.ClassificationHolder holder) {
                // 抬起事件返回true，其余按键事件返回false
                boolean keyHandled = true;
                // Non-up events return false so the list still moves focus; key-up events are
                // reported as consumed.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // When moving right into a group other than the last played one, the
                            // item column starts at its first row.
                            if (lastGroup != PlayerActivity.groupIndex) {
                                try {
                                    channelListSide.setSelectedPosition(0);
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            onChannelClicked();
                            break;
                        case KeyEvent.KEYCODE_ENTER:
                            onChannelClicked();
                            break;
                        default:
                            break;
                    }
                    keyHandled = false;
                }
                return keyHandled;
            }
        });
        channelListSide.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                postControlsHide(10000);
                return false;
            }
        });
        channelListMain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                postControlsHide(10000);
                return false;
            }
        });
        Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.ez_fade_in);
        channelListContent.setAnimation(slideInAnimation);
        channelPopup = new PopupWindow(channelListContent, ViewGroup.LayoutParams.WRAP_CONTENT, getScreenHeight());
        channelPopup.setBackgroundDrawable(new ColorDrawable(0));
        channelPopup.setFocusable(true);
        channelPopup.setOutsideTouchable(true);
        channelPopup.update();
        // Anchored to the left edge and vertically centred over the player, full screen height.
        channelPopup.showAtLocation(ijkVideoView, Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);
        // The close runnable also dismisses the password dialog, so an open dialog cannot outlive
        // its list.
        if (controlsRunnable != null) {
            uiHandler.removeCallbacks(controlsRunnable);
        } else {
            controlsRunnable = new Runnable() {
                @Override
                public void run() {
                    if(alertDialog != null){
                        alertDialog.dismiss();
                    }
                    channelPopup.dismiss();
                }
            };
        }
        if (dismissChannelRunnable != null) {
            uiHandler.removeCallbacks(dismissChannelRunnable);
        } else {
            dismissChannelRunnable = new Runnable() {
                @Override
                public void run() {
                    channelPopup.dismiss();
                }
            };
        }
        // Starts the 10 s auto-close for this opening.
        uiHandler.postDelayed(controlsRunnable, 10000);
        if (groupLocked) {
            showInputDialog();
        }
        // Starts the clock's one-second loop while the list is open; the dismiss listener below
        // stops it with message 26.
        if (hasPendingHint) {
            sendMessage(31);
        }
        channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (hasPendingHint) {
                    sendMessage(26);
                }
            }
        });
    }
    
    private void onChannelClicked(){
    	if(currentIndex == 0){
    	}
    }
	
	/**
     * 返回整个屏幕高度
     * @return 高度
     */
    private int getScreenHeight(){
        // Returns the display height in pixels as reported by Display.getSize.
        Display disp = getWindowManager().getDefaultDisplay();
        Point outP = new Point();
        disp.getSize(outP);
        return outP.y;
    }
    
    /**
     * Returns the display width in pixels from the window manager's display metrics.
     */
    private int getScreenWidth() {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(StringDecryptor.decrypt(
                "ScKit-ff08233adef75774ff9dbf9564efd700",
                "ScKit-3265ba22f3ddc7fe"
        ))).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
	public static int playMode;
	private String currentUrl;
	private TextView epgText;

	/**
	 * Display exit confirmation dialog
	 */
	private void showExitPopup() {
		// Builds the exit popup with account and version details, an exit button and a button that
		// opens the settings panel.
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.exit_dialog, null);

		numberText = (TextView) contentView.findViewById(R.id.tv_userinfo);
		epgText = (TextView) contentView.findViewById(R.id.tv_isp);
		bufferText = (TextView) contentView.findViewById(R.id.tv_qqinfo);
		durationText = (TextView) contentView.findViewById(R.id.tv_versioninfo);
		bitrateText = (TextView) contentView.findViewById(R.id.tv_webadmin);
		exitButton = (Button) contentView.findViewById(R.id.btn_exit);
		nextButton = (Button) contentView.findViewById(R.id.btn_setting);

		// Both buttons share one LayoutParams object with a height of one tenth of the screen.
		ViewGroup.LayoutParams btnParams = exitButton.getLayoutParams();
		btnParams.height = getScreenHeight() / 10;
		exitButton.setLayoutParams(btnParams);
		nextButton.setLayoutParams(btnParams);

		// Buttons use 12/10 of the base size, e.g. 18 px for a base of 15.
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 12) / 10);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 12) / 10);

		String levelText = SplashActivity.configLevel + "";

		// Login status 999 replaces the level number with a fixed text, and status 5 hides the
		// account line.
		if (SplashActivity.loginStatus == 999) {
			levelText = StringDecryptor.decrypt("ScKit-bc47b5c5f2d8500f7d3e30f626e3b35b", "ScKit-3265ba22f3ddc7fe");
		}

		numberText.setText(
				StringDecryptor.decrypt("ScKit-082601b7b4943d8c6801df6316f3d340", "ScKit-3265ba22f3ddc7fe")
				+ SplashActivity.clientCode
				+ StringDecryptor.decrypt("ScKit-3efe22817308e55e28071d2f7f7ea8144950489eb110fcfd26c76668acb1c4bf",
						"ScKit-3265ba22f3ddc7fe")
				+ levelText
				+ StringDecryptor.decrypt("ScKit-ec155b467f9895dbd338d781ce9e3a7e4950489eb110fcfd26c76668acb1c4bf",
						"ScKit-3265ba22f3ddc7fe")
				+ SplashActivity.serialNo
				+ StringDecryptor.decrypt("ScKit-62f6e1b48a748850d995283ec9ea1e66", "ScKit-3265ba22f3ddc7fe"));
		numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		numberText.setTextColor(Color.rgb(0, 166, 255));

		epgText.setText(SplashActivity.configText);
		epgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		epgText.setTextColor(Color.rgb(0, 166, 255));

		bufferText.setText(SplashActivity.configInfo);
		bufferText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		bufferText.setTextColor(Color.WHITE);

		if (SplashActivity.loginStatus == 5) {
			numberText.setVisibility(View.GONE);
		}

		// The address line shows the local IP address followed by the fixed number 12315 at 8/10
		// of the base size.
		bitrateText.setText(
				StringDecryptor.decrypt("ScKit-42f64593c94f5a068d371285e6bed516", "ScKit-c094047c546b4ab9")
						+ FileUtil.getLocalIpAddress()
						+ StringDecryptor.decrypt("ScKit-6e1deddf2d6b8bd943d451487583111f", "ScKit-c094047c546b4ab9")
						+ "12315");
		bitrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 8) / 10);

		// The version line is also kept in lastChannel.
		lastChannel = StringDecryptor.decrypt("ScKit-11c946ce34723ae2c318244b2cb18179", "ScKit-c094047c546b4ab9")
				+ SplashActivity.versionName;
		durationText.setText(lastChannel);
		durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 8) / 10);

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish is followed by System.exit(0), which ends the whole process rather than
				// returning to an earlier screen.
				finish();
				System.exit(0);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings panel is shown before this popup is dismissed.
				initSettingPanel();
				exitPopup.dismiss();
			}
		});

		exitButton.requestFocus();
		// Three fifths of the screen width, centred over the player.
		exitPopup = new PopupWindow(contentView, (getScreenWidth() * 3) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
		exitPopup.setBackgroundDrawable(new ColorDrawable(0));
		exitPopup.setFocusable(true);
		exitPopup.setOutsideTouchable(true);
		exitPopup.update();
		exitPopup.showAtLocation(ijkVideoView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Handle previous URL source
	 */
	private void playPreviousUrl() {
		// A channel with a single source has nothing to switch to, so nothing is restarted.
		if (urlList.size() == 1)
			return;

		// Wraps round: with three sources, index 0 goes to 2.
		if (urlIndex > 0) {
			urlIndex--;
		} else {
			urlIndex = urlList.size() - 1;
		}

		try {
			selectSource();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Handle next URL source
	 */
	private void playNextUrl() {
		if (urlList.size() == 1)
			return;

		// Wraps round: with three sources, index 2 goes back to 0.
		if (urlIndex < urlList.size() - 1) {
			urlIndex++;
		} else {
			urlIndex = 0;
		}

		try {
			selectSource();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Navigate to previous item of the current group
	 */
	private void previousProgram() {
		try {
			// Steps back one row in the current group, wrapping from the first row to the last.
			if (programIndex > 0) {
				programIndex--;
			} else {
				Section currentSection = (Section) channelGroups.get(groupIndex);
				programIndex = currentSection.items.size() - 1;
			}
			// Keeps the browsing index in step so getStreamUrl requests the EPG of the new item.
			altProgramIndex = programIndex;
			// refreshPlayback sets groupIndex from lastGroup when the list is closed, so the row
			// is applied to the last played group.
			refreshPlayback();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Navigate to next item of the current group
	 */
	private void nextProgram() {
		try {
			Section currentSection = (Section) channelGroups.get(groupIndex);
			// Steps forward one row, wrapping from the last row to row 0.
			if (programIndex < currentSection.items.size() - 1) {
				programIndex++;
			} else {
				programIndex = 0;
			}
			altProgramIndex = programIndex;
			refreshPlayback();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Update current and next program information display
	 */
	private void updateProgramInfo() {
		StringDecryptor.decrypt("ScKit-d123d671c556c55b597374ea440ee239b5ae547a1fb061f22d3a1f8c91bd9516e2d75418ec77371517a237c5580f6a04",
				"ScKit-c094047c546b4ab9");
		StringDecryptor.decrypt("ScKit-6094d88d1f0a39e81116d682414d117c", "ScKit-c094047c546b4ab9");
		StringDecryptor.decrypt("ScKit-0b93ffc8147bfe1aeb23f232c5e07b37c2025acf395a017b2b145146c1d82a555ef57d69bea015e7932f798b145e9c42",
				"ScKit-b0f111707df9f1a2");
		StringDecryptor.decrypt("ScKit-835a997840622f7dca52140fe8ac1822", "ScKit-b0f111707df9f1a2");

		try {
			// Uses the server data from fetchServerInfo; when jsonData is null or has fewer than
			// two programme entries, the catch below sets epgLoading false.
			JSONObject epgEntry = jsonData.getJSONObject(
					StringDecryptor.decrypt("ScKit-303fb274724e3a3225e354da889f8a65", "ScKit-b0f111707df9f1a2"));
			JSONArray programList = epgEntry
					.getJSONArray(StringDecryptor.decrypt("ScKit-7714427ae071b7894821ee0c25ebb07f", "ScKit-b0f111707df9f1a2"));
			JSONObject currentProgram = programList.getJSONObject(0);
			JSONObject nextProgram = programList.getJSONObject(1);

			// Each label joins fixed text with fields of the entry and, for the current programme,
			// five of its fields.
			String currentInfo = StringDecryptor.decrypt("ScKit-70bd276406ce24e0d3ebc9bd809f0c54",
					"ScKit-b0f111707df9f1a2")
					+ epgEntry.getString(StringDecryptor.decrypt("ScKit-46d624b108570d742feddc1355be836d", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-6447b5f56e55a7f75bbcc3ec146610ed", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.getString(StringDecryptor.decrypt("ScKit-69f0ebf3e00d861341d1b94cfc7f4db7", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-c1e4f625776e0ebb4e3c5fd2a582f44f", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.getString(StringDecryptor.decrypt("ScKit-d7e0c35cf6325e6f3edac601b3316626", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-df198db7ae86d6bbb2454ae6b0492162", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.getString(StringDecryptor.decrypt("ScKit-c164086c450c4bc45e097be0cf90aa00", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-1b1998b299681fc20300ff72905223bf", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.getString(StringDecryptor.decrypt("ScKit-c50f4543c19abdd85321890b43df60c2", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-ebaacbcf9099535dc9128932ff339037", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.getString(StringDecryptor.decrypt("ScKit-4830d16b0120f243d17f9eac8c71ddc3", "ScKit-b0f111707df9f1a2"));

			String nextInfo = StringDecryptor.decrypt("ScKit-bb73ce3c0052fe23769e2efd48cca2eb",
					"ScKit-b0f111707df9f1a2")
					+ epgEntry.getString(StringDecryptor.decrypt("ScKit-46d624b108570d742feddc1355be836d", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-0b404473b8327738027cdc1ff2be9d22", "ScKit-24b6cc5041207212")
					+ nextProgram.getString(
							StringDecryptor.decrypt("ScKit-3822dfb160941ef2181d9d9f823e76ae", "ScKit-24b6cc5041207212"))
					+ StringDecryptor.decrypt("ScKit-fe618e8d1705ad05f1df28069d0376a3", "ScKit-24b6cc5041207212")
					+ nextProgram.getString(
							StringDecryptor.decrypt("ScKit-8862ebe8be287981f4ad040050d8ca42", "ScKit-24b6cc5041207212"))
					+ StringDecryptor.decrypt("ScKit-34c1b99590880460333d78c833f29f49", "ScKit-24b6cc5041207212")
					+ nextProgram.getString(
							StringDecryptor.decrypt("ScKit-3be1f53129f022eb135d79e8eea4ebd6", "ScKit-24b6cc5041207212"))
					+ StringDecryptor.decrypt("ScKit-3a8d3257efd9ff37028aaa40b2b6058e", "ScKit-24b6cc5041207212");

			String currentTime = StringDecryptor.decrypt("ScKit-8fe71fe1c76719531d89afa541ff6c05",
					"ScKit-24b6cc5041207212");
			String nextTime = StringDecryptor.decrypt("ScKit-8fe71fe1c76719531d89afa541ff6c05",
					"ScKit-24b6cc5041207212");

			// Marks the bar as filled from the server data, which makes message 11 keep it for 10
			// s.
			epgLoading = true;
			((TextView) findViewById(R.id.tv_current_program_name)).setText(currentInfo);
			((TextView) findViewById(R.id.tv_current_program_time)).setText(currentTime);
			((TextView) findViewById(R.id.tv_next_program_name)).setText(nextInfo);
			((TextView) findViewById(R.id.tv_next_program_time)).setText(nextTime);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			epgLoading = false;
		}
	}

	/**
	 * Post a refresh message to the handler
	 */
	private void requestRefresh() {
		// Sends message 154, which falls back to updateProgramInfo.
		Message message = Message.obtain();
		message.what = 154;
		uiHandler.sendMessage(message);
	}

	/**
	 * Request the stream URL and post the response (or "" on failure) to the handler
	 */
	private void loadProgramInfo() {
		// Every outcome posts message 152: the response on status 200, or "" on any other status,
		// a parse failure, a network error or an invalid URL.
		String currentStreamUrl = getStreamUrl();
		try {
			// Patterns.WEB_URL must match the whole string, so an empty or partial URL takes the
			// "" path.
			if (isValidUrl(currentStreamUrl)) {
				NetworkUtil.fetch(currentStreamUrl, new Callback() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject response = JSONObject.parseObject(result);
							int status = response.getInteger(StringDecryptor.decrypt("ScKit-b725f94c5017a8640919f9af17a0b752",
									"ScKit-b58b5b3eb5f17df3")).intValue();
							if (status == 200) {
								Message message = Message.obtain();
								message.what = 152;
								message.obj = result;
								uiHandler.sendMessage(message);
							} else {
								Message message = Message.obtain();
								message.what = 152;
								// updateEpgInfo falls into its catch for "", which sends message
								// 154 and so the jsonData fallback.
								message.obj = "";
								uiHandler.sendMessage(message);
							}
						} catch (Exception e) {
							Message message = Message.obtain();
							message.what = 152;
							message.obj = "";
							uiHandler.sendMessage(message);
						}
					}

					@Override
					public void onError(Exception e) {
						Message message = Message.obtain();
						message.what = 152;
						message.obj = "";
						uiHandler.sendMessage(message);
					}
				});
			} else {
				Message message = Message.obtain();
				message.what = 152;
				message.obj = "";
				uiHandler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = Message.obtain();
			message.what = 152;
			message.obj = "";
			uiHandler.sendMessage(message);
		}
	}
    /**
     * Number and name views of the bottom bar, bound in bindViews.
     */
    private MarqueeTextView channelNumberView, channelNameView2;

    /**
     * Clears the bar to placeholder times, fills the channel number, title and source position,
     * shows the bar and fetches programme data 200 ms later.
     */
    private void refreshProgramInfo() {
        String currentProgram =
                StringDecryptor.decrypt("ScKit-ee343a8791609c29b5645311bd443e36",
                        "ScKit-24b6cc5041207212");
        String nextProgram =
                StringDecryptor.decrypt("ScKit-11355cf4c56c620b1ddf54d0bb08c866",
                        "ScKit-8791984456ee82be");

        // The delayed fetch is debounced: a call within 200 ms of the previous one cancels it, so
        // quick channel changes send one request.
        if (hideInfoTask != null) {
            uiHandler.removeCallbacks(hideInfoTask);
        } else {
            hideInfoTask = new Runnable() {
                @Override
                public void run() {
                    loadProgramInfo();
                }
            };
        }
        uiHandler.postDelayed(hideInfoTask, 200);

        ((TextView) findViewById(R.id.tv_current_program_name)).setText("");
        ((TextView) findViewById(R.id.tv_current_program_time)).setText(currentProgram);
        ((TextView) findViewById(R.id.tv_next_program_name)).setText("");
        ((TextView) findViewById(R.id.tv_next_program_time)).setText(nextProgram);
        try {
            // A stale index throws here and the catch leaves the previous number and title in
            // place.
            channelNumberView.setText("" + ((Section) channelGroups.get(groupIndex)).items.get(programIndex).position);
            channelNameView2.setText(buildSpannableWithImages(
                    ((Section) channelGroups.get(groupIndex)).items.get(programIndex).title, true));

            // The source line shows the one-based source position and the source count, e.g. 2 and
            // 3.
            episodeView.setText(StringDecryptor.decrypt("ScKit-6b6c604f723d8fe73b6db4382904c731",
                    "ScKit-8791984456ee82be") + (urlIndex + 1) + StringDecryptor.decrypt(
                            "ScKit-f6f6ee7be97b0947e1f0c4de948471da",
                            "ScKit-8791984456ee82be") + urlList.size());
            bottomBar.setFocusable(false);
        } catch (Exception ignored) {
        }
        try {
            // The bar is shown even when filling the fields failed.
            bottomBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Builds the EPG request URL by putting the item title, with a pattern removed by replaceAll,
     * into a template; any failure leaves an empty or short string.
     */
    private String getStreamUrl() {
        String streamUrl = "";
        try {
            streamUrl = StringDecryptor.decrypt(
                    "ScKit-fec8d71452e67638e1aa9eeab8495096c930d8a5875057d73f15b17c45e914cc31122929b56b5313c2743e0a356ae58fac03feaea310662eb64267419811ec2e3906ca4836818f6a19153cca0e299fca",
                    "ScKit-8791984456ee82be");
            // While the list is still on its first group, or no group was picked, the playing item
            // is used; otherwise the browsed altGroupIndex and altProgramIndex item.
            if (!isChannelListLoading) {
                if (altGroupIndex == -1) {
                    streamUrl = streamUrl.replace(StringDecryptor.decrypt(
                            "ScKit-c65752416e1f08a4b7e9953928b788ab", "ScKit-8791984456ee82be"),
                            ((Section) channelGroups.get(groupIndex)).items.get(programIndex).title.replaceAll(
                                    StringDecryptor.decrypt("ScKit-92a3de277e1087b46126049f03b47ba9",
                                            "ScKit-8791984456ee82be"), ""));
                } else {
                    streamUrl = streamUrl.replace(StringDecryptor.decrypt(
                            "ScKit-c65752416e1f08a4b7e9953928b788ab", "ScKit-8791984456ee82be"),
                            ((Section) channelGroups.get(altGroupIndex)).items.get(altProgramIndex).title.replaceAll(
                                    StringDecryptor.decrypt("ScKit-92a3de277e1087b46126049f03b47ba9",
                                            "ScKit-8791984456ee82be"), ""));
                }
            } else {
                streamUrl = streamUrl.replace(StringDecryptor.decrypt(
                        "ScKit-c65752416e1f08a4b7e9953928b788ab", "ScKit-8791984456ee82be"),
                        ((Section) channelGroups.get(groupIndex)).items.get(programIndex).title.replaceAll(
                                StringDecryptor.decrypt("ScKit-92a3de277e1087b46126049f03b47ba9",
                                        "ScKit-8791984456ee82be"), ""));
            }
        } catch (Exception ignored) {
        }
        try {
            // A result shorter than 5 characters means the first template failed, so a second
            // template is tried with the same choice of item.
            if (streamUrl.length() < 5) {
                if (isChannelListLoading) {
                    streamUrl = StringDecryptor.decrypt(
                            "ScKit-fec8d71452e67638e1aa9eeab8495096c930d8a5875057d73f15b17c45e914cc31122929b56b5313c2743e0a356ae58f510d5becc0e33310e743cddf880912f2",
                            "ScKit-8791984456ee82be") + ((Section) channelGroups.get(groupIndex)).items.get(
                            programIndex).title.replaceAll(
                            StringDecryptor.decrypt("ScKit-92a3de277e1087b46126049f03b47ba9",
                                    "ScKit-8791984456ee82be"), "");
                } else {
                    if (altGroupIndex == -1) {
                        streamUrl = StringDecryptor.decrypt(
                                "ScKit-fdcaafe08ae1ac6e6af9f813bbf2164b02a454f3083ac70623e12dea79339d1dfbb89f2ca8acb7b7a230088677d98d38d2ae51000cf6e3d1db1118f01cb47c95",
                                "ScKit-4ff1c502e174a137") + ((Section) channelGroups.get(groupIndex)).items.get(
                                programIndex).title.replaceAll(
                                StringDecryptor.decrypt("ScKit-54d87feab3fed79c08a019d8f97a73ee",
                                        "ScKit-4ff1c502e174a137"), "");
                    } else {
                        streamUrl = StringDecryptor.decrypt(
                                "ScKit-fdcaafe08ae1ac6e6af9f813bbf2164b02a454f3083ac70623e12dea79339d1dfbb89f2ca8acb7b7a230088677d98d38d2ae51000cf6e3d1db1118f01cb47c95",
                                "ScKit-4ff1c502e174a137") + ((Section) channelGroups.get(altGroupIndex)).items.get(
                                altProgramIndex).title.replaceAll(
                                StringDecryptor.decrypt("ScKit-54d87feab3fed79c08a019d8f97a73ee",
                                        "ScKit-4ff1c502e174a137"), "");
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return streamUrl;
    }

    /**
     * Shows a fixed message in the EPG pane without the spinner.
     */
    private void requestPlayback() {
        showEpgDescription(StringDecryptor.decrypt("ScKit-25f7c969db1fc2465b36e4e9529a54e5",
                "ScKit-4ff1c502e174a137"), false);
    }

    /**
     * Static access to the seek bar bound in initViews.
     */
    public static IndicatorSeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Produces two URLs from baseUrl: the returned one carries suffix and the last path segment,
     * and a second one with host, port, the segment and query is fetched in the background.
     */
    private String buildUrl(String baseUrl, String suffix) {
        Uri uri = Uri.parse(baseUrl);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt("ScKit-984753dcc8ee3b3fd4bd8fa71e860227856f125c7bb02c151312e1be19db635d",
                "ScKit-4ff1c502e174a137"));
        sb.append(suffix);
        String newUrl = sb.toString() + StringDecryptor.decrypt(
                        "ScKit-14b728ab5257e26de69d08d1739460fc", "ScKit-4ff1c502e174a137") + uri.getLastPathSegment();
        sb.append(StringDecryptor.decrypt(
                "ScKit-d395b93b0e434b977e03ade10939b4b97e237d78d3f16c739cd1c920770abac804f29b76010f7857bf5b42e195abfb65",
                "ScKit-4ff1c502e174a137")).append(uri.getHost()).append(StringDecryptor.decrypt(
                        "ScKit-856f125c7bb02c151312e1be19db635d", "ScKit-4ff1c502e174a137")).append(uri.getPort()).append(
                                StringDecryptor.decrypt("ScKit-5f4eab1da27b0e79932c565afa4df6bd",
                                        "ScKit-4ff1c502e174a137"));
        String segment = uri.getLastPathSegment();
        int index = segment.indexOf(StringDecryptor.decrypt("ScKit-5bb7c4d727926d60665cb8a45dcbe99f",
                "ScKit-4ff1c502e174a137"));
        // The segment is cut at the first occurrence of a marker; without it the whole segment is
        // used and a fixed text is added to the returned URL.
        if (index != -1) {
            sb.append(segment.substring(0, index));
        } else {
            sb.append(segment);
            newUrl += StringDecryptor.decrypt("ScKit-dfb744a42394f7f78ae87edf015ef4c6",
                    "ScKit-ec81b7758be4a38f");
        }
        if (uri.getQuery() != null) {
            sb.append(StringDecryptor.decrypt("ScKit-ca2201a896072b630745871aab3e296a",
                    "ScKit-4ff1c502e174a137") + uri.getQuery());
        }
        String fullUrl = sb.toString();
        // The request is fire-and-forget; its result is not awaited before playback starts.
        HttpUtil.fetchInBackground(fullUrl);
        return newUrl;
    }

    private void addToFavorites(int groupIdx, int itemIdx) {
        // The pair is stored and the same Item object is appended to group 0, so both groups share
        // it.
        channelSource.add(new IntPair(groupIdx, itemIdx));
        Item favorite = ((Section) channelGroups.get(groupIdx)).items.get(itemIdx);
        ((Section) channelGroups.get(0)).items.add(favorite);
        // Saved at once, so a crash does not lose the change.
        channelSource.saveToFile(this);
    }

    private void sendMessageWith(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        uiHandler.sendMessage(msg);
    }

    /**
     * Debounced: calling again before the delay ends restarts it, so message 11 follows delay ms
     * after the last call.
     */
    private void scheduleAutoHide(long delay) {
        if (hideRunnable != null) {
            uiHandler.removeCallbacks(hideRunnable);
        } else {
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    sendMessage(11);
                }
            };
        }
        uiHandler.postDelayed(hideRunnable, delay);
    }

    /**
     * Static so other classes can toggle the overlay and seek bar bound in initViews.
     */
    public static void setControlsVisible(boolean visible) {
        if (visible) {
            overlayView.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the static lists from appContext; a true first argument also parses the built-in
     * playlist, and the favourites are added last.
     */
    public static void initPlayer(Object... params) {
        channelSource = new PairList(appContext);
        channelGroups = new ShowCacheList(appContext);
        channelGroups.load();

        // An empty argument list, or false, skips the built-in playlist.
        if (params.length > 0 && (Boolean) params[0]) {
            loadSourceUrl();
        }
        channelGroups.addEntries(channelSource);
    }

    /**
     * True only when the whole string is a web URL; "" gives false.
     */
    public static boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url);
        return m.matches();
    }

    private void removeFromFavorites(int groupIdx, int itemIdx) {
        // In the group with a fixed title the favourite is removed by its row, otherwise by its
        // group and item pair.
        String currentGroup = ((Section) channelGroups.get(currentIndex)).title;
        if (currentGroup.equals(StringDecryptor.decrypt("ScKit-f7652efb7e1c79e68cba4695fa71bba2",
                "ScKit-ec81b7758be4a38f"))) {
            channelSource.removeAt(itemIdx);
        } else {
            channelSource.removePair(groupIdx, itemIdx);
        }
        Item remove = ((Section) channelGroups.get(groupIdx)).items.get(itemIdx);
        ((Section) channelGroups.get(0)).items.remove(remove);
        channelSource.saveToFile(this);
    }

    /**
     * Opens the file with another app in a new task when it exists; with no matching app the
     * failure is logged.
     */
    private void openWithExternalPlayer(String videoPath) {
        File videoFile = new File(videoPath);

        if (videoFile != null && videoFile.exists()) {
            StringDecryptor.decrypt(
                    "ScKit-f2361f44ef3fe616507746341da63f43f7072521518fb1d46c2267f7dc39ccc2a6607772b51324869a7cbc98d78b306e",
                    "ScKit-ec81b7758be4a38f");
            Intent intent = new Intent(StringDecryptor.decrypt(
                    "ScKit-6a2bfab1016dbe097568d2060fd19a8a991ea989fbcdd278ace44b19d25d5ac227186589e4aea12dfb55ab83b4ee05c4",
                    "ScKit-ec81b7758be4a38f"));
            intent.addCategory(StringDecryptor.decrypt("ScKit-17f60af5280e0feb37ce9aa01c19a2f00e8f0d53bacf6baa727d38dd049884c6",
                    "ScKit-ec81b7758be4a38f"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(videoFile),
                    StringDecryptor.decrypt("ScKit-069078d338206e9b5e5087b36261fe63",
                            "ScKit-ec81b7758be4a38f"));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Appends groups parsed from text to channelGroups; a remote list first rebuilds the stored
     * lists and afterwards reports the counts in a toast.
     */
    private static void loadPlaylist(String data, boolean isRemote) {
        if (isRemote) {
            initPlayer(false);
        }
        int totalGroups = 0;
        int totalItems = 0;
        String delimiter = StringDecryptor.decrypt("ScKit-d82445684f189a360b0806ef2e936287",
                "ScKit-ec81b7758be4a38f");
        // Text is split into groups, each group into title and entries, each entry into title and
        // sources, and the sources on a further separator when it occurs.
        String[] rawGroups = data.split(delimiter);
        int pos = 0;
        // continue numbering after the last item of the existing groups
        for (int i = 0; i < channelGroups.size(); i++) {
            try {
                pos = ((Section) channelGroups.get(i)).items.get(((Section) channelGroups.get(i)).items.size() - 1).position + 1;
            } catch (Exception ignored) {
            }
        }
        // With no numbered items yet, numbering starts at 1.
        if (pos < 1) {
            pos = 1;
        }
        int idx = 0;
        for (int i = 0; i < rawGroups.length; i++) {
            try {
                Section group = new Section();
                String[] parts = rawGroups[i].split(StringDecryptor.decrypt(
                        "ScKit-bd196f715c76e8d976c04eea20bef203", "ScKit-ec81b7758be4a38f"));
                String groupTitle = parts[0];
                group.title = groupTitle;
                String[] entries = parts[1].split(StringDecryptor.decrypt("ScKit-3f6ea638dbfb19a5d6cbdcb1fac243e2",
                        "ScKit-1de23f21161d164e"));
                for (int j = 0; j < entries.length; j++) {
                    try {
                        String[] entryParts = entries[j].split(
                                StringDecryptor.decrypt("ScKit-ec141df2a437d2f8f330d1ac5a90e832",
                                        "ScKit-1de23f21161d164e"));
                        // A malformed entry, such as one without a source part, throws and only
                        // that entry is skipped.
                        Item item = new Item();
                        String itemTitle = entryParts[0];
                        String tagsStr = entryParts[1].trim();
                        ArrayList<String> tags = new ArrayList<>();
                        if (tagsStr.contains(StringDecryptor.decrypt("ScKit-c6775eb514f5994d7a59c82646fb0b65",
                                "ScKit-1de23f21161d164e"))) {
                            String[] tagArray = tagsStr.split(StringDecryptor.decrypt(
                                    "ScKit-c6775eb514f5994d7a59c82646fb0b65",
                                    "ScKit-1de23f21161d164e"));
                            for (String tag : tagArray) {
                                tags.add(tag);
                            }
                        } else {
                            // An entry without the source separator becomes a single source.
                            tags.add(tagsStr);
                        }
                        // Two entries added after position 12 get 13 and 14.
                        item.position = pos;
                        item.title = itemTitle;
                        item.tags = tags;
                        group.items.add(item);
                        pos++;
                        totalItems++;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                // A group is added even when all of its entries failed.
                channelGroups.add(group);
                idx++;
                totalGroups++;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (isRemote) {
            Toast.makeText(appContext, StringDecryptor.decrypt(
                    "ScKit-81677c63760dda711b27fe871219aef0", "ScKit-1de23f21161d164e") + totalGroups +
                    StringDecryptor.decrypt("ScKit-fab21eaae383d5e81941c3e63ee5f5aa3671c2ab157c91856ff2fadbf9538210",
                            "ScKit-1de23f21161d164e") + totalItems,
                    Toast.LENGTH_LONG).show();
        }
    }

	/**
	 * Replaces each marked image name in a title with a picture loaded from the cache directory;
	 * on any failure the plain title is returned.
	 */
	private SpannableString buildSpannableWithImages(String text,boolean fromNotice) {
		SpannableString spannableString = new SpannableString(text);// 出错时返回原文
		SpannableString resultString = new SpannableString(text);

		// 创建一个足够长的数组用于保存ImageSpan
		ImageSpan[] imageSpans = new ImageSpan[20];
		int count = 0; // 用来计数ImageSpan的数量
		try {
			int index = 0;
			while (text.indexOf(StringDecryptor.decrypt("ScKit-fbef02436ac03fef3c237b7fc8de482d","ScKit-1de23f21161d164e"), index) >= 0){
				int startIndex = text.indexOf(StringDecryptor.decrypt("ScKit-fbef02436ac03fef3c237b7fc8de482d","ScKit-1de23f21161d164e"), index);
				// index becomes the position just after the closing marker; if none is found,
				// indexOf gives -1, index becomes 0 and substring throws, so the plain text is
				// returned.
				index = text.indexOf(StringDecryptor.decrypt("ScKit-2c2d119103eae012fa11e155b7664452","ScKit-1de23f21161d164e"), index)+1;
				// 提取图片文件名称
				String imageName = text.substring(startIndex+7, index-1);

				// 加载图片
				Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath + imageName + StringDecryptor.decrypt("ScKit-61050344efb94a47fdf7d40984259a1c","ScKit-1de23f21161d164e"));
				Drawable drawable = new BitmapDrawable(bitmap);

				// 设置图片大小和位置
				if(!fromNotice){
					// In the loading overlay the picture is half its own width and one line of
					// channelNameText high; in the bottom bar it is 4/5 of its width and one line
					// of channelNameView2 high.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth()/2, channelNameText.getLineHeight());
				}else{
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*4/5, channelNameView2.getLineHeight());
				}

				// 创建ImageSpan并保存到数组中
				imageSpans[count] = new ImageSpan(drawable);
				// 替换文字标签
				resultString.setSpan(imageSpans[count], startIndex, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				count++; // 继续循环查找下一个文字
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			resultString = spannableString;
		}

		return resultString;
	}

	// 延时播放下一台
	private void scheduleHide(int delay) {
		// Debounced stall timeout: a new call cancels the pending one, and onPrepared or buffering
		// end (702) removes it.
		if(hideRunnable2!=null) {
			uiHandler.removeCallbacks(hideRunnable2);
		}else{
			hideRunnable2 = new Runnable() {
				@Override
				public void run() {
					// Live streams with more than one source try the next source; on-demand
					// streams and single-source channels go to the next program.
					if(!autoPlayNext && urlList.size()!=1){
						playNextUrl();
					}else{
						nextProgram();
					}
				}
			};
		}
		uiHandler.postDelayed(hideRunnable2, delay);
	}

	// 解析EPG信息
	private void updateEpgInfo(String currentProgram){
		// Fills the bar from the per-channel response; any failure sends message 154 for the
		// jsonData fallback.
		int index = 0;
		StringDecryptor.decrypt("ScKit-8cd97d352d14ec5647e106783e6443cafd0e8600fa99a9bf510cd5f80ce48c7b02518142d8466147cb8a9281a4491560","ScKit-16ac56e91fa8193d");
		StringDecryptor.decrypt("ScKit-15c17d4889698671afb84f6d42d90cda","ScKit-16ac56e91fa8193d");
		String nextName = StringDecryptor.decrypt("ScKit-29cd79e9227eb8a3373e68ed246eed98f39bf9c66e37d22cc2f160590b2d8a0802518142d8466147cb8a9281a4491560","ScKit-16ac56e91fa8193d");
		String nextTime = StringDecryptor.decrypt("ScKit-15c17d4889698671afb84f6d42d90cda","ScKit-16ac56e91fa8193d");
		try {
			JSONObject xmlTv = JSONObject.parseObject(currentProgram);
			SimpleDateFormat pStandardFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-96a348b19c44d353a2b42ca47ddb36ca","ScKit-16ac56e91fa8193d"));
			JSONArray programmes = xmlTv.getJSONArray(StringDecryptor.decrypt("ScKit-7ad3181828e4549607ed7fa4b487e4d4","ScKit-16ac56e91fa8193d"));
			int value = xmlTv.getIntValue(StringDecryptor.decrypt("ScKit-77a4e1fbc189e8fed1277be2bb413db8","ScKit-16ac56e91fa8193d"));
			// Values below 1 keep index 0, so the first entry is used.
			if(value>=1) {
				index = value;
			}
			// Clamps the index to the last entry; values below 1 leave it at 0, so the first entry
			// is shown unless a later one is given.
			if(index>=xmlTv.getJSONArray(StringDecryptor.decrypt("ScKit-7ad3181828e4549607ed7fa4b487e4d4","ScKit-16ac56e91fa8193d")).size()){
				index = xmlTv.getJSONArray(StringDecryptor.decrypt("ScKit-7ad3181828e4549607ed7fa4b487e4d4","ScKit-16ac56e91fa8193d")).size() - 1;
			}
			String currentName = programmes.getJSONObject(index).getString(StringDecryptor.decrypt("ScKit-2e7d479cc3b1ae6fefe40962279238c2","ScKit-16ac56e91fa8193d"));
			String currentTime = programmes.getJSONObject(index).getString(StringDecryptor.decrypt("ScKit-72b5f7b5d39dc1eae685966748b29e32","ScKit-16ac56e91fa8193d"));
			// The next programme is optional; without it the labels keep their default text.
			try {
				nextName = programmes.getJSONObject(index+1).getString(StringDecryptor.decrypt("ScKit-2e7d479cc3b1ae6fefe40962279238c2","ScKit-16ac56e91fa8193d"));
				nextTime = programmes.getJSONObject(index+1).getString(StringDecryptor.decrypt("ScKit-72b5f7b5d39dc1eae685966748b29e32","ScKit-16ac56e91fa8193d"));
			}catch(Exception ex){
				ThrowableExtension.printStackTrace(ex);
			}


			((TextView) findViewById(R.id.tv_current_program_name)).setText(currentName);
			((TextView) findViewById(R.id.tv_current_program_time)).setText(currentTime);

			TextView nextProgramNameTextView = ((TextView) findViewById(R.id.tv_next_program_name));
			nextProgramNameTextView.setText(nextName);
			TextView nextProgramTimeTextView = ((TextView) findViewById(R.id.tv_next_program_time));
			nextProgramTimeTextView.setText(nextTime);

			// Cleared so message 11 uses the shorter 4 s timeout.
			epgLoading = false;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			requestRefresh();
		}
	}

	/**
	 * Sends a GET with three request headers and returns the body with a separator after each
	 * line, or "" on any failure.
	 */
	private String fetchUrlContent(String urlString){
		String responseBody = "";
		try {
			URL url = new URL(urlString);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty(StringDecryptor.decrypt("ScKit-ed8ca476ac83e0b89983a74dda7d7917","ScKit-16ac56e91fa8193d"), StringDecryptor.decrypt("ScKit-e38c57345405870dd95e5e0b115d0d34","ScKit-16ac56e91fa8193d"));
			conn.setRequestProperty(StringDecryptor.decrypt("ScKit-05dd3e0b85deeaf390172bd30722466b","ScKit-16ac56e91fa8193d"), StringDecryptor.decrypt("ScKit-819e4631c6c8bc8023e3ad0ffe0e7ded","ScKit-16ac56e91fa8193d"));
			conn.setRequestProperty(StringDecryptor.decrypt("ScKit-247d4353b5891450c46c6ab97c292e41","ScKit-16ac56e91fa8193d"), StringDecryptor.decrypt("ScKit-88a3aeee1e8dc0ddefcfec5a240079cc","ScKit-16ac56e91fa8193d"));
			// 建立连接，并获得流
			conn.connect();

			// the response stream is closed on every path
			try (InputStream in = conn.getInputStream()) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						in, StringDecryptor.decrypt("ScKit-576b713fae96b5fc06a5aaa43c5e68f8","ScKit-b358a1be1af8aa45")));
				String buf = "";
				while ((buf = reader.readLine()) != null) {
					responseBody += buf + StringDecryptor.decrypt("ScKit-1733eb2591d8197f35c8fa0a47bbf91d","ScKit-b358a1be1af8aa45");
				}
			}
			return responseBody;
		} catch (Exception e) {
			return "";
		}
	}

	// 调整显示模式
	private void setVideoScale(int flag) {
		// Applies the scale to whichever player view is visible; XVideoView also needs the
		// prepared MediaPlayer.
		if(ijkVideoView.getVisibility()==View.VISIBLE){
			ijkVideoView.setScreenScale(flag);
			ijkVideoView.setVideoHeight(getScreenHeight());
		}else {
			xVideoView.setScreenScale(flag, mediaPlayer);
		}
	}



    /**
     * Builds every settings category fresh and shows the rows of category panelIndex on the right;
     * clicks act according to that index.
     */
    private void showSettingPanel(int panelIndex) {
        ChannelInfo sourceGroup = new ChannelInfo(StringDecoder.decode("ScKit-3aedb1e70592679f8668dc616a11efac",
                "ScKit-b358a1be1af8aa45"));
        ChannelInfo playerGroup = new ChannelInfo(StringDecoder.decode("ScKit-9d082de8e65142874bb4e7e8bdf5345b",
                "ScKit-b358a1be1af8aa45"));
        playerGroup.items.add(StringDecoder.decode("ScKit-bcd6db8ee4fdfeed48944ebdeaf967a0",
                "ScKit-b358a1be1af8aa45"));
        playerGroup.items.add(StringDecoder.decode("ScKit-a599d0b4975c91f6dc73d4997da86c38",
                "ScKit-b358a1be1af8aa45"));
        playerGroup.items.add(StringDecoder.decode("ScKit-d97ff15406ff14f9cd482938a119b116",
                "ScKit-b358a1be1af8aa45"));
        ChannelInfo scaleGroup = new ChannelInfo(StringDecoder.decode("ScKit-641bef6b9f643a5ada29fdc483f17e29",
                "ScKit-b358a1be1af8aa45"));
        scaleGroup.items.add(StringDecoder.decode("ScKit-330446394060f6c25b687c3de32f29a8",
                "ScKit-b358a1be1af8aa45"));
        scaleGroup.items.add(StringDecoder.decode("ScKit-f5c586d501e18ab59b8b0f2792e18d88",
                "ScKit-b358a1be1af8aa45"));
        scaleGroup.items.add(StringDecoder.decode("ScKit-7056257d7b256a00008e1145ab6851ff",
                "ScKit-b358a1be1af8aa45"));
        scaleGroup.items.add(StringDecoder.decode("ScKit-e22ab19a3114dec9a8f094d4d3ab2e4e",
                "ScKit-63a5678beb0faa2a"));
        ChannelInfo serverGroup = new ChannelInfo(StringDecoder.decode("ScKit-072ec85027438952839c693b4460a31d",
                "ScKit-63a5678beb0faa2a"));
        // The rows of this group are the entries of SplashActivity.serverList at the time the
        // panel opens. Case 4 below matches currentUrl against these rows.
        serverGroup.items.addAll(SplashActivity.serverList);
        ChannelInfo cacheTimeGroup = new ChannelInfo(StringDecoder.decode("ScKit-02fb2a1c8b20b6487b3f5cafde018778",
                "ScKit-63a5678beb0faa2a"));
        cacheTimeGroup.items.add(StringDecoder.decode("ScKit-be658e2c1a075917651944f72708f60e",
                "ScKit-63a5678beb0faa2a"));
        cacheTimeGroup.items.add(StringDecoder.decode("ScKit-004bbbd8b7fdcf8cadb83d374c005bee",
                "ScKit-63a5678beb0faa2a"));
        cacheTimeGroup.items.add(StringDecoder.decode("ScKit-8fa6bc895b3e7170e9b25e502140bc82",
                "ScKit-63a5678beb0faa2a"));
        cacheTimeGroup.items.add(StringDecoder.decode("ScKit-0c5043057cbe4a326cc4abbd0e6ebd1b",
                "ScKit-63a5678beb0faa2a"));
        cacheTimeGroup.items.add(StringDecoder.decode("ScKit-3fdd1141f7fada68ebeadd191af96e34",
                "ScKit-63a5678beb0faa2a"));
        cacheTimeGroup.items.add(StringDecoder.decode("ScKit-a644d0966c902c2220edb906b9dc07d7",
                "ScKit-63a5678beb0faa2a"));
        ChannelInfo switchGroup = new ChannelInfo(StringDecoder.decode("ScKit-ae5f10c6a96b6eeab4ccea8a55016799",
                "ScKit-63a5678beb0faa2a"));
        switchGroup.items.add(StringDecoder.decode("ScKit-6682e4b76138199ac911f3003ca8251e",
                "ScKit-63a5678beb0faa2a"));
        switchGroup.items.add(StringDecoder.decode("ScKit-ca990121c7aebda7539f79811b7bc50b",
                "ScKit-63a5678beb0faa2a"));
        switchGroup.items.add(StringDecoder.decode("ScKit-a08d8679ddfdd0736b3dd147227840f8",
                "ScKit-5009690d757259a1"));
        switchGroup.items.add(StringDecoder.decode("ScKit-b863dece3148695d84e1d3007dcace15",
                "ScKit-5009690d757259a1"));
        switchGroup.items.add(StringDecoder.decode("ScKit-9fed5cb6eaae65458d65bf25c881a410",
                "ScKit-5009690d757259a1"));
        ChannelInfo toolGroup = new ChannelInfo(StringDecoder.decode("ScKit-20b27a0e36352c54c1a482e0bcdcb3cd",
                "ScKit-5009690d757259a1"));
        toolGroup.items.add(StringDecoder.decode("ScKit-69aacb46d173a84c730bc88d434e3868c6e4391d0428edb77d789aeaaddb6dca",
                "ScKit-5009690d757259a1"));
        toolGroup.items.add(StringDecoder.decode("ScKit-79dbd64dc892e32584ef2239d40a7db8faefbee9e1b059ef2198dead77a3be60",
                "ScKit-5009690d757259a1"));
        toolGroup.items.add(StringDecoder.decode("ScKit-0c092e4a99ab010d533255a12575b8fec6e4391d0428edb77d789aeaaddb6dca",
                "ScKit-5009690d757259a1"));
        toolGroup.items.add(StringDecoder.decode("ScKit-54f2108d65dc6111950e066a0d1d302a0d2e782d08a123d794823d19b1da41f7",
                "ScKit-5009690d757259a1"));
        toolGroup.items.add(StringDecoder.decode("ScKit-47e4b3091b9f0ea942cf8f45d75085c6",
                "ScKit-5009690d757259a1"));
        toolGroup.items.add(StringDecoder.decode("ScKit-7f599b021acb9a8a48c4e67073ebfed3",
                "ScKit-5009690d757259a1"));
        ChannelInfo cacheFileGroup = new ChannelInfo(StringDecoder.decode("ScKit-d25b8ee68da80ee73a113c99f594acf3",
                "ScKit-5009690d757259a1"));
        ChannelInfo bufferGroup = new ChannelInfo(StringDecoder.decode("ScKit-a9f0b5385819026a6dac3e097de0d5cd",
                "ScKit-5009690d757259a1"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-2d3685a104486beb364931f67353ce1b9a24b41869c84595f68d9713197d7d11",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-da3632752efa71cb688fcb66116fd9fd",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-0a5a060ce89238d63b069d8b3e91ebf4",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-426917880f13899d1b5b2a3bdb2c6166",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-7fcada45257abee9eac9d977d2cdbc6e",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-416bab3d45ba956daf5dc45852ff9914",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-cffcb5833a298efa835b1308a2316985",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-3b48f47c97fd0a739cb40e26e23f456a",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-444650d2333f58f0949707db763a0452",
                "ScKit-19f39a01f1dd1f7d"));
        bufferGroup.items.add(StringDecoder.decode("ScKit-7e3317edde402232c9d87448798b1524",
                "ScKit-19f39a01f1dd1f7d"));
        // Rows of the cache file category are the titles of ShowCacheList.
        cacheFileGroup.items.addAll(ShowCacheList.titles);

        try {
            // One source row per entry of the current urlList; a null urlList throws and leaves
            // the category empty.
            for (int i = 0; i < urlList.size(); i++) {
                sourceGroup.items.add(StringDecoder.decode("ScKit-2751cc285df9c1498a211f03c286543e",
                        "ScKit-c5b55d2c0534f9cb") + (i + 1));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // The position of each group in this list is the panelIndex handled below.
        channelInfos = new ArrayList<>(20);
        channelInfos.add(sourceGroup);
        channelInfos.add(playerGroup);
        channelInfos.add(bufferGroup);
        channelInfos.add(scaleGroup);
        channelInfos.add(serverGroup);
        channelInfos.add(cacheTimeGroup);
        channelInfos.add(switchGroup);
        channelInfos.add(cacheFileGroup);
        channelInfos.add(toolGroup);

        // The row list belongs to the category now in channelInfos, which is rebuilt on every
        // call.
        final ArrayList<String> channelDetails = channelInfos.get(panelIndex).items;

        listView = channelListContainer.findViewById(R.id.lv_setting_right);
        SettingAdapter2.textSize = textSizeBase;
        itemAdapter = new SettingAdapter2(PlayerActivity.this, channelDetails, 0);
        listView.setAdapter(itemAdapter);
        // Highlights the current value for most categories; for cache time 15000 ms gives row 2.
        switch (panelIndex) {
            case 0:
                itemAdapter.setSelected(urlIndex);
                break;
            case 1:
                itemAdapter.setSelected(playerIndex);
                break;
            case 3:
                itemAdapter.setSelected(videoScale);
                break;
            case 2:
                itemAdapter.setSelected(bufferLevel);
                break;
            case 4:
                itemAdapter.setSelected(channelInfos.get(panelIndex).items.indexOf(currentUrl));
                break;
            case 5:
                itemAdapter.setSelected(cacheMillis / 5000 - 1);
                break;
            case 6:
                itemAdapter.setSelected(10);
                break;
            default:
                break;
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (panelIndex) {
                    case 0:
                        // A single source offers nothing to switch.
                        if (urlList.size() == 1) {
                            break;
                        }
                        if (position < urlList.size()
                                || position > 0) {
                            urlIndex = position;
                        }
                        // The panel closes before the new source starts.
                        settingsPopup.dismiss();
                        try {
                            selectSource();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        break;
                    case 1:
                        // playerIndex is static, so the new value is seen by every user of
                        // PlayerActivity.playerIndex. Playback restarts before the choice is
                        // saved.
                        playerIndex = position;
                        playCurrentUrl();
                        settings.putInt(StringDecoder.decode("ScKit-6283a128316d48dcc7edcab3af08c5f9",
                                "ScKit-ecccbe7e98bbc97a"), playerIndex);
                        itemAdapter.setSelected(playerIndex);
                        break;
                    case 2:
                        // Each level selects a buffer size and step pair.
                        bufferLevel = position;
                        switch (bufferLevel) {
                            case 1:
                                bufferSeconds = 30;
                                bufferStep = 5;
                                break;
                            case 2:
                                bufferSeconds = 30;
                                bufferStep = 10;
                                break;
                            case 3:
                                bufferSeconds = 30;
                                bufferStep = 15;
                                break;
                            case 4:
                                bufferSeconds = 50;
                                bufferStep = 5;
                                break;
                            case 5:
                                bufferSeconds = 50;
                                bufferStep = 10;
                                break;
                            case 6:
                                bufferSeconds = 50;
                                bufferStep = 15;
                                break;
                            case 7:
                                bufferSeconds = 70;
                                bufferStep = 5;
                                break;
                            case 8:
                                bufferSeconds = 70;
                                bufferStep = 10;
                                break;
                            case 9:
                                bufferSeconds = 70;
                                bufferStep = 15;
                                break;
                        }
                        settings.putInt(StringDecoder.decode("ScKit-221ecb13462fb7fb6d7a42137528e656",
                                "ScKit-ecccbe7e98bbc97a"), bufferLevel);
                        itemAdapter.setSelected(bufferLevel);
                        break;
                    case 3:
                        // Applied at once and again by onPrepared for later streams.
                        videoScale = position;
                        setVideoScale(videoScale);
                        settings.putInt(StringDecoder.decode("ScKit-b3c01f723e29e4816a713a0d62ae74c9",
                                "ScKit-ecccbe7e98bbc97a"), videoScale);
                        itemAdapter.setSelected(videoScale);
                        break;
                    case 4:
                        // The chosen server row becomes the region prefix and device info is
                        // submitted again with it.
                        currentUrl = channelInfos.get(panelIndex).items.get(position);
                        settings.putString(StringDecoder.decode("ScKit-f2f9017f325e610dae0b5fb09f1effa7",
                                "ScKit-ecccbe7e98bbc97a"), currentUrl);
                        itemAdapter.setSelected(channelInfos.get(panelIndex).items.indexOf(currentUrl));
                        SplashActivity.regionPrefix = currentUrl;
                        showSettingsDialog2();
                        settingsPopup.dismiss();
                        break;
                    case 5:
                        // Rows are in 5000 ms steps: row 0 is 5000 ms, row 2 is 15000 ms.
                        cacheMillis = (position + 1) * 5000;
                        settings.putInt(StringDecoder.decode("ScKit-0323b231912e8cc1b713fcec410f1b96",
                                "ScKit-ecccbe7e98bbc97a"), cacheMillis);
                        itemAdapter.setSelected(cacheMillis / 5000 - 1);
                        break;
                    case 6:
                        switch (position) {
                            case 0:
                                // Each row of this category toggles one flag, saves it and shows a
                                // short toast.
                                isPrepared = !isPrepared;
                                if (isPrepared) {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-49afd8f87291d4d355e36ffca473681547a49474ce933ef202f68e5e23f69fe8",
                                                    "ScKit-6618d218652119cc"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-dfabdb3d627025dbb98d473ae40732c247a49474ce933ef202f68e5e23f69fe8",
                                                    "ScKit-6618d218652119cc"), Toast.LENGTH_SHORT).show();
                                }
                                settings.putBoolean(StringDecoder.decode("ScKit-855948b3324d48ce743e73b99e40dd99",
                                        "ScKit-6618d218652119cc"), isPrepared);
                                break;
                            case 1:
                                showNetSpeed = !showNetSpeed;
                                if (showNetSpeed) {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-d6b3be46e16f13e730f1e2365dcb800e",
                                                    "ScKit-6618d218652119cc"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-0044cc29b6f0dbbad21f26b4cc9647f3",
                                                    "ScKit-6618d218652119cc"), Toast.LENGTH_SHORT).show();
                                }
                                settings.putBoolean(StringDecoder.decode("ScKit-ea955501f359bcc6f3754caeae6090be",
                                        "ScKit-6618d218652119cc"), showNetSpeed);
                                break;
                            case 2:
                                autoRotate = !autoRotate;
                                if (autoRotate) {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-b4bfd6a9b1b2bbac9aa84b38387a91428622d8b323bea9e1e1f514304101f983",
                                                    "ScKit-d3a57845eaf93e0b"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-c17a335e7cb689a4f4c051c599ade98e8622d8b323bea9e1e1f514304101f983",
                                                    "ScKit-d3a57845eaf93e0b"), Toast.LENGTH_SHORT).show();
                                }
                                settings.putBoolean(StringDecoder.decode("ScKit-31ba10f602c095f1ce2517dd82f620863002a34bb17d5a92d5aaf1770542e4bc",
                                        "ScKit-d3a57845eaf93e0b"), autoRotate);
                                break;
                            case 3:
                                // When true the clock is hidden and shown only while the channel
                                // list is open.
                                hasPendingHint = !hasPendingHint;
                                if (hasPendingHint) {
                                    clockView.setVisibility(View.INVISIBLE);
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-e07b408d0a8b4f9387f98c51ad6345eb44ae6e2129a22fe41afdc50068ae43eb",
                                                    "ScKit-d3a57845eaf93e0b"), Toast.LENGTH_SHORT).show();
                                } else {
                                    clockView.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-b76c87fbec4d9fd88435f14e7b6170ac44ae6e2129a22fe41afdc50068ae43eb",
                                                    "ScKit-d3a57845eaf93e0b"), Toast.LENGTH_SHORT).show();
                                }
                                settings.putBoolean(StringDecoder.decode("ScKit-627aa23ecd0339d573e6800596e1b59f",
                                        "ScKit-d3a57845eaf93e0b"), hasPendingHint);
                                break;
                            case 4:
                                reverseChannelDirection = !reverseChannelDirection;
                                settings.putBoolean(StringDecoder.decode("ScKit-36505ba5c6b3489ea57dbc5a1c6d9755379dac0dc4c41ba49f58b5569334ee16",
                                        "ScKit-d10ecc78fbee9793"), reverseChannelDirection);
                                Toast.makeText(getApplicationContext(),
                                        StringDecoder.decode("ScKit-1a822bf88fbb3d3d330227df2a634d013687e837c7fa5a2df7b35ca485e67585",
                                                "ScKit-d10ecc78fbee9793"), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                        // Flip the stored checked state of the clicked row.
                        String rowKey = StringDecoder.decode("ScKit-837f1402d21b8ae204dee9e4827b10e8",
                                "ScKit-6618d218652119cc") + position;
                        // The row's checked state is stored separately from the flag, with a key
                        // made of a fixed text and the row number.
                        boolean rowChecked = !settings.getBoolean(rowKey);
                        settings.putBoolean(rowKey, rowChecked);
                        itemAdapter.notifyDataSetChanged();
                        break;
                    case 7:
                        // The stored key is a fixed text plus the title, and the lists are rebuilt
                        // with the built-in playlist.
                        String titleKey = StringDecoder.decode("ScKit-a72d40fca78d64b65759b91b025f6fbb",
                                "ScKit-d10ecc78fbee9793") + ShowCacheList.titles.get(position);
                        boolean titleChecked = !settings.getBoolean(titleKey);
                        settings.putBoolean(titleKey, titleChecked);
                        itemAdapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(),
                                StringDecoder.decode("ScKit-0f218cef84e86c37e168fb6ae35abafcf3fdf1881ff34c83b20ca23780aac2a1",
                                        "ScKit-d10ecc78fbee9793"), Toast.LENGTH_SHORT).show();
                        PlayerActivity.initPlayer(true);
                        break;
                    case 8:
                        switch (position) {
                            case 0:
                                showSettingsDialog2();
                                settingsPopup.dismiss();
                                break;
                            case 1:
                                showClearDialog();
                                break;
                            case 2:
                                showUrlDialog();
                                break;
                            case 3:
                                // Reopens the start screen with an extra and ends this one.
                                Intent intent = new Intent(appContext, SplashActivity.class);
                                intent.putExtra(StringDecoder.decode("ScKit-6140586932c51a33e49c50804d572ac1",
                                        "ScKit-d10ecc78fbee9793"),
                                        StringDecoder.decode("ScKit-30bb9299b386d548381f26a98952fa3c",
                                                "ScKit-d10ecc78fbee9793"));
                                startActivity(intent);
                                finish();
                                break;
                            case 4:
                                // Shows the host from NetworkUtil.getLocalIp with a fixed suffix and
                                // the number 12315, using the longer toast duration.
                                Toast.makeText(getApplicationContext(), NetworkUtil.getLocalIp()
                                        + StringDecoder.decode("ScKit-281a31fa0dd6582fe6ec26a9d45f5c0b",
                                        "ScKit-e12a2f47385e4e2a") + "12315", Toast.LENGTH_LONG).show();
                                break;
                            case 5:
                                // Opens a view intent on the local address with the number 12315.
                                Uri uri = Uri.parse(StringDecoder.decode("ScKit-7661ce0f0f9baa0a68c7bab23d720aee",
                                        "ScKit-e12a2f47385e4e2a") + NetworkUtil.getLocalIp()
                                        + StringDecoder.decode("ScKit-281a31fa0dd6582fe6ec26a9d45f5c0b",
                                        "ScKit-e12a2f47385e4e2a") + "12315");
                                Intent action = new Intent(StringDecoder.decode("ScKit-fe7dcf48d1615ed3861c11601a44868b5fd9298478ddd4550536976d291a0144",
                                        "ScKit-e12a2f47385e4e2a"), uri);
                                startActivity(action);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    static String defaultValue = Decoder.decode("ScKit-3d4f09fcbd67c2509dff7679862deaea",
            "ScKit-e5353429d10afb52");
    private Timer timer;
    private Timer refreshTimer;

    /**
     * Does nothing until showChannelList has created controlsRunnable; otherwise restarts the
     * list's auto-close.
     */
    private void postControlsHide(int delayMillis) {
        if (controlsRunnable != null) {
            uiHandler.removeCallbacks(controlsRunnable);
            uiHandler.postDelayed(controlsRunnable, delayMillis);
        }
    }

    /**
     * Plays the channel whose number was typed; numbers outside 1..lastId, unknown groups and
     * locked groups are ignored, but the digits are cleared in every case.
     */
    private void playAtIndex(int presetIndex) {
        digitText.setVisibility(View.INVISIBLE);
        bufferCount = 0;
        delayedPosition = 0;
        if (presetIndex <= channelGroups.lastId() && presetIndex >= 1) {
            // Maps the channel number to a group and row through two keys of the returned map.
            HashMap<String, Integer> indexData = channelGroups.findIndex(presetIndex);
            try {
                if (channelGroups.size() <= indexData.get(Decoder.decode("ScKit-43b9693ef313d032cd6f6b8cbd258181",
                        "ScKit-c5b55d2c0534f9cb")))
                    return;
                if (!((Section) channelGroups.get(indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                        "ScKit-0deea193edf419d4")))).description.isEmpty()
                        && !((Section) channelGroups.get(indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                        "ScKit-0deea193edf419d4")))).expanded) {
                    return;
                }
            } catch (Exception e) {
            }
            groupIndex = indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                    "ScKit-0deea193edf419d4"));
            // lastGroup is set too, because refreshPlayback replaces groupIndex with lastGroup
            // while the list is closed.
            lastGroup = indexData.get(Decoder.decode("ScKit-1f70119127ffe9bda4127a6ea156ba8a",
                    "ScKit-0deea193edf419d4"));
            programIndex = indexData.get(Decoder.decode("ScKit-2abe930df5ca30c1c7d23639b91dce74",
                    "ScKit-0deea193edf419d4"));
            refreshPlayback();
        }
    }

    /**
     * Posts a code with no payload; safe to call from any thread since the handler runs it on the
     * main thread.
     */
    private void sendMessage(int msgType) {
        Message msg = new Message();
        msg.what = msgType;
        uiHandler.sendMessage(msg);
    }

    /**
     * Shows the open button and hides the progress bar; message 156 calls it after a finished
     * download.
     */
    private void showRetryButton() {
        menuButton.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
    }

    /**
     * Opens the downloaded file with a fixed MIME type; DownloadTask calls it from its own thread.
     */
    private void openDownloadedFile() {
        Intent viewIntent = new Intent(Decoder.decode("ScKit-9b7845020d3e78d3af94a1e3ad70873dd1b703ed867b3409206f5e128f590180",
                "ScKit-0deea193edf419d4"));
        String mimeType = Decoder.decode("ScKit-93017706944fd70337fecea17b33cc3341927e08d255e98d22af50e7e8aafdd0468f538483696689d89148246b6fc3e3",
                "ScKit-0deea193edf419d4");
        viewIntent.setDataAndType(Uri.fromFile(new File(logFilePath,
                Decoder.decode("ScKit-5dfd2a170b3e67a2bbee7b63aa5d70cd",
                        "ScKit-0deea193edf419d4"))), mimeType);
        appContext.startActivity(viewIntent);
    }

    /**
     * The info bar of both players reads the server's programme info (jsonData).
     */
    private void initPlayers() {
        // Requests the server programme data that updateProgramInfo later falls back on.
        fetchServerInfo();
    }

    private void initLoadingBar() {
        loadingBar.setIndeterminate(true);
    }

    /**
     * Playback itself starts in onResume; this offers a pending update once the screen is up.
     */
    private void startPlayback() {
        showUpdateDialog();
    }

    /**
     * Fetches the server data and keeps it only when its status field is 200; errors keep the
     * previous value.
     */
    private void fetchServerInfo() {
        String serverUrl = Decoder.decode("ScKit-f6c2cf3fd0db574aa4b264bf81647983a7b702fb004dc8235a722dea296bc36fc5a4d2015fae235afe6b00888d34d2a0aba984edd06422eff1bc81066051b6a8",
                "ScKit-0deea193edf419d4");
        try {
            if (isValidUrl(serverUrl)) {
                NetworkUtil.fetch(serverUrl, new Callback() {
                    @Override
                    public void onError(Exception ex) {

                    }

                    @Override
                    public void onSuccess(String t) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(t);
                            if (jsonObject.getInteger(Decoder.decode("ScKit-238dcd4fbfdf7eca7c9dbc09120ab908",
                                    "ScKit-1e49dab43e0b5511")).intValue() == 200) {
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

    /**
     * Parses the playlist text from SplashActivity without the remote reset or toast.
     */
    private static void loadSourceUrl() {
        loadPlaylist(SplashActivity.decryptedKey, false);
    }

    /**
     * Registers for one action; onDestroy unregisters it.
     */
    private void registerActionReceiver() {
        actionReceiver = new ActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Decoder.decode("ScKit-43a6f967a85bed50d6c4fdf8187d84dde30b39ec4b5ffe98bfd85d3c08e3fccf",
                "ScKit-0deea193edf419d4"));
        registerReceiver(actionReceiver, filter);
    }

    /**
     * Starts a StatisticsTask in the background.
     */
    private void startStatistics() {
        new StatisticsTask().start();
    }

    /**
     * Binds nine services with BIND_AUTO_CREATE, which creates each one if needed; the callbacks
     * do nothing.
     */
    private void bindP2pServices() {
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
        // Created once, with lastRxBytes taken at creation; later calls only post it again.
        if (trafficTask == null) {
            trafficTask = new Runnable() {
                private long lastRxBytes = TrafficStats.getTotalRxBytes();

                @Override
                public void run() {
                    // The bytes received device-wide since the previous tick.
                    receivedBytes = TrafficStats.getTotalRxBytes() - lastRxBytes;
                    lastRxBytes = TrafficStats.getTotalRxBytes();

                    // The check needs bufferLevel above 0. With level 2 (30 KB, step 10), eleven
                    // slow seconds in a row select the current row again.
                    if (bufferLevel > 0) {
                        if (receivedBytes / 1024L < bufferSeconds) {
                            slowTrafficTicks++;
                        } else {
                            slowTrafficTicks = 0;
                        }
                        if (slowTrafficTicks > bufferStep) {
                            // Replays through the channel adapter; before the list has been opened
                            // the adapter is null and onChannelSelected catches and logs it.
                            onChannelSelected(programIndex);
                            slowTrafficTicks = 0;
                        }
                    }
                    // The speed display updates every second.
                    sendMessage(27);
                    // Posts itself again, so the task runs about once a second for the activity's
                    // life.
                    monitorTraffic();
                }
            };
        }
        uiHandler.postDelayed(trafficTask, 1000L);
    }

    private void startHeartbeat() {
        TimerTask timerTask;

        // A cancelled Timer cannot take new tasks, so a fresh one is created each time.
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
                // The first tick sees 0 and each tick adds 1, so with configNumber 5 the check
                // first passes on tick 51 (about 306 s). The reset to 1 and the increment leave it
                // at 2, so later passes come every 48 ticks.
                if (errorRetries == SplashActivity.configNumber * 10) {
                    scheduleTimeout();
                    errorRetries = 1;
                }
                errorRetries++;
            }
        };

        // First tick after 6 s, then every 6 s.
        timer.schedule(timerTask, 6 * 1000L, 6 * 1000L);

        // The refresh timer too is replaced, not added to, and is cancelled in onDestroy.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // Only flag value 1 starts the periodic device-info submit, at refreshInterval
        // milliseconds.
        if (SplashActivity.configFlag == 1) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendMessage(35);
                }
            }, SplashActivity.refreshInterval, SplashActivity.refreshInterval);
        }
    }

    /**
     * Shows the notice now and hides it after configMax seconds, e.g. 10 gives 10000 ms; a new
     * call restarts the hide.
     */
    private void scheduleTimeout() {
        try {
            // Message 18 is sent at once. Message 17 follows configMax seconds later.
            sendMessage(18);
            if (scrollTask != null) {
                uiHandler.removeCallbacks(scrollTask);
            } else {
                scrollTask = new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(17);
                    }
                };
            }
            uiHandler.postDelayed(scrollTask, SplashActivity.configMax * 1000);
        } catch (Exception ignored) {
        }
    }

    /**
     * Records or restores the selection, restores the source index for the item and plays it.
     */
    private void refreshPlayback() {
        // While the list is open the browsed selection becomes the last played one; while it is
        // closed groupIndex is reset to lastGroup.
        if (channelPopup.isShowing()) {
            lastIndex = programIndex;
            lastGroup = groupIndex;
        } else {
            groupIndex = lastGroup;
            lastIndex = programIndex;
        }
        // Created once and kept hidden.
        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.hide();
        }

        // Each channel reopens on the source index stored for its title.
        urlIndex = settings.getUrlIndex(getCurrentProgramUrl());
        try {
            selectSource();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

	/**
	 * Chooses the source for the current selection and starts the matching engine; most paths end
	 * in startUserAgentThread and message 30.
	 */
	private void selectSource()
	{
		directPlayback = false;
		try {
			// A locked group plays nothing; an index error here is ignored and the checks below
			// run.
			if (channelGroups.size() <= groupIndex
				|| !((Section) channelGroups.get(groupIndex)).description.isEmpty()
				&& !((Section) channelGroups.get(groupIndex)).expanded) {
				return;
			}
		} catch (Exception e) {
		}
		urlList = new ArrayList<String>();
		// Fewer than two groups means no channels to play.
		if (channelGroups.size() < 2)
		{
			return;
		}
		// A group index past the end falls back to group 1.
		if (groupIndex >= channelGroups.size())
		{
			groupIndex = 1;
		}
		if (((Section) channelGroups.get(groupIndex)).items.size() == 0)
		{
			return;
		}
		// Row and source indices past their ends fall back to 0.
		if (programIndex >= ((Section) channelGroups.get(groupIndex)).items.size())
		{
			programIndex = 0;
		}
		if (((Section) channelGroups.get(groupIndex)).items.get(programIndex).tags.size() == 0)
		{
			return;
		}
		if (urlIndex >= ((Section) channelGroups.get(groupIndex)).items.get(programIndex).tags.size())
		{
			urlIndex = 0;
		}
		// Keeps the info bar from hiding while the new source loads.
		if (hideRunnable != null)
		{
			uiHandler.removeCallbacks(hideRunnable);
		}
		urlList = ((Section) channelGroups.get(groupIndex)).items.get(programIndex).tags;
		if (urlList.size() == 0)
		{
			return;
		}
		if (urlIndex >= urlList.size())
		{
			urlIndex = 0;
		}
		baseUrl = urlList.get(urlIndex);
		// A URL resolved by the programme request takes priority once and is then cleared.
		if (pendingUrl.length() > 1)
		{
			baseUrl = pendingUrl;
			pendingUrl = "";
		}
		// One-time branch that requests a programme URL instead of playing; its success handler
		// stores pendingUrl and sends 155, so the next pass plays it.
		if (channelChanged)
		{
			channelChanged = false;
			// Only sources containing one of three markers after their first character are
			// handled; for others this call plays nothing.
			if (baseUrl.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-a96f49b0feac0f7d1be42c4c232f4947", "ScKit-4edbca0409591c63")) > 0
				|| baseUrl.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-fabda13cb4bd347584ecb1e0b2cbe199", "ScKit-4edbca0409591c63")) > 0
				|| baseUrl.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-fef4093c3fd3ba909db5cefba30c91a7", "ScKit-4edbca0409591c63")) > 0)
			{
				String finalUrl = "";
				try
				{
					// URLs under 90 characters use one extracted part plus the current time and
					// cacheKey; longer ones use two parts, the second cut to its first 8
					// characters, plus cacheKey.
					String suffix = baseUrl.length() < 90 ? AssetHelper.extractBetween(baseUrl, StringDecryptor.decrypt("ScKit-cb0541ac3a936347280e917d3b924018", "ScKit-4edbca0409591c63"), "")
						+ timeFormat.format(new Date()) + cacheKey : AssetHelper.extractBetween(baseUrl, StringDecryptor.decrypt("ScKit-ff5d082c0659a6876136bf3b4e039035", "ScKit-e503c2f26392d435"), StringDecryptor.decrypt("ScKit-d4a05e94c58cae424af620cf9876ef26", "ScKit-e503c2f26392d435"))
							+ AssetHelper.extractBetween(baseUrl, StringDecryptor.decrypt("ScKit-74280a1cb70c7ac87a29f1d764fb5db1", "ScKit-e503c2f26392d435"), StringDecryptor.decrypt("ScKit-5723307f18b6c7fe1b360e64008e758c", "ScKit-e503c2f26392d435")).substring(0, 8) + cacheKey;
					// The suffix replaces the first match of a pattern in a fixed template.
					String template = StringDecryptor.decrypt("ScKit-b5b9fa28a4ec49c0d46977becf590ae8a4229f15a8cf1828f41a898d6718c8a9a9c3abeec9d6445325b4c7155f2b5b58e3729137e0972eba1d7fe78a37086538a01d6f04c82ad1219968ef99d749a34ae36d728083b740c0744ce7d1297d2894d1c5a8cb8cff887a1d48ded4f69ffa739f3a3d56430aa46e78a1ba687643eb72b2448681ad490adf8e3b6318610115b438af8572a85063d2c85cd3152409118979770a712c42d714040e09a4ce0346e2", "ScKit-4edbca0409591c63");
					template = template.replaceFirst(StringDecryptor.decrypt("ScKit-a4bc170ec4b3d051c7f8bbd06c118f18657ed903834bb2954af284c36232da28", "ScKit-4edbca0409591c63"), StringDecryptor.decrypt("ScKit-a48b3649787d34b296eadb688fb859a3", "ScKit-e503c2f26392d435") + suffix + StringDecryptor.decrypt("ScKit-9789884eec504ad9c31b0b55981ac0f6", "ScKit-e503c2f26392d435"));
					finalUrl = template;
				}
				catch (Exception e)
				{
				}
				// Any failure above leaves finalUrl "", which is not a valid URL, so no request is
				// made.
				if (isValidUrl(finalUrl))
				{
					NetworkUtil.fetch(finalUrl, new Callback()
					{
						@Override
						public void onError(Exception error)
						{
							ThrowableExtension.printStackTrace(error);
						}

						@Override
						public void onSuccess(String primaryPayload)
						{
							try
							{
								// The value is taken from nested text ranges of the response; a
								// second marker selects another range when it occurs.
								String secondary = AssetHelper.extractBetween(AssetHelper.extractBetween(primaryPayload, StringDecryptor.decrypt("ScKit-021dc6ba37e1f87fb727dd03c81a4ed4", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-6f683fe7f1b46a8bc0263264a09940a2", "ScKit-4787f0fa1a712736")), StringDecryptor.decrypt("ScKit-7ecb53f7d1afda814ec7b5ba0caf8f2a", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-93db5ca00db388cf8b68e57802d5ef56", "ScKit-4787f0fa1a712736"));
								if (primaryPayload.indexOf(StringDecryptor.decrypt("ScKit-b8ef333b2024c2862f7e96fc1232f8d7", "ScKit-4787f0fa1a712736")) > 0)
								{
									secondary = AssetHelper.extractBetween(AssetHelper.extractBetween(primaryPayload, StringDecryptor.decrypt("ScKit-b8ef333b2024c2862f7e96fc1232f8d7", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-6f683fe7f1b46a8bc0263264a09940a2", "ScKit-4787f0fa1a712736")), StringDecryptor.decrypt("ScKit-7ecb53f7d1afda814ec7b5ba0caf8f2a", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-81d1b1c59d12ce72f03fde51540ab8ad", "ScKit-53465b03a28e9752"));
								}
								PlayerActivity.pendingUrl = secondary;
								Message msg = Message.obtain();
								msg.what = 155;
								PlayerActivity.this.uiHandler.sendMessage(msg);
							}
							catch (Exception e)
							{
							}
						}
					});
				}
			}
		}
		else
		{
			// Sets the hide delay. Groups that are not in hostList wait at least 5000 ms, plus
			// 20000 ms for the listed prefixes. For example, a cacheMillis of 3000 becomes 5000,
			// and then 25000 for those prefixes. Groups in hostList always wait 30000 ms and
			// turn on autoPlayNext.
			if (!SplashActivity.hostList.contains(getCurrentGroupName()))
			{
				autoPlayNext = false;
				if (cacheMillis < 5000)
				{
					cacheMillis = 5000;
				}
				if (!baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-4d751923bbddf7d72b27476e945c9544", "ScKit-cb9bef0393171623")) && !baseUrl.startsWith(StringDecryptor.decrypt("ScKit-f84449fbc7ef190db0c4650416d66faa", "ScKit-cb9bef0393171623"))
					&& !baseUrl.startsWith(StringDecryptor.decrypt("ScKit-d679f05730fcbc96b9979412c68e9fa5", "ScKit-cb9bef0393171623")))
				{
					scheduleHide(cacheMillis);
				}
				else
				{
					scheduleHide(cacheMillis + 20000);
				}
			}
			else
			{
				autoPlayNext = true;
				scheduleHide(30000);
			}
			// Any engine of the previous source is stopped before a new one starts.
			if (forceTv != null)
			{
				forceTv.stop();
				forceTv = null;
			}
			if (mediaPlayerCore == null)
			{
				mediaPlayerCore = mpc.getInstance();
			}
			if (vjPlayer != null)
			{
				vjPlayer.stop();
				vjPlayer._release();
				vjPlayer = null;
			}
			// The selection is saved on every playing pass.
			saveSettings();
			if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-c407be7223b4c30b6d5392972dac33ea", "ScKit-e503c2f26392d435")))
			{
				// This path and the VJPlayer path send 27 and 14 themselves; here the engine's
				// answer reaches playUrl through message 103.
				TVCore.get().setListener(new TVCore.Listener() {
					@Override
					public void onAnswer(String answer) {
						sendMessageWith(103, answer);
					}
				});
				TVCore.get().start(baseUrl);
				sendMessage(27);
				sendMessage(14);
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-4068407e0cfb4cafffbe2226adc97c47", "ScKit-cb9bef0393171623")))
			{
				// mpc maps the source to a playable URL itself.
				playUrl = mediaPlayerCore.getUrl(baseUrl);
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-0fde566d0a9711f8f7672d35030f238a", "ScKit-cb9bef0393171623")))
			{
				forceTv = new ForceTV();
				// The engine is started on port 9002 before the URL is rewritten for it.
				forceTv.start(9002);
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-b4dd8694caea17cfff2675a07d4f862e", "ScKit-cb9bef0393171623"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-6dec37bfc540538dca0c9eb9d8e12d5f", "ScKit-1b35706a697f6ac8")))
			{
				// Each of these prefixes gets its own suffix in buildUrl; the rest of the path is
				// the same.
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-7515c0b9ca41d13327d15427e9848a07", "ScKit-1b35706a697f6ac8"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-8212542ddeba14fdbaae7c12389bc035", "ScKit-1b35706a697f6ac8")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-cc2ec0aa75a6ecf4cfc3a268ff0458a8", "ScKit-1b35706a697f6ac8"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-8188d6e5a4c42542f3bc910834e5f15e", "ScKit-1b35706a697f6ac8")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-04cbcd422d59e83316a7a9666b3ad4df", "ScKit-1b35706a697f6ac8"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-89c1cb31360e4fbe9b0f1de7fca3b08f", "ScKit-1b35706a697f6ac8")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-30a3202f63df484ce3c9c1bda30857a5", "ScKit-1b35706a697f6ac8"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-a20c9006aa8af001ef471622d5299b5c", "ScKit-588399c49b0e46ac")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-e64f0d9e548eca5ac6cb2b7e5dcb2700", "ScKit-588399c49b0e46ac"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-17455df87209960de91a9bc4838eff4e", "ScKit-588399c49b0e46ac")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-5ff9f1f47ec533b2481a5244608c27d7", "ScKit-588399c49b0e46ac"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-e38db230149283f89acbafb368b75cd5", "ScKit-588399c49b0e46ac")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-2faa6db1deba4076e9fe937f7fe1e225", "ScKit-588399c49b0e46ac"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-4f292e63dd06149d677c259a05c43584", "ScKit-588399c49b0e46ac")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-0c04b8eb0ff8ab47eb14e16c7f42c165", "ScKit-588399c49b0e46ac"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-0b8e7b3891ced3d7063ef5c9abf258ba", "ScKit-3d6397e5a548813a")))
			{
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-f5a2e1dbf987263b27b5af62701d2d88", "ScKit-3d6397e5a548813a"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-f4d05c48440f0c17905231843e893d8c", "ScKit-3d6397e5a548813a")))
			{
				// VJPlayer plays the URL itself and reports changes through onUrlChanged, which
				// sends message 15.
				vjPlayer = new VJPlayer(this);
				vjPlayer.setURL(baseUrl);
				vjPlayer.start();
				sendMessage(27);
				sendMessage(14);
			}
			else if (!baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-93534a07167e12355ae3d77d06425314", "ScKit-3d6397e5a548813a")) && !baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-84eea199e3e9b80056e3f289ef4aaf51", "ScKit-3d6397e5a548813a"))
				&& !baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-f7ef2dd4c540d1fe1e0049cd186b5963", "ScKit-3d6397e5a548813a")))
			{
				// Sources with none of these three prefixes are marked for signing in
				// updateUserAgent.
				playUrl = baseUrl;
				startUserAgentThread();
				directPlayback = true;
			}
			else
			{
				playUrl = baseUrl;
				if (baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-bbbeec901a4f4826f619d2226585777c", "ScKit-a423fa277afbff23")))
				{
				}
				startUserAgentThread();
			}
		}
	}
    private boolean stateFlag;

    /**
     * Runs updateUserAgent on one background thread; a call while it runs starts nothing, and
     * message 30 plays whatever playUrl holds when it is handled.
     */
    private void startUserAgentThread() {
        if (loadThread == null || !loadThread.isAlive()) {
            loadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    updateUserAgent();
                }
            });
            loadThread.start();
        }
    }

    private String savedText;

    /**
     * Sets the player's user agent and, for direct sources, signs the URL; then sends 30 to play,
     * 27 for the speed text and 14 for the overlay, in that order.
     */
    private void updateUserAgent() {
        if (directPlayback) {
            long curtime = System.currentTimeMillis() / 1000L;
            String prekey = StringDecryptor.decrypt("ScKit-f48dc85181212691588b3f6b2a39516e", "ScKit-a423fa277afbff23");
            String chanDevId = settings.getDeviceId();
            // The placeholder in baseUrl is replaced with a host from SplashActivity plus a fixed
            // text.
            playUrl = baseUrl.replace(StringDecryptor.decrypt("ScJrb-w3u0xli1clp2e899a35n825987nr079f", "ScKit-a423fa277afbff23"), SplashActivity.configExtra + StringDecryptor.decrypt("ScKit-dba3f1d6e7621d2c75888571073754cb", "ScKit-a423fa277afbff23"));
            long timeStamp;
            try {
                // Prefers the server's time; if that request fails or does not parse, the local
                // time in seconds is used.
                timeStamp = Long.parseLong(new HttpFetcher().request(SplashActivity.configExtra + StringDecryptor.decrypt("ScYno-6ynvt3166e43g3n23s57x07jfae06928", "ScKit-a423fa277afbff23"), StringDecryptor.decrypt("ScKit-8693953482e7a3ce1fc7efebf438990f", "ScKit-a423fa277afbff23")).trim());
            } catch (Exception e) {
                timeStamp = System.currentTimeMillis() / 1000L;
            }
            // the signature covers the timestamp, the device name and a suffix from the splash screen
            String sign = StringCrypto.hash(prekey + timeStamp + chanDevId + SplashActivity.configNote);
            // The user agent is the timestamp, a separator and the signature; the same two values
            // are also appended to the URL.
            String UserAgent = timeStamp + StringDecryptor.decrypt("ScKit-e3e009e14b03dbe1d5f51ccd2a81f680", "ScKit-a423fa277afbff23") + sign;
            ijkVideoView.setUserAgent(UserAgent);
            playUrl = playUrl + StringDecryptor.decrypt("ScKit-408dd25a23f140d125fc929014201e87", "ScKit-a423fa277afbff23") + timeStamp + StringDecryptor.decrypt("ScKit-8f5f26579be51c30a6c505fdc90a8b3f", "ScKit-d2fee7ca3f19bfa1") + sign;
        } else {
            ijkVideoView.setUserAgent(StringDecryptor.decrypt("ScKit-802f9ce5e6be188a502cd43d2785e61c", "ScKit-d2fee7ca3f19bfa1"));
        }
        sendMessage(30);
        sendMessage(27);
        sendMessage(14);
    }


    /**
     * Stops both players, chooses one, hands it playUrl and sends a background report when the
     * network is up.
     */
    private void playCurrentUrl() {

        xVideoView.stopPlayback();
        ijkVideoView.releasePlayer();
        // URLs with certain prefixes are always played by the IJK player
        int playerType = playerIndex;
        if (playerIndex == 0 && (playUrl.startsWith(StringDecryptor.decrypt("ScKit-4ec6fda9ea6346152c24e67e885ee074", "ScKit-d2fee7ca3f19bfa1")) || playUrl.startsWith(StringDecryptor.decrypt("ScKit-a863c46608feacd61e201e17848f758d", "ScKit-d2fee7ca3f19bfa1")))) {
            playerType = 1;
        }
        // Only type 1 selects the IJK view; every other playerIndex value falls through to
        // XVideoView.
        if (playerType == 1) {
            // Each start gets a new TableLayout as its HUD view.
            ijkVideoView.setHudView(new TableLayout(PlayerActivity.this));
            xVideoView.setVisibility(View.INVISIBLE);
            ijkVideoView.setVisibility(View.VISIBLE);
            try {
                // setVideoPath failures are ignored; playback errors then come through onError.
                ijkVideoView.setVideoPath(playUrl);
            } catch (Exception ignored) {
            }
        } else {
            xVideoView.setHudView(new TableLayout(PlayerActivity.this));
            ijkVideoView.setVisibility(View.INVISIBLE);
            xVideoView.setVisibility(View.VISIBLE);
            try {
                xVideoView.setVideoPath(playUrl);
            } catch (Exception ignored) {
            }
        }
        // The report goes to a URL built from SplashActivity values and the client code; the
        // response is ignored.
        if (HttpUtil.hasActiveNetwork()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = SplashActivity.configExtra + StringDecryptor.decrypt("ScEcf-w1gyw588h3u2m42n81lcx01086545jrl", "ScKit-d6a5b4a35bf892e6") + SplashActivity.clientCode;
                    fetchUrlContent(url);
                }
            }).start();
        }
    }

    /**
     * Returns the title of the current item, or "" when the indices are out of range; used as a
     * storage key.
     */
    private String getCurrentProgramUrl() {
        String url = "";
        try {
            url = groupIndex < channelGroups.size() && programIndex < channelGroups.get(groupIndex).items.size() ? channelGroups.get(groupIndex).items.get(programIndex).title : "";
        } catch (Exception ignored) {
        }
        return url;
    }

    /**
     * Returns the current group's title, or "" on a bad index.
     */
    private String getCurrentGroupName() {
        String name = "";
        try {
            name = channelGroups.get(groupIndex).title;
        } catch (Exception ignored) {
        }
        return name;
    }

    /**
     * Points the item column at a group and selects a row: on the first opening the last played
     * row, otherwise row 0.
     */
    protected void refreshChannelList(int groupIndex) {
        int selected;
        // The playing row is marked only in its own group; elsewhere -1 marks nothing.
        if (PlayerActivity.groupIndex == groupIndex) selected = programIndex;
        else selected = -1;

        try {
            // On the first opening the items of lastGroup are shown; after browsing, those of
            // currentIndex.
            if (lastGroup != 0 && isChannelListLoading) {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(this, channelGroups.get(lastGroup).items, selected);
                    if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) channelAdapter.loadChannels();
                        channelAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The adapter is reused and only its channel list is replaced.
                    channelAdapter.channels = channelGroups.get(lastGroup).items;
                    channelAdapter.notifyDataSetChanged();
                    if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) channelAdapter.loadChannels();
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            } else if (channelAdapter == null) {
                channelAdapter = new ChannelAdapter(this, channelGroups.get(currentIndex).items, selected);
                if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                    if (channelAdapter != null) channelAdapter.loadChannels();
                    channelAdapter.notifyDataSetChanged();
                }
            } else {
                channelAdapter.channels = channelGroups.get(currentIndex).items;
                channelAdapter.notifyDataSetChanged();
                if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                    if (channelAdapter != null) channelAdapter.loadChannels();
                    channelAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelListSide.currentPosition = selected;
        channelListSide.setAdapter(channelAdapter);

        // Installs the item listeners on the new adapter.
        setupChannelList();
        if (isChannelListLoading) {
            if (lastIndex != 0) channelListSide.setSelectedPosition(lastIndex);
            else channelListSide.setSelectedPosition(selected);
        } else channelListSide.setSelectedPosition(0);
    }

    /**
     * Shows a message in the EPG pane, with the spinner only when isLoading.
     */
    public void showEpgDescription(String description, boolean isLoading) {
        hideArrows();
        channelListContent.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);
        ((TextView) channelListContent.findViewById(R.id.tv_epg_description)).setText(description);
        if (isLoading)
            channelListContent.findViewById(R.id.pb_epg_loading).setVisibility(View.VISIBLE);
        else channelListContent.findViewById(R.id.pb_epg_loading).setVisibility(View.INVISIBLE);
        channelListContent.findViewById(R.id.tv_epg_description).setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing without a pending update; otherwise shows the update popup 1 s later.
     */
    public void showUpdateDialog() {
        if (UpdateChecker.updateAvailable == 0) return;
        hideOverlayTask = new Runnable() {
            @Override
            public void run() {
                View mainView = getLayoutInflater().inflate(R.layout.update_dialog_fragment, null);
                ((TextView) mainView.findViewById(R.id.tv_update_apk_size)).setText(UpdateChecker.apkFileName);
                ((TextView) mainView.findViewById(R.id.tv_update_version)).setText(UpdateChecker.versionName);
                ((TextView) mainView.findViewById(R.id.tv_update_content)).setText(UpdateChecker.releaseNotes);
                Button button_ok = (Button) mainView.findViewById(R.id.tv_update_ok);
                Button button_cancel = (Button) mainView.findViewById(R.id.tv_update_cancel);
                menuButton = (Button) mainView.findViewById(R.id.tv_update_openfolder);
                downloadProgress = (ProgressBar) mainView.findViewById(R.id.pb_downloading);

                // A positive versionCode starts the download at once with the buttons hidden;
                // otherwise OK starts it and cancel closes the popup.
                if (UpdateChecker.versionCode > 0) {
                    button_ok.setVisibility(View.INVISIBLE);
                    button_cancel.setVisibility(View.INVISIBLE);
                    downloadProgress.setVisibility(View.VISIBLE);

                    menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openWithExternalPlayer(logFilePath);
                        }
                    });
                    new DownloadTask().start();
                } else {
                    button_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                sidePopup.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    button_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            button_ok.setVisibility(View.INVISIBLE);
                            button_cancel.setVisibility(View.INVISIBLE);
                            downloadProgress.setVisibility(View.VISIBLE);
                            new DownloadTask().start();
                        }
                    });
                    menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openWithExternalPlayer(logFilePath);
                        }
                    });
                }
                // Half the screen width, centred over the player.
                sidePopup = new PopupWindow(mainView, getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                sidePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景透明
                sidePopup.setFocusable(true); // 设置获取焦点
                sidePopup.setOutsideTouchable(true); // 设置点击外部取消消失
                sidePopup.update();
                sidePopup.showAtLocation(ijkVideoView, Gravity.CENTER, 0, 0);
            }
        };
        uiHandler.postDelayed(hideOverlayTask, 1000);
    }

    /**
     * Fills the EPG list from the response and focuses its selected entry; clicking an entry
     * replays the channel with that programme.
     */
    public void showEpgList(String epgString) {
        JSONObject epgArray = JSONObject.parseObject(epgString);
        String channelName = "";
        try {
            // Sources of the browsed group whose URL contains one of three markers get the
            // adapter's true mode.
            channelName = channelGroups.get(currentIndex).items.get(displayMode).tags.get(urlIndex);
        } catch (Exception ignored) {
        }
        // A name that holds one of these strings anywhere, its start included, counts.
        if (channelName.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-9bf870a440c361ec06e29f360802eb3b", "ScKit-d2fee7ca3f19bfa1")) >= 0 ||
                channelName.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-789238004988ad1442ed2031e9e8d5f6", "ScKit-d2fee7ca3f19bfa1")) >= 0 ||
                channelName.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-dfc56e67a374cd048dbb3ac832ddeac5", "ScKit-c58352634d8f7dd9")) >= 0)
            epgAdapter = new EpgAdapter(this, epgArray, epgPosition, true);
        else epgAdapter = new EpgAdapter(this, epgArray, epgPosition, false);

        try {
            // Clamped to [0, size - 1], e.g. with 5 entries a value of 9 becomes 4 and -2 becomes 0.
            int selected = epgArray.getInteger(StringDecryptor.decrypt("ScKit-09b29e282400e6e9850b119ced5664b9", "ScKit-c58352634d8f7dd9"));
            if (selected < 1) selected = 0;
            if (selected >= epgArray.getJSONArray(StringDecryptor.decrypt("ScKit-24d23b528042d12218dad8197ccb4654", "ScKit-c58352634d8f7dd9")).size())
                selected = epgArray.getJSONArray(StringDecryptor.decrypt("ScKit-24d23b528042d12218dad8197ccb4654", "ScKit-c58352634d8f7dd9")).size() - 1;
            epgPosition = selected;
            epgAdapter.setSelectedIndex(selected);

        } catch (Exception e) {
            e.printStackTrace();
            // On a bad or missing index field message 153 shows the failure text, but the list is
            // still set below.
            Message msg = Message.obtain();
            msg.what = 153;
            uiHandler.sendMessage(msg);
        }
        epgListView.setAdapter(epgAdapter);
        channelListContent.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);

        epgAdapter.setOnItemListener(new ViewEventListener() {
            @Override
            public void onBind(View v, int position, com.adapter.base.ItemHolder data) {
                int id = position + 1;
                try {
                    // The row number is one-based; one-digit and longer numbers get different
                    // prefixes, so row 4 gives a prefix plus 5.
                    if (id > 9) cacheKey = StringDecryptor.decrypt("ScKit-3bd074ffd2dc5e063eeedbd35878e20c", "ScKit-17a0c2339f90dc1b") + id;
                    else cacheKey = StringDecryptor.decrypt("ScKit-b2d224c9638d9d36ed6da9614e40ace0", "ScKit-17a0c2339f90dc1b") + id;

                    // Makes the next selectSource pass take the programme branch.
                    channelChanged = true;
                    refreshPlayback();
                } catch (Exception ignored) {
                }
            }

            @Override
            public boolean onViewKey(View v, int keyCode, KeyEvent event) {
                // Left returns focus to the item column; every key is reported as consumed.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            channelListSide.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }

            @Override
            public void onStateChanged(View v, boolean hasFocus, int position) {
                epgPosition = position;
                // Focus in the list hides the arrows and the message, and the 10 s close restarts.
                if (hasFocus) setEpgLoading(true);
                postControlsHide(10 * 1000);
            }
        });
        epgListView.setSelectedPosition(epgPosition);
        epgListView.requestFocus();
        setEpgLoading(true);
    }

    /**
     * Loading hides the arrows and idle shows them; both hide the spinner and message.
     */
    public void setEpgLoading(boolean isLoading) {
        if (isLoading) {
            hideArrows();
        } else {
            showArrows();

        }
        channelListContent.findViewById(R.id.pb_epg_loading).setVisibility(View.INVISIBLE);
        channelListContent.findViewById(R.id.tv_epg_description).setVisibility(View.INVISIBLE);
    }

    /**
     * Toggles the row as a favourite and returns true when it was added; a row past the group's
     * end returns false.
     */
    protected boolean toggleFavoriteChannel(int id) {
        if (channelGroups.get(currentIndex).items.size() <= id) return false;
        boolean isFavorite = true;
        // Rows already paired, and every row of the group with the fixed title, are removed
        // instead of added.
        if (!channelSource.containsPair(currentIndex, id) && !channelGroups.get(currentIndex).title
                .equals(StringDecryptor.decrypt("ScKit-bfbf1d1d93181992c27bb280a12d16f5", "ScKit-c58352634d8f7dd9"))) {
            addToFavorites(currentIndex, id);
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-e35a3caa81260dc498ab3f98a203d1f870b2bb7abf3f9f24ad35dac755c21d1f", "ScKit-c58352634d8f7dd9"), Toast.LENGTH_SHORT).show();
        } else {
            removeFromFavorites(currentIndex, id);
            isFavorite = false;
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-6f9e5e7582f9d07b8203e3c5cfc805a1", "ScKit-c58352634d8f7dd9"), Toast.LENGTH_SHORT).show();
            // Inside the favourites group the row disappears, so the adapter is told of the
            // removal.
            if (channelGroups.get(currentIndex).title.equals(StringDecryptor.decrypt("ScKit-bfbf1d1d93181992c27bb280a12d16f5", "ScKit-c58352634d8f7dd9"))) {
                try {
                    channelAdapter.notifyItemRemoved(id);
                    channelAdapter.notifyItemRangeChanged(id, channelAdapter.getItemCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isFavorite;
    }

    /**
     * Fills an UpdateChecker from SplashActivity values and submits the device info; when it
     * completes the lists are rebuilt.
     */
    protected void showSettingsDialog() {
        UpdateChecker checker = new UpdateChecker(PlayerActivity.this);
        checker.setDownloadListener(new DownloadListener() {
            @Override
            public void onComplete() {
                initPlayer(true);
            }
        });
        checker.settings = settings;
        checker.deviceId = SplashActivity.regionPrefix;
        checker.aesKey = SplashActivity.sessionToken;
        checker.appVersion = SplashActivity.serialNo;
        checker.channel = SplashActivity.clientCode;
        checker.model = SplashActivity.deviceId;
        checker.osVersion = SplashActivity.systemSettingValue;
        checker.packageName = SplashActivity.model;
        checker.userId = SplashActivity.appName;
        checker.submitDeviceInfo();

    }

    /**
     * Plays the row, or asks for the password when the adapter gives id 0 for it.
     */
    public void onChannelSelected(int position) {
        try {
            int itemType = channelAdapter.getChannelId(position);
            if (itemType == 0) showInputDialog();
            else {
                channelAdapter.setSelectedIndex(position);
                programIndex = position;
                // On the first opening the row belongs to lastGroup; after browsing, to
                // currentIndex.
                if (lastGroup != 0 && isChannelListLoading) groupIndex = lastGroup;
                else groupIndex = currentIndex;
                urlIndex = settings.getUrlIndex(getCurrentProgramUrl());
                // Runs while the list is still showing so refreshPlayback records this as the last
                // played channel; dismissing first would reset groupIndex to lastGroup.
                refreshPlayback();
                channelPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static int playerType;
    private boolean isLandscape;
    private String playingUrl;
    public boolean isPaused;
    private boolean hideClock = false;
    SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-c318e03785d8a7aaa9341f7af63ef760", "ScKit-e5353429d10afb52"));
    private boolean isVodMode = false;
    private int unitSize = 20;

    /**
     * Same as showSettingsDialog but with deviceId and model from other SplashActivity fields, a
     * toast now and message 34 after the lists are rebuilt.
     */
    protected void showSettingsDialog2() {
        UpdateChecker checker = new UpdateChecker(PlayerActivity.this);
        checker.setDownloadListener(new DownloadListener() {
            @Override
            public void onComplete() {
                initPlayer(true);
                sendMessage(34);
            }
        });
        Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-55cae3952bd250b91e20e971025a604d39c8f7d53a74335156f0625311204900", "ScKit-c58352634d8f7dd9"), Toast.LENGTH_LONG).show();
        checker.settings = settings;
        checker.deviceId = SplashActivity.deviceId;
        checker.aesKey = SplashActivity.sessionToken;
        checker.appVersion = SplashActivity.serialNo;
        checker.channel = SplashActivity.clientCode;
        checker.model = SplashActivity.model;
        checker.osVersion = SplashActivity.systemSettingValue;
        checker.packageName = SplashActivity.model;
        checker.userId = SplashActivity.appName;
        checker.submitDeviceInfo();
    }

    /**
     * Installs click, focus, long-press and key handlers on the current channel adapter.
     */
    public void setupChannelList() {
        channelAdapter.setItemListener(new OnItemEventListener() {
            boolean isClicking = false;

            @Override
            public void onItemClick(android.view.View view, int index) {
                // Marks the click so the focus handler does not overwrite programIndex meanwhile.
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

                if (hasFocus) {
                    // Focusing a row records it as the browsed item and clears the old EPG.
                    altProgramIndex = position;
                    TextView channelName = (TextView) view.findViewById(R.id.tv_channel_name);
                    channelName.setTextColor(appContext.getResources().getColorStateList(R.color.lightwhite));
                    setEpgLoading(false);
                    clearEpgList();
                } else {
                    TextView channelName = (TextView) view.findViewById(R.id.tv_channel_name);
                    channelName.setTextColor(appContext.getResources().getColorStateList(R.color.epg));
                    if (programIndex == position && epgListView.isFocused()) {
                        TextView name = (TextView) holder.itemView.findViewById(R.id.tv_channel_name);
                        name.setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                    }
                    channelListSide.setFocusable(false);
                }
                // Outside a click, programIndex follows focus, so browsing changes it before
                // anything plays.
                if (!isClicking)
                    programIndex = position;

                postControlsHide(10000);

            }

            @Override
            public Boolean onItemLongClick(ChannelAdapter.ChannelHolder holder, android.view.View view, int index) {

                // Long press toggles the favourite and updates the row's marker.
                if (toggleFavoriteChannel(index)) {
                    holder.itemView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.INVISIBLE);
                }

                return true;
            }

            @Override
            public boolean onItemKey(ChannelAdapter.ChannelHolder holder, android.view.View view, int index, KeyEvent event) {
                boolean d = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                }
                // Only key-up events are reported as consumed
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // At the first item, pressing up moves the list to the position equal
                            // to the current group's item count, so the selection wraps to the
                            // end. A bad groupIndex or a non-Section group is caught and
                            // only logged.
                            if (index - 1 < 0) {
                                try {
                                    channelListSide.moveToPosition(((Section) channelGroups.get(groupIndex)).items.size());
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            try {
                                // Down on the last row wraps to row 0: with 10 rows, row 9 gives
                                // 11 > 10.
                                if ((index + 1 + 1) > ((Section) channelGroups.get(groupIndex)).items.size()) {
                                    channelListSide.moveToPosition(0);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            onChannelSelected(index);
                            break;
                        case KeyEvent.KEYCODE_MENU:
                            if (toggleFavoriteChannel(index)) {
                                holder.itemView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.VISIBLE);
                            } else {
                                holder.itemView.findViewById(R.id.iv_flavor).setVisibility(android.view.View.INVISIBLE);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right clears the EPG column and requests it for the focused row.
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

    /**
     * Drops the adapter and its views and hides the EPG column.
     */
    public void clearEpgList() {
        epgListView.setAdapter(null);
        epgListView.removeAllViews();
        channelListContent.findViewById(R.id.vg_epg).setVisibility(View.INVISIBLE);
    }

    /**
     * Requests the EPG of the focused item; status 200 sends 151 with the response, every other
     * outcome 153.
     */
    public void loadEpg() {
        String epgUrl = getStreamUrl();
        showEpgDescription(StringDecryptor.decrypt("ScKit-18a1356f8d4e4c0eec495a273426d7fdbcc182d5b7993064b83e44401b1253e4", "ScKit-c58352634d8f7dd9"), true);
        try {
            if (isValidUrl(epgUrl)) {
                NetworkUtil.fetch(epgUrl, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        Message message = Message.obtain();
                        message.what = 153;
                        uiHandler.sendMessage(message);
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response carries a status code; 200 means the EPG data is usable
                            if (JSONObject.parseObject(response).getInteger(StringDecryptor.decrypt("ScKit-102eda0c32adae6e46f5c54149b55a9e", "ScKit-0cfea44614ecb51b")).intValue() == 200) {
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
                            ThrowableExtension.printStackTrace(e);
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
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * On-demand streams reset their saved position and go to the next source, or the next program
     * after the last source; live streams restart.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (isVodMode) {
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

    /**
     * Same as the MediaPlayer overload, for IJK.
     */
    @Override
    public void onCompletion(IMediaPlayer player) {
        if (isVodMode) {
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

    /**
     * Sets up orientation and permissions, then loads data and settings, binds views and starts
     * the background tasks; playback begins in onResume.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Near 0 or 360 degrees (outside 10..350) the screen is landscape; 80..100 and
                // 170..190 give reverse landscape and 260..280 landscape; other angles keep the
                // current orientation.
                if (autoRotate && orientation != ORIENTATION_UNKNOWN) {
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
        // Asks for permissions on API 23 and above when the first one is missing.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c4dc5ff7d89cfcf7cef6495d7dadd875822ceec701be943c325447c33f345df132", "ScKit-9d984e79828eb159")) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c45f93da6e29f89d0b8782638f43ef7d9ef4749330a63d7395a1ffbcdba5e891c0", "ScKit-9d984e79828eb159"),
                    StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c43751ec9c95eb2eb727ca46cb3b2931340086f2214782a2f9af2485134511850a", "ScKit-9d984e79828eb159"),
                    StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c45f841dc24ac53724174ea1ab804de9326af23690894b640f57a742be0aae3456", "ScKit-9d984e79828eb159"),
                    StringDecryptor.decrypt("ScKit-5e02fe2c92e5d47826f6b5e458f726c4dc5ff7d89cfcf7cef6495d7dadd875822ceec701be943c325447c33f345df132", "ScKit-9d984e79828eb159")};
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-81e919cb2ec9eeac615db9f419585b1d3662cb73cc13bab817896d10b0a08b7d5242e374cec57470cfa738a656a79dbb1162e7c35aeb47c3d3fd16ec49d27df5", "ScKit-9d984e79828eb159"), Toast.LENGTH_LONG).show();
            requestPermissions(permissions, 1);
        }
        setContentView(R.layout.activity_main);
        // appContext must be set before initPlayer, which builds the lists from it.
        appContext = this;
        // One 42nd of the width, e.g. 45 px on a 1920 px screen, so the loading bar below is 585
        // px wide.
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
        // Bound after the timers start; their messages run on the main thread only after onCreate
        // returns, when the clock is bound.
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
        if (refreshTimer != null)
            refreshTimer.cancel();
        try {
            // The MPC engine exists only once its source has been played.
            if (mediaPlayerCore != null)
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
        // Errors are retried once after 5 s, and earlier pending retries are dropped; returning
        // true tells MediaPlayer the error was handled, so onCompletion is not called.
        uiHandler.removeMessages(30);
        Message message = Message.obtain();
        message.what = 30;
        uiHandler.sendMessageDelayed(message, 5000L);
        return true;
    }

    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        // Same retry for IJK.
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
        // -10000 starts a 5 s stall timeout, 3 (rendering start) hides the overlay after 200 ms,
        // and 702 (buffering end) hides it and cancels the stall timeout.
        switch (what) {
            case -10000:
                scheduleHide(5000);
                break;
            case 3:
                scheduleAutoHide(200L);
                break;
            // 701 is MEDIA_INFO_BUFFERING_START. The timeout runs for cacheMillis unless
            // buffering ends first.
            case 701:
                sendMessage(14);
                scheduleHide(cacheMillis);
                break;
            case 702:
                sendMessage(11);
                uiHandler.removeCallbacks(hideRunnable2);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int what, int extra) {
        switch (what) {
            case -10000:
                scheduleHide(5000);
                break;
            case 3:
                scheduleAutoHide(200L);
                break;
            case 701:
                sendMessage(14);
                scheduleHide(cacheMillis);
                break;
            case 702:
                sendMessage(11);
                uiHandler.removeCallbacks(hideRunnable2);
                break;
            default:
                break;
        }
        return false;
    }
    static String presetText = StringDecryptor.decrypt("ScKit-3d4f09fcbd67c2509dff7679862deaea",
            "ScKit-e5353429d10afb52");
    private boolean playbackFlag;
    private boolean firstRun = true;
    private int selectedIndex;

    /**
     * Downloads the update to logFilePath on its own thread and opens the file when done.
     */
    class DownloadTask extends Thread {


        @Override
        public void run() {
            InputStream inStream = null;
            OutputStream outStream = null;
            HttpURLConnection connection = null;
            try {
                File parentDir = new File(logFilePath);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }

                URL url = new URL( UpdateChecker.releaseUrl );
                connection = (HttpURLConnection) url.openConnection();

                boolean apiMode = false;
                // URLs containing the marker after their first character get two fixed headers;
                // others get one.
                if ( UpdateChecker.releaseUrl.indexOf(
                        StringDecryptor.decrypt(
                                "ScKit-db943bfcc8615f0d6cf4d646d2770310",
                                "ScKit-31e2981512b74f70"
                        )) > 0) {
                    apiMode = true;
                }
                if (apiMode) {
                    connection.setRequestProperty(
                            StringDecryptor.decrypt(
                                    "ScKit-27b59bb4d4c897e149daf2b5f66b89e1",
                                    "ScKit-31e2981512b74f70"
                            ),
                            StringDecryptor.decrypt(
                                    "ScKit-f880c1a8b709a0601af5a60965857457e71424bbd1d4fe5ac0ffd10d8ccf8ce2a218d4c151c23c918373bfc5a3776ed2",
                                    "ScKit-31e2981512b74f70"
                            )
                    );
                    connection.setRequestProperty(
                            StringDecryptor.decrypt(
                                    "ScKit-12afe013a5827e1a60441c733c0f353a",
                                    "ScKit-31e2981512b74f70"
                            ),
                            StringDecryptor.decrypt(
                                    "ScKit-609ab6edf1a40de2e6298819ec9317f477653c5036f904e98b9452007daa9e4f69f960a8fcf9384c023a6bcd9f8b28ad660afe2654431560215817475717873fefda84bf766a1feb41952e2d146322ba0591f0e69b648a009c80c116dc86754d4e9a98fda16471d730256f7778678c3b82c06a2859f2e4193e261f0f1f5a0ea089d06ea4db4cb6ca4b27798ab33d020aabb53e2b0b1a34373cc67403e7b7184214a72605e82bd7890b4d5e177c05a49100070d3540e3997dbea35ed642d3e7850af4e359b8cc8816a0d76a5341039de2bf1c557a7838ac2689feb40791d03c1f585afa8181546f1c45668262c95b47fde057239a1e0106da0651cd39a1625986b3a09d00919e4f04e77f93710dfe5db3047bc97f15e0c95509717b649d1c365e8b5a9ae249d7aec852f119e41e9dee10afc5209f2f2cd0119ddb0d5dfc2d57c98bb7a326d8a2c77c50ec4800c3b7370a18b1f651c14be626d8d24b1dd12aae3b91dcc44dc5be3c0b9e639707d048840bc19bb24d37b96835c7db8c7b848692aa98c4d1ca303ea847ae39b21c28710447d2439a5db5ad89e4359b5791717866b48413f38a2af22392fbba1479ea7b3c895d71dc2177f25e5094570806de5b2ac04db237b36ede9025e7acbe7b4354f13123effb0b9470b47a465144b3ae468910368d9946ab1d9cdc0b9c340c7765e496f09c3007529f412eca1c25a72493a7219c99a8cda94ef5f83df587a24daf7c093e3290e028ed33597106523569c5775edefb683c00b7cf8d8d55e5f079a10554366a11b0579fb56daebf0441aac1837fdfb1c7796dbf0d1ef3c4483b8b913f33f09c3007529f412eca1c25a72493a72197ec018f99dfd4ae42094de6f365097b70080d0a9765d2e7a5e23d2c99fcc0fc29b6aecb2fff9657645dcfa000c38ee79b722a3c1d73c662c42a69e40124f27d74bf872c1566a346c733be04f3fece0154ca5b0483335973830f4766a941936c3a682ac6a008858ed625cf68869917a678df24451c49791350817bc747c6450891d9ac5de4072bdad7a263f860b93cd117016e194fec1d3b6f0fbe45c5df14ac194013ae609bdb504b250ebc4085e969271825e01cdeaca37f8f69b52a5a5370b8739d91d5e6d5379ed2b788c0244c9ee2eb26012c24a44cf9b5c0bd5094ae045f110b9b9e70fe03ec7a359b5f0e74e489ffebda8fbb6611960aa704272f7583cfe8758cac60017596314cdb05284c4ea861296dae9c2d3a58f1fc6cc25a6dc3",
                                    "ScKit-31e2981512b74f70"
                            )
                    );
                } else {
                    connection.setRequestProperty(
                            StringDecryptor.decrypt(
                                    "ScKit-c33b351e82472c439ecda2b305287137",
                                    "ScKit-3262855893c43682"
                            ),
                            StringDecryptor.decrypt(
                                    "ScKit-c6885acb2efbbfa0fe7a63607dd20994",
                                    "ScKit-3262855893c43682"
                            )
                    );
                }
                connection.connect();

                File destFile = new File(
                        logFilePath,
                        StringDecryptor.decrypt(
                                "ScKit-21103b2a2206bcdae76efc0f32cf1226",
                                "ScKit-31e2981512b74f70"
                        )
                );
                inStream = connection.getInputStream();
                outStream = new FileOutputStream(destFile);

                byte[] buffer = new byte[1024];
                int totalDownloaded = 0;
                int bytesRead;
                int totalSize = 0;
                if (apiMode) {
                    // the size is given in megabytes here, not by the server
                    try {
                        // Size in megabytes times 1000000, e.g. 12.5 gives 12500000 bytes.
                        totalSize = (int) (Float.parseFloat(UpdateChecker.apkName) * 1000 * 1000);
                    } catch (Exception ex) {
                        ThrowableExtension.printStackTrace(ex);
                    }
                } else {
                    // A length of -1 when unknown skips the progress updates.
                    totalSize = connection.getContentLength();
                }

                while ((bytesRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                    totalDownloaded += bytesRead;
                    if (totalSize > 0) {
                        // Computed in long arithmetic, since e.g. 30000000 * 100 overflows an int.
                        downloadProgress.setProgress((int) (totalDownloaded * 100L / totalSize));
                    }
                }

                // Only a full download sends 156 and opens the file; a failure only clears the
                // flag.
                downloading = false;
                Message message = Message.obtain();
                message.what = 156;
                uiHandler.sendMessage(message);
                openDownloadedFile();

            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
                downloading = false;
            } finally {
                try {
                    if (outStream != null) outStream.close();
                    if (inStream != null) inStream.close();
                } catch (IOException ex) {
                }
                if (connection != null) connection.disconnect();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String disposition;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitPopup();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (reverseChannelDirection)
                    nextProgram();
                else
                    previousProgram();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (reverseChannelDirection)
                    previousProgram();
                else
                    nextProgram();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // On-demand streams show playback controls instead of switching sources.
                if (autoPlayNext) {
                    if (ijkVideoView.getVisibility() == View.VISIBLE) {
                        ijkVideoView.showControls(PlayerActivity.this, PlayerActivity.this, false);
                    } else {
                        xVideoView.showControls(PlayerActivity.this, PlayerActivity.this, false);
                    }
                } else {
                    playPreviousUrl();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (autoPlayNext) {
                    if (ijkVideoView.getVisibility() == View.VISIBLE) {
                        ijkVideoView.showControls(PlayerActivity.this, PlayerActivity.this, false);
                    } else {
                        xVideoView.showControls(PlayerActivity.this, PlayerActivity.this, false);
                    }

                } else {
                    playNextUrl();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                initSettingPanel();
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter hides the controls, plays typed digits, opens the list, or hides the bar,
                // in that order of checks.
                if (seekBar.getVisibility() == View.VISIBLE) {
                    setControlsVisible(false);
                } else {
                    if (bufferCount > 0) {
                        sendMessage(8);
                    } else if (bottomBar.getVisibility() != View.VISIBLE) {
                        showChannelList();
                    } else {
                        try {
                            bottomBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ThrowableExtension.printStackTrace(ex);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (bufferCount < 5) {
                    // KEYCODE_0 is 7, so keyCode - 7 is the digit: keys 1 then 2 give 1, then 12.
                    delayedPosition = delayedPosition * 10 + keyCode - 7;
                    digitText.setTextSize(textSizeBase + 20);
                    digitText.setTextColor(appContext.getResources().getColorStateList(
                            com.solnoro.test.R.color.lightblue));
                    digitText.getPaint().setFakeBoldText(true);
                    // The display separates the digits with a fixed text; the number of digits
                    // shown follows bufferCount.
                    switch (bufferCount) {
                        case 0:
                            digitText.setText(
                                    StringDecryptor.decrypt(
                                            "ScKit-94f7b26871a5b7a65d45aeb51905cdbe",
                                            "ScKit-9d984e79828eb159"
                                    ) + delayedPosition);
                            break;
                        case 1:
                            disposition = StringDecryptor.decrypt(
                                    "ScKit-7a6f8f99c4d1c35b60a2b745f44910a1",
                                    "ScKit-1de54dc45f538dff"
                            ) + delayedPosition / 10 +
                                    StringDecryptor.decrypt(
                                            "ScKit-87df6eb797951d5c06600301dea9f4ff",
                                            "ScKit-1de54dc45f538dff"
                                    ) + (delayedPosition % 10);
                            digitText.setText(disposition);
                            break;
                        case 2:
                            disposition = delayedPosition % 1000 / 100 +
                                    StringDecryptor.decrypt(
                                            "ScKit-87df6eb797951d5c06600301dea9f4ff",
                                            "ScKit-1de54dc45f538dff"
                                    ) + delayedPosition % 100 / 10 +
                                    StringDecryptor.decrypt(
                                            "ScKit-87df6eb797951d5c06600301dea9f4ff",
                                            "ScKit-1de54dc45f538dff"
                                    ) + delayedPosition % 10;
                            digitText.setText(disposition);
                            break;
                        case 3:
                            disposition = StringDecryptor.decrypt(
                                    "ScKit-87df6eb797951d5c06600301dea9f4ff",
                                    "ScKit-1de54dc45f538dff"
                            );
                            disposition = delayedPosition / 1000 +
                                    disposition + delayedPosition % 1000 / 100 +
                                    disposition + delayedPosition % 100 / 10 +
                                    disposition + delayedPosition % 10;
                            digitText.setText(disposition);
                            break;
                        default:
                            digitText.setText("" + delayedPosition);
                            break;
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) digitText.getLayoutParams();
                    // The digits sit lower while the loading overlay is visible.
                    if (infoBar.getVisibility() == View.VISIBLE) {
                        layoutParams.topMargin = appContext.getResources()
                                .getDimensionPixelSize(com.solnoro.test.R.dimen.px150);
                    } else {
                        layoutParams.topMargin = appContext.getResources()
                                .getDimensionPixelSize(com.solnoro.test.R.dimen.px25);
                    }
                    digitText.setLayoutParams(layoutParams);
                    digitText.setVisibility(View.VISIBLE);
                    bufferCount++;
                }

                if (hideDigitsTask != null) {
                    uiHandler.removeCallbacks(hideDigitsTask);
                } else {
                    hideDigitsTask = new Runnable() {
                        @Override
                        public void run() {
                            sendMessage(8);
                        }
                    };
                }

                // Up to four digits the number plays 2 s after the last key; the fifth plays it at
                // once.
                if (bufferCount < 5) {
                    uiHandler.postDelayed(hideDigitsTask, 2000);
                } else {
                    uiHandler.removeCallbacks(hideDigitsTask);
                    sendMessage(8);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        try {
            ijkVideoView.releasePlayer();
            xVideoView.stopPlayback();
            TVCore.stopPlay();
        } catch (Exception e) {
        }
        timer.cancel();
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The start volume is taken at touch-down; onScroll moves it from there.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        try {
            return gestureDetector.onTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        brightness = e1.getX();
        float speed = Math.max(dx, dy);
        if (isTouching) {
            if (Math.abs(dx) > Math.abs(dy)) {
                // A horizontal swipe changes source, or shows controls for on-demand streams.
                if (dx > 0) {
                    if( autoPlayNext ){
                        if (ijkVideoView.getVisibility() == View.VISIBLE)
                            ijkVideoView.showControls(PlayerActivity.this, PlayerActivity.this, false);
                    }else {
                        playPreviousUrl();
                    }
                } else {
                    if( autoPlayNext ){
                        if (ijkVideoView.getVisibility() == View.VISIBLE)
                            ijkVideoView.showControls(PlayerActivity.this, PlayerActivity.this, false);
                    }else {
                        playNextUrl();
                    }


                }
            } else if (brightness > getScreenWidth() / 2) //right
            {
                // On the right half, moving up goes to the next program unless
                // reverseChannelDirection is set.
                if (dy > 0) {

                    if ( reverseChannelDirection )
                        previousProgram();
                    else
                        nextProgram();

                } else {
                    if ( reverseChannelDirection )
                        nextProgram();
                    else
                        previousProgram();

                }
            }
        }
        // On the left half a vertical move of more than 10 px changes volume by one step, clamped;
        // volume 9 of 15 shows 60.
        if (Math.abs(dx) < Math.abs(dy) && brightness < getScreenWidth() / 2) //left
        {
            int step = Math.abs(dy) > 10.0F ? (dy < 0.0F ? -1 : 1) : 0;
            int result = currentVolume + step;
            if (result < 0)
                result = 0;
            if (result > maxVolume)
                result = maxVolume;
            currentVolume = result;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            bufferingText.setText(
                    StringDecryptor.decrypt(
                            "ScKit-4b4c0b547dceac7d3588b4f4ea9a9cac",
                            "ScKit-28442bb0e4cf567d"
                    ) + currentVolume * 100 / maxVolume +
                    StringDecryptor.decrypt(
                            "ScKit-20e68f8e0a6a1027206950a044702e63",
                            "ScKit-28442bb0e4cf567d"
                    )
            );
            bufferingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase * 3 / 2);
            bufferingText.setVisibility(View.VISIBLE);
            if (refreshTask == null)
                refreshTask = new Runnable() {
                    public void run() {
                        sendMessage(25);
                    }
                };
            else
                uiHandler.removeCallbacks(refreshTask);
            // The volume text hides 2 s after the last change.
            uiHandler.postDelayed(refreshTask, 2000);
        }
        isTouching = false;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
        // A long press opens the settings panel.
        initSettingPanel();
    }

    @Override
    protected void onPause() {
        try {
            // Only the IJK player is paused; onStop releases both.
            ijkVideoView.pause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onShowPress(MotionEvent ev) {
        // Rebuilds the group adapter for the current group on a press.
        groupAdapter = new ClassificationAdapter(this, channelGroups, groupIndex);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        // A tap hides the controls or the bar, or otherwise opens the channel list.
        if (seekBar.getVisibility() == View.VISIBLE) {
            setControlsVisible(false);
        } else if (bottomBar.getVisibility() == View.VISIBLE) {
            try {
                bottomBar.setVisibility(View.GONE);
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        } else {
            try {
                showChannelList();
            } catch (Exception ex) {
            }

        }
        return false;
    }

    @Override
    public void onUrlChanged(String currentUrl) {
        // Forwarded as message 15 so playUrl changes on the main thread.
        sendMessageWith(15, currentUrl);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        setVideoScale(videoScale);
        uiHandler.removeCallbacks(hideRunnable2);
        uiHandler.removeMessages(30);
        scheduleAutoHide(200);
        if (iMediaPlayer.getDuration() > 0)
            autoPlayNext = true;
        else
            autoPlayNext = false;
        if (autoPlayNext) {
            long t = settings.getSavedPosition( getCurrentGroupName() + getCurrentProgramUrl() );
            ijkVideoView.seekTo( (int)t );
        }
        iMediaPlayer.start();

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Kept so setVideoScale can rescale XVideoView.
        this.mediaPlayer = mediaPlayer;
        setVideoScale(videoScale);
        uiHandler.removeCallbacks(hideRunnable2);
        uiHandler.removeMessages(30);
        scheduleAutoHide(200);
        if ( mediaPlayer.getDuration() > 0 )
            autoPlayNext = true;
        else
            autoPlayNext = false;
        if (autoPlayNext) {
            long t = settings.getSavedPosition( getCurrentGroupName() + getCurrentProgramUrl() );
            xVideoView.seekTo( (int)t );
        }
        mediaPlayer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (channelGroups.size() > groupIndex && channelGroups.get(groupIndex).description.isEmpty())
                refreshPlayback();
            else {
                groupIndex = 1;
                programIndex = 0;
                refreshPlayback();
            }
        } catch (Exception e) {
            groupIndex = 1;
            programIndex = 0;
            try {
                refreshPlayback();
            } catch (Exception ignored) {
            }
        }

    }
}
