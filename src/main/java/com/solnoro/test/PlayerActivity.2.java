package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.errors.ErrorLogger;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.ScrollTextView;
import com.view.XVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * One activity serves as listener for both the platform MediaPlayer and the IJK player interfaces,
 * so callbacks arrive here whichever video view is in use.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
		IMediaPlayer.OnPreparedListener {

	public static Context appContext;
	public static int channelIndex;
	public static int bufferState;
	public static int groupIndex = 0;
	public static String currentTitle = "";
	static String pendingUrl = "";

	private ScrollTextView scrollText;
	private IJKVideoView ijkVideoView;
	private XVideoView xVideoView;
	private TextView infoView;
	private boolean isPrepared;
	private int playbackRetries;
	private boolean showEPG;
	private int cacheMillis;
	private String sourceUrl;
	private MarqueeTextView ch_n;
	private MarqueeTextView ch_channel_name;
	private TextView episodeView;
	private PopupWindow settingsPopup;
	private View bottomBar;

	private boolean isDialogShown = false;
	private boolean autoRotate = true;
	private boolean hasPendingHint = false;
	private int bufferLevel = 0;
	private int programIndex = 0;
	private int urlIndex = 0;
	private MySettings settings = new MySettings(this);
	private int bufferSeconds = 0;
	private int bufferStep = 10;
	private int lastGroup = 0;
	private int lastIndex = 0;
	private int defaultTextSize = 20;
	private int textSizeBase = 15;
	private boolean option1Enabled = true;

	protected int gestureStartX = 0;
	protected int gestureStartY = 0;

	/** Forwards the matching broadcast action to the activity as message 30. */
	public class ActionReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			final String action = intent.getAction();
			// Only this single action is forwarded; any other action, or a null one (equals(null)
			// is false), is ignored.
			final String anctionHideEPG = StringDecryptor.decrypt("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e", "ScKit-57342a245e22ae5b");
			if(anctionHideEPG.equals(action))
				sendMessage(30);
		}
	}

	private void loadSettings() {

		// Defaults apply only on first run or a missing key: group 1, program 0, last group 1,
		// last index 1, and SplashActivity values for channel index and cache time.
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
		channelIndex = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-057772bc9c230baa3826c96925b844a1",
				"ScKit-e5353429d10afb52"), SplashActivity.errorCode);

		isPrepared = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-44056e85f791611bf1a347c4734adf74",
				"ScKit-e5353429d10afb52"), false);
		playbackRetries = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-3b637b68cec7875245bdb82d6a06dcbc",
				"ScKit-2e027d3a1f37e091"), 0);
		showEPG = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-273be71c51f2a454fb86147cd12f479c",
				"ScKit-2e027d3a1f37e091"), false);
		isDialogShown = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-ac6e164fc2e598fd7bf1ea4b906420039c7918cfd90d6a59c14f504881d104fc",
				"ScKit-2e027d3a1f37e091"), false);
		autoRotate = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-6632b28aac0a6a25f022b8328b9a92299c7918cfd90d6a59c14f504881d104fc",
				"ScKit-2e027d3a1f37e091"), true);
		hasPendingHint = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-3189e7cb66b9069ac084495ff99f7e04",
				"ScKit-2e027d3a1f37e091"), false);
		// The default is the current static title, so a title set before this load survives when
		// nothing is stored.
		currentTitle = sharedPreferences.getString(StringDecryptor.decrypt("ScKit-983604d55aa738d7a35a41f4ac006ff2",
				"ScKit-2e027d3a1f37e091"), currentTitle);
		bufferLevel = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-9169a8925f17b1c4d727b22c60525506",
				"ScKit-2e027d3a1f37e091"), 0);
		cacheMillis = sharedPreferences.getInt(StringDecryptor.decrypt("ScKit-9a8f9ccc6e4bc244c3cb36c212dc5dfc",
				"ScKit-2e027d3a1f37e091"), SplashActivity.delayMillis);
		option1Enabled = sharedPreferences.getBoolean(StringDecryptor.decrypt("ScKit-d0ef866c8df72956b6ff5264055e7b47",
				"ScKit-2e027d3a1f37e091"), true);
		// Always reset to defaultTextSize (20); the size that saveSettings writes is not read back
		// here.
		textSizeBase = defaultTextSize;

		sourceUrl = settings.getValue(StringDecryptor.decrypt("ScKit-21d583f74c0c946f8a10581ed112e19b",
				"ScKit-2e027d3a1f37e091"), SplashActivity.regionPrefix);

		// Must run after bufferLevel is read, because it derives bufferSeconds and bufferStep from
		// it.
		applyBufferMode();

		SharedPreferences.Editor mEditor = sharedPreferences.edit();
		// Both blocks share one editor, so a second commit also rewrites the first block's edit.
		// The in-memory isPrepared keeps the value just read for this session.
		if (!isPrepared) {
			mEditor.putBoolean(StringDecryptor.decrypt("ScKit-e9d2756929822554ce9912f98bd227a3",
					"ScKit-2e027d3a1f37e091"), true);
			mEditor.commit();
		}
		if (hasPendingHint) {
			mEditor.putBoolean(StringDecryptor.decrypt("ScKit-0f9a669a3a1c9e032cb86941d712a31c",
					"ScKit-2e027d3a1f37e091"), true);
			mEditor.commit();
		}

	}


	/**
	 * Levels 1 to 9 form a 3 by 3 grid. Seconds are 30, 50 or 70, picked by (level - 1) / 3, and
	 * the step is 5, 10 or 15, picked by (level - 1) % 3. For example, level 5 gives 50 seconds
	 * with step 10. Zero, negative or out-of-range levels leave the current values, which start as
	 * 0 and 10.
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
	 * Dismisses the settings popup, persists the settings object, then shows a long toast.
	 */
	private void resetSource() {
		settingsPopup.dismiss();
		settings.save();
		Toast.makeText(getApplicationContext(),
				StringDecryptor.decrypt("ScKit-23bd4ed9dbe540b6e1939e7a7c76810ab74ec33351c0aeaa65d6bc9226cd3ed91298028a04c2a4c77619714cc1cd2c8e",
				"ScKit-2e027d3a1f37e091"), Toast.LENGTH_LONG).show();
	}

	private void showUrlDialog() {
		final EditText input = new EditText(this);
		try {
			// The field is prefilled with the current title so the user can edit it rather than
			// retype it.
			input.setText(currentTitle);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		input.setSingleLine();

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(StringDecryptor.decrypt("ScKit-d40e2111de6acc30dcda63397c0af0d5e03a68f2c5946e07195a6376d748c8a7",
				"ScKit-2e027d3a1f37e091")).setView(input);

		alert.setPositiveButton(StringDecryptor.decrypt("ScKit-75a90e812757732da2495dc184cd92e9",
				"ScKit-2e027d3a1f37e091"),
				new DialogInterface.OnClickListener() {
					boolean showResult = false;

					@Override
					public void onClick(DialogInterface dialog, int which) {

						String url = input.getText().toString();
						// Empty input clears the stored title; otherwise the entered text becomes
						// the title.
						if (url.length() < 1) {
							showResult = false;
							currentTitle = "";
						}
						else {
							showResult = false;
							currentTitle = url;
						}
						// Saved before the fetch starts, so the new title persists even if the
						// fetch fails.
						saveSettings();

						Fetcher.fetch(url, new ResultCallback() {

							@Override
							public void onSuccess(String result) {
								// Lets a Toast be created on the callback thread; prepare() throws
								// if that thread already has a Looper. loop() then blocks this
								// thread until its Looper quits.
								Looper.prepare();
								if (showResult) {
									int count = Fetcher.countItems(result);
									Log.v(StringDecryptor.decrypt("ScKit-9bdd1ca4edbc754b3ffe4a24943895360f1e231059a677a91e4461955977f821",
											"ScKit-f57ae15a05534c15"), "" + count);

									Toast.makeText(PlayerActivity.appContext, StringDecryptor.decrypt("ScKit-29f0564f04de8505db9bea6a2740f14d",
											"ScKit-f57ae15a05534c15") + count + StringDecryptor.decrypt("ScKit-10728d6b51aace850b819a4a14704ba7",
											"ScKit-f57ae15a05534c15"), Toast.LENGTH_LONG)
											.show();

								}
								else {
									PlayerActivity.loadPlaylist(result, true);
								}
								Looper.loop();
							}

							@Override
							public void onError(Exception e) {
								// Fetch failures are only logged; the user sees nothing.
								ErrorLogger.log(e);
							}
						});
						// Any failure while dismissing is swallowed so the dialog click still
						// completes.
						try {
							settingsPopup.dismiss();
						} catch (Exception e) {
						}

					}
				});

		alert.show();

	}

	private void showClearDialog() {
		TextView textView = new TextView(this);
		textView.setText(StringDecryptor.decrypt("ScKit-d306dc6d530aa5e5cfeb91f4e1f44af700bf7544eac49ab014622f5d8fb97bb8",
				"ScKit-027a93ace9e619fc"));
		// Size is in raw pixels taken from textSizeBase, not scaled units.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeBase);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(10, 10, 10, 10);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StringDecryptor.decrypt("ScKit-7b72cc69e86430bd93b669e5bbecfb2d",
				"ScKit-027a93ace9e619fc")).setView(textView);

		// This button clears the stored value and the title, then resets the source; the other
		// button only closes the dialog.
		builder.setNegativeButton(StringDecryptor.decrypt("ScKit-b23edf6efc2086c3b55300bdd6716b16",
				"ScKit-027a93ace9e619fc"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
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

	private void saveSettings() {

		int viewMode = lastGroup;
		int programCount = lastIndex;

		SharedPreferences prefs = getSharedPreferences(StringDecryptor.decrypt("ScKit-c5b4da52f48fc7aa8faa872fde92f816",
				"ScKit-027a93ace9e619fc"), MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt(StringDecryptor.decrypt("ScKit-96e64783e66f6bfe2cc7e57e5f2e8421",
				"ScKit-027a93ace9e619fc"), groupIndex);
		editor.putInt(StringDecryptor.decrypt("ScKit-5e5545d7b0da4290fe58d05a379bd8af",
				"ScKit-027a93ace9e619fc"), programIndex);
		// The key is the current program's URL, so each program keeps its own URL index.
		editor.putInt(getCurrentProgramUrl(), urlIndex);
		editor.putInt(StringDecryptor.decrypt("ScKit-de2209c05b3a0ccd0c5dc462a61af318",
				"ScKit-027a93ace9e619fc"), viewMode);
		editor.putInt(StringDecryptor.decrypt("ScKit-d2db2f91159a9186b00038e3c58d6395",
				"ScKit-027a93ace9e619fc"), programCount);
		editor.putInt(StringDecryptor.decrypt("ScKit-ee47bdc441e3a10435d72f40734d5d71",
				"ScKit-027a93ace9e619fc"), channelIndex);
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
				"ScKit-027a93ace9e619fc"), option1Enabled);
		editor.putString(StringDecryptor.decrypt("ScKit-82ee58679f9bfb117881fce8d3831a7e",
				"ScKit-027a93ace9e619fc"), currentTitle);
		// commit() writes synchronously and blocks until the data is on disk.
		editor.commit();
	}

	/** Looks up the channel bar and EPG views. */
	private void bindViews() {
		bottomBar = findViewById(R.id.BottomEPG);
		ch_n = (MarqueeTextView) findViewById(R.id.tv_channel_bar_number);
		ch_channel_name = (MarqueeTextView) findViewById(R.id.tv_channel_bar_name);
		episodeView = (TextView) findViewById(R.id.tv_source);

	}


}
