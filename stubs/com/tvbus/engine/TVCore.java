/*
 * Stand-in for the TVBus P2P engine (not served). It plays nothing and reaches no network: one
 * shared engine that starts on an address and stops as called.
 */
package com.tvbus.engine;

public class TVCore {
    private static final TVCore INSTANCE = new TVCore();
    private String address;

    public static TVCore get() {
        return INSTANCE;
    }

    public void start(String address) {
        this.address = address;
    }

    public static void stopPlay() {
        INSTANCE.address = null;
    }
}
