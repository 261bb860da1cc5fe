package com.solnoro.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The start: opens the launcher activity in Robolectric, does the host's part (the user grants the
 * permissions that the app asks for) and prints what the screen shows, or the exception that stops
 * it. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String key = "ScKit-6901bc834eea24f7";
        shadowOf(app).grantPermissions(
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69ccec3baa269041bd1568a533837db5e5bfbe40e794d5038f99d9108b1bcd6f60a", key),
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69cc2918c71cafcae61ceee3546f8c8903e0a68c58c423af993a41d872c3b693c96", key),
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69c719b4ce56e4f24602705bdfe893e2247888a77717d40da2d2a14021d1f5f12cd", key),
                StringDecoder.decode("ScKit-96cf5c57d7993cdc00e2c59e2940d69c9b47cdcb95f6809f6bef704f85703e22330efc1b49a5cf8cde06f2b47261d846", key));
        try {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
            // the device answers the Wi-Fi service that the app asks for
            ShadowContextImpl device = Shadow.extract(controller.get().getBaseContext());
            device.setSystemService(StringDecoder.decode("ScKit-469756e2e832dff9dea558385452749d", "ScKit-faa25f3d60f1fdb2"),
                    app.getSystemService(Context.WIFI_SERVICE));
            Activity activity = controller.setup().get();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView());
        } catch (Throwable stop) {
            System.out.println("== the start stopped:");
            stop.printStackTrace(System.out);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
