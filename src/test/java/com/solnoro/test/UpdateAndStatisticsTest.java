/*
 * Points the shared static SplashActivity.baseUrl at a local Host.Server and checks two network
 * paths: UpdateChecker reading version.json and answering through LoadCallback, and StatisticsTask
 * sending one stat request. Each instance saves baseUrl when it is built, and tearDown puts it
 * back so later tests see the original. The update results are read from UpdateChecker's static
 * fields after the callback has arrived.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.stats.StatisticsTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The update check that the update dialog reads, and the start report.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndStatisticsTest {
    /**
     * Used on both sides, as the server route and in baseUrl, so the test holds for whatever value
     * decode returns.
     */
    private static final String MARKER = StringDecoder.decode("ScKit-b923b9c0c7fb8f865b8e6e25cc33e8c4", "ScKit-ac52237481c971f7");
    private final String originalBaseUrl = SplashActivity.baseUrl;
    private final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        SplashActivity.baseUrl = originalBaseUrl;
    }

    /**
     * Serves the answer at the version.json path and runs one check for runningVersion. It then
     * waits until the listener has appended one entry. The results list lives across calls, so two
     * checks in one test leave their outcomes in call order.
     */
    private void check(Host.Server server, String answer, String runningVersion) throws Exception {
        server.answer("/" + MARKER + "/version.json", 200, answer);
        SplashActivity.baseUrl = server.url() + MARKER + "/";
        UpdateChecker checker = new UpdateChecker(RuntimeEnvironment.getApplication());
        checker.setUpdateListener(new LoadCallback() {
            @Override
            public void onLoaded() {
                results.add("loaded");
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        });
        // Counting before the call lets the wait detect this check's entry even when results
        // already holds earlier ones.
        int before = results.size();
        checker.checkVersion(runningVersion);
        assertTrue(Host.await(() -> results.size() > before));
    }

    @Test
    public void aNewerVersionIsFlaggedWithItsDetailsAndABrokenAnswerFails() throws Exception {
        try (Host.Server server = new Host.Server()) {
            // A running version of 1.0 against a served 2.0 must give updateAvailable 1. The
            // statics are read only after check returns, because check waits for the callback.
            check(server, "{\"versionName\":\"2.0\",\"versionCode\":0,\"releaseUrl\":\"http://x/app.apk\","
                    + "\"releaseNotes\":\"Faster\",\"apkName\":\"12.5\",\"apkFileName\":\"12.5 MB\"}", "1.0");
            assertEquals(1, UpdateChecker.updateAvailable);
            assertEquals("2.0", UpdateChecker.versionName);
            assertEquals("http://x/app.apk", UpdateChecker.releaseUrl);
            assertEquals("12.5 MB", UpdateChecker.apkFileName);

            // A body that is not JSON must end in onFailed, which makes the list loaded then
            // failed.
            check(server, "not json", "1.0");
            assertEquals(List.of("loaded", "failed"), results);
        }
    }

    @Test
    public void statisticsReportTheDeviceAndVersion() throws Exception {
        try (Host.Server server = new Host.Server()) {
            SplashActivity.baseUrl = server.url();
            SplashActivity.deviceId = "02:00:00:00:00:00";
            SplashActivity.versionName = "1.0";
            StatisticsTask task = new StatisticsTask();
            task.start();
            // join(5000) waits at most five seconds and returns quietly if the task is still
            // running; a late request then shows up as a failed assertion below.
            task.join(5000);

            // Exactly one request is expected: the stat path with mac and version taken from the
            // statics set above, and the trailing space inside the expected string.
            assertEquals(List.of("/stat?mac=02:00:00:00:00:00&version=1.0 "), server.requests);
        }
    }
}
