package com.adapter.base;

import android.support.v7.widget.aj;
import android.view.View;

/**
 * A list row's holder; its view is in b.
 */
public class ItemHolder extends aj.x {

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
