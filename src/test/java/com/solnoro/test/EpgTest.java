/*
 * Builds an EPG column from a JSONObject holding a day list and a programme list under a decoded
 * key, and checks the programme rows, their colours and which events reach the ViewEventListener.
 * Both columns made in a test log into the same events list, so the assertion also shows what the
 * non-replayable column adds.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.adapter.base.ItemHolder;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.view.EzChannelListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The EPG column.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private EzChannelListView epgColumn(boolean replayable) {
        // The true argument keeps the keys in insertion order.
        JSONObject epg = new JSONObject(true);
        epg.put("days", JSONArray.parseArray("[\"Monday\"]"));
        epg.put(StringDecoder.decode("ScKit-24d23b528042d12218dad8197ccb4654", "ScKit-c58352634d8f7dd9"),
                JSONArray.parseArray("[{\"t\":\"08:00\",\"n\":\"Morning news\"},{\"t\":\"09:00\",\"n\":\"Weather\"}]"));
        // With the index 1, row 1 is drawn lightblue and row 0 in the epg colour.
        EpgAdapter adapter = new EpgAdapter(app, epg, 1, replayable);
        adapter.setOnItemListener(new ViewEventListener() {
            @Override
            public void onStateChanged(View view, boolean state, int progress) {
                events.add("focus " + progress + " " + state);
            }

            @Override
            public boolean onViewKey(View view, int keyCode, KeyEvent event) {
                events.add("key " + keyCode);
                return true;
            }

            @Override
            public void onBind(View view, int pos, ItemHolder holder) {
                // A click on a programme arrives here, so it is logged as a play.
                events.add("play " + pos);
            }
        });
        EzChannelListView column = new EzChannelListView(app, null);
        column.setAdapter(adapter);
        return column;
    }

    @Test
    public void epgRowsListTheProgrammesAndReplayOnlyWhereTheChannelCan() {
        EzChannelListView column = epgColumn(true);
        assertEquals(2, column.getChildCount());
        // Each row is the TextView itself, not a layout that contains one.
        TextView morning = (TextView) column.getChildAt(0);
        assertTrue(morning.getText().toString().contains("Morning news"));
        assertEquals(app.getColor(R.color.epg), morning.getCurrentTextColor());
        assertEquals(app.getColor(R.color.lightblue), ((TextView) column.getChildAt(1)).getCurrentTextColor());

        morning.getOnFocusChangeListener().onFocusChange(morning, true);
        morning.performClick();
        // Clicking a row of the non-replayable column adds no event, so the log holds exactly one
        // "play 0".
        epgColumn(false).getChildAt(0).performClick();

        assertEquals(List.of("focus 0 true", "play 0"), events);
    }
}
