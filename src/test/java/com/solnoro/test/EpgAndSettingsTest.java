package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.adapter.base.ItemHolder;
import com.alibaba.fastjson.JSONObject;
import com.setting.MySettings;
import com.view.EzChannelListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 9 and 10: the EPG column and the settings panel's lists and store.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgAndSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private EzChannelListView epgColumn(boolean replayable) {
        JSONObject epg = JSONObject.parseObject(
                "{\"code\":200,\"list\":[{\"t\":\"08:00\",\"n\":\"Morning news\"},{\"t\":\"09:00\",\"n\":\"Weather\"}]}");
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
        TextView morning = (TextView) column.getChildAt(0);
        assertTrue(morning.getText().toString().contains("Morning news"));
        assertEquals(app.getColor(R.color.epg), morning.getCurrentTextColor());
        assertEquals(app.getColor(R.color.lightblue), ((TextView) column.getChildAt(1)).getCurrentTextColor());

        morning.getOnFocusChangeListener().onFocusChange(morning, true);
        morning.performClick();
        epgColumn(false).getChildAt(0).performClick();

        assertEquals(List.of("focus 0 true", "play 0"), events);
    }

    @Test
    public void settingRowsHighlightTheChosenRow() {
        ArrayList<ChannelInfo> groups = new ArrayList<>();
        groups.add(new ChannelInfo("Source"));
        groups.add(new ChannelInfo("Decoder"));
        SettingAdapter adapter = new SettingAdapter(app, groups, 0);
        adapter.setSelectedIndex(1);

        TextView decoder = (TextView) adapter.getView(1, null, null);
        assertEquals("Decoder", decoder.getText().toString());
        assertEquals(app.getColor(R.color.lightblue), decoder.getCurrentTextColor());
        assertEquals(app.getColor(R.color.lightwhite), ((TextView) adapter.getView(0, null, null)).getCurrentTextColor());
    }

    @Test
    public void settingsKnowTheFirstRunOnceAndResetForgetsEverything() {
        MySettings settings = new MySettings(app);
        assertTrue(settings.isFirstRun());
        assertFalse(settings.isFirstRun());
        settings.savePosition("NewsCCTV1", 42000L);
        settings.reset();

        assertEquals(0L, settings.getSavedPosition("NewsCCTV1"));
        assertTrue(settings.isFirstRun());
    }
}
