/*
 * Test support for starting SplashActivity and for serving its requests. startSplash grants the
 * permissions and then calls openSplash, which registers the Wi-Fi service under the name the
 * activity asks for and runs the activity up to resumed. await pumps the main looper while other
 * threads, such as HTTP requests, progress. Server is a JDK HttpServer on the loopback address;
 * tests set its answers before starting the activity and then wait with await for the screen to
 * show the outcome.
 */
package com.solnoro.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The host's part of a start, and a local HTTP server that stands for the operator's server.
 */
final class Host {

    private Host() {
    }

    /**
     * Opens SplashActivity as the launcher does: the user grants the permissions that it asks for
     * and the device answers the Wi-Fi service that it asks for.
     */
    static ActivityController<SplashActivity> startSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The common second argument of the four permission names decoded below.
        String key = "ScKit-6901bc834eea24f7";
        // Granted before the activity is built, so its permission check passes from the start;
        // openSplash alone leaves them ungranted.
        shadowOf(app).grantPermissions(
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69ccec3baa269041bd1568a533837db5e5bfbe40e794d5038f99d9108b1bcd6f60a", key),
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69cc2918c71cafcae61ceee3546f8c8903e0a68c58c423af993a41d872c3b693c96", key),
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69c719b4ce56e4f24602705bdfe893e2247888a77717d40da2d2a14021d1f5f12cd", key),
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69c9b47cdcb95f6809f6bef704f85703e22330efc1b49a5cf8cde06f2b47261d846", key));
        return openSplash();
    }

    /**
     * Opens SplashActivity with the permissions as they stand; the device answers the Wi-Fi service.
     */
    static ActivityController<SplashActivity> openSplash() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // The shadow of the activity's base context, where a system service can be registered
        // under a chosen name.
        ShadowContextImpl device = Shadow.extract(controller.get().getBaseContext());
        device.setSystemService(StringDecoder.decode("ScKit-469756e2e832dff9dea558385452749d", "ScKit-faa25f3d60f1fdb2"),
                app.getSystemService(Context.WIFI_SERVICE));
        // setup moves the activity through create, start and resume.
        return controller.setup();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of idle plus a 100 ms sleep give about ten seconds; the sleep lets background
        // threads run, and the condition is checked after each idle so posted UI updates are
        // already applied.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        // false on timeout makes the caller's assertTrue fail.
        return false;
    }

    /**
     * A server on this machine answering each path with its status and body; it records the
     * path and body of every request.
     */
    static final class Server implements AutoCloseable {
        /**
         * Path to {status, body}; a concurrent map because the handler reads it on the server's
         * thread while the test thread writes it.
         */
        final Map<String, Object[]> answers = new ConcurrentHashMap<>();
        /**
         * One entry per request, the URI, a space, then the body, which is what count matches its
         * prefix against.
         */
        final List<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer http;

        Server() throws Exception {
            // Port 0 picks a free port; url() reads back the one actually bound.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(exchange.getRequestURI() + " " + body);
                // Matched on the path only, so a query string is ignored; an unknown path gets 404
                // with an empty body.
                Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {404, ""});
                byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
                // -1 declares no response body for an empty answer; otherwise the exact length is
                // sent.
                exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }

        void answer(String path, int status, String body) {
            answers.put(path, new Object[] {status, body});
        }

        long count(String pathPrefix) {
            return requests.stream().filter(r -> r.startsWith(pathPrefix)).count();
        }

        @Override
        public void close() {
            // A delay of 0 stops at once, without waiting for open exchanges.
            http.stop(0);
        }
    }
}
