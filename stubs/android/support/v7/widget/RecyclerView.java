/*
 * Stand-in for the support library's RecyclerView; the library is served only as an AAR. A small
 * working vertical list: it makes one holder per item through its adapter, binds it and shows
 * its item view; the adapter's notifications bind the rows it has again in place, so a focused
 * row keeps its focus.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        removeAllViews();
        holders.clear();
        rebuild();
    }

    /** Binds the rows again, making or dropping rows only where the item count changed. */
    void rebuild() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                // viewType is always 0 here, whereas the real RecyclerView passes
                // getItemViewType(position) and creates holders only for rows its LayoutManager
                // lays out.
                holders.add(adapter.onCreateViewHolder(this, 0));
                addView(holders.get(i).itemView);
            }
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public abstract static class Adapter {
        RecyclerView view;

        public abstract int getItemCount();

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public long getItemId(int position) {
            return -1;
        }

        /** Data changed: the list binds every row again. */
        public void notifyDataSetChanged() {
            if (view != null) {
                view.rebuild();
            }
        }

        /**
         * Here this only rebinds every row, whereas the real list shifts the later rows and
         * animates the removal.
         */
        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public void notifyItemRangeChanged(int start, int count) {
            notifyDataSetChanged();
        }
    }

    /** A row's holder. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
