/*
 * Wraps one list row's view so this code's RecyclerView adapters can create and bind it as their
 * holder.
 */
package com.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row's holder; its view is itemView.
 */
public class ItemHolder extends RecyclerView.ViewHolder {

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
