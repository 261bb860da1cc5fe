package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.view.IJKVideoView;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

	public static Context appContext;
	public static int channelIndex;
	public static int groupIndex = 0;
	public static ShowCacheList channelGroups;
	static com.a.a.e jsonData;
	static boolean channelChanged = false;
	public static int playMode;
	public static int displayMode;

	private IJKVideoView ijkVideoView;
	private int bufferLevel = 0;
	public boolean downloading;

	private AlertDialog alertDialog;
	private int programIndex = 0;
	private int urlIndex = 0;
	private String currentUrl;
	private String lastChannel;

	private boolean autoSwitch;
	private int retryCount, cacheMillis;
	private ArrayList<String> urlList;
	private MediaController mediaController;
	private ActionReceiver actionReceiver;
	private MySettings settings = new MySettings(this);
	private int altProgramIndex = -1;

	private TextView numberText;
	private TextView epgText;
	private TextView bufferText;
	private TextView durationText;
	private TextView bitrateText;
	private int textSizeBase = 15;

	private PopupWindow channelPopup;
	private PopupWindow exitPopup;
	private Button exitButton;
	private Button nextButton;

	private boolean epgLoading = false;
	static String pendingUrl = "";

	/**
	 * Display exit confirmation dialog
	 */
	private void showExitPopup() {
		LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.exit_dialog, null);

		// These fields are reassigned to views in the newly inflated popup on every call. Views
		// from an earlier popup are no longer referenced.
		numberText = (TextView) contentView.findViewById(R.id.tv_userinfo);
		epgText = (TextView) contentView.findViewById(R.id.tv_isp);
		bufferText = (TextView) contentView.findViewById(R.id.tv_qqinfo);
		durationText = (TextView) contentView.findViewById(R.id.tv_versioninfo);
		bitrateText = (TextView) contentView.findViewById(R.id.tv_webadmin);
		exitButton = (Button) contentView.findViewById(R.id.btn_exit);
		nextButton = (Button) contentView.findViewById(R.id.btn_setting);

		// One LayoutParams object is shared by both buttons, so they always get the same height.
		// For example, a 1080 px screen gives 108 px.
		ViewGroup.LayoutParams btnParams = exitButton.getLayoutParams();
		btnParams.height = getScreenHeight() / 10;
		exitButton.setLayoutParams(btnParams);
		nextButton.setLayoutParams(btnParams);

		// Integer arithmetic: 15 * 12 / 10 = 18 px.
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 12) / 10);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 12) / 10);

		String levelText = SplashActivity.userLevel + "";

		// Status 999 replaces the numeric user level with fixed text.
		if (SplashActivity.statusCode == 999) {
			levelText = StringDecryptor.decrypt("ScKit-bc47b5c5f2d8500f7d3e30f626e3b35b", "ScKit-3265ba22f3ddc7fe");
		}

		numberText.setText(
				StringDecryptor.decrypt("ScKit-082601b7b4943d8c6801df6316f3d340", "ScKit-3265ba22f3ddc7fe")
				+ SplashActivity.resourceKey
				+ StringDecryptor.decrypt("ScKit-3efe22817308e55e28071d2f7f7ea8144950489eb110fcfd26c76668acb1c4bf",
						"ScKit-3265ba22f3ddc7fe")
				+ levelText
				+ StringDecryptor.decrypt("ScKit-ec155b467f9895dbd338d781ce9e3a7e4950489eb110fcfd26c76668acb1c4bf",
						"ScKit-3265ba22f3ddc7fe")
				+ SplashActivity.accountName
				+ StringDecryptor.decrypt("ScKit-62f6e1b48a748850d995283ec9ea1e66", "ScKit-3265ba22f3ddc7fe"));
		numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		numberText.setTextColor(Color.rgb(0, 166, 255));

		epgText.setText(SplashActivity.encryptedPayload);
		epgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		epgText.setTextColor(Color.rgb(0, 166, 255));

		bufferText.setText(SplashActivity.sessionId);
		bufferText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		bufferText.setTextColor(Color.WHITE);

		// Status 5 hides this line entirely.
		if (SplashActivity.statusCode == 5) {
			numberText.setVisibility(View.GONE);
		}

		bitrateText.setText(
				StringDecryptor.decrypt("ScKit-42f64593c94f5a068d371285e6bed516", "ScKit-c094047c546b4ab9")
						+ FileUtil.getLocalIpAddress()
						+ StringDecryptor.decrypt("ScKit-6e1deddf2d6b8bd943d451487583111f", "ScKit-c094047c546b4ab9")
						+ "12315");
		// Integer arithmetic: 15 * 8 / 10 = 12 px.
		bitrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 8) / 10);

		// lastChannel is reused here to hold the version label text.
		lastChannel = StringDecryptor.decrypt("ScKit-11c946ce34723ae2c318244b2cb18179", "ScKit-c094047c546b4ab9")
				+ SplashActivity.versionName;
		durationText.setText(lastChannel);
		durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizeBase * 8) / 10);

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() alone would only close this activity; System.exit(0) ends the whole
				// process.
				finish();
				System.exit(0);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings panel is opened before this popup is dismissed.
				initSettingPanel();
				exitPopup.dismiss();
			}
		});

		exitButton.requestFocus();
		// The popup is 3/5 of the screen width. For example, 1920 px gives 1152 px.
		exitPopup = new PopupWindow(contentView, (getScreenWidth() * 3) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background is set because PopupWindow relies on a background drawable for
		// outside-touch and back-key dismissal.
		exitPopup.setBackgroundDrawable(new ColorDrawable(0));
		// Focusable so that key events go to the popup's buttons rather than the video view.
		exitPopup.setFocusable(true);
		exitPopup.setOutsideTouchable(true);
		exitPopup.update();
		exitPopup.showAtLocation(ijkVideoView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Handle previous URL source
	 */
	private void playPreviousUrl() {
		// With a single source there is nothing to switch to, so the current stream keeps playing
		// instead of being restarted.
		if (urlList.size() == 1)
			return;

		if (urlIndex > 0) {
			urlIndex--;
		} else {
			// Wraps from the first source to the last. For example, with 3 URLs, index 0 becomes
			// 2.
			urlIndex = urlList.size() - 1;
		}

		try {
			selectSource();
		} catch (Exception e) {
			com.b.a.a.a.a.a.a_2.a(e);
		}
	}

	/**
	 * Handle next URL source
	 */
	private void playNextUrl() {
		// With a single source there is nothing to switch to, so the current stream keeps playing
		// instead of being restarted.
		if (urlList.size() == 1)
			return;

		if (urlIndex < urlList.size() - 1) {
			urlIndex++;
		} else {
			// Wraps from the last source back to the first. For example, with 3 URLs, index 2
			// becomes 0.
			urlIndex = 0;
		}

		try {
			selectSource();
		} catch (Exception e) {
			com.b.a.a.a.a.a.a_2.a(e);
		}
	}

	/**
	 * Navigate to previous item of the current group
	 */
	private void previousProgram() {
		try {
			if (programIndex > 0) {
				programIndex--;
			} else {
				// The section is looked up only when wrapping, because the lower bound is always
				// 0. Any exception is logged and leaves programIndex unchanged.
				Section currentSection = (Section) channelGroups.get(groupIndex);
				programIndex = currentSection.items.size() - 1;
			}
			// Keeps altProgramIndex in step with manual navigation before playback is refreshed.
			altProgramIndex = programIndex;
			refreshPlayback();
		} catch (Exception e) {
			com.b.a.a.a.a.a.a_2.a(e);
		}
	}

	/**
	 * Navigate to next item of the current group
	 */
	private void nextProgram() {
		try {
			// The section size is needed on every call for the upper bound. If refreshPlayback
			// throws, programIndex has already moved.
			Section currentSection = (Section) channelGroups.get(groupIndex);
			if (programIndex < currentSection.items.size() - 1) {
				programIndex++;
			} else {
				programIndex = 0;
			}
			// Keeps altProgramIndex in step with manual navigation before playback is refreshed.
			altProgramIndex = programIndex;
			refreshPlayback();
		} catch (Exception e) {
			com.b.a.a.a.a.a.a_2.a(e);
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
			com.a.a.e epgEntry = jsonData.c(
					StringDecryptor.decrypt("ScKit-303fb274724e3a3225e354da889f8a65", "ScKit-b0f111707df9f1a2"));
			com.a.a.b_2 programList = epgEntry
					.d(StringDecryptor.decrypt("ScKit-7714427ae071b7894821ee0c25ebb07f", "ScKit-b0f111707df9f1a2"));
			com.a.a.e currentProgram = programList.a(0);
			com.a.a.e nextProgram = programList.a(1);

			String currentInfo = StringDecryptor.decrypt("ScKit-70bd276406ce24e0d3ebc9bd809f0c54",
					"ScKit-b0f111707df9f1a2")
					+ epgEntry.f(StringDecryptor.decrypt("ScKit-46d624b108570d742feddc1355be836d", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-6447b5f56e55a7f75bbcc3ec146610ed", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.f(StringDecryptor.decrypt("ScKit-69f0ebf3e00d861341d1b94cfc7f4db7", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-c1e4f625776e0ebb4e3c5fd2a582f44f", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.f(StringDecryptor.decrypt("ScKit-d7e0c35cf6325e6f3edac601b3316626", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-df198db7ae86d6bbb2454ae6b0492162", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.f(StringDecryptor.decrypt("ScKit-c164086c450c4bc45e097be0cf90aa00", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-1b1998b299681fc20300ff72905223bf", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.f(StringDecryptor.decrypt("ScKit-c50f4543c19abdd85321890b43df60c2", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-ebaacbcf9099535dc9128932ff339037", "ScKit-b0f111707df9f1a2")
					+ currentProgram
							.f(StringDecryptor.decrypt("ScKit-4830d16b0120f243d17f9eac8c71ddc3", "ScKit-b0f111707df9f1a2"));

			String nextInfo = StringDecryptor.decrypt("ScKit-bb73ce3c0052fe23769e2efd48cca2eb",
					"ScKit-b0f111707df9f1a2")
					+ epgEntry.f(StringDecryptor.decrypt("ScKit-46d624b108570d742feddc1355be836d", "ScKit-b0f111707df9f1a2"))
					+ StringDecryptor.decrypt("ScKit-0b404473b8327738027cdc1ff2be9d22", "ScKit-24b6cc5041207212")
					+ nextProgram.f(
							StringDecryptor.decrypt("ScKit-3822dfb160941ef2181d9d9f823e76ae", "ScKit-24b6cc5041207212"))
					+ StringDecryptor.decrypt("ScKit-fe618e8d1705ad05f1df28069d0376a3", "ScKit-24b6cc5041207212")
					+ nextProgram.f(
							StringDecryptor.decrypt("ScKit-8862ebe8be287981f4ad040050d8ca42", "ScKit-24b6cc5041207212"))
					+ StringDecryptor.decrypt("ScKit-34c1b99590880460333d78c833f29f49", "ScKit-24b6cc5041207212")
					+ nextProgram.f(
							StringDecryptor.decrypt("ScKit-3be1f53129f022eb135d79e8eea4ebd6", "ScKit-24b6cc5041207212"))
					+ StringDecryptor.decrypt("ScKit-3a8d3257efd9ff37028aaa40b2b6058e", "ScKit-24b6cc5041207212");

			// Both time labels decrypt the same ciphertext, so the current and next time views
			// always get identical text.
			String currentTime = StringDecryptor.decrypt("ScKit-8fe71fe1c76719531d89afa541ff6c05",
					"ScKit-24b6cc5041207212");
			String nextTime = StringDecryptor.decrypt("ScKit-8fe71fe1c76719531d89afa541ff6c05",
					"ScKit-24b6cc5041207212");

			// The flag is set only after all the strings have been built. If anything above
			// throws, the catch clears the flag and leaves the four program TextViews showing
			// their previous text.
			epgLoading = true;
			((TextView) findViewById(R.id.tv_current_program_name)).setText(currentInfo);
			((TextView) findViewById(R.id.tv_current_program_time)).setText(currentTime);
			((TextView) findViewById(R.id.tv_next_program_name)).setText(nextInfo);
			((TextView) findViewById(R.id.tv_next_program_time)).setText(nextTime);
		} catch (Exception e) {
			com.b.a.a.a.a.a.a_2.a(e);
			epgLoading = false;
		}
	}

	/**
	 * Post a refresh message to the handler
	 */
	private void requestRefresh() {
		// Message.obtain reuses a pooled Message. uiHandler handles what 154 as a refresh request.
		Message message = Message.obtain();
		message.what = 154;
		uiHandler.sendMessage(message);
	}

	/**
	 * Request the stream URL and post the response (or "" on failure) to the handler
	 */
	private void loadProgramInfo() {
		// Every path through this method posts exactly one message with what 152. Its obj is the
		// raw response body only when the status field equals 200, and "" otherwise, so the
		// handler can treat "" as a failed lookup.
		String currentStreamUrl = getStreamUrl();
		try {
			if (isValidUrl(currentStreamUrl)) {
				NetworkUtil.get(currentStreamUrl, new Callback() {
					@Override
					public void onSuccess(String result) {
						try {
							// A body that fails to parse, or lacks the status field, ends in the
							// catch and posts "".
							com.a.a.e response = com.a.a.e.b(result);
							int status = response.e(StringDecryptor.decrypt("ScKit-b725f94c5017a8640919f9af17a0b752",
									"ScKit-b58b5b3eb5f17df3")).intValue();
							// Only a 200 status forwards the body. The unparsed string is sent,
							// not the parsed object.
							if (status == 200) {
								Message message = Message.obtain();
								message.what = 152;
								message.obj = result;
								uiHandler.sendMessage(message);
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
}
