/*
 * Stand-in for the VJPlayer P2P engine (not served). It plays nothing and reaches no network: on
 * start it hands the address it was given back, unchanged, as the playable address.
 */
package com.nagasoft.player;

public class VJPlayer {
    private final UrlChanged listener;
    private String url;
    private boolean running;

    public VJPlayer(UrlChanged listener) {
        this.listener = listener;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void start() {
        running = true;
        listener.onUrlChanged(url);
    }

    public void stop() {
        running = false;
    }

    public void _release() {
        running = false;
        url = null;
    }
}
