package com.solnoro.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;

import com.anymediacloud.iptv.standard.ForceTV;
import com.runtime.errors.ErrorLogger;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.tvbus.engine.TVCore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.media.mpc;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements both the Android MediaPlayer and the ijk IMediaPlayer listener sets, so either engine
 * can report back to this activity.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
	MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
	IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
	IMediaPlayer.OnPreparedListener
{
	public static int channelIndex;
	public static String playUrl;
	public static Context appContext;
	public static int groupIndex = 0;
	public static ShowCacheList channelGroups;
	/**
	 * Static flag that is consumed and cleared by the next selectSource call, which then does a
	 * lookup instead of starting playback.
	 */
	static boolean channelChanged = false;
	public static int displayMode;
	private int programIndex = 0;
	private int urlIndex = 0;
	static View overlayView;
	private TextView statusText;

	public static int bufferState;
	private int cacheMillis;
	private mpc mediaPlayerCore;
	static String cacheKey = StringDecryptor.decrypt("ScKit-3d4f09fcbd67c2509dff7679862deaea", "ScKit-e5353429d10afb52");
	/**
	 * Holds a URL that overrides the list entry on the next selectSource call. An empty string, or
	 * any string of one character, means there is no override.
	 */
	static String pendingUrl = "";
	/**
	 * Stamps the current time into the lookup suffix built in selectSource.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-c318e03785d8a7aaa9341f7af63ef760", "ScKit-e5353429d10afb52"));
	private ArrayList<String> urlList;
	private String baseUrl = "";
	private boolean autoPlayNext = false;
	protected int gestureStartY = 0;
	private ForceTV forceTv;
	private VJPlayer vjPlayer;
	private Runnable hideRunnable;
	private boolean directPlayback = false;

	public class ActionReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction() == StringDecryptor.decrypt("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e", "ScKit-57342a245e22ae5b"))
			{
				// Turns the broadcast into handler message 30.
				PlayerActivity.this.sendMessage(30);
			}
		}
	}

	/**
	 * Picks channelGroups[groupIndex].items[programIndex].urls[urlIndex], pulling each index back
	 * into range, and then either starts a lookup or starts the matching engine. It may return
	 * early and leave urlList empty.
	 */
	private void selectSource()
	{
		directPlayback = false;
		try {
			// && binds tighter than ||, so this returns when the index is out of range, or when
			// the group has a non-empty description and is not expanded.
			if (channelGroups.size() <= groupIndex
				|| !((ChannelGroup) channelGroups.get(groupIndex)).description.isEmpty()
				&& !((ChannelGroup) channelGroups.get(groupIndex)).expanded) {
				return;
			}
		} catch (Exception e) {
		}
		// Reset before the early returns, so any return below leaves urlList empty rather than
		// stale.
		urlList = new ArrayList<String>();
		if (channelGroups.size() < 2)
		{
			return;
		}
		if (groupIndex >= channelGroups.size())
		{
			// An out-of-range group falls back to index 1, not 0.
			groupIndex = 1;
		}
		if (((ChannelGroup) channelGroups.get(groupIndex)).items.size() == 0)
		{
			return;
		}
		if (programIndex >= ((ChannelGroup) channelGroups.get(groupIndex)).items.size())
		{
			programIndex = 0;
		}
		if (((ChannelGroup) channelGroups.get(groupIndex)).items.get(programIndex).urls.size() == 0)
		{
			return;
		}
		if (urlIndex >= ((ChannelGroup) channelGroups.get(groupIndex)).items.get(programIndex).urls.size())
		{
			urlIndex = 0;
		}
		// Cancels any hide that is still pending, so only the delay scheduled below takes effect.
		if (hideRunnable != null)
		{
			uiHandler.removeCallbacks(hideRunnable);
		}
		urlList = ((ChannelGroup) channelGroups.get(groupIndex)).items.get(programIndex).urls;
		if (urlList.size() == 0)
		{
			return;
		}
		if (urlIndex >= urlList.size())
		{
			urlIndex = 0;
		}
		baseUrl = urlList.get(urlIndex);
		// The override is used once and then cleared.
		if (pendingUrl.length() > 1)
		{
			baseUrl = pendingUrl;
			pendingUrl = "";
		}
		if (channelChanged)
		{
			// Cleared first, so the next call takes the playback branch.
			channelChanged = false;
			// indexOf > 0 ignores a match at position 0.
			if (baseUrl.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-a96f49b0feac0f7d1be42c4c232f4947", "ScKit-4edbca0409591c63")) > 0
				|| baseUrl.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-fabda13cb4bd347584ecb1e0b2cbe199", "ScKit-4edbca0409591c63")) > 0
				|| baseUrl.toLowerCase().indexOf(StringDecryptor.decrypt("ScKit-fef4093c3fd3ba909db5cefba30c91a7", "ScKit-4edbca0409591c63")) > 0)
			{
				String finalUrl = "";
				try
				{
					// URLs shorter than 90 characters use one suffix form. Longer ones join two
					// extracts and keep only the first 8 characters of the second; if that extract
					// is shorter, substring throws and finalUrl stays "".
					String suffix = baseUrl.length() < 90 ? AssetHelper.extractBetween(baseUrl, StringDecryptor.decrypt("ScKit-cb0541ac3a936347280e917d3b924018", "ScKit-4edbca0409591c63"), "")
						+ timeFormat.format(new Date()) + cacheKey : AssetHelper.extractBetween(baseUrl, StringDecryptor.decrypt("ScKit-ff5d082c0659a6876136bf3b4e039035", "ScKit-e503c2f26392d435"), StringDecryptor.decrypt("ScKit-d4a05e94c58cae424af620cf9876ef26", "ScKit-e503c2f26392d435"))
							+ AssetHelper.extractBetween(baseUrl, StringDecryptor.decrypt("ScKit-74280a1cb70c7ac87a29f1d764fb5db1", "ScKit-e503c2f26392d435"), StringDecryptor.decrypt("ScKit-5723307f18b6c7fe1b360e64008e758c", "ScKit-e503c2f26392d435")).substring(0, 8) + cacheKey;
					String template = StringDecryptor.decrypt("ScKit-b5b9fa28a4ec49c0d46977becf590ae8a4229f15a8cf1828f41a898d6718c8a9a9c3abeec9d6445325b4c7155f2b5b58e3729137e0972eba1d7fe78a37086538a01d6f04c82ad1219968ef99d749a34ae36d728083b740c0744ce7d1297d2894d1c5a8cb8cff887a1d48ded4f69ffa739f3a3d56430aa46e78a1ba687643eb72b2448681ad490adf8e3b6318610115b438af8572a85063d2c85cd3152409118979770a712c42d714040e09a4ce0346e2", "ScKit-4edbca0409591c63");
					// replaceFirst treats its first argument as a regular expression.
					template = template.replaceFirst(StringDecryptor.decrypt("ScKit-a4bc170ec4b3d051c7f8bbd06c118f18657ed903834bb2954af284c36232da28", "ScKit-4edbca0409591c63"), StringDecryptor.decrypt("ScKit-a48b3649787d34b296eadb688fb859a3", "ScKit-e503c2f26392d435") + suffix + StringDecryptor.decrypt("ScKit-9789884eec504ad9c31b0b55981ac0f6", "ScKit-e503c2f26392d435"));
					finalUrl = template;
				}
				catch (Exception e)
				{
				}
				// Skips the fetch when the template could not be built.
				if (isValidUrl(finalUrl))
				{
					Fetcher.fetch(finalUrl, new ResultCallback()
					{
						@Override
						public void onError(Exception error)
						{
							ErrorLogger.log(error);
						}

						@Override
						public void onSuccess(String primaryPayload)
						{
							try
							{
								// If extraction fails, the exception is swallowed and pendingUrl
								// keeps its old value.
								String secondary = AssetHelper.extractBetween(AssetHelper.extractBetween(primaryPayload, StringDecryptor.decrypt("ScKit-021dc6ba37e1f87fb727dd03c81a4ed4", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-6f683fe7f1b46a8bc0263264a09940a2", "ScKit-4787f0fa1a712736")), StringDecryptor.decrypt("ScKit-7ecb53f7d1afda814ec7b5ba0caf8f2a", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-93db5ca00db388cf8b68e57802d5ef56", "ScKit-4787f0fa1a712736"));
								// When the second marker appears after position 0, its extract
								// replaces the first one.
								if (primaryPayload.indexOf(StringDecryptor.decrypt("ScKit-b8ef333b2024c2862f7e96fc1232f8d7", "ScKit-4787f0fa1a712736")) > 0)
								{
									secondary = AssetHelper.extractBetween(AssetHelper.extractBetween(primaryPayload, StringDecryptor.decrypt("ScKit-b8ef333b2024c2862f7e96fc1232f8d7", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-6f683fe7f1b46a8bc0263264a09940a2", "ScKit-4787f0fa1a712736")), StringDecryptor.decrypt("ScKit-7ecb53f7d1afda814ec7b5ba0caf8f2a", "ScKit-4787f0fa1a712736"), StringDecryptor.decrypt("ScKit-81d1b1c59d12ce72f03fde51540ab8ad", "ScKit-53465b03a28e9752"));
								}
								// Picked up at the override check the next time selectSource runs.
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
			// Sets the hide delay. Groups that are not in extraHosts wait at least 5000 ms, plus
			// 20000 ms for the listed prefixes. For example, a cacheMillis of 3000 becomes 5000,
			// and then 25000 for those prefixes. Groups in extraHosts always wait 30000 ms and
			// turn on autoPlayNext.
			if (!SplashActivity.extraHosts.contains(getCurrentGroupName()))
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
			// Stops the previous engines before a new one starts, so only one runs.
			// mediaPlayerCore is created lazily and then kept.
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
			saveSettings();
			if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-c407be7223b4c30b6d5392972dac33ea", "ScKit-e503c2f26392d435")))
			{
				// This path and the VJPlayer path send 27 and 14 themselves and leave playUrl
				// unchanged.
				TVCore.get().start(baseUrl);
				sendMessage(27);
				sendMessage(14);
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-4068407e0cfb4cafffbe2226adc97c47", "ScKit-cb9bef0393171623")))
			{
				playUrl = mediaPlayerCore.getUrl(baseUrl);
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-0fde566d0a9711f8f7672d35030f238a", "ScKit-cb9bef0393171623")))
			{
				forceTv = new ForceTV();
				// The local service on port 9002 is started before the URL is built.
				forceTv.start(9002);
				playUrl = buildUrl(baseUrl, StringDecryptor.decrypt("ScKit-b4dd8694caea17cfff2675a07d4f862e", "ScKit-cb9bef0393171623"));
				startUserAgentThread();
			}
			else if (baseUrl.startsWith(StringDecryptor.decrypt("ScKit-6dec37bfc540538dca0c9eb9d8e12d5f", "ScKit-1b35706a697f6ac8")))
			{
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
				vjPlayer = new VJPlayer(this);
				vjPlayer.setURL(baseUrl);
				vjPlayer.start();
				sendMessage(27);
				sendMessage(14);
			}
			else if (!baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-93534a07167e12355ae3d77d06425314", "ScKit-3d6397e5a548813a")) && !baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-84eea199e3e9b80056e3f289ef4aaf51", "ScKit-3d6397e5a548813a"))
				&& !baseUrl.toLowerCase().startsWith(StringDecryptor.decrypt("ScKit-f7ef2dd4c540d1fe1e0049cd186b5963", "ScKit-3d6397e5a548813a")))
			{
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
}
