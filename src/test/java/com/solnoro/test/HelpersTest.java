/*
 * Tests for static helpers: StringCrypto's refusal paths and hash, NetworkUtil's entry parsing
 * into ShowCacheList and its fetch, and FileUtil's download and delete. fetch wraps the callback
 * in a CompletableFuture so that a test can wait for the body, at most five seconds, against a
 * local Host.Server. The file tests work in the application's files directory.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The helpers that the requests and files rest on, as far as the hidden strings let them run.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void decryptRefusesAMissingOrShortKeyAndAnyFailure() {
        // decrypt answers null, instead of throwing, for a missing key, a key that is too short,
        // and input it cannot decode.
        assertNull(StringCrypto.decrypt("AAAA", null));
        assertNull(StringCrypto.decrypt("AAAA", "short"));
        assertNull(StringCrypto.decrypt("not base64 !", "0123456789abcdef"));
        assertEquals("", StringCrypto.hash(""));
    }

    @Test
    public void countEntriesRegistersEachKeyValuePairAndSkipsTheRest() {
        // The decoded separators between entries and between a key and its value.
        String entry = StringDecoder.decode("ScKit-a6e99b632b69c07bf4f4f2759ed10d88", "ScKit-5e460721a3d1d342");
        String pair = StringDecoder.decode("ScKit-ed91440c5573414d8f5831a3cb6d732a", "ScKit-5e460721a3d1d342");

        // Three entries, of which "lonely" has no key–value separator, so the count is 2 and only
        // news and sport are stored in ShowCacheList.entries.
        assertEquals(2, NetworkUtil.countEntries("news" + pair + "1" + entry + "lonely" + entry + "sport" + pair + "2"));
        assertEquals("1", ShowCacheList.entries.get("news"));
        assertEquals("2", ShowCacheList.entries.get("sport"));
        assertEquals(0, NetworkUtil.countEntries(""));
    }

    /**
     * onError maps to "error" so that a test can compare it with a body; get throws if neither
     * callback comes within five seconds.
     */
    private static String fetch(String url) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        NetworkUtil.fetch(url, new Callback() {
            @Override
            public void onSuccess(String body) {
                answer.complete(body);
            }

            @Override
            public void onError(Exception ex) {
                answer.complete("error");
            }
        });
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void fetchAsksOnlyTheOperatorsAddressesAndHandsOnTheBody() throws Exception {
        try (Host.Server server = new Host.Server()) {
            // A decoded path segment; fetch asks only addresses that contain it.
            String marker = StringDecoder.decode("ScKit-b923b9c0c7fb8f865b8e6e25cc33e8c4", "ScKit-ac52237481c971f7");
            server.answer("/" + marker + "/epg", 200, "programmes");
            assertEquals("programmes", fetch(server.url() + marker + "/epg"));
            // Without the marker the result is "error", and count("/") shows that the server
            // received only the first request.
            assertEquals("error", fetch(server.url() + "epg"));
            assertEquals(1, server.count("/"));
        }
    }

    @Test
    public void downloadFileStoresTheBodyAndDeleteRemovesOnlyMarkedFiles() throws Exception {
        try (Host.Server server = new Host.Server()) {
            server.answer("/splash", 200, "image bytes");
            // The file is read right after the call returns, so the test relies on downloadFile
            // having written it by then.
            FileUtil.downloadFile(server.url() + "splash", app);
            // The body is stored under a fixed decoded name in the files directory, whatever the
            // URL's path.
            File saved = new File(app.getFilesDir(), StringDecoder.decode("ScKit-8a7d93a7b59c01c28afc2f83213d57e4", "ScKit-4ccb01ec449d9422"));
            assertEquals("image bytes", new String(java.nio.file.Files.readAllBytes(saved.toPath())));
        }
        // deleteFilesContaining removes files whose names contain this decoded marker and leaves
        // the others.
        String marker = StringDecoder.decode("ScKit-f4730f8a0ebc5f41fc5d7a4a51b9b90a", "ScKit-ab6ef31d9db11574");
        File marked = new File(app.getFilesDir(), "old" + marker + "data");
        File kept = new File(app.getFilesDir(), "kept");
        assertTrue(marked.createNewFile());
        assertTrue(kept.createNewFile());

        FileUtil.deleteFilesContaining(app);
        assertFalse(marked.exists());
        assertTrue(kept.exists());
    }
}
