/*
 * Turns the programme list inside an EPG JSON answer into focusable single-line TextView rows. The
 * constructor takes the list from the answer, keeping an empty array when the list is absent.
 * Every bind sets the row text, colours the selected index and attaches fresh focus, key and click
 * listeners that report the bound position to one ViewEventListener. setSelectedIndex moves the
 * highlight by rebinding every row.
 */
package com.solnoro.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adapter.base.ItemHolder;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The EPG column: one row per programme in the EPG answer's list, read under the key that
 * PlayerActivity.showEpgList reads it by, the selected one highlighted. Focus and keys go to the
 * listener; a click goes to its onBind only when the channel can replay.
 */
public class EpgAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Starts empty, so an answer without the list shows no rows and getItemCount returns 0.
     */
    private JSONArray programmes = new JSONArray();
    private int selectedIndex;
    private final boolean replayable;
    private ViewEventListener listener;

    public EpgAdapter(Context context, JSONObject epg, int selectedIndex, boolean replayable) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.replayable = replayable;
        JSONArray list = epg.getJSONArray(StringDecoder.decode("ScKit-24d23b528042d12218dad8197ccb4654", "ScKit-c58352634d8f7dd9"));
        // A missing list key gives null here, and the empty array is kept.
        if (list != null) {
            programmes = list;
        }
    }

    public void setOnItemListener(ViewEventListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // A full rebind recolours both the row that lost the highlight and the row that gained it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return programmes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Rows must be focusable so the D-pad can move through them and the focus listener below
        // fires.
        row.setFocusable(true);
        row.setSingleLine();
        // The size is read in pixels and applied as pixels, so the dimension is not scaled a
        // second time.
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.px25));
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        TextView row = (TextView) holder.itemView;
        Object programme = programmes.get(position);
        // An object row shows all its values joined by two spaces, in the object's own iteration
        // order; for example the values "20:00" and "News" give "20:00  News". Any other entry,
        // such as a plain string or number, shows as String.valueOf.
        row.setText(programme instanceof JSONObject
                ? TextUtils.join("  ", ((JSONObject) programme).values()) : String.valueOf(programme));
        row.setTextColor(context.getResources().getColorStateList(
                position == selectedIndex ? R.color.lightblue : R.color.epg));
        // The listeners are rebuilt on every bind, so the position each one reports is the one
        // from the latest bind.
        row.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (listener != null) {
                    listener.onStateChanged(view, hasFocus, position);
                }
            }
        });
        row.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Without a listener the key is reported unhandled, so the framework goes on to
                // its default handling, such as focus moves.
                return listener != null && listener.onViewKey(view, keyCode, event);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a channel that cannot replay, clicks are dropped even when a listener is set.
                if (replayable && listener != null) {
                    listener.onBind(view, position, itemHolder);
                }
            }
        });
    }
}
