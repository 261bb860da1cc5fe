/*
 * Drives the boot receiver directly in Robolectric and reads the activities it starts from the
 * application's shadow. storeFlag writes the switch into the store the receiver reads, using
 * decoded names. The tests cover manifest registration, a start when the flag is on, and no start
 * when it is off, missing, or the action differs.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * After boot the app starts only when the stored flag is on.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoStartReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The action string is decoded when the test object is built, and the receiver is handed this
     * intent directly.
     */
    private final Intent boot = new Intent(StringDecoder.decode(
            "ScKit-4baf123a6a689ab261950450880790eb5372de443109eaf58be8e7111598e80299f244c5f8a86b4f10cbbcf390531d85", "ScKit-ab6c21e50639a815"));

    private void storeFlag(boolean on) {
        // commit writes synchronously, so the receiver reads the new value at once.
        app.getSharedPreferences(StringDecoder.decode("ScKit-d98547c342d3a417363e577b1054e471", "ScKit-57c38a1a25b9cfa6"), Context.MODE_PRIVATE)
                .edit().putBoolean(StringDecoder.decode("ScKit-a99798f80fa1bfad90553948fa55679f", "ScKit-57c38a1a25b9cfa6"), on).commit();
    }

    @Test
    public void bootCompletedReachesTheReceiverThroughTheManifest() {
        // Resolving through the package manager checks the manifest: exactly one receiver must
        // answer BOOT_COMPLETED.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0);
        assertEquals(1, receivers.size());
        assertEquals(AutoStartReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void flagOnStartsTheSplashScreenInANewTask() {
        storeFlag(true);
        new AutoStartReceiver().onReceive(app, boot);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The mask isolates the NEW_TASK bit, which a start from a non-activity context needs,
        // whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void flagOffOrMissingOrAnotherActionStartsNothing() {
        // The first call runs before any flag is stored, which covers the missing case;
        // Robolectric gives each test a fresh application state.
        new AutoStartReceiver().onReceive(app, boot);
        storeFlag(false);
        new AutoStartReceiver().onReceive(app, boot);
        storeFlag(true);
        new AutoStartReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));

        // Started activities queue up in order, so one null check shows that none of the three
        // calls started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
