package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.anymediacloud.iptv.standard.ForceTV;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.json.codec.JsonCodec;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.view.ChannelListView;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.ScrollTextView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;

import net.media.mpc;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import stringkit.runtime.text.codec.cipher.util.StringDecoder;

/**
 * One activity serves as the listener for both the platform MediaPlayer and the IjkPlayer callback
 * sets, plus gestures and URL changes. Screen updates go through uiHandler, keyed by integer
 * message codes.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        GestureDetector.OnGestureListener, UrlChanged, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {
    private ActionReceiver actionReceiver;
    /**
     * Static fields are shared by every instance of this activity and keep their values after the
     * activity is destroyed.
     */
    public static int displayMode;
    private AudioManager audioManager;
    private boolean autoRotate = true;
    private MediaController mediaController;
    private View controlLayout;
    private IJKVideoView ijkVideoView;
    private VJPlayer vjPlayer;
    private int delayedPosition;
    protected Runnable delayedRunnable;
    public static String playUrl;
    /**
     * Static, so its count carries over from one PlayerActivity instance to the next.
     */
    static int retryCount2 = 0;
    private boolean isDialogShown = false;
    public static Context appContext;
    public static ShowCacheList channelGroups;
    static JsonCodec jsonData;
    private int delayedMessageKey;
    private boolean hasPendingHint = false;
    private OrientationEventListener orientationListener;
    static boolean channelChanged = false;
    private int bufferLevel = 0;
    private int programIndex = 0;
    public static int groupIndex = 0;
    private int urlIndex = 0;
    private ArrayList<String> urlList;
    /**
     * Built in a field initializer with this activity as its context, so it exists before onCreate
     * runs.
     */
    private MySettings settings = new MySettings(this);
    private String selectedUrl;
    private long lastActionTime = 0L;
    private int bufferSeconds = 0;
    private int bufferStep = 10;
    /**
     * 8 is the value of View.GONE, so the controls start out hidden.
     */
    protected int controlsVisibility = 8;
    private int currentVolume;
    private int maxVolume;
    static IndicatorSeekBar seekBar;
    static View overlayView;
    private View infoBar;
    public static int seekState;
    private int lastGroup = 0;
    private int lastIndex = 0;
    private int altGroupIndex = -1;
    private int altProgramIndex = -1;
    SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode("ScKit-c318e03785d8a7aaa9341f7af63ef760","ScKit-e5353429d10afb52"));    // 日期时间格式化器
    private mpc mediaPlayerCore;
    /**
     * 8 is the value of View.GONE, so the info area starts out hidden.
     */
    protected int infoVisibility = 8;
    private boolean baseUrlGenerated;
    private String baseUrl;
    private View channelListContainer;
    private EpgAdapter epgAdapter;
    private ScrollTextView nameScroll;
    private AlertDialog alertDialog;
    private boolean autoPlayNext = false;
    private int errorRetries = 0;
    private Button nextButton;
    private Button exitButton;
    private LinearLayout bottomLayout;
    private int defaultTextSize = 20;
    private long fileSize = 0L;
    /**
     * Evaluated once, when the activity object is constructed. A later change to
     * SplashActivity.storageFolder does not reach this path.
     */
    String cacheFilePath = Environment.getExternalStorageDirectory().getPath()
            + StringDecoder.decode("ScKit-023750c5532189737c21ad21442e5ecc","ScKit-e5353429d10afb52") + SplashActivity.storageFolder
            + StringDecoder.decode("ScKit-c1a6bb0935dda9fd082e98d988b18982","ScKit-e5353429d10afb52");
    /**
     * Built the same way as cacheFilePath and fixed at construction in the same way.
     */
    String logFilePath = Environment.getExternalStorageDirectory().getPath()
            + StringDecoder.decode("ScKit-023750c5532189737c21ad21442e5ecc","ScKit-e5353429d10afb52") + SplashActivity.storageFolder
            + StringDecoder.decode("ScKit-7ca3f418d701c88936e58d5f83c7c0ff","ScKit-e5353429d10afb52");
    public boolean downloading;
    private int textSizeBase = 15;
    private boolean option1Enabled = true;
    private Button menuButton;
    private PopupWindow exitPopup;
    private PopupWindow settingsPopup;
    private ScrollTextView adTextView;
    private ForceTV forceTv;
    private boolean showTextView = false;

    protected int gestureStartX = 0;
    protected int gestureStartY = 0;

    private ServiceConnection serviceConnection;

    public static String currentTitle = "";
    public static int channelIndex;
    public static PairList channelSource;
    public static int bufferState;

    private boolean directPlayback = false;

    private ArrayList<ChannelInfo> channelInfos;
    private ChannelInfoAdapter channelInfoAdapter;
    private ChannelListView channelListView;
    private ChannelListViewAdapter channelListViewAdapter;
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
    private MarqueeTextView channelNumberView2;
    private MarqueeTextView channelNameView2;
    private TextClock clockView;
    private TextView networkSpeedView;
    private View bottomBar;

    private Timer networkTimer;
    private int bufferCount;
    private boolean isBuffering;

    private SmoothProgressBar loadingBar;

    static String cacheKey = StringDecoder.decode("ScKit-3d4f09fcbd67c2509dff7679862deaea","ScKit-e5353429d10afb52");
    static String pendingUrl = "";

    private TextView statusText;
    private Thread loadThread;
    private int retryCount;
    private PopupWindow channelPopup;
    private PopupWindow sidePopup;

    private MediaPlayer mediaPlayer;
    private XVideoView xVideoView;
    private ScrollTextView channelNameView;
    /**
     * Public and static, so other classes can change this limit for every instance.
     */
    public static int maxRetries = 5;
    private float brightness;
    private GestureDetector gestureDetector;
    public static int bufferState2;
    private TextView progressText;
    private TextView brightnessText;
    private TextView speedLabel;
    private TextView bufferText;
    private TextView durationText;
    private TextView fileSizeText;
    private TextView bitrateText;
    private ProgressBar downloadProgress;

    private boolean isTouching;
    private boolean epgLoading = false;
    private TextView bufferingText;

    private MarqueeTextView marqueeNotice;

    private Runnable refreshTask;
    private Runnable hideInfoTask;
    private Runnable hideBottomTask;
    private Runnable hideVolumeTask;
    private Runnable dismissChannelRunnable;
    private Runnable hideRunnable;
    private Runnable hideRunnable2;
    private Runnable hideDigitsTask;
    private Runnable hideOverlayTask;
    private TextView digitText;
    private Runnable scrollTask;
    private Runnable controlsRunnable;
    private ImageView loadingCircleView;
    private LinearLayout rightLayout;
    private TextView curEpgLeftView;
    private TextView nextEpgLeftView;
    private String lastChannel = "";
    private TextView loadingNetSpeedView;
    private String[] optionNames = new String[0];
    private int[] optionValues = new int[0];

    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with this one action are acted on. Any other broadcast reaching this
            // receiver is ignored.
            if(StringDecoder.decode("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e","ScKit-57342a245e22ae5b").equals(intent.getAction())){
                sendMessage(30);
            }
        }
    }
    /**
     * A Handler made without a Looper binds to the thread that constructs it. The activity is
     * built on the main thread, so every case below may touch views directly.
     */
    private Handler uiHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Exceptions are caught and logged so a failed source selection does not
                        // escape handleMessage.
                        selectSource();
                    }catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case 3:
                    refreshPlayback();
                    break;
                case 8:
                    // Reads delayedPosition when the message is handled, not when it was sent, so
                    // the latest value wins.
                    playAtIndex(delayedPosition);
                    break;
                case 11:
                    infoBar.setVisibility(View.INVISIBLE);
                    // With the info bar hidden, the clock moves back up to the px25 margin.
                    FrameLayout.LayoutParams p0 = (FrameLayout.LayoutParams) clockView.getLayoutParams();
                    p0.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px25);
                    clockView.setLayoutParams(p0);
                    // Bottom-bar auto-hide is scheduled only when channelPopup exists and is
                    // closed. If channelPopup is null, this step is skipped.
                    if (channelPopup != null && !channelPopup.isShowing()) {
                        // The hide task is created once and reused. Removing its pending post
                        // restarts the countdown instead of stacking several hides.
                        if (hideBottomTask != null) {
                            uiHandler.removeCallbacks(hideBottomTask);
                        } else {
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
                        // A 4 s delay normally, stretched to 10 s while EPG data is still loading.
                        if (!epgLoading) uiHandler.postDelayed(hideBottomTask,4000);
                        else uiHandler.postDelayed(hideBottomTask,10000);
                    }
                    break;
                case 14:
                    // The title lookup is guarded, so a failed group or program lookup still lets
                    // the info bar be shown below.
                    try{
                        channelNameText.setText(buildSpannableWithImages(((ChannelGroup) channelGroups.get(groupIndex)).items.get(programIndex).title, false));
                    }catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    infoBar.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) clockView.getLayoutParams();
                    // The clock drops to the px160 margin to clear the info bar that is now
                    // visible.
                    p.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px160);
                    clockView.setLayoutParams(p);
                    break;
                case 15:
                    try {
                        // Code 15 takes the message object itself as the URL. Code 103 instead
                        // pulls the URL out of a JSON field.
                        playUrl = msg.obj.toString();
                        startUserAgentThread();
                    }catch (Exception e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case 17:
                    adTextView.setVisibility(View.GONE);
                    break;
                case 18:
                    adTextView.setVisibility(View.VISIBLE);
                    adTextView.setText(SplashActivity.adText);
                    // The ad text is 5 px larger than the base size, e.g. 15 → 20 px.
                    adTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase + 5);
                    break;
                case 21:
                    // The position is saved only when autoPlayNext is set. It is read from
                    // whichever of the two video views is visible.
                    if (autoPlayNext){
                        long current;
                        if (ijkVideoView.getVisibility() == View.VISIBLE)
                            current = ijkVideoView.getCurrentPosition();
                        else
                            current = xVideoView.getCurrentPosition();
                        // The key is the group name and program URL joined with no separator.
                        settings.savePosition(getCurrentGroupName() + getCurrentProgramUrl(),
                                current);
                    }
                    break;
                case 25:
                    bufferingText.setVisibility(View.INVISIBLE);
                    break;
                case 26:
                    clockView.setVisibility(View.INVISIBLE);
                    // Cancelling queued code 31 messages is what stops the once-per-second clock
                    // loop that case 31 starts.
                    uiHandler.removeMessages(31);
                    break;
                case 27:
                    String ts;
                    // Integer division truncates. 500,000 bytes shows 488 KiB and 5,000,000 bytes
                    // shows 4 MiB. Exactly 1,048,576 bytes gives 1024, which is not > 1024, so it
                    // shows as 1024 KiB.
                    if (fileSize < 1024) {
                        ts = StringDecoder.decode("ScKit-50b86f878a45560d4a66658787d4406c","ScKit-af4ad33326f01e1b");
                    } else if (fileSize/1024 > 1024) {
                        ts = fileSize/1024/1024+StringDecoder.decode("ScKit-a2dc3f4dbc673b1bf589bbd8a4cc0e6d","ScKit-e9d2fa9000625502");
                    } else {
                        ts = fileSize/1024+StringDecoder.decode("ScKit-95ef1cc94139c24d1a19f865aded3568","ScKit-e9d2fa9000625502");
                    }
                    // The text and size are set either way; only visibility differs. INVISIBLE
                    // still keeps the view's layout space.
                    if (option1Enabled) {
                        fileSizeText.setText(ts);
                        fileSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
                        fileSizeText.setVisibility(View.VISIBLE);
                    } else {
                        fileSizeText.setText(ts);
                        fileSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
                        fileSizeText.setVisibility(View.INVISIBLE);
                    }
                    loadingNetSpeedView.setText(ts);
                    if (urlList != null) {
                        ts += StringDecoder.decode("ScKit-a3ec68397eaf1519be8b9dfb099aafa9","ScKit-af4ad33326f01e1b")+(urlIndex +1)+StringDecoder.decode("ScKit-a3a65b21cbce4bbbb088075684c39d9a","ScKit-e9d2fa9000625502")+urlList.size();
                    }
                    break;
                case 30:
                    playCurrentUrl();
                    break;
                case 31:
                    // Re-posts itself every 1000 ms, so the clock stays visible until code 26
                    // removes the pending message.
                    clockView.setVisibility(View.VISIBLE);
                    Message m = Message.obtain();
                    m.what = 31;
                    uiHandler.sendMessageDelayed(m,1000);
                    break;
                case 34:
                    Toast.makeText(getApplicationContext(), StringDecoder.decode("ScKit-fc8e03ddab102e71f70846dcbd2590c3c92b422b21c193f67d45f67fb4793c10","ScKit-9372cd170ae71305"), Toast.LENGTH_LONG).show();
                    break;
                case 35:
                    showSettingsDialog();
                    break;
                case 103:
                    try {
                        JSONObject j = new JSONObject(msg.obj.toString());
                        // optString returns an empty string instead of throwing when the field is
                        // absent. Only malformed JSON reaches the catch.
                        playUrl = j.optString(StringDecoder.decode("ScKit-ebb4495582f71bf659fd909a9462cfd2","ScKit-e9d2fa9000625502"));
                        startUserAgentThread();
                    }catch (JSONException e){
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case 151:
                    showEpgList(msg.obj.toString());
                    break;
                case 152:
                    updateEpgInfo(msg.obj.toString());
                    break;
                case 153:
                    requestPlayback();
                    break;
                case 154:
                    updateProgramInfo();
                    break;
                case 155:
                    // Same action as code 3.
                    refreshPlayback();
                    break;
                case 156:
                    showRetryButton();
                    break;
                default:break;
            }
        }
    };

}
