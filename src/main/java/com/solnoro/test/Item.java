/*
 * A mutable holder for one list entry; tags starts as an empty list, never null.
 */
package com.solnoro.test;

import java.util.ArrayList;

public class Item {
    public int position;
    public String title;
    public ArrayList<String> tags = new ArrayList<>();
    public String url;
    public boolean checked;
}
