/*
 * Groups Items under a title; description starts as an empty string and expanded starts as false.
 */
package com.solnoro.test;

import java.util.ArrayList;

public class Section {
    public String title;
    public ArrayList<Item> items = new ArrayList<>();
    public String description = "";
    protected boolean expanded = false;
}
