/*
 * Stand-in for the MPC P2P engine (not served). It plays nothing and reaches no network: the
 * playable address of a stream is the address it is given, unchanged.
 */
package net.media;

public class mpc {
    private static final mpc INSTANCE = new mpc();
    private String url;

    public static mpc getInstance() {
        return INSTANCE;
    }

    public String getUrl(String address) {
        url = address;
        return address;
    }

    public void MPCStop() {
        url = null;
    }
}
