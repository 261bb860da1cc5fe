package com.solnoro.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.Toast;
import com.support.runtime.errors.handling.logging.util.ErrorLogger;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.view.IJKVideoView;
import com.view.XVideoView;
import com.warkiz.widget.IndicatorSeekBar;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Player screen that serves as the listener for both the platform MediaPlayer and the ijk
 * IMediaPlayer, so one set of callbacks handles whichever backend plays. It also builds the
 * settings side panel.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {
    private int retryCount;
    private boolean isDialogShown = false, option1Enabled = true, autoRotate = true;
    private ListView listView;
    private SettingAdapter2 itemAdapter;
    private int cacheMillis;
    private ArrayList<ChannelInfo> channelInfos;
    private int bufferLevel = 0, bufferSeconds = 0, bufferStep = 10, textSizeBase = 15;
    private TextClock clockView;

    private View ll;

    static IndicatorSeekBar seekBar;

    public static int seekState = 0;

    private boolean hasPendingHint = false;

    private boolean isPrepared;

    private ArrayList<String> urlList;

    private int urlIndex = 0;

    private String currentUrl;

    private MySettings settings = new MySettings(this);

    private PopupWindow settingsPopup;
    public static int groupIndex, channelIndex;

    public static int channelChanged;

    public static PlayerState playerState;

    private IJKVideoView ijkVideoView;
    private XVideoView xVideoView;

    public static Context appContext;

    /**
     * Inner (non-static) receiver, so it can only post to the activity instance that created it.
     * Only one action string is handled, and it is turned into player message 30. Any other action
     * is ignored.
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(),
                    StringDecoder.decode("ScKit-ecf1de57597fea54cc57bac7507e1bb9beb9c5887b717b0b6572b2390536ef5e",
                            "ScKit-57342a245e22ae5b"))) {
                PlayerActivity.this.sendPlayerMessage(30);
            }
        }
    }

    /**
     * Builds all nine setting groups each time it is called, then shows only the group at
     * panelIndex. panelIndex must be 0 to 8, or the get below throws IndexOutOfBoundsException.
     * The click handler decides what each row means from the same index.
     */
    private void showSettingPanel(int panelIndex) {
        ChannelInfo argue = new ChannelInfo(StringDecoder.decode("ScKit-3aedb1e70592679f8668dc616a11efac",
                "ScKit-b358a1be1af8aa45"));
        ChannelInfo inputMethod = new ChannelInfo(StringDecoder.decode("ScKit-9d082de8e65142874bb4e7e8bdf5345b",
                "ScKit-b358a1be1af8aa45"));
        inputMethod.items.add(StringDecoder.decode("ScKit-bcd6db8ee4fdfeed48944ebdeaf967a0",
                "ScKit-b358a1be1af8aa45"));
        inputMethod.items.add(StringDecoder.decode("ScKit-a599d0b4975c91f6dc73d4997da86c38",
                "ScKit-b358a1be1af8aa45"));
        inputMethod.items.add(StringDecoder.decode("ScKit-d97ff15406ff14f9cd482938a119b116",
                "ScKit-b358a1be1af8aa45"));
        ChannelInfo ca = new ChannelInfo(StringDecoder.decode("ScKit-641bef6b9f643a5ada29fdc483f17e29",
                "ScKit-b358a1be1af8aa45"));
        ca.items.add(StringDecoder.decode("ScKit-330446394060f6c25b687c3de32f29a8",
                "ScKit-b358a1be1af8aa45"));
        ca.items.add(StringDecoder.decode("ScKit-f5c586d501e18ab59b8b0f2792e18d88",
                "ScKit-b358a1be1af8aa45"));
        ca.items.add(StringDecoder.decode("ScKit-7056257d7b256a00008e1145ab6851ff",
                "ScKit-b358a1be1af8aa45"));
        ca.items.add(StringDecoder.decode("ScKit-e22ab19a3114dec9a8f094d4d3ab2e4e",
                "ScKit-63a5678beb0faa2a"));
        ChannelInfo wrongTender = new ChannelInfo(StringDecoder.decode("ScKit-072ec85027438952839c693b4460a31d",
                "ScKit-63a5678beb0faa2a"));
        // The rows of this group are the entries of SplashActivity.extraHostList at the time the
        // panel opens. Case 4 below matches currentUrl against these rows.
        wrongTender.items.addAll(SplashActivity.extraHostList);
        ChannelInfo militaryName = new ChannelInfo(StringDecoder.decode("ScKit-02fb2a1c8b20b6487b3f5cafde018778",
                "ScKit-63a5678beb0faa2a"));
        militaryName.items.add(StringDecoder.decode("ScKit-be658e2c1a075917651944f72708f60e",
                "ScKit-63a5678beb0faa2a"));
        militaryName.items.add(StringDecoder.decode("ScKit-004bbbd8b7fdcf8cadb83d374c005bee",
                "ScKit-63a5678beb0faa2a"));
        militaryName.items.add(StringDecoder.decode("ScKit-8fa6bc895b3e7170e9b25e502140bc82",
                "ScKit-63a5678beb0faa2a"));
        militaryName.items.add(StringDecoder.decode("ScKit-0c5043057cbe4a326cc4abbd0e6ebd1b",
                "ScKit-63a5678beb0faa2a"));
        militaryName.items.add(StringDecoder.decode("ScKit-3fdd1141f7fada68ebeadd191af96e34",
                "ScKit-63a5678beb0faa2a"));
        militaryName.items.add(StringDecoder.decode("ScKit-a644d0966c902c2220edb906b9dc07d7",
                "ScKit-63a5678beb0faa2a"));
        ChannelInfo assistantManager = new ChannelInfo(StringDecoder.decode("ScKit-ae5f10c6a96b6eeab4ccea8a55016799",
                "ScKit-63a5678beb0faa2a"));
        assistantManager.items.add(StringDecoder.decode("ScKit-6682e4b76138199ac911f3003ca8251e",
                "ScKit-63a5678beb0faa2a"));
        assistantManager.items.add(StringDecoder.decode("ScKit-ca990121c7aebda7539f79811b7bc50b",
                "ScKit-63a5678beb0faa2a"));
        assistantManager.items.add(StringDecoder.decode("ScKit-a08d8679ddfdd0736b3dd147227840f8",
                "ScKit-5009690d757259a1"));
        assistantManager.items.add(StringDecoder.decode("ScKit-b863dece3148695d84e1d3007dcace15",
                "ScKit-5009690d757259a1"));
        assistantManager.items.add(StringDecoder.decode("ScKit-9fed5cb6eaae65458d65bf25c881a410",
                "ScKit-5009690d757259a1"));
        ChannelInfo serviceProvider = new ChannelInfo(StringDecoder.decode("ScKit-20b27a0e36352c54c1a482e0bcdcb3cd",
                "ScKit-5009690d757259a1"));
        serviceProvider.items.add(StringDecoder.decode("ScKit-69aacb46d173a84c730bc88d434e3868c6e4391d0428edb77d789aeaaddb6dca",
                "ScKit-5009690d757259a1"));
        serviceProvider.items.add(StringDecoder.decode("ScKit-79dbd64dc892e32584ef2239d40a7db8faefbee9e1b059ef2198dead77a3be60",
                "ScKit-5009690d757259a1"));
        serviceProvider.items.add(StringDecoder.decode("ScKit-0c092e4a99ab010d533255a12575b8fec6e4391d0428edb77d789aeaaddb6dca",
                "ScKit-5009690d757259a1"));
        serviceProvider.items.add(StringDecoder.decode("ScKit-54f2108d65dc6111950e066a0d1d302a0d2e782d08a123d794823d19b1da41f7",
                "ScKit-5009690d757259a1"));
        serviceProvider.items.add(StringDecoder.decode("ScKit-47e4b3091b9f0ea942cf8f45d75085c6",
                "ScKit-5009690d757259a1"));
        serviceProvider.items.add(StringDecoder.decode("ScKit-7f599b021acb9a8a48c4e67073ebfed3",
                "ScKit-5009690d757259a1"));
        ChannelInfo habit = new ChannelInfo(StringDecoder.decode("ScKit-d25b8ee68da80ee73a113c99f594acf3",
                "ScKit-5009690d757259a1"));
        ChannelInfo v = new ChannelInfo(StringDecoder.decode("ScKit-a9f0b5385819026a6dac3e097de0d5cd",
                "ScKit-5009690d757259a1"));
        v.items.add(StringDecoder.decode("ScKit-2d3685a104486beb364931f67353ce1b9a24b41869c84595f68d9713197d7d11",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-da3632752efa71cb688fcb66116fd9fd",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-0a5a060ce89238d63b069d8b3e91ebf4",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-426917880f13899d1b5b2a3bdb2c6166",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-7fcada45257abee9eac9d977d2cdbc6e",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-416bab3d45ba956daf5dc45852ff9914",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-cffcb5833a298efa835b1308a2316985",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-3b48f47c97fd0a739cb40e26e23f456a",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-444650d2333f58f0949707db763a0452",
                "ScKit-19f39a01f1dd1f7d"));
        v.items.add(StringDecoder.decode("ScKit-7e3317edde402232c9d87448798b1524",
                "ScKit-19f39a01f1dd1f7d"));
        // The rows are the cache titles as they stand now. Case 7 builds its stored keys from
        // these titles.
        habit.items.addAll(ShowCacheList.titles);

        // Adds one numbered row per source URL, counting from 1. For example, three URLs give the
        // labels ending in 1, 2 and 3. If urlList is null, the exception is logged and this group
        // stays empty.
        try {
            for (int i = 0; i < urlList.size(); i++) {
                argue.items.add(StringDecoder.decode("ScKit-2751cc285df9c1498a211f03c286543e",
                        "ScKit-c5b55d2c0534f9cb") + (i + 1));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // The position of each group in this list is the panelIndex handled below.
        channelInfos = new ArrayList<>(20);
        channelInfos.add(argue);
        channelInfos.add(inputMethod);
        channelInfos.add(v);
        channelInfos.add(ca);
        channelInfos.add(wrongTender);
        channelInfos.add(militaryName);
        channelInfos.add(assistantManager);
        channelInfos.add(habit);
        channelInfos.add(serviceProvider);

        // These rows are shared with the adapter and are not copied.
        final ArrayList<String> channelDetails = channelInfos.get(panelIndex).items;

        listView = ll.findViewById(R.id.lv_setting_right);
        // The text size is a static field on the adapter class, so it must be set before the
        // adapter is built. It applies to every SettingAdapter2, not only this one.
        SettingAdapter2.textSize = textSizeBase;
        itemAdapter = new SettingAdapter2(PlayerActivity.this, channelDetails, 0);
        listView.setAdapter(itemAdapter);
        // Marks the row that matches the stored value for groups 0 to 6. Groups 7 and 8 start with
        // no marked row.
        switch (panelIndex) {
            case 0:
                itemAdapter.setSelected(urlIndex);
                break;
            case 1:
                itemAdapter.setSelected(channelIndex);
                break;
            case 3:
                itemAdapter.setSelected(retryCount);
                break;
            case 2:
                itemAdapter.setSelected(bufferLevel);
                break;
            case 4:
                // indexOf gives -1 when currentUrl is not one of the listed hosts.
                itemAdapter.setSelected(channelInfos.get(panelIndex).items.indexOf(currentUrl));
                break;
            case 5:
                // Reverses the click mapping below. For example, 15000 ms gives row 2.
                itemAdapter.setSelected(cacheMillis / 5000 - 1);
                break;
            case 6:
                itemAdapter.setSelected(10);
                break;
            default:
                break;
        }

        // The listener captures panelIndex. A panel built for one group keeps handling clicks as
        // that group until showSettingPanel is called again.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (panelIndex) {
                    case 0:
                        // With a single source there is nothing to switch to. The click does
                        // nothing and the popup stays open.
                        if (urlList.size() == 1) {
                            break;
                        }
                        if (position < urlList.size()
                                || position > 0) {
                            urlIndex = position;
                        }
                        // The popup is closed before the new source is started. Failures in
                        // selectSource are logged and do not reach the list.
                        settingsPopup.dismiss();
                        try {
                            selectSource();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        break;
                    case 1:
                        // channelIndex is static, so the new value is seen by every user of
                        // PlayerActivity.channelIndex. Playback restarts before the choice is
                        // saved.
                        channelIndex = position;
                        playCurrentUrl();
                        settings.putInt(StringDecoder.decode("ScKit-6283a128316d48dcc7edcab3af08c5f9",
                                "ScKit-ecccbe7e98bbc97a"), channelIndex);
                        itemAdapter.setSelected(channelIndex);
                        break;
                    case 2:
                        // Each level selects a buffer size and step pair.
                        bufferLevel = position;
                        // Rows 1 to 9 form a 3x3 grid. Each group of three rows shares a buffer
                        // size of 30, 50 or 70 seconds. Within a group the step is 5, 10 or 15.
                        // For example, row 5 gives 50 s and step 10. Row 0 has no case here, so it
                        // keeps the previous size and step but still saves level 0.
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
                        // The chosen row is passed directly to setVideoScale and saved under the
                        // same index. The four rows of this group are therefore the valid values 0
                        // to 3.
                        retryCount = position;
                        setVideoScale(retryCount);
                        settings.putInt(StringDecoder.decode("ScKit-b3c01f723e29e4816a713a0d62ae74c9",
                                "ScKit-ecccbe7e98bbc97a"), retryCount);
                        itemAdapter.setSelected(retryCount);
                        break;
                    case 4:
                        // The chosen host becomes the shared SplashActivity.regionPrefix as well
                        // as the saved value. The dialog is opened before the popup closes.
                        currentUrl = channelInfos.get(panelIndex).items.get(position);
                        settings.putString(StringDecoder.decode("ScKit-f2f9017f325e610dae0b5fb09f1effa7",
                                "ScKit-ecccbe7e98bbc97a"), currentUrl);
                        itemAdapter.setSelected(channelInfos.get(panelIndex).items.indexOf(currentUrl));
                        SplashActivity.regionPrefix = currentUrl;
                        showSettingsDialog2();
                        settingsPopup.dismiss();
                        break;
                    case 5:
                        // Rows map to 5-second steps. Row 0 is 5000 ms and row 5 is 30000 ms.
                        cacheMillis = (position + 1) * 5000;
                        settings.putInt(StringDecoder.decode("ScKit-0323b231912e8cc1b713fcec410f1b96",
                                "ScKit-ecccbe7e98bbc97a"), cacheMillis);
                        itemAdapter.setSelected(cacheMillis / 5000 - 1);
                        break;
                    case 6:
                        switch (position) {
                            case 0:
                                // Each toggle below follows the same pattern: flip a field, show a
                                // toast for the new state, then save it under its own key.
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
                                option1Enabled = !option1Enabled;
                                if (option1Enabled) {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-d6b3be46e16f13e730f1e2365dcb800e",
                                                    "ScKit-6618d218652119cc"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            StringDecoder.decode("ScKit-0044cc29b6f0dbbad21f26b4cc9647f3",
                                                    "ScKit-6618d218652119cc"), Toast.LENGTH_SHORT).show();
                                }
                                settings.putBoolean(StringDecoder.decode("ScKit-ea955501f359bcc6f3754caeae6090be",
                                        "ScKit-6618d218652119cc"), option1Enabled);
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
                                // This toggle shows the same toast whether it turned on or off.
                                isDialogShown = !isDialogShown;
                                settings.putBoolean(StringDecoder.decode("ScKit-36505ba5c6b3489ea57dbc5a1c6d9755379dac0dc4c41ba49f58b5569334ee16",
                                        "ScKit-d10ecc78fbee9793"), isDialogShown);
                                Toast.makeText(getApplicationContext(),
                                        StringDecoder.decode("ScKit-1a822bf88fbb3d3d330227df2a634d013687e837c7fa5a2df7b35ca485e67585",
                                                "ScKit-d10ecc78fbee9793"), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                        // Flip the stored checked state of the clicked row.
                        String signStatic = StringDecoder.decode("ScKit-837f1402d21b8ae204dee9e4827b10e8",
                                "ScKit-6618d218652119cc") + position;
                        // This per-row flag is flipped separately from the field toggled above.
                        // The two match only if they matched before the click. An unset key reads
                        // as whatever getBoolean returns for a missing value.
                        boolean parse = !settings.getBoolean(signStatic);
                        settings.putBoolean(signStatic, parse);
                        itemAdapter.notifyDataSetChanged();
                        break;
                    case 7:
                        // The key is built from the title text, not the row position. A flag
                        // therefore follows its title even if the order of ShowCacheList.titles
                        // changes.
                        String syn = StringDecoder.decode("ScKit-a72d40fca78d64b65759b91b025f6fbb",
                                "ScKit-d10ecc78fbee9793") + ShowCacheList.titles.get(position);
                        boolean documentFactory = !settings.getBoolean(syn);
                        settings.putBoolean(syn, documentFactory);
                        itemAdapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(),
                                StringDecoder.decode("ScKit-0f218cef84e86c37e168fb6ae35abafcf3fdf1881ff34c83b20ca23780aac2a1",
                                        "ScKit-d10ecc78fbee9793"), Toast.LENGTH_SHORT).show();
                        // Static call with true after the flag changes, so the new cache choice
                        // takes effect without reopening the screen.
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
                                // Restarts from SplashActivity with one string extra, and finishes
                                // this activity. Nothing after this click runs on the old screen.
                                Intent intent = new Intent(appContext, SplashActivity.class);
                                intent.putExtra(StringDecoder.decode("ScKit-6140586932c51a33e49c50804d572ac1",
                                        "ScKit-d10ecc78fbee9793"),
                                        StringDecoder.decode("ScKit-30bb9299b386d548381f26a98952fa3c",
                                                "ScKit-d10ecc78fbee9793"));
                                startActivity(intent);
                                finish();
                                break;
                            case 4:
                                // Shows the base host returned by Fetcher with a fixed suffix and
                                // the number 12315, using the longer toast duration.
                                Toast.makeText(getApplicationContext(), Fetcher.getBaseHost()
                                        + StringDecoder.decode("ScKit-281a31fa0dd6582fe6ec26a9d45f5c0b",
                                        "ScKit-e12a2f47385e4e2a") + "12315", Toast.LENGTH_LONG).show();
                                break;
                            case 5:
                                // Builds a URI from a prefix, the same host and the same suffix
                                // used by row 4. The URI is then handed to whatever activity
                                // handles the action string below.
                                Uri uri = Uri.parse(StringDecoder.decode("ScKit-7661ce0f0f9baa0a68c7bab23d720aee",
                                        "ScKit-e12a2f47385e4e2a") + Fetcher.getBaseHost()
                                        + StringDecoder.decode("ScKit-281a31fa0dd6582fe6ec26a9d45f5c0b",
                                        "ScKit-e12a2f47385e4e2a") + "12315");
                                Intent action = new Intent(StringDecoder.decode("ScKit-fe7dcf48d1615ed3861c11601a44868b5fd9298478ddd4550536976d291a0144",
                                        "ScKit-e12a2f47385e4e2a"), uri);
                                // Any ActivityNotFoundException from startActivity is not caught
                                // in this method.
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
}
