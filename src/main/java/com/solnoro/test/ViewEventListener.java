/*
 * Callbacks for a view's state and progress changes, for key presses (which return a boolean) and
 * for binding with an ItemHolder.
 */
package com.solnoro.test;

import android.view.KeyEvent;
import android.view.View;

public interface ViewEventListener {
    void onStateChanged(View view, boolean state, int progress);

    /**
     * 当按键事件发生之后触发回调
     */
    boolean onViewKey(View view, int keyCode, KeyEvent event);

    void onBind(View view, int pos, com.adapter.base.ItemHolder holder);
}
