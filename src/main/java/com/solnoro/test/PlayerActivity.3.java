package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nagasoft.player.UrlChanged;
import com.view.ChannelListView;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.ScrollTextView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.io.File;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Both the framework MediaPlayer listeners and the ijk listeners are implemented, because
 * XVideoView and IJKVideoView report to the same callbacks.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener,
        UrlChanged, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    public static Context appContext; //当前应用的上下文
    public static int channelIndex;// 当前频道号
    public static ShowCacheList channelGroups;
    public static PlayerHelper playerHelper;
    public static int currentIndex;// 当前频道分组索引
    static IndicatorSeekBar seekBar; //快进快退控件
    static View overlayView;
    /**
     * Set in initSettingPanel to the settings row height in pixels.
     */
    public static int seekState;
    public static int groupIndex = 0;// 当前分组号
    private ScrollTextView channelNameView;// 频道名称控件
    private IJKVideoView ijkVideoView;// 备用播放控件
    private XVideoView xVideoView;// 播放控件
    private TextView statusText;
    private int retryCount;
    private boolean autoSwitch;
    private int cacheTime;
    private String pendingUrl;
    private AlertDialog alertDialog;//频道密码输入对话框
    private PopupWindow channelPopup; //频道弹窗
    private View channelListContent; //频道列表
    private LinearLayout epgLayout;// 节目单的布局
    private ScrollTextView currentEpgView;// 当前节目的控件
    private ScrollTextView nameScroll;// 下一个节目的控件
    private LinearLayout controlLayout;
    private SmoothProgressBar loadingBar;// bottomLayout里面的进度条
    private View infoBar;
    private ImageView loadingCircleView; // 正在加载的动画控件
    private TextView channelNameText;
    private TextView loadingNetSpeedView;
    private MarqueeTextView marqueeNotice;
    private ClassificationAdapter groupAdapter; //分组适配器
    private ChannelAdapter channelAdapter; //频道列表适配器
    private EzChannelListView channelListMain; //左边的分组显示listView
    private EzChannelListView channelListSide; //右边的频道显示listView
    private EzChannelListView epgListView;    //EPG 显示listView
    private View classificationView; //分组中的每一项view
    private Runnable controlsRunnable;
    private Runnable dismissChannelRunnable;
    private View channelListContainer;
    private ChannelListView channelListView;
    private SettingAdapter channelListAdapter; //设置适配器
    private PopupWindow settingsPopup;//设置弹窗
    private TextView fileSizeText;
    private ListView listView;
    private ArrayList<ChannelInfo> channelInfos; //设置窗里面的数据集合
    private ScrollTextView adTextView;// 广告的控件
    private TextView nameText;
    private LinearLayout bottomLayout;
    private TextView bufferingText;// 音量信息的tv
    private TextView speedLabel;
    private TextView curEpgLeftView;// 当前节目的剩余时长
    private TextView nextEpgLeftView;// 下个节目的剩余时长
    private GestureDetector gestureDetector;// 设置手势滑动监听
    private AudioManager audioManager;// 设置音量加减
    private int maxVolume;
    private TextView digitText;
    private TextView brightnessText;
    private TextView progressText;
    protected Runnable delayedRunnable;
    private boolean isDialogShown = false;
    private boolean autoRotate = true;
    private boolean hasPendingHint = false;
    private int bufferLevel = 0;
    private int programIndex = 0;
    private int urlIndex = 0;
    private int lastGroup = 0;
    /**
     * -1 means no group has been chosen since the channel list last opened.
     */
    private int altGroupIndex = -1;
    private int altProgramIndex = -1;
    /**
     * Base text size in pixels for the settings panel. The title uses this value plus 3.
     */
    private int textSizeBase = 15;
    protected int gestureStartX = 0;
    private boolean isChannelListLoading = false;

    public class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the one expected action is handled. It is forwarded to the activity as message
            // 30, and every other action is ignored.
            if (StringDecryptor.decrypt("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e",
                    "ScKit-57342a245e22ae5b").equals(intent.getAction())) {
                PlayerActivity.this.sendMessage(30);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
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
        fileSizeText = (TextView) findViewById(R.id.tv_netspeedinfo);
        loadingBar = (SmoothProgressBar) findViewById(R.id.pb_loading);
        ijkVideoView.setOnPreparedListener(this);
        ijkVideoView.setOnErrorListener(this);
        ijkVideoView.setOnInfoListener(this);
        ijkVideoView.setOnCompletionListener(this);
        xVideoView.setOnPreparedListener(this);
        xVideoView.setOnErrorListener(this);
        xVideoView.setOnInfoListener(this);
        xVideoView.setOnCompletionListener(this);
        speedLabel.setText(SplashActivity.tipText);
        gestureDetector = new GestureDetector(this, this);
        // The result is cast to AudioManager, so the decrypted name has to resolve to the audio
        // service.
        audioManager = (AudioManager) getSystemService(StringDecryptor.decrypt(
                "ScKit-6ddd77cbb7f374d6edc1e3a88a099da3",
                "ScKit-b100a7cd678856e2"
        ));
        // The volume range for the music stream. Gesture volume steps must stay within 0 and this
        // value.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        bottomLayout.setVisibility(View.GONE);
        
        infoBar = findViewById(R.id.ez_loading);
        loadingCircleView = (ImageView) findViewById(R.id.ez_iv_circle_bg);
        loadingNetSpeedView = (TextView) findViewById(R.id.ez_tv_tipnetspeed);
        channelNameText = (TextView) findViewById(R.id.ez_tv_channel_name);
        // Spins around the view's own centre, one full turn per second. A repeat count of -1 makes
        // it repeat forever.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(-1);
        rotateAnim.setRepeatMode(Animation.RESTART);
        loadingCircleView.startAnimation(rotateAnim);
        marqueeNotice = (MarqueeTextView) findViewById(R.id.ez_weather_txt);
    	// This popup is replaced by a new one every time showChannelList runs.
    	channelPopup = new PopupWindow(channelListContent, ViewGroup.LayoutParams.WRAP_CONTENT, getScreenHeight());
        channelPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        getLayoutInflater().inflate(R.layout.custom_top_content_view_rect, null);
        seekBar = (IndicatorSeekBar)findViewById(R.id.ez_progressbar);
        overlayView = findViewById(R.id.ez_p_notice);
        // mkdirs also creates any missing parent directories. Its result is not checked.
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
        // The right-hand panel for row 0 is set up before the adapter exists, so the first row's
        // content is present on open.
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
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so this is a raw pixel size, 15 + 3 = 18 px with
        // the default base.
        nameText.setTextSize(0, textSizeBase+3);
        nameText.setVisibility(View.GONE);
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any movement in this list pushes the settings panel's auto-dismiss back by
                // another 10 s.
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
                showSettingPanel(position);
                // Records the row chosen with the keys. A click does not update it.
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
        // Height of one settings row in pixels, which is one twelfth of the screen minus the
        // divider. For example, a 1080 px screen with a 2 px divider gives 90 - 2 = 88.
        seekState = getScreenHeight() / 12 - channelListView.getDividerHeight();

        // Popup sizes both come from the screen width, half of it wide and 45% of it tall. On a
        // 1920 px wide screen that is 960 x 864.
        settingsPopup = new PopupWindow(channelListContainer, getScreenWidth() / 2, getScreenWidth() * 45/100);
        // A background drawable is set, fully transparent here, so outside touches can dismiss the
        // popup.
        settingsPopup.setBackgroundDrawable(new ColorDrawable(0));
        settingsPopup.setFocusable(true);
        settingsPopup.setOutsideTouchable(true);
        settingsPopup.update();
        settingsPopup.showAtLocation(ijkVideoView, Gravity.CENTER, 0, 0);
        // The dismiss runnable is created on first use and reused afterwards. Removing it first
        // means reopening the panel restarts the 10 s timeout instead of adding a second one.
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
        // underneath the dialog. It is posted again after the OK button.
        uiHandler.removeCallbacks(controlsRunnable);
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
                // A value of -1 means no group was picked since the list opened, so the password
                // is checked against the group the list opened on.
                if (altGroupIndex < 0) {
                    altGroupIndex = currentIndex;
                }
                // A group's description doubles as its password; a group with an empty description
                // is never locked, so this compare only runs for groups that had one.
                if(inputString.equals(((ChannelGroup) channelGroups.get(altGroupIndex)).description)) {
                    ((ChannelGroup) channelGroups.get(altGroupIndex)).expanded = true;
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
        }).show();
        input.requestFocus();
    }

	/**
     * 依次显示频道列表(包括分类和节目)
     */
	private void showChannelList() {
        // These values are reset on every open. -1 in the alt indexes means nothing was picked yet
        // in this session.
        altGroupIndex = -1;
        altProgramIndex = -1;
        isChannelListLoading = true;
        // The list opens on the last played group.
        currentIndex = groupIndex;
        channelListContent = getLayoutInflater().inflate(R.layout.fragment_channel_list, null);
        channelListMain = (EzChannelListView) channelListContent.findViewById(R.id.vg_classification);
        channelListSide = (EzChannelListView) channelListContent.findViewById(R.id.vg_channel_name);
        epgListView = (EzChannelListView) channelListContent.findViewById(R.id.vg_epg);
        // A lastGroup of 0 cannot be told apart from the first group, so in that case the
        // highlight falls back to groupIndex.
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
        channelListContent.findViewById(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEpgArrow();
                loadEpg();
            }
        });
        //检查该分组是否已解锁
        boolean groupLocked = false;
        // Guards against a group index past the end of the list, for example when the list is
        // empty. In that case no channels are loaded.
        if(channelGroups.size() > currentIndex){
            // A locked group gets its channel adapter reloaded instead of being filled, and the
            // password prompt is deferred until the popup is on screen.
            if(((ChannelGroup) channelGroups.get(currentIndex)).expanded == false && !((ChannelGroup) channelGroups.get(currentIndex)).description.isEmpty()) {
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
                groupIndex = progress;
                if (isChannelListLoading) {
                    isChannelListLoading = false;
                }
                try {
                    if (groupIndex == progress) {
                    }
                    // Only focus arriving from the group column switches groups and reloads
                    // channels. Any other call just dims the group label.
                    if (fromClassificationView) {
                        altGroupIndex = progress;
                        ((TextView)v.findViewById(R.id.tv_classification)).setTextColor(appContext.getResources().getColorStateList(R.color.lightwhite));
                        classificationView = v;
                        hideEpgArrow();
                        setEpgLoading(true);
                        clearEpgList();
                        currentIndex = progress;
                        channelListMain.selectedGroup = progress;
                        groupAdapter.setSelectedIndex(progress);
                        // A group with a password that is not yet unlocked asks for it instead of
                        // showing its channels.
                        if (!((ChannelGroup) channelGroups.get(progress)).description.isEmpty() && !((ChannelGroup) channelGroups.get(progress)).expanded) {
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
                // Every group focus change restarts the 10 s timeout for hiding the channel list.
                postControlsHide(10000);
            }

            @Override
            public boolean onSeekKey(View v, int position, KeyEvent event, ClassificationAdapter.ClassificationHolder holder) {
                // 抬起事件返回true，其余按键事件返回false
                boolean keyHandled = true;
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Moving right jumps to the first channel only when the focused group
                            // differs from lastGroup.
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
        channelPopup.showAtLocation(ijkVideoView, Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);
        // Both runnables are built once and reused. Removing the pending one before posting keeps
        // only a single 10 s dismiss queued however often the list is reopened.
        if (controlsRunnable != null) {
            uiHandler.removeCallbacks(controlsRunnable);
        } else {
            controlsRunnable = new Runnable() {
                @Override
                public void run() {
                    // The same timeout also closes the password dialog if one is held, so the
                    // dialog never outlives the list.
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
        uiHandler.postDelayed(controlsRunnable, 10000);
        // The prompt is shown only after the popup so the dialog ends up above it and keeps focus.
        if (groupLocked) {
            showInputDialog();
        }
        // Messages 31 on open and 26 on dismiss are sent only while hasPendingHint is set.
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
        // getSize gives the area the app can use, which may leave out the system bars.
        Display disp = getWindowManager().getDefaultDisplay();
        Point outP = new Point();
        disp.getSize(outP);
        return outP.y;
    }
    
    private int getScreenWidth() {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(StringDecryptor.decrypt(
                "ScKit-ff08233adef75774ff9dbf9564efd700",
                "ScKit-3265ba22f3ddc7fe"
        ))).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
