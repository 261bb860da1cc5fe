/*
 * Wraps a ListView with a public selectedIndex that setPosition stores while scrolling the row to
 * a chosen offset.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The settings panel's group list; selectedIndex is the group shown on the right.
 */
public class ChannelListView extends ListView {
    public int selectedIndex;

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects the row and places it offset pixels from the top.
     */
    public void setPosition(int position, int offset) {
        selectedIndex = position;
        // selectedIndex is written here; the ListView's own key navigation does not update it.
        setSelectionFromTop(position, offset);
    }
}
