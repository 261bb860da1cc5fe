/*
 * Responds to a broadcast only when its action equals a decoded action string. It then reads a
 * boolean flag from private shared preferences and starts SplashActivity only when that flag is
 * true. The flag defaults to false, so nothing is launched until some other code has stored true
 * under that key.
 */
package com.solnoro.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * 自动启动
 */
public class AutoStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(StringDecoder.decode("ScKit-4baf123a6a689ab261950450880790eb5372de443109eaf58be8e7111598e80299f244c5f8a86b4f10cbbcf390531d85", "ScKit-ab6c21e50639a815"))) {
            // 获取保存的设置
            SharedPreferences store = context.getSharedPreferences(StringDecoder.decode("ScKit-d98547c342d3a417363e577b1054e471", "ScKit-57c38a1a25b9cfa6"), Context.MODE_PRIVATE);
            boolean enabled = store.getBoolean(StringDecoder.decode("ScKit-a99798f80fa1bfad90553948fa55679f", "ScKit-57c38a1a25b9cfa6"), false);
            if (enabled) {
                // 启动app
                Intent launchIntent = new Intent(context, SplashActivity.class);
                // A receiver's Context is not an Activity, and Android rejects starting an
                // activity from such a context unless FLAG_ACTIVITY_NEW_TASK is set.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        }
    }
}
