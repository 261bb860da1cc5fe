/*
 * Makes a RecyclerView column remember one row and steer incoming focus to it. Positions are
 * counted among the currently attached child views through getChildAt and indexOfChild, not
 * adapter positions. requestChildFocus records the row that takes focus. requestFocus and
 * addFocusables send focus coming from outside back to that row. currentPosition and selectedGroup
 * are only carried for other classes.
 */
package com.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A column of the channel list: groups, channels or EPG. currentPosition is the playing row and
 * selectedGroup the group shown, both kept for the player. The selected position is the row that
 * last took the focus, or the one the player set; focus coming into the column, by its own focus
 * request or by the framework's focus search for an arrow key, lands on that row.
 */
public class EzChannelListView extends RecyclerView {
    public int currentPosition;
    public int selectedGroup;
    /**
     * Counted among attached children, so after scrolling it can name a different adapter item.
     */
    private int selectedPosition;

    public EzChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives focus to the row at the position; past the end, to the last row. True when a row took it.
     */
    public boolean moveToPosition(int position) {
        View row = rowAt(position);
        return row != null && row.requestFocus();
    }

    /** The row at the position; past the end, the last row; null in an empty column. */
    private View rowAt(int position) {
        // Clamped to the last child: with 5 rows, position 8 gives min(8, 4) = 4. In an empty
        // column the index is -1, and getChildAt returns null for any out-of-range index, negative
        // positions included.
        return getChildAt(Math.min(position, getChildCount() - 1));
    }

    /**
     * Keeps the position for the column's next focus request; the focus moves at once only when
     * the column already holds it.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Without focus the position is only stored, and the move happens at the column's next
        // focus request.
        if (hasFocus()) {
            moveToPosition(position);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Falls back to the default focus search when no row exists or the row refuses focus.
        return moveToPosition(selectedPosition) || super.requestFocus(direction, previouslyFocusedRect);
    }

    /** The scroller around the column takes no focus of its own, so a focus search finds the rows. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A focusable ScrollView parent would take the focus itself instead of passing it to the
        // rows.
        if (getParent() instanceof ScrollView) {
            ((ScrollView) getParent()).setFocusable(false);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Recorded after super so the framework's focus bookkeeping is done first; indexOfChild
        // gives the child's place among the attached rows.
        selectedPosition = indexOfChild(child);
    }

    /** While the column does not hold the focus, a focus search from outside finds its selected row alone. */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // For example, with the column unfocused and the selected position 2, an arrow key from
        // another column can reach only row 2, not the row nearest on screen.
        View row = rowAt(selectedPosition);
        if (hasFocus() || row == null) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            row.addFocusables(views, direction, focusableMode);
        }
    }
}
