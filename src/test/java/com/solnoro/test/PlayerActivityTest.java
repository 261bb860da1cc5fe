/*
 * Builds PlayerActivity and expects it to fail, tracing the failure to an IllegalArgumentException
 * about the pattern character 'c'; also checks the static isValidUrl.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player screen and the engines it starts. The screen is made with a date
 * format whose pattern is hidden, so it stops there; its static checks still run.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void thePlayerScreenStopsAtItsHiddenDatePattern() {
        try {
            // A failure while the activity is built surfaces here; reaching the next line means it
            // was built.
            Robolectric.buildActivity(PlayerActivity.class);
            throw new AssertionError("the date pattern is hidden");
        } catch (RuntimeException stop) {
            Throwable cause = stop;
            // Walks the cause chain to the first IllegalArgumentException, or to the root cause
            // when there is none.
            while (cause.getCause() != null && !(cause instanceof IllegalArgumentException)) {
                cause = cause.getCause();
            }
            assertEquals("Illegal pattern character 'c'", cause.getMessage());
        }
    }

    @Test
    public void onlyWholeWebAddressesAreValid() {
        assertTrue(PlayerActivity.isValidUrl("http://example.com/live/1.m3u8"));
        // An address after other text is refused, so the whole string must be the address.
        assertFalse(PlayerActivity.isValidUrl("see http://example.com/live"));
    }
}
