/*
 * Shows the settings groups as a list, one row per ChannelInfo, by passing them to
 * SettingAdapter2, whose String.valueOf shows each group's title.
 */
package com.solnoro.test;

import android.content.Context;

import java.util.ArrayList;

/**
 * The left column of the settings panel: one row per settings group, by its title.
 */
public class SettingAdapter extends SettingAdapter2 {

    public SettingAdapter(Context context, ArrayList<ChannelInfo> groups, int selected) {
        super(context, groups, selected);
    }

    /**
     * Calls setSelected, which stores the index and rebinds the rows to move the highlight.
     */
    public void setSelectedIndex(int position) {
        setSelected(position);
    }
}
