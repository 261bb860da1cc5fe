/*
 * Stand-in for the error-logging runtime that the files import under seven package names:
 * it writes the exception and its stack trace to the Android log.
 */
package com.common.error.runtime.support.util.log;

import android.util.Log;

public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable error) {
        Log.e("ErrorLogger", String.valueOf(error), error);
    }
}
