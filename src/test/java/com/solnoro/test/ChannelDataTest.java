/*
 * Tests the channel-data helpers that can run without the decoded hash setup: player
 * initialisation up to its failure, the favourites PairList, raw inflate, and the custom-source
 * files in the cache. Each test works on static state in PlayerActivity or ShowCacheList, so the
 * order of setup calls inside a test matters.
 */
package com.solnoro.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The channel data and the favourites, as far as the hidden strings let them run.
 * ShowCacheList's constructor takes its key from a hash whose algorithm name is hidden, so the
 * groups themselves cannot load; its file-level helpers and PairList can.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initPlayerMakesTheFavouritesThenStopsAtTheHiddenHash() {
        // initPlayer reads this static context, so it is set first.
        PlayerActivity.appContext = app;
        // Starting from null lets the assertion below prove that initPlayer itself creates the
        // favourites.
        PlayerActivity.channelSource = null;
        try {
            PlayerActivity.initPlayer(true);
            // Reached only if initPlayer returns normally; this AssertionError is not a
            // StringIndexOutOfBoundsException, so it escapes the catch and fails the test.
            throw new AssertionError("the groups cannot load without the hash");
        } catch (StringIndexOutOfBoundsException expected) {
        }
        assertNotNull(PlayerActivity.channelSource);
        // The favourites exist and are still empty when the exception stops initialisation.
        assertTrue(PlayerActivity.channelSource.isEmpty());
    }

    @Test
    public void favouritePairsMatchOnBothIndexesAndRemoveOnlyTheFirst() {
        PairList favourites = new PairList(app);
        // Adding (2, 5) twice shows that PairList keeps duplicates.
        favourites.add(new IntPair(2, 5));
        favourites.add(new IntPair(3, 1));
        favourites.add(new IntPair(2, 5));

        assertTrue(favourites.containsPair(2, 5));
        // Order matters: (5, 2) does not match (2, 5).
        assertFalse(favourites.containsPair(5, 2));
        // Only the first (2, 5) goes, leaving [(3, 1), (2, 5)].
        favourites.removePair(2, 5);
        assertEquals(2, favourites.size());
        assertTrue(favourites.containsPair(2, 5));
        // Removing index 0 drops (3, 1), so the one pair left starts at 2.
        favourites.removeAt(0);
        assertEquals(1, favourites.size());
        assertEquals(2, favourites.get(0).start);
    }

    @Test
    public void inflateUndoesDeflateAndGivesNullForBrokenData() throws Exception {
        byte[] text = "channel data".getBytes(StandardCharsets.UTF_8);
        Deflater deflater = new Deflater();
        deflater.setInput(text);
        deflater.finish();
        // 100 bytes is ample room for the compressed form of 12 bytes of text; deflate returns the
        // bytes actually used, and copyOf trims to that length.
        byte[] packed = new byte[100];
        int length = deflater.deflate(packed);

        assertArrayEquals(text, ShowCacheList.inflate(java.util.Arrays.copyOf(packed, length)));
        // Three bytes that are not a valid stream give null.
        assertEquals(null, ShowCacheList.inflate(new byte[] {1, 2, 3}));
        // cut short, the stream never reports its end: the answer comes at once, on a thread of its own
        FutureTask<byte[]> cut = new FutureTask<>(() -> ShowCacheList.inflate(java.util.Arrays.copyOf(packed, length - 4)));
        Thread inflating = new Thread(cut);
        // As a daemon, a thread stuck in inflate cannot keep the JVM running after the tests.
        inflating.setDaemon(true);
        inflating.start();
        // If inflate hangs, get throws TimeoutException after 10 seconds and fails the test
        // instead of blocking the run.
        assertEquals(null, cut.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void customSourceFilesAreListedWithTheirTaggedLinesAndCleared() throws Exception {
        // Clearing first ensures the file written below is the only custom source listed.
        ShowCacheList.clearCache();
        // One decode key serves every decoded string in this test.
        String key = "ScKit-d0a00c3b040f9dc6";
        String name = "Movies" + StringDecoder.decode("ScKit-759f0dcea0c81f417cee298c6bd6d61b", key)
                + StringDecoder.decode("ScKit-e0f0ee93412a27b1c0b1dae26d1d171e", key);
        String tagged = "HBO" + StringDecoder.decode("ScKit-7ff7c23a6c5d5dcb7092a007c473b372", key) + "http://hbo";
        // Try-with-resources closes the file before readCacheJson reads it.
        try (FileWriter writer = new FileWriter(new File(ShowCacheList.cacheDir, name))) {
            writer.write(tagged + "\nan untagged line\n");
        }

        JSONObject root = ShowCacheList.readCacheJson();
        String list = StringDecoder.decode("ScKit-a8ae87df06ba3cbc4f53ed01676e413c", key);
        JSONArray sections = root.getJSONArray(list);
        assertEquals(1, sections.length());
        assertEquals("Movies", sections.getJSONObject(0).getString(StringDecoder.decode("ScKit-e29ae881fedf45674cfe2838ebb29055", key)));
        // The section's text is expected to be the tagged line followed by a decoded ending.
        assertEquals(tagged + StringDecoder.decode("ScKit-223d0884befbd5e596c91e814220db7d", key), sections.getJSONObject(0).getString(list));

        ShowCacheList.clearCache();
        // After clearCache the same list is present but empty, so readCacheJson still returns it.
        assertEquals(0, ShowCacheList.readCacheJson().getJSONArray(list).length());
    }
}
