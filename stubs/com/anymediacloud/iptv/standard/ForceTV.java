/*
 * Stand-in for the ForceTV P2P engine (not served). It plays nothing and opens no port: it keeps
 * the local port it was started on until it is stopped.
 */
package com.anymediacloud.iptv.standard;

public class ForceTV {
    private int port;

    public void start(int port) {
        this.port = port;
    }

    public void stop() {
        port = 0;
    }
}
