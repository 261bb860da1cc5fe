package com.solnoro.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.ScrollTextView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;
import java.text.SimpleDateFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    public static String playUrl;
    static View overlayView;
    public static int groupIndex = 0;
    static boolean channelChanged = false;
    static IndicatorSeekBar seekBar;
    static String cacheKey = StringDecryptor.decrypt("ScKit-3d4f09fcbd67c2509dff7679862deaea", "ScKit-e5353429d10afb52");
    public static ShowCacheList channelGroups;
    public static int currentIndex;

    public static int displayMode;
    public static int channelIndex;
    public static int bufferState;
    public static Context appContext;
    public static PairList channelSource;
    static String pendingUrl = "";
    public static int seekState;
    public static int maxRetries = 5;
    protected Runnable delayedRunnable;
    public boolean downloading;
    private boolean isDialogShown = false;
    private int programIndex = 0;
    private int urlIndex = 0;
    private MySettings settings = new MySettings(this);
    private int lastGroup = 0;
    private int lastIndex = 0;
    private boolean stateFlag;
    private PopupWindow channelPopup;
    private View channelListContent;
    private PopupWindow sidePopup;

    private Thread loadThread;

    /**
     * A new thread is started only when none exists or the previous one has finished, so calls
     * made while a load is running are ignored.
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


    SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-c318e03785d8a7aaa9341f7af63ef760", "ScKit-e5353429d10afb52"));
    private IJKVideoView ijkVideoView;
    private XVideoView xVideoView;

    private String savedText;
    private String baseUrl = "";
    private boolean directPlayback = false;
    private ScrollTextView channelNameView;

    private void updateUserAgent() {
        // Runs on loadThread when started from startUserAgentThread, so the blocking request below
        // stays off the UI thread.
        if (directPlayback) {
            long curtime = System.currentTimeMillis() / 1000L;
            String prekey = StringDecryptor.decrypt("ScKit-f48dc85181212691588b3f6b2a39516e", "ScKit-a423fa277afbff23");
            String chanDevId = settings.getName();
            // playUrl is rebuilt from baseUrl on every call, so the timestamp and signature parts
            // appended below never pile up across repeated calls.
            playUrl = baseUrl.replace(StringDecryptor.decrypt("ScJrb-w3u0xli1clp2e899a35n825987nr079f", "ScKit-a423fa277afbff23"), SplashActivity.secretPrefix + StringDecryptor.decrypt("ScKit-dba3f1d6e7621d2c75888571073754cb", "ScKit-a423fa277afbff23"));
            long timeStamp;
            try {
                // Server time is used when it answers with a number; any failure, including a
                // non-numeric reply, falls back to local epoch seconds, e.g. 1700000000123 ms /
                // 1000 = 1700000000.
                timeStamp = Long.parseLong(CipherUtil.request(SplashActivity.secretPrefix + StringDecryptor.decrypt("ScYno-6ynvt3166e43g3n23s57x07jfae06928", "ScKit-a423fa277afbff23"), StringDecryptor.decrypt("ScKit-8693953482e7a3ce1fc7efebf438990f", "ScKit-a423fa277afbff23")).trim());
            } catch (Exception e) {
                timeStamp = System.currentTimeMillis() / 1000L;
            }
            // the signature covers the timestamp, the device name and a suffix from the splash screen
            String sign = StringCrypto.hash(prekey + timeStamp + chanDevId + SplashActivity.signSuffix);
            String UserAgent = timeStamp + StringDecryptor.decrypt("ScKit-e3e009e14b03dbe1d5f51ccd2a81f680", "ScKit-a423fa277afbff23") + sign;
            ijkVideoView.setUserAgent(UserAgent);
            playUrl = playUrl + StringDecryptor.decrypt("ScKit-408dd25a23f140d125fc929014201e87", "ScKit-a423fa277afbff23") + timeStamp + StringDecryptor.decrypt("ScKit-8f5f26579be51c30a6c505fdc90a8b3f", "ScKit-d2fee7ca3f19bfa1") + sign;
        }
        ijkVideoView.setUserAgent(StringDecryptor.decrypt("ScKit-802f9ce5e6be188a502cd43d2785e61c", "ScKit-d2fee7ca3f19bfa1"));
        sendMessage(30);
        sendMessage(27);
        sendMessage(14);
    }



    public class ActionReceiver extends BroadcastReceiver {
        // 所有广播处理
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringDecryptor.decrypt("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e", "ScKit-57342a245e22ae5b").equals(intent.getAction())) {
                sendMessage(30);
            }
        }
    }


    /**
     * Both players are stopped before either is started, so only one of them ever holds a stream.
     */
    private void playCurrentUrl() {

        xVideoView.stopPlayback();
        ijkVideoView.releasePlayer();
        // URLs with certain prefixes are always played by the IJK player
        int playerType = channelIndex;
        if (channelIndex == 0 && (playUrl.startsWith(StringDecryptor.decrypt("ScKit-4ec6fda9ea6346152c24e67e885ee074", "ScKit-d2fee7ca3f19bfa1")) || playUrl.startsWith(StringDecryptor.decrypt("ScKit-a863c46608feacd61e201e17848f758d", "ScKit-d2fee7ca3f19bfa1")))) {
            playerType = 1;
        }
        // Only type 1 selects the IJK view; every other channelIndex value falls through to
        // XVideoView.
        if (playerType == 1) {
            ijkVideoView.setHudView(new TableLayout(PlayerActivity.this));
            xVideoView.setVisibility(View.INVISIBLE);
            ijkVideoView.setVisibility(View.VISIBLE);
            // A failing setVideoPath is swallowed, leaving the chosen view visible with nothing
            // playing.
            try {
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
        if (CipherUtil.isEnabled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = SplashActivity.secretPrefix + StringDecryptor.decrypt("ScEcf-w1gyw588h3u2m42n81lcx01086545jrl", "ScKit-d6a5b4a35bf892e6") + SplashActivity.resourceKey;
                    fetchUrlContent(url);
                }
            }).start();
        }
    }

    /**
     * Returns the item's title, or an empty string when either index is out of range or the lists
     * are not loaded.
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
     * Empty string when channelGroups is null or groupIndex is out of range.
     */
    private String getCurrentGroupName() {
        String name = "";
        try {
            name = channelGroups.get(groupIndex).title;
        } catch (Exception ignored) {
        }
        return name;
    }

    private EzChannelListView channelListSide;
    private EzChannelListView epgListView;
    private ChannelAdapter channelAdapter;
    private EpgAdapter epgAdapter;

    private int lastIndex1;

    private boolean isChannelListLoading = false;

    /**
     * The parameter shadows the static groupIndex; -1 means the shown group is not the one
     * currently playing, so no row is marked.
     */
    protected void refreshChannelList(int groupIndex) {
        int selected;
        if (PlayerActivity.groupIndex == groupIndex) selected = programIndex;
        else selected = -1;

        try {
            // lastGroup 0 is treated as "no saved group", so group 0 is always listed from
            // currentIndex.
            if (lastGroup != 0 && isChannelListLoading) {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(this, channelGroups.get(lastGroup).items, selected);
                    if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) channelAdapter.loadChannels();
                        channelAdapter.c();
                    }
                } else {
                    channelAdapter.channels = channelGroups.get(lastGroup).items;
                    channelAdapter.c();
                    if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) channelAdapter.loadChannels();
                        channelAdapter.c();
                    }
                }
            } else if (channelAdapter == null) {
                channelAdapter = new ChannelAdapter(this, channelGroups.get(currentIndex).items, selected);
                if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                    if (channelAdapter != null) channelAdapter.loadChannels();
                    channelAdapter.c();
                }
            } else {
                channelAdapter.channels = channelGroups.get(currentIndex).items;
                channelAdapter.c();
                if (!channelGroups.get(groupIndex).description.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                    if (channelAdapter != null) channelAdapter.loadChannels();
                    channelAdapter.c();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelListSide.currentPosition = selected;
        channelListSide.setAdapter(channelAdapter);

        setupChannelList();
        // While loading, a saved nonzero lastIndex wins over the playing row; otherwise the list
        // starts at the top.
        if (isChannelListLoading) {
            if (lastIndex != 0) channelListSide.setSelectedPosition(lastIndex);
            else channelListSide.setSelectedPosition(selected);
        } else channelListSide.setSelectedPosition(0);
    }

    public void showEpgDescription(String description, boolean isLoading) {
        hideEpgArrow();
        channelListContent.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);
        ((TextView) channelListContent.findViewById(R.id.tv_epg_description)).setText(description);
        if (isLoading)
            channelListContent.findViewById(R.id.pb_epg_loading).setVisibility(View.VISIBLE);
        else channelListContent.findViewById(R.id.pb_epg_loading).setVisibility(View.INVISIBLE);
        channelListContent.findViewById(R.id.tv_epg_description).setVisibility(View.VISIBLE);

    }

    private Runnable hideOverlayTask;
    private Button menuButton;
    private ProgressBar downloadProgress;

    public void showUpdateDialog() {
        // Does nothing unless an update has been flagged.
        if (UpdateChecker.updateAvailable == 0) return;
        // The dialog is built one second after this call, on the UI handler.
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

                // A positive versionCode starts the download at once, hiding OK and Cancel so the
                // user cannot decline it.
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
                // Half the screen wide and centred over the IJK view; focusable so remote keys
                // reach its buttons.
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

    public void showEpgList(String epgString) {
        com.a.a.e epgArray = com.a.a.e.b(epgString);
        String channelName = "";
        try {
            channelName = channelGroups.get(currentIndex).items.get(displayMode).tags.get(urlIndex);
        } catch (Exception ignored) {
        }
        // indexOf > 0 only matches past the first character, so a name that starts with one of
        // these strings does not count.
        if (channelName.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-9bf870a440c361ec06e29f360802eb3b", "ScKit-d2fee7ca3f19bfa1")) > 0 ||
                channelName.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-789238004988ad1442ed2031e9e8d5f6", "ScKit-d2fee7ca3f19bfa1")) > 0 ||
                channelName.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-dfc56e67a374cd048dbb3ac832ddeac5", "ScKit-c58352634d8f7dd9")) > 0)
            epgAdapter = new EpgAdapter(this, epgArray, bufferState, true);
        else epgAdapter = new EpgAdapter(this, epgArray, bufferState, false);

        try {
            // Clamped to [0, size], e.g. with 5 entries a value of 9 becomes 5 and -2 becomes 0;
            // the upper bound is size itself, not size - 1.
            int selected = epgArray.e(StringDecryptor.decrypt("ScKit-09b29e282400e6e9850b119ced5664b9", "ScKit-c58352634d8f7dd9"));
            if (selected < 1) selected = 0;
            if (selected > epgArray.d(StringDecryptor.decrypt("ScKit-24d23b528042d12218dad8197ccb4654", "ScKit-c58352634d8f7dd9")).size())
                selected = epgArray.d(StringDecryptor.decrypt("ScKit-24d23b528042d12218dad8197ccb4654", "ScKit-c58352634d8f7dd9")).size();
            bufferState = selected;
            epgAdapter.setSelectedIndex(selected);

        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 153;
            uiHandler.sendMessage(msg);
        }
        epgListView.setAdapter(epgAdapter);
        channelListContent.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);

        epgAdapter.setOnItemListener(new ViewEventListener() {
            @Override
            public void onItemClick(View v, int position, com.a.a.b_2 data) {
                // Item ids are 1-based; ids above 9 and ids up to 9 get different prefixes.
                int id = position + 1;
                try {
                    if (id > 9) cacheKey = StringDecryptor.decrypt("ScKit-3bd074ffd2dc5e063eeedbd35878e20c", "ScKit-17a0c2339f90dc1b") + id;
                    else cacheKey = StringDecryptor.decrypt("ScKit-b2d224c9638d9d36ed6da9614e40ace0", "ScKit-17a0c2339f90dc1b") + id;

                    channelChanged = true;
                    refreshPlayback();
                } catch (Exception ignored) {
                }
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events act; the method still returns true for every key and
                // action, so nothing reaches other handlers.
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
            public void onItemFocusChange(View v, boolean hasFocus, int position) {
                // The focused row is remembered so the list reopens on it, and each focus change
                // pushes the auto-hide back by 10 seconds.
                bufferState = position;
                if (hasFocus) setEpgLoading(true);
                postControlsHide(10 * 1000);
            }
        });
        epgListView.setSelectedPosition(bufferState);
        epgListView.requestFocus();
        setEpgLoading(true);
    }

    /**
     * Both branches hide the spinner and description; only the arrow differs.
     */
    public void setEpgLoading(boolean isLoading) {
        if (isLoading) {
            hideEpgArrow();
        } else {
            showEpgArrow();

        }
        channelListContent.findViewById(R.id.pb_epg_loading).setVisibility(View.INVISIBLE);
        channelListContent.findViewById(R.id.tv_epg_description).setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true when the channel was added, false when removed or when id is past the end of
     * the current group.
     */
    protected boolean toggleFavoriteChannel(int id) {
        if (channelGroups.get(currentIndex).items.size() <= id) return false;
        boolean isFavorite = true;
        // Inside the group whose title matches this string the call always removes, never adds.
        if (!channelSource.contains(currentIndex, id) && !channelGroups.get(currentIndex).title
                .equals(StringDecryptor.decrypt("ScKit-bfbf1d1d93181992c27bb280a12d16f5", "ScKit-c58352634d8f7dd9"))) {
            addToFavorites(currentIndex, id);
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-e35a3caa81260dc498ab3f98a203d1f870b2bb7abf3f9f24ad35dac755c21d1f", "ScKit-c58352634d8f7dd9"), Toast.LENGTH_SHORT).show();
        } else {
            removeFromFavorites(currentIndex, id);
            isFavorite = false;
            Toast.makeText(getApplicationContext(), StringDecryptor.decrypt("ScKit-6f9e5e7582f9d07b8203e3c5cfc805a1", "ScKit-c58352634d8f7dd9"), Toast.LENGTH_SHORT).show();
            // Removing from that group also updates the adapter so the row leaves the list on
            // screen.
            if (channelGroups.get(currentIndex).title.equals(StringDecryptor.decrypt("ScKit-bfbf1d1d93181992c27bb280a12d16f5", "ScKit-c58352634d8f7dd9"))) {
                try {
                    channelAdapter.c(id);
                    channelAdapter.a(id, channelAdapter.a());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isFavorite;
    }

    protected void showSettingsDialog() {
        UpdateChecker checker = new UpdateChecker(PlayerActivity.this);
        // After the checker's download completes the player is re-initialised.
        checker.setDownloadListener(new DownloadListener() {
            @Override
            public void onComplete() {
                initPlayer(true);
            }
        });
        checker.settings = settings;
        checker.deviceId = SplashActivity.regionPrefix;
        checker.aesKey = SplashActivity.token;
        checker.appVersion = SplashActivity.serialNo;
        checker.channel = SplashActivity.activationCode;
        checker.model = SplashActivity.deviceId;
        checker.osVersion = SplashActivity.androidId;
        checker.packageName = SplashActivity.deviceModel;
        checker.userId = SplashActivity.appLabel;
        checker.submitDeviceInfo();

    }

    public void onChannelSelected(int position) {
        try {
            // Type 0 opens the input dialog instead of playing a channel.
            int itemType = channelAdapter.e(position);
            if (itemType == 0) showInputDialog();
            else {
                channelAdapter.setSelectedIndex(position);
                programIndex = position;
                // groupIndex and programIndex must be set before getCurrentProgramUrl, which reads
                // both.
                if (lastGroup != 0 && isChannelListLoading) groupIndex = lastGroup;
                else groupIndex = currentIndex;
                urlIndex = settings.getSourceIndex(getCurrentProgramUrl());
                refreshPlayback();
                // The popup is closed only after playback has been requested; an exception before
                // this leaves it open.
                channelPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
