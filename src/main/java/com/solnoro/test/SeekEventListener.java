/*
 * Callbacks for progress start and change; onSeekKey also receives a
 * ClassificationAdapter.ClassificationHolder and returns a boolean.
 */
package com.solnoro.test;

import android.view.KeyEvent;
import android.view.View;

public interface SeekEventListener {

    void onProgressStart(View view, int progress);

    void onProgressChanged(View view, boolean fromUser, int progress);

    boolean onSeekKey(View currentView, int keyCode, KeyEvent e, ClassificationAdapter.ClassificationHolder holder);
}
