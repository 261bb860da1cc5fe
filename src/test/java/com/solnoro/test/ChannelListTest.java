/*
 * Robolectric tests for the channel, group and EPG column adapters shown in EzChannelListView.
 * setUp resets the static PlayerActivity.channelSource and currentIndex and builds three channel
 * items, so each test starts from the same shared state. Rows are read back as the column's
 * children. Focus, click and key events are either fired through a row's own listeners or sent
 * through a real Activity window by pressKey and arrow. The adapters' listeners log each event as
 * a string in events, so the order of callbacks can be asserted as a whole. The last test lays out
 * fragment_channel_list and wires the group listener as the player does, to follow the focus
 * across the columns.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.view.EzChannelListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The channel and group columns, with their favourite marks, as the player builds them, an
 * adapter set on an EzChannelListView.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One string per listener call, in call order; tests compare the whole list, so an extra or
     * missing callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Rebuilt in setUp with three items at positions 7, 8 and 9, so a test may change it freely.
     */
    private ArrayList<Item> channels;

    /**
     * The EPG text goes into the url field, which is what the channel row shows on its EPG line.
     */
    private static Item item(int position, String title, String epg) {
        Item item = new Item();
        item.position = position;
        item.title = title;
        item.url = epg;
        return item;
    }

    /**
     * Puts the column on screen and sends a key to the row, as the remote does to the focused row.
     */
    private void pressKey(EzChannelListView list, View row, int keyCode) {
        // A fresh Activity on each call; the column must be attached to a window before
        // requestFocus can succeed and before dispatchKeyEvent can reach the row.
        Activity screen = Robolectric.setupActivity(Activity.class);
        screen.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Lets requestFocus succeed while the window is in touch mode; that focus change fires the
        // row's focus listener once more, which is why a second "focus … true" precedes the key in
        // the expected lists.
        row.setFocusableInTouchMode(true);
        assertTrue(row.requestFocus());
        // Only ACTION_DOWN is sent, so the listener sees exactly one key event per press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * An arrow key as the framework moves it: the views' key handling first, then, where none took
     * the key, focusSearch and requestFocus. Gives the row of the column that then holds the focus, or -1.
     */
    private int arrow(Activity screen, EzChannelListView column, int keyCode, int direction) {
        // dispatchKeyEvent returns true when a view consumed the key; only otherwise is the
        // framework's default move imitated, searching from the currently focused view in the
        // given direction.
        if (!screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            screen.getWindow().getDecorView().findFocus().focusSearch(direction).requestFocus(direction);
        }
        // Runs posted and briefly delayed work on the main looper, such as selection changes,
        // before the focused child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // indexOfChild gives -1 when getFocusedChild is null, that is, when the focus is outside
        // this column.
        return column.indexOfChild(column.getFocusedChild());
    }

    private int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    private int color(int colorId) {
        return app.getResources().getColor(colorId, null);
    }

    @Before
    public void setUp() {
        // A fresh PairList, so favourites added by one test never reach the next; with
        // currentIndex 2, the pair (2, 1) added below marks the row at index 1, the second
        // channel.
        PlayerActivity.channelSource = new PairList(app);
        PlayerActivity.currentIndex = 2;
        channels = new ArrayList<>();
        channels.add(item(7, "CCTV1", "News at nine"));
        // The second channel carries the decoded marker that stands for no EPG line, and the third
        // a null EPG, so both hidden cases are covered.
        channels.add(item(8, "CCTV2", StringDecoder.decode("ScKit-e2b748b1af2d48a58b1c2652d12b1d7c", "ScKit-f53ba1e57cbab535")));
        channels.add(item(9, "CCTV3", null));
    }

    @Test
    public void channelRowsShowNumberNameEpgAndFavouriteMark() {
        PlayerActivity.channelSource.add(new IntPair(2, 1));
        EzChannelListView list = new EzChannelListView(app, null);
        list.setAdapter(new ChannelAdapter(app, channels, 0));

        // All three rows are bound as children right after setAdapter, without a layout pass.
        assertEquals(3, list.getChildCount());
        // Decoded text placed on both sides of the channel number; for position 7 the number reads
        // frame + "7" + frame.
        String frame = StringDecoder.decode("ScKit-c147f3f1021aa782aa5dae3f2b7fc5d7", "ScKit-f53ba1e57cbab535");
        View first = list.getChildAt(0);
        assertEquals(frame + 7 + frame, ((TextView) first.findViewById(R.id.ez_txt_num)).getText().toString());
        assertEquals("CCTV1", ((TextView) first.findViewById(R.id.tv_channel_name)).getText().toString());
        assertEquals("News at nine", ((TextView) first.findViewById(R.id.tv_channel_epg)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_channel_epg).getVisibility());
        // the marker for "no EPG line" and a missing EPG leave the EPG line hidden
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tv_channel_epg).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.tv_channel_epg).getVisibility());
        // A row without a favourite pair hides its mark as INVISIBLE, not GONE, so its space in
        // the row is kept.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_flavor).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_flavor).getVisibility());
    }

    @Test
    public void aRowReboundWithoutEpgDropsTheEpgLineAndOffsetsOfTheRowItShowed() {
        // A checked item makes the bound row offset its EPG line vertically, as asserted below.
        channels.get(0).checked = true;
        ChannelAdapter adapter = new ChannelAdapter(app, channels, 0);
        EzChannelListView list = new EzChannelListView(app, null);
        list.setAdapter(adapter);
        // The offsets are read only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertTrue(row.findViewById(R.id.tv_channel_epg).getTranslationY() != 0);

        // The same row view is rebound by notifyDataSetChanged, since row is kept from before;
        // this checks that a recycled row drops the old EPG text and both offsets.
        channels.set(0, item(7, "CCTV1", null));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        TextView epg = row.findViewById(R.id.tv_channel_epg);
        assertEquals(View.INVISIBLE, epg.getVisibility());
        assertEquals("", epg.getText().toString());
        // Both translations return to 0, so a reused row does not keep the layout of the item it
        // showed before.
        assertEquals(0f, epg.getTranslationY(), 0f);
        assertEquals(0f, row.findViewById(R.id.tv_channel_name).getTranslationY(), 0f);
    }

    @Test
    public void channelRowsReportFocusClickLongPressAndKeys() {
        ChannelAdapter adapter = new ChannelAdapter(app, channels, 0);
        adapter.setItemListener(new OnItemEventListener() {
            @Override
            public void onItemChecked(ChannelAdapter.ChannelHolder holder, View view, boolean state, int pos) {
                events.add("focus " + pos + " " + state);
            }

            @Override
            public boolean onItemKey(ChannelAdapter.ChannelHolder holder, View view, int pos, KeyEvent e) {
                events.add("key " + pos + " " + e.getKeyCode());
                // Returning true marks the key as consumed, so the window does no default
                // handling.
                return true;
            }

            @Override
            public void onItemClick(View view, int pos) {
                events.add("click " + pos);
            }

            @Override
            public Boolean onItemLongClick(ChannelAdapter.ChannelHolder holder, View view, int pos) {
                events.add("long " + pos);
                return true;
            }
        });
        EzChannelListView list = new EzChannelListView(app, null);
        list.setAdapter(adapter);
        View row = list.getChildAt(1);

        // The focus listener is called directly, so no window or real focus is needed here.
        row.getOnFocusChangeListener().onFocusChange(row, true);
        assertTrue(row.isSelected());
        // The number text turns lightwhite while the row is focused and goes back to the epg
        // colour when it loses focus.
        assertEquals(color(R.color.lightwhite), color(row, R.id.ez_txt_num));
        row.getOnFocusChangeListener().onFocusChange(row, false);
        assertFalse(row.isSelected());
        assertEquals(color(R.color.epg), color(row, R.id.ez_txt_num));
        // The click and the long click land on the name view, not the row, yet are reported with
        // the row's position 1.
        row.findViewById(R.id.tv_channel_name).performClick();
        row.findViewById(R.id.tv_channel_name).performLongClick();
        // pressKey's requestFocus adds "focus 1 true" before the key, and 82 is KEYCODE_MENU.
        pressKey(list, row, KeyEvent.KEYCODE_MENU);

        assertEquals(List.of("focus 1 true", "focus 1 false", "click 1", "long 1", "focus 1 true", "key 1 82"), events);
    }

    @Test
    public void aLockedGroupShowsOnePlaceholderWithChannelNumberZero() {
        ChannelAdapter adapter = new ChannelAdapter(app, channels, 0);
        // From the shared setUp state, loadChannels replaces the three channels with a single
        // placeholder whose channel id is 0 and whose title is a decoded text.
        adapter.loadChannels();

        assertEquals(1, adapter.getItemCount());
        assertEquals(0, adapter.getChannelId(0));
        assertEquals(StringDecoder.decode("ScKit-4142af671ddc0677d35321581477e2de", "ScKit-f53ba1e57cbab535"), adapter.channels.get(0).title);
    }

    @Test
    public void groupRowsHighlightTheSelectedGroupAndShowTheCountOnFocus() {
        // Three groups, of which only News, at index 1, gets the three channels; Favourites stays
        // empty.
        ArrayList<Section> groups = new ArrayList<>();
        for (String title : new String[] {"Favourites", "News", "Sport"}) {
            Section section = new Section();
            section.title = title;
            groups.add(section);
        }
        groups.get(1).items.addAll(channels);
        // The third argument is the selected group: row 1 is drawn lightblue and the others in the
        // epg colour.
        ClassificationAdapter adapter = new ClassificationAdapter(app, groups, 1);
        adapter.setListener(new SeekEventListener() {
            @Override
            public void onProgressStart(View view, int progress) {
                events.add("click " + progress);
            }

            @Override
            public void onProgressChanged(View view, boolean fromUser, int progress) {
                events.add("focus " + progress + " " + fromUser);
            }

            @Override
            public boolean onSeekKey(View currentView, int keyCode, KeyEvent e, ClassificationAdapter.ClassificationHolder holder) {
                events.add("key " + keyCode);
                // Returning false leaves the key unconsumed.
                return false;
            }
        });
        EzChannelListView list = new EzChannelListView(app, null);
        list.setAdapter(adapter);

        assertEquals(color(R.color.epg), color(list.getChildAt(0), R.id.tv_classification));
        assertEquals(color(R.color.lightblue), color(list.getChildAt(1), R.id.tv_classification));
        // setSelectedIndex recolours both the old and the new selected row at once, with no looper
        // run in between.
        adapter.setSelectedIndex(2);
        assertEquals(color(R.color.epg), color(list.getChildAt(1), R.id.tv_classification));
        assertEquals(color(R.color.lightblue), color(list.getChildAt(2), R.id.tv_classification));

        View news = list.getChildAt(1);
        news.getOnFocusChangeListener().onFocusChange(news, true);
        TextView count = news.findViewById(R.id.tv_classification_num);
        // The count reads a decoded prefix followed by the number of channels in the group, 3 for
        // News.
        assertEquals(StringDecoder.decode("ScKit-0c1a6bda6187743b80753aff6d8655f4", "ScKit-92713ff689077756") + 3, count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        news.getOnFocusChangeListener().onFocusChange(news, false);
        assertEquals(View.GONE, count.getVisibility());
        View favourites = list.getChildAt(0);
        favourites.getOnFocusChangeListener().onFocusChange(favourites, true);
        // Favourites holds no channels, so its count stays GONE even while focused.
        assertEquals(View.GONE, favourites.findViewById(R.id.tv_classification_num).getVisibility());
        favourites.performClick();
        // The listener's keyCode argument is logged as 0 although DPAD_RIGHT (22) was sent; the
        // last test's listener reads the key from e.getKeyCode() instead.
        pressKey(list, favourites, KeyEvent.KEYCODE_DPAD_RIGHT);

        assertEquals(List.of("focus 1 true", "focus 1 false", "focus 0 true", "click 0", "focus 0 true", "key 0"), events);
    }

    /**
     * The remote between the columns of fragment_channel_list, around the player's group handling:
     * each column takes the focus at its selected row, which is the row that last held it.
     */
    @Test
    public void theFocusCrossesBetweenTheColumnsAtTheirSelectedRows() {
        ArrayList<Section> groups = new ArrayList<>();
        // Eight groups of six channels each, numbered 1 to 6, so that row positions differ between
        // the group and channel columns.
        for (int g = 0; g < 8; g++) {
            Section section = new Section();
            section.title = "Group " + g;
            for (int c = 0; c < 6; c++) {
                section.items.add(item(c + 1, "Channel " + c, null));
            }
            groups.add(section);
        }
        Activity screen = Robolectric.setupActivity(Activity.class);
        screen.setContentView(R.layout.fragment_channel_list);
        // Out of touch mode, rows take the focus on requestFocus and arrow keys search for focus
        // as on a remote.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        shadowOf(Looper.getMainLooper()).idle();
        EzChannelListView groupColumn = screen.findViewById(R.id.vg_classification);
        EzChannelListView channelColumn = screen.findViewById(R.id.vg_channel_name);
        EzChannelListView epgColumn = screen.findViewById(R.id.vg_epg);
        ClassificationAdapter groupAdapter = new ClassificationAdapter(app, groups, 0);
        ChannelAdapter channelAdapter = new ChannelAdapter(app, groups.get(0).items, 0);
        groupAdapter.setListener(new SeekEventListener() {
            @Override
            public void onProgressStart(View view, int progress) {
            }

            @Override
            public void onProgressChanged(View view, boolean hasFocus, int progress) {
                // Only a gaining row acts: it becomes the selected group, its channels replace the
                // channel column's list, and the channel selection goes back to row 0.
                if (hasFocus) {
                    // the player's group focus handling
                    groupAdapter.setSelectedIndex(progress);
                    channelAdapter.channels = groups.get(progress).items;
                    channelAdapter.notifyDataSetChanged();
                    channelColumn.setAdapter(channelAdapter);
                    channelColumn.setSelectedPosition(0);
                }
            }

            @Override
            public boolean onSeekKey(View view, int keyCode, KeyEvent e, ClassificationAdapter.ClassificationHolder holder) {
                // the player's DPAD_RIGHT, the focused group differing from the last one
                if (e.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Resets the channel selection to row 0 and returns false, so the framework
                    // then moves the focus right.
                    channelColumn.setSelectedPosition(0);
                }
                return false;
            }
        });
        groupColumn.setAdapter(groupAdapter);
        channelColumn.setAdapter(channelAdapter);
        // Focusing group row 4 fires the listener, which selects group 4 and loads its channels
        // into the channel column.
        assertTrue(groupColumn.getChildAt(4).requestFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Right from group 4 lands on channel row 0, the selected position, not the row beside it.
        assertEquals(0, arrow(screen, channelColumn, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT));
        for (int row = 1; row <= 3; row++) {
            assertEquals(row, arrow(screen, channelColumn, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN));
        }
        // One programme list gives the EPG column a focusable row, so requesting focus there takes
        // it out of the channel column.
        JSONObject epg = new JSONObject();
        epg.put(StringDecoder.decode("ScKit-24d23b528042d12218dad8197ccb4654", "ScKit-c58352634d8f7dd9"), JSONArray.parseArray("[\"News\"]"));
        epgColumn.setAdapter(new EpgAdapter(app, epg, 0, false));
        epgColumn.setVisibility(View.VISIBLE);
        assertTrue(epgColumn.requestFocus());
        // the EPG row's DPAD_LEFT
        assertTrue(channelColumn.requestFocus());
        assertTrue(channelColumn.getChildAt(3).hasFocus());
        arrow(screen, channelColumn, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        // Two more downs move from row 3 to 4 and then to 5.
        assertEquals(5, arrow(screen, channelColumn, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN));
        // Left from channel row 5 lands on group row 4, the selected group, not the row level with
        // channel 5.
        assertEquals(4, arrow(screen, groupColumn, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT));
    }
}
