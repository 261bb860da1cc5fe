/*
 * Sends one GET request on its own thread, built from SplashActivity's base address, device id and
 * version name. The call blocks this thread until the answer arrives. The response is closed
 * without its status being read.
 */
package com.stats;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.solnoro.test.SplashActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Reports one start of the player, with the device and app version, to the operator's server,
 * off the UI thread. A failed report is only logged.
 */
public class StatisticsTask extends Thread {

    @Override
    public void run() {
        // The device id and version are concatenated as they stand, with no URL encoding.
        String url = SplashActivity.baseUrl + "stat?mac=" + SplashActivity.deviceId + "&version=" + SplashActivity.versionName;
        try {
            // execute blocks until the server answers, and close releases the response body so the
            // connection can be reused.
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
