/*
 * Has one callback, run through UpdateChecker's main-thread handler once a refresh succeeds.
 */
package com.solnoro.test;

/**
 * Told on the main thread when UpdateChecker.submitDeviceInfo has stored fresh channel data.
 */
public interface DownloadListener {
    void onComplete();
}
