/*
 * Runs SplashActivity through Host's helpers, against a local Host.Server where the static baseUrl
 * is pointed. tearDown destroys the activity and restores baseUrl, because a static value would
 * otherwise carry over to the next test. Each test waits with Host.await for the loading text to
 * reach a decoded message before checking the screen.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.setting.MySettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The start, the login's error paths and the activation keypad, from SplashActivity's
 * own start. The operator's server is a local one, where baseUrl points.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Read when the test instance is made, before any test changes the static baseUrl.
     */
    private final String originalBaseUrl = SplashActivity.baseUrl;
    private ActivityController<SplashActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        SplashActivity.baseUrl = originalBaseUrl;
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheMacStartsTheEngineAndReportsAFailedUpdateCheck() throws Exception {
        controller = Host.startSplash();

        // The MAC line is a decoded prefix followed by the static deviceId, which is also stored
        // in MySettings.
        assertEquals(StringDecoder.decode("ScKit-d00de9f773f55667cc7c6d6ae83bfc4a", "ScKit-469dea0c4bac8044")
                + SplashActivity.deviceId, text(R.id.tv_mac));
        assertEquals(SplashActivity.deviceId, new MySettings(controller.get()).getDeviceId());
        // The first service the activity started is the engine component.
        Intent engine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.gsoft.mitv.MainActivity", engine.getComponent().getClassName());
        String failed = StringDecoder.decode("ScKit-326365b94995cc6666f5748396e6603401098db788d84c70306d8e7a6d59368c", "ScKit-c33a10b43e0445bf");
        // With baseUrl at its default the update check fails here, and the loading line shows the
        // decoded failure text.
        assertTrue(Host.await(() -> failed.equals(text(R.id.tv_loadinginfo))));
        // The keypad stays INVISIBLE after a failed update check.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.num_parent).getVisibility());
    }

    /**
     * Before the user has answered the permission request, the start goes on and checks again later.
     */
    @Test(timeout = 30000)
    public void startWithoutTheStoragePermissionAsksForItAndGoesOn() throws Exception {
        controller = Host.openSplash();

        // Without granted permissions the activity asks for all four at once, and the MAC line is
        // still filled in.
        assertEquals(4, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(StringDecoder.decode("ScKit-d00de9f773f55667cc7c6d6ae83bfc4a", "ScKit-469dea0c4bac8044")
                + SplashActivity.deviceId, text(R.id.tv_mac));
    }

    /**
     * NetworkUtil.fetch only asks addresses that hold this marker: the operator's server.
     */
    private static String operator(Host.Server server) {
        // Appends the marker segment and a slash, so that paths built on it pass fetch's check.
        return server.url() + StringDecoder.decode("ScKit-b923b9c0c7fb8f865b8e6e25cc33e8c4", "ScKit-ac52237481c971f7") + "/";
    }

    @Test
    public void loginAfterTheUpdateCheckShowsTheNetworkErrorAndRetries() throws Exception {
        try (Host.Server server = new Host.Server()) {
            SplashActivity.baseUrl = operator(server);
            // versionCode 0 lets the update check pass so that the login follows; the login path
            // has no answer and gets 404, which shows the network error.
            server.answer("/" + StringDecoder.decode("ScKit-b923b9c0c7fb8f865b8e6e25cc33e8c4", "ScKit-ac52237481c971f7")
                    + "/version.json", 200, "{\"versionName\":\"1.0\",\"versionCode\":0}");
            controller = Host.startSplash();
            TextView loading = controller.get().findViewById(R.id.tv_loadinginfo);

            String error = StringDecoder.decode("ScKit-15c0bd60515739a53242bc33f9e6c140fd8705b6f91c00d697e380cea8a3b890", "ScKit-92c3f4fcec746031");
            assertTrue(Host.await(() -> error.equals(loading.getText().toString())));
            // Clearing the text and waiting for the error again shows that the login is retried
            // without any input.
            loading.setText("");
            assertTrue(Host.await(() -> error.equals(loading.getText().toString())));
            assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.num_parent).getVisibility());
        }
    }

    @Test
    public void keypadEntersDigitsAndDeletes() throws Exception {
        controller = Host.startSplash();
        SplashActivity splash = controller.get();
        String failed = StringDecoder.decode("ScKit-326365b94995cc6666f5748396e6603401098db788d84c70306d8e7a6d59368c", "ScKit-c33a10b43e0445bf");
        // The keypad is used only once the failed update check has been reported.
        assertTrue(Host.await(() -> failed.equals(text(R.id.tv_loadinginfo))));

        // 1 and 2, delete removes the 2, then 9 and 0, giving "190".
        splash.findViewById(R.id.num_1).performClick();
        splash.findViewById(R.id.num_2).performClick();
        splash.findViewById(R.id.num_del).performClick();
        splash.findViewById(R.id.num_9).performClick();
        splash.findViewById(R.id.num_0).performClick();
        assertEquals("190", ((EditText) splash.findViewById(R.id.et_sn)).getText().toString());
    }
}
