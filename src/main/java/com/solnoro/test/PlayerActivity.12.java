package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.tvbus.engine.TVCore;
import com.view.IJKVideoView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    public static Context appContext;
    public static String currentTitle = "";
    static String presetText = StringDecryptor.decrypt("ScKit-3d4f09fcbd67c2509dff7679862deaea",
            "ScKit-e5353429d10afb52");

    private XVideoView xVideoView;
    private IJKVideoView ijkVideoView;
    private View infoBar, bottomBar;
    private Timer timer;
    private TextView digitText, bufferingText;
    private ArrayList<String> urlList;
    private PopupWindow channelPopup;
    private AlertDialog alertDialog;
    private MySettings settings = new MySettings(this);
    private ProgressBar downloadProgress;
    private ClassificationAdapter groupAdapter;
    static View overlayView;
    private int bufferCount = 0;
    private int delayedPosition = 0;
    private Runnable hideRunnable2;
    private int maxVolume;
    private int currentVolume;
    private boolean isTouching;
    private Runnable refreshTask;
    private Runnable hideDigitsTask;
    private int retryCount;
    private boolean playbackFlag;
    private boolean firstRun = true;
    private int selectedIndex;

    private int textSizeBase = 15;
    private boolean isDialogShown = false;

    private String selectedUrl;

    public static Config channelGroups;
    public static PairList channelSource;
    public static int channelIndex;
    private boolean autoPlayNext = false;
    public static int groupIndex = 0;

    static IndicatorSeekBar seekBar;

    private int programIndex = 0;
    private int urlIndex = 0;

    public boolean downloading;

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
                        totalSize = (int) Float.parseFloat(UpdateChecker.apkName) * 1000 * 1000;
                    } catch (Exception ex) {
                        ThrowableExtension.printStackTrace(ex);
                    }
                } else {
                    totalSize = connection.getContentLength();
                }

                while ((bytesRead = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, bytesRead);
                    totalDownloaded += bytesRead;
                    if (totalSize > 0) {
                        downloadProgress.setProgress((int) (totalDownloaded * 100L / totalSize));
                    }
                }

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
                if (isDialogShown)
                    nextProgram();
                else
                    previousProgram();
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (isDialogShown)
                    previousProgram();
                else
                    nextProgram();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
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
                    delayedPosition = delayedPosition * 10 + keyCode - 7;
                    digitText.setTextSize(textSizeBase + 20);
                    digitText.setTextColor(appContext.getResources().getColorStateList(
                            com.solnoro.test.R.color.lightblue));
                    digitText.getPaint().setFakeBoldText(true);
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
                if (dy > 0) {

                    if ( isDialogShown )
                        previousProgram();
                    else
                        nextProgram();

                } else {
                    if ( isDialogShown )
                        nextProgram();
                    else
                        previousProgram();

                }
            }
        }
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
            uiHandler.postDelayed(refreshTask, 2000);
        }
        isTouching = false;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
        initSettingPanel();
    }

    @Override
    protected void onPause() {
        try {
            ijkVideoView.pause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onShowPress(MotionEvent ev) {
        groupAdapter = new ClassificationAdapter(this, channelGroups, groupIndex);
    }

    private float brightness;

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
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

    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringDecryptor.decrypt(
                    "ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e",
                    "ScKit-57342a245e22ae5b"
            ).equals(action)) {
                sendMessage(30);
            }
        }
    }

    @Override
    public void onUrlChanged(String currentUrl) {
        sendMessageWith(15, currentUrl);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        setVideoScale(retryCount);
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
        this.mediaPlayer = mediaPlayer;
        setVideoScale(retryCount);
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

    private MediaPlayer mediaPlayer;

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
