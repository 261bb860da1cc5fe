/*
 * Holds one named group of settings rows; toString returns the title, so the adapters'
 * String.valueOf shows the group by its title.
 */
package com.solnoro.test;

import java.util.ArrayList;

/**
 * One group of the settings panel: its title and the rows it offers.
 */
public class ChannelInfo {
    public String title;
    public ArrayList<String> items = new ArrayList<>();

    public ChannelInfo(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
