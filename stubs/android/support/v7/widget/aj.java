/*
 * Stand-in for the support library's RecyclerView, under the shrunk name the files use (aj); the
 * library is served only as an AAR. A small working vertical list: it makes one holder per item
 * through its adapter (a_2), binds it and shows its view (x.b); the adapter's notifications (c)
 * bind the rows it has again in place, so a focused row keeps its focus.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class aj extends LinearLayout {
    private a_2 adapter;
    private final List<x> holders = new ArrayList<>();

    public aj(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(a_2 adapter) {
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
        int count = adapter == null ? 0 : adapter.a();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).b);
        }
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                holders.add(adapter.b(this, 0));
                addView(holders.get(i).b);
            }
            adapter.a(holders.get(i), i);
        }
    }

    /** The adapter: item count a(), bind a(x, int), create b(ViewGroup, int), item id b(int). */
    public abstract static class a_2 {
        aj view;

        public abstract int a();

        public abstract void a(x holder, int position);

        public abstract x b(ViewGroup parent, int viewType);

        public long b(int position) {
            return -1;
        }

        /** Data changed: the list binds every row again. */
        public void c() {
            if (view != null) {
                view.rebuild();
            }
        }

        /** An item was removed. */
        public void c(int position) {
            c();
        }

        /** A range of items changed. */
        public void a(int start, int count) {
            c();
        }
    }

    /** A row's holder; its view is b. */
    public abstract static class x {
        public final View b;

        public x(View itemView) {
            b = itemView;
        }
    }

    /** The pool of spare holders; this list keeps none. */
    public static class o {
    }
}
