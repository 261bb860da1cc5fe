/*
 * Shows an on-screen playback control panel over the video view. In cast mode it only turns on the
 * activity's own controls; otherwise it inflates a popup with current and total time, a seek bar,
 * a play/pause button and a central play button. The panel controls drive the inherited start,
 * pause, seekTo and isPlaying calls and keep the button icons in step with the play state. One
 * six-second countdown timer, shared across calls, refreshes the progress and time each second and
 * dismisses the panel when it runs out. User actions on the panel restart or cancel that timer.
 * setVideoHeight should be called before showControls, because the central button's size comes
 * from that height.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.media.Config;
import com.solnoro.test.PlayerActivity;
import com.solnoro.test.R;
import com.solnoro.test.SeekTimeListener;

public class IJKVideoView extends Config {
	private PopupWindow mController;// 控制面板
	private TextView time_current;// 当前播放的时间
	private SeekBar seekBar;// 播放条
	private View playPauseButton;// 暂停与继续
	private View playButton;// 中央播放按钮
	private View playLayout;
	/**
	 * Created on the first showControls call and kept for later calls, which cancel and restart
	 * it.
	 */
	private CountDownTimer hideControllerTimer;// 隐藏控制器的定时器
	/**
	 * Set only through setVideoHeight; until then it is 0, so the central play button gets zero
	 * size.
	 */
	private int minHeight;// 视频画面的高度

	public IJKVideoView(Context context) {
		super(context);
	}

	public IJKVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IJKVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 转化时间
	private String convertTime(int ms) {
		// Example: 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, returned
		// as 1:02:05. Under an hour, 65,000 ms gives 01:05. Minutes and seconds are padded to two
		// digits, but hours never are.
		int totalSeconds = ms / 1000;
		int hours = totalSeconds / 3600;
		// Minutes are taken modulo 60 so they wrap once the hours part is shown.
		int minutes = totalSeconds / 60 % 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			if (minutes > 9) {
				if (seconds > 9)
					return hours + ":" + minutes + ":" + seconds;
				else
					return hours + ":" + minutes + ":0" + seconds;
			} else {
				if (seconds > 9)
					return hours + ":0" + minutes + ":" + seconds;
				else
					return hours + ":0" + minutes + ":0" + seconds;
			}
		} else {
			if (minutes > 9) {
				if (seconds > 9)
					return minutes + ":" + seconds;
				else
					return minutes + ":0" + seconds;
			} else {
				if (seconds > 9)
					return "0" + minutes + ":" + seconds;
				else
					return "0" + minutes + ":0" + seconds;
			}
		}
	}

	/**
	 * 展示控制相关UI界面
	 */
	public void showControls(Context context, final Activity activity, boolean iscast) {
		// Cast mode builds no popup and only gives the activity's seek bar a seek listener. It
		// then falls through to the shared timer code below.
		if(iscast) {
			PlayerActivity.setControlsVisible(true);
			PlayerActivity.getSeekBar().setOnSeekChangeListener(new SeekTimeListener(PlayerActivity.getSeekBar()));
		}else {
			View view = activity.getLayoutInflater().inflate(
					R.layout.progress_bar, null);
			time_current = (TextView) view.findViewById(R.id.tv_currentpos);
			TextView time_total = (TextView) view.findViewById(R.id.tv_duration);
			playPauseButton = view.findViewById(R.id.iv_playpause);
			playButton = view.findViewById(R.id.iv_play);
			playLayout = view.findViewById(R.id.ll_play);
			seekBar = (SeekBar) view.findViewById(R.id.pb_progressbar);
			// 初始化视频的进度
			seekBar.setMax(getDuration());
			seekBar.setProgress(getCurrentPosition());
			time_current.setText(convertTime(getCurrentPosition()));
			time_total.setText(convertTime(getDuration()));
			ViewGroup.LayoutParams lp = playButton.getLayoutParams();
			// With minHeight 700 the button becomes 100 by 100 pixels.
			lp.width = minHeight / 7;
			lp.height = minHeight / 7;
			// 让进度条获取到焦点
			PlayerActivity.getSeekBar().requestFocus();
			playLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isPlaying()) {
						if (mController != null) {
							PlayerActivity.setControlsVisible(false);
							mController.dismiss();
						}
					}
				}
			});
			// The timer is not built yet at this point, but it is assigned before showControls
			// returns, so it exists by the time any click arrives.
			playButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					start();
					playButton.setVisibility(View.INVISIBLE);
					hideControllerTimer.start();
					playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.icon_pause));
				}
			});
			playPauseButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isPlaying()) {
						pause();
						hideControllerTimer.cancel();
						playButton.setVisibility(View.VISIBLE);
						playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.icon_play));
					} else {
						start();
						playButton.setVisibility(View.INVISIBLE);
						hideControllerTimer.start();
						playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.icon_pause));
					}

				}
			});
			// 进度条拖动监听
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Only changes made by the user seek, since the timer's own setProgress calls
					// also reach this listener. Restarting the timer keeps the panel up while the
					// user drags.
					if (fromUser) {
						if (hideControllerTimer != null) {
							seekTo(progress);
							hideControllerTimer.cancel();
							hideControllerTimer.start();
						}
					}
				}
			});
			seekBar.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							if (isPlaying()) {
								pause();
								hideControllerTimer.cancel();
								playButton.setVisibility(View.VISIBLE);
								playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.icon_play));
							} else {
								start();
								playButton.setVisibility(View.INVISIBLE);
								hideControllerTimer.start();
								playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.icon_pause));
							}
							break;
						}
	
					}
					// Returning false lets the seek bar still handle the key itself.
					return false;
				}
			});
			// The starting icons are matched to whether playback is already running.
			if (isPlaying()) {
				playButton.setVisibility(View.INVISIBLE);
				playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.icon_pause));
			} else {
				playButton.setVisibility(View.VISIBLE);
				playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext, R.drawable.icon_play));
			}
			
			mController = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
	
			mController.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The popup is focusable so it receives key events, and the transparent background
			// lets a touch outside dismiss it.
			mController.setFocusable(true);
			mController.setOutsideTouchable(true);
			mController.update();
	
			// Showing the popup is posted to the view's message queue, so it runs after the
			// current call. The popup seek bar then takes focus for key input.
			post(new Runnable() {

				@Override
				public void run() {
					mController.showAtLocation(IJKVideoView.this, Gravity.BOTTOM,
							0, 40);
					seekBar.requestFocus();
				}
			});
		}
		// 定时隐藏
		if (hideControllerTimer == null) {
			// Six seconds in total with one-second ticks gives about six progress refreshes before
			// the panel hides.
			hideControllerTimer = new CountDownTimer(6000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					// 定时更新进度条进度
					try {
						// Any exception from this refresh is discarded, so a failed update just
						// skips that tick.
						seekBar.setProgress(getCurrentPosition());
						time_current
								.setText(convertTime(getCurrentPosition()));
					} catch (Exception e) {
					}
				}

				@Override
				public void onFinish() {
					if (mController != null) {
						PlayerActivity.setControlsVisible(false);
						mController.dismiss();
					}

				}
			};
		} else {
			// On later calls the running countdown is cancelled, so the start below begins the
			// full six seconds again.
			hideControllerTimer.cancel();
		}
		hideControllerTimer.start();
	}

	public void setVideoHeight(int videoHeight) {
		minHeight = videoHeight;
	}
}
