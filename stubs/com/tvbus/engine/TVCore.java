/*
 * Stand-in for the TVBus P2P engine (not served). It plays nothing and reaches no network: one
 * shared engine that starts on an address and stops as called. When started it reports its answer
 * to the listener, a JSON object built from the address it was started on.
 */
package com.tvbus.engine;

import org.json.JSONObject;

public class TVCore {
    private static final TVCore INSTANCE = new TVCore();
    private String address;
    private Listener listener;

    /** Hears the engine's answer, a JSON object, once it has started on an address. */
    public interface Listener {
        void onAnswer(String answer);
    }

    public static TVCore get() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(String address) {
        this.address = address;
        if (listener != null) {
            listener.onAnswer("{\"address\":" + JSONObject.quote(address) + "}");
        }
    }

    public static void stopPlay() {
        INSTANCE.address = null;
    }
}
