/*
 * Stand-in for the engine service that the splash screen starts (not served): a started service
 * that plays nothing and stays until it is stopped.
 */
package com.gsoft.mitv;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MainActivity extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
