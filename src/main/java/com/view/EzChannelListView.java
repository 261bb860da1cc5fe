package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.aj;
import android.util.AttributeSet;
import android.view.View;

/**
 * A column of the channel list: groups, channels or EPG. currentPosition is the playing row and
 * selectedGroup the group shown, both kept for the player. The selected position is the row that
 * takes the focus when the column is asked for it.
 */
public class EzChannelListView extends aj {
    public int currentPosition;
    public int selectedGroup;
    private int selectedPosition;

    public EzChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives focus to the row at the position; past the end, to the last row. True when a row took it.
     */
    public boolean moveToPosition(int position) {
        View row = getChildAt(Math.min(position, getChildCount() - 1));
        return row != null && row.requestFocus();
    }

    /**
     * Keeps the position for the column's next focus request; the focus moves at once only when
     * the column already holds it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (hasFocus()) {
            moveToPosition(position);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return moveToPosition(selectedPosition) || super.requestFocus(direction, previouslyFocusedRect);
    }
}
