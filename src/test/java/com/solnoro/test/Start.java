/*
 * Gets the splash activity from Host.startSplash, waits until its loading label's text differs
 * from the first text it showed, then walks the window's view tree depth-first and prints each
 * visible, non-empty text. The result of Host.await is not checked, so the tree is printed even if
 * the label never changes. Any Throwable, including one from startSplash or the wait, is printed
 * instead and does not fail the test.
 */
package com.solnoro.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the launcher activity in Robolectric with the host's part done (Host.startSplash)
 * and prints the texts that the screen shows, or the exception that stops it. Run by the README's
 * start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        try {
            SplashActivity splash = Host.startSplash().get();
            TextView loading = splash.findViewById(R.id.tv_loadinginfo);
            // The first text is captured before waiting, so the wait ends on the first change of
            // the label, whatever that text was.
            String first = loading.getText().toString();
            Host.await(() -> !loading.getText().toString().equals(first));
            System.out.println("== SplashActivity shows:");
            print(splash.getWindow().getDecorView());
        } catch (Throwable stop) {
            System.out.println("== the start stopped:");
            stop.printStackTrace(System.out);
        }
    }

    /**
     * Recursive depth-first print: a TextView's text is printed before its own children are
     * visited.
     */
    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so a visible child
        // inside a GONE or INVISIBLE group is never printed.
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
