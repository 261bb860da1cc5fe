package com.solnoro.test;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import com.base.runtime.support.error.util.log.ErrorLogger;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.view.MarqueeTextView;
import com.warkiz.widget.IndicatorSeekBar;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Both the MediaPlayer and IMediaPlayer listener sets are implemented, so either player backend
 * reports to this activity.
 */
public class PlayerActivity extends Activity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        GestureDetector.OnGestureListener,
        UrlChanged,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * These fields are static, so they are shared by all instances and outlive a recreated
     * activity.
     */
    public static int channelIndex;
    public static ShowCacheList channelGroups;
    public static PairList channelSource;
    public static int currentIndex;
    public static int groupIndex = 0;
    public static Context appContext;

    static boolean channelChanged = false;
    static String cacheKey =
    StringDecryptor.decrypt("ScKit-3d4f09fcbd67c2509dff7679862deaea",
            "ScKit-e5353429d10afb52");
    static IndicatorSeekBar seekBar;
    static View overlayView;
    private Runnable hideRunnable;
    private Runnable hideInfoTask;
    private MediaController mediaController;
    private int programIndex = 0, urlIndex = 0;
    private ArrayList<String> urlList;
    private String currentUrl;
    private VJPlayer vjPlayer;
    private View bottomBar;
    private TextView episodeView;
    private ActionReceiver actionReceiver;
    private MarqueeTextView channelNumberView, channelNameView2;
    private long lastActionTime = 0;

    private int altGroupIndex = -1, altProgramIndex = -1;
    private boolean isChannelListLoading = false;

    private void refreshProgramInfo() {
        String currentProgram =
                StringDecryptor.decrypt("ScKit-ee343a8791609c29b5645311bd443e36",
                        "ScKit-24b6cc5041207212");
        String nextProgram =
                StringDecryptor.decrypt("ScKit-11355cf4c56c620b1ddf54d0bb08c866",
                        "ScKit-8791984456ee82be");

        // A single Runnable is reused. Removing the pending one before reposting means repeated
        // calls within 200 ms restart the delay instead of queueing several runs.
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
        // Any failure while filling the labels, such as bad indexes or unset views, is swallowed.
        // The bottom bar is made visible in its own try, so it still shows.
        try {
            channelNumberView.setText("" + ((Section) channelGroups.get(groupIndex)).items.get(programIndex).position);
            channelNameView2.setText(buildSpannableWithImages(
                    ((Section) channelGroups.get(groupIndex)).items.get(programIndex).title, true));

            // urlIndex is 0-based and shown 1-based. For example, urlIndex 0 with three URLs shows
            // 1 and 3.
            episodeView.setText(StringDecryptor.decrypt("ScKit-6b6c604f723d8fe73b6db4382904c731",
                    "ScKit-8791984456ee82be") + (urlIndex + 1) + StringDecryptor.decrypt(
                            "ScKit-f6f6ee7be97b0947e1f0c4de948471da",
                            "ScKit-8791984456ee82be") + urlList.size());
            bottomBar.setFocusable(false);
        } catch (Exception ignored) {
        }
        try {
            bottomBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private String getStreamUrl() {
        String streamUrl = "";
        try {
            streamUrl = StringDecryptor.decrypt(
                    "ScKit-fec8d71452e67638e1aa9eeab8495096c930d8a5875057d73f15b17c45e914cc31122929b56b5313c2743e0a356ae58fac03feaea310662eb64267419811ec2e3906ca4836818f6a19153cca0e299fca",
                    "ScKit-8791984456ee82be");
            // While the channel list is loading, the alternate indexes are ignored. Otherwise
            // altGroupIndex == -1 means there is no alternate selection. Every branch strips the
            // same pattern from the title before inserting it.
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
            // Fallback for when the first block left the result empty or nearly so, for example
            // when the decrypt or an index lookup threw. The same index choice is repeated with a
            // different prefix.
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
            ErrorLogger.log(e);
        }

        return streamUrl;
    }

    private void requestPlayback() {
        showMessage(StringDecryptor.decrypt("ScKit-25f7c969db1fc2465b36e4e9529a54e5",
                "ScKit-4ff1c502e174a137"), false);
    }

    public static IndicatorSeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * baseUrl must have a path segment, or getLastPathSegment returns null and indexOf throws. The
     * returned value is not the URL that gets fetched.
     */
    private String buildUrl(String baseUrl, String suffix) {
        Uri uri = Uri.parse(baseUrl);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt("ScKit-984753dcc8ee3b3fd4bd8fa71e860227856f125c7bb02c151312e1be19db635d",
                "ScKit-4ff1c502e174a137"));
        sb.append(suffix);
        // newUrl is taken from sb before host, port and segment are appended, so it holds only the
        // prefix and suffix.
        String newUrl = sb.toString() + StringDecryptor.decrypt(
                        "ScKit-14b728ab5257e26de69d08d1739460fc", "ScKit-4ff1c502e174a137") + uri.getLastPathSegment();
        // Uri.getPort() gives -1 when baseUrl has no explicit port, and that -1 is appended as is.
        sb.append(StringDecryptor.decrypt(
                "ScKit-d395b93b0e434b977e03ade10939b4b97e237d78d3f16c739cd1c920770abac804f29b76010f7857bf5b42e195abfb65",
                "ScKit-4ff1c502e174a137")).append(uri.getHost()).append(StringDecryptor.decrypt(
                        "ScKit-856f125c7bb02c151312e1be19db635d", "ScKit-4ff1c502e174a137")).append(uri.getPort()).append(
                                StringDecryptor.decrypt("ScKit-5f4eab1da27b0e79932c565afa4df6bd",
                                        "ScKit-4ff1c502e174a137"));
        String segment = uri.getLastPathSegment();
        int index = segment.indexOf(StringDecryptor.decrypt("ScKit-5bb7c4d727926d60665cb8a45dcbe99f",
                "ScKit-4ff1c502e174a137"));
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
        // The fetch result is discarded. The call is made only for its effect, before newUrl is
        // returned.
        HttpUtil.fetch(fullUrl);
        return newUrl;
    }

    /**
     * The pair is recorded, the item is appended to group 0, and the list is persisted in that
     * order.
     */
    private void addToFavorites(int groupIdx, int itemIdx) {
        channelSource.add(new IntPair(groupIdx, itemIdx));
        Item favorite = ((Section) channelGroups.get(groupIdx)).items.get(itemIdx);
        ((Section) channelGroups.get(0)).items.add(favorite);
        channelSource.saveToFile(this);
    }

    private void sendMessageWith(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        uiHandler.sendMessage(msg);
    }

    /**
     * The same restart-on-repost rule applies here: only the last call's delay takes effect.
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
     * overlayView and seekBar are static and must be assigned before this is called.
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

    public static void initPlayer(Object... params) {
        // appContext must already be set. Groups are loaded before addEntries so the saved pairs
        // are applied to the loaded groups.
        channelSource = new PairList(appContext);
        channelGroups = new ShowCacheList(appContext);
        channelGroups.load();

        // params[0] must be a Boolean, or the cast throws. A call with no arguments skips
        // loadSourceUrl.
        if (params.length > 0 && (Boolean) params[0]) {
            loadSourceUrl();
        }
        channelGroups.addEntries(channelSource);
    }

    /**
     * matches() requires the whole string to match WEB_URL, not just contain a URL.
     */
    public static boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url);
        return m.matches();
    }

    private void removeFromFavorites(int groupIdx, int itemIdx) {
        String currentGroup = ((Section) channelGroups.get(currentIndex)).title;
        // In the group with this title, the entry is removed by its position. Elsewhere it is
        // removed by its group and item pair.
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

    private void openWithExternalPlayer(String videoPath) {
        File videoFile = new File(videoPath);

        // Nothing happens when the file does not exist. A missing handler activity is logged, not
        // thrown.
        if (videoFile != null && videoFile.exists()) {
            StringDecryptor.decrypt(
                    "ScKit-f2361f44ef3fe616507746341da63f43f7072521518fb1d46c2267f7dc39ccc2a6607772b51324869a7cbc98d78b306e",
                    "ScKit-ec81b7758be4a38f");
            Intent intent = new Intent(StringDecryptor.decrypt(
                    "ScKit-6a2bfab1016dbe097568d2060fd19a8a991ea989fbcdd278ace44b19d25d5ac227186589e4aea12dfb55ab83b4ee05c4",
                    "ScKit-ec81b7758be4a38f"));
            intent.addCategory(StringDecryptor.decrypt("ScKit-17f60af5280e0feb37ce9aa01c19a2f00e8f0d53bacf6baa727d38dd049884c6",
                    "ScKit-ec81b7758be4a38f"));
            // NEW_TASK lets the external player start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(videoFile),
                    StringDecryptor.decrypt("ScKit-069078d338206e9b5e5087b36261fe63",
                            "ScKit-ec81b7758be4a38f"));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ErrorLogger.log(e);
            }
        }
    }

    private static void loadPlaylist(String data, boolean isRemote) {
        if (isRemote) {
            // A remote load first rebuilds both lists through initPlayer(false), which skips
            // loadSourceUrl. The parsed groups are then appended to the freshly loaded ones.
            initPlayer(false);
        }
        int totalGroups = 0;
        int totalItems = 0;
        String delimiter = StringDecryptor.decrypt("ScKit-d82445684f189a360b0806ef2e936287",
                "ScKit-ec81b7758be4a38f");
        String[] rawGroups = data.split(delimiter);
        int pos = 0;
        // continue numbering after the last item of the existing groups
        for (int i = 0; i < channelGroups.size(); i++) {
            try {
                // An empty group makes get(size() - 1) throw, so pos keeps the value from the last
                // non-empty group walked. For example, groups ending at 12, then 30, then an empty
                // one give pos 31.
                pos = ((Section) channelGroups.get(i)).items.get(((Section) channelGroups.get(i)).items.size() - 1).position + 1;
            } catch (Exception ignored) {
            }
        }
        // With no existing items, or only empty groups, pos stays 0, so numbering starts at 1.
        if (pos < 1) {
            pos = 1;
        }
        int idx = 0;
        for (int i = 0; i < rawGroups.length; i++) {
            try {
                Section group = new Section();
                // A group without a second part throws at parts[1] and is neither added nor
                // counted. A group whose entries all fail is still added, empty, and counted.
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
                        Item item = new Item();
                        String itemTitle = entryParts[0];
                        // An entry without a second part throws here and is skipped before pos is
                        // advanced, so the positions of the kept items stay contiguous.
                        String tagsStr = entryParts[1].trim();
                        ArrayList<String> tags = new ArrayList<>();
                        // With no separator present, the whole trimmed text becomes the only tag.
                        if (tagsStr.contains(StringDecryptor.decrypt("ScKit-c6775eb514f5994d7a59c82646fb0b65",
                                "ScKit-1de23f21161d164e"))) {
                            String[] tagArray = tagsStr.split(StringDecryptor.decrypt(
                                    "ScKit-c6775eb514f5994d7a59c82646fb0b65",
                                    "ScKit-1de23f21161d164e"));
                            for (String tag : tagArray) {
                                tags.add(tag);
                            }
                        } else {
                            tags.add(tagsStr);
                        }
                        item.position = pos;
                        item.title = itemTitle;
                        item.tags = tags;
                        group.items.add(item);
                        pos++;
                        totalItems++;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
                channelGroups.add(group);
                idx++;
                totalGroups++;
            } catch (Exception e) {
                ErrorLogger.log(e);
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
     * Only one action is handled. It is forwarded to uiHandler as message 30, so the work runs on
     * the handler's thread.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (StringDecryptor.decrypt(
                    "ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e",
                    "ScKit-57342a245e22ae5b").equals(intent.getAction())) {
                sendMessage(30);
            }
        }
    }
}
