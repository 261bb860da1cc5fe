/*
 * Callbacks for rows held by ChannelAdapter.ChannelHolder: check changes, key events, clicks and
 * long clicks. Only the key and long-click handlers return a value to their caller.
 */
package com.solnoro.test;

import android.view.KeyEvent;
import android.view.View;

/**
 * 列表项事件监听器
 */
public interface OnItemEventListener {

    /**
     * 当列表项状态改变之后
     */
    void onItemChecked(ChannelAdapter.ChannelHolder holder, View view, boolean state, int pos);

    /**
     * 当按键事件发生之后
     */
    boolean onItemKey(ChannelAdapter.ChannelHolder holder, View view, int pos, KeyEvent e);

    /**
     * 当列表项被点击之后
     */
    void onItemClick(View view, int pos);


    Boolean onItemLongClick(ChannelAdapter.ChannelHolder holder, View view, int pos);
}
