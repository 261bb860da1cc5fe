package com.view;

import android.content.Context;
import android.support.v7.widget.aj;
import android.util.AttributeSet;
import android.view.View;

/**
 * A column of the channel list: groups, channels or EPG. currentPosition is the playing row and
 * selectedGroup the group shown, both kept for the player.
 */
public class EzChannelListView extends aj {
    public int currentPosition;
    public int selectedGroup;

    public EzChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives focus to the row at the position; past the end, to the last row.
     */
    public void moveToPosition(int position) {
        View row = getChildAt(Math.min(position, getChildCount() - 1));
        if (row != null) {
            row.requestFocus();
        }
    }

    public void setSelectedPosition(int position) {
        moveToPosition(position);
    }
}
