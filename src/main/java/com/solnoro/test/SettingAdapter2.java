/*
 * Feeds a ListView one TextView per row, using each row's String.valueOf as its text. Size and
 * padding come from the shared static textSize. Colour depends on whether the row is the selected
 * index. setSelected stores a new index and rebinds every row.
 */
package com.solnoro.test;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of one settings group, one text line each; the selected row is highlighted.
 */
public class SettingAdapter2 extends BaseAdapter {
    /**
     * Row text size in pixels, shared by every adapter of this class.
     */
    public static int textSize = 15;

    private final Context context;
    /**
     * The list is kept by reference; changes to it show only after the adapter is told of them.
     */
    private final List<?> rows;
    private int selected;

    public SettingAdapter2(Context context, List<?> rows, int selected) {
        this.context = context;
        this.rows = rows;
        this.selected = selected;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; anything else, including null, gets a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(String.valueOf(rows.get(position)));
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The padding is derived from the text size: with 15 it is 15 pixels left and right and 7
        // pixels top and bottom, since 15 / 2 truncates.
        row.setPadding(textSize, textSize / 2, textSize, textSize / 2);
        // The colour is set on every bind, so a recycled row does not keep the highlight of the
        // row it showed before.
        row.setTextColor(context.getResources().getColorStateList(
                position == selected ? R.color.lightblue : R.color.lightwhite));
        return row;
    }
}
