/*
 * Stand-in for the VJPlayer engine's callback (not served): the playable address of a stream.
 */
package com.nagasoft.player;

public interface UrlChanged {
    void onUrlChanged(String url);
}
