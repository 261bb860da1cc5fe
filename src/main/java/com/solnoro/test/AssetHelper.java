/*
 * Cuts a piece of text out between two markers, and rejects text in which either marker is
 * missing.
 */
package com.solnoro.test;

/**
 * Text helpers for the stream and page addresses.
 */
public class AssetHelper {

    /**
     * The text after the first start marker, up to the next end marker; an empty end marker takes
     * the rest of the text. A missing marker throws IllegalArgumentException.
     */
    public static String extractBetween(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            // The exception message is the marker that was not found.
            throw new IllegalArgumentException(start);
        }
        from += start.length();
        // The end is searched only after the start marker. For "a=1&b=2" with markers "a=" and
        // "&", from is 2 and to is 3, giving "1"; with an empty end marker the result would be
        // "1&b=2".
        int to = end.isEmpty() ? text.length() : text.indexOf(end, from);
        if (to < 0) {
            throw new IllegalArgumentException(end);
        }
        return text.substring(from, to);
    }
}
