/*
 * Reports the two outcomes of a version check: onLoaded after the version fields are set, onFailed
 * when the fetch or parse fails.
 */
package com.solnoro.test;

/**
 * Result of UpdateChecker.checkVersion, called on the main thread.
 */
public interface LoadCallback {
    void onLoaded();

    void onFailed();
}
