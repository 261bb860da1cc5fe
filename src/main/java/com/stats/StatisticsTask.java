package com.stats;

import com.solnoro.test.HttpUtil;
import com.solnoro.test.SplashActivity;

/**
 * Reports one start of the player, with the device and app version, to the operator's server,
 * off the UI thread.
 */
public class StatisticsTask extends Thread {

    @Override
    public void run() {
        HttpUtil.getWithHeader(SplashActivity.baseUrl + "stat?mac=" + SplashActivity.deviceId
                + "&version=" + SplashActivity.versionName, SplashActivity.appName);
    }
}
