/*
 * Stand-in for the ForceTech P2P engine services (not served) that the player binds: a bound
 * service that plays nothing; P2PService to P9PService are the same service under their names.
 */
package com.forcetech.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class P2p_AService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
