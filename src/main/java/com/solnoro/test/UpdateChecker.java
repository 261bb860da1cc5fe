/*
 * Runs two background requests and reports their results on the main thread. checkVersion fetches
 * version.json, copies its fields into public statics and sets updateAvailable by comparing the
 * version name with the caller's. submitDeviceInfo passes the public identity fields to
 * SplashActivity.requestChannelData on a new thread. The listener for each request must be set
 * before its result arrives, because the posted runnables call it without a null check.
 */
package com.solnoro.test;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.setting.MySettings;

/**
 * Asks the operator's server for the newest app version and publishes it in the statics that the
 * update dialog reads. submitDeviceInfo asks for the channel data again, as the login does, and
 * stores the answer where ShowCacheList reads it. The requests run on threads of their own;
 * the listeners are called on the main thread.
 */
public class UpdateChecker {
    /**
     * 1 when the server names another version than the running one.
     */
    public static int updateAvailable;
    /**
     * Above 0, the update is downloaded without asking.
     */
    public static int versionCode;
    public static String versionName = "";
    public static String releaseNotes = "";
    public static String releaseUrl = "";
    /**
     * The package size in megabytes, as a number.
     */
    public static String apkName = "";
    /**
     * The package size as the dialog shows it.
     */
    public static String apkFileName = "";

    public MySettings settings;
    /**
     * The caller fills these before submitDeviceInfo; they are passed on exactly as set.
     */
    public String deviceId, aesKey, appVersion, channel, model, osVersion, packageName, userId;

    private final Context context;
    /**
     * Bound to the main looper, so both listeners run on the UI thread whatever thread the request
     * finishes on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoadCallback updateListener;
    private DownloadListener downloadListener;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void setUpdateListener(LoadCallback listener) {
        updateListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Reads the version file at the server's base address through NetworkUtil.fetch. An answer
     * that is not a JSON object counts as a failure.
     */
    public void checkVersion(final String currentVersion) {
        // The file name is appended directly to SplashActivity.baseUrl.
        NetworkUtil.fetch(SplashActivity.baseUrl + "version.json", new Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    // A body that does not parse into an object throws here, or gives null and
                    // fails on the next line; either way the catch below turns it into onFailed.
                    JSONObject info = JSONObject.parseObject(body);
                    versionName = info.getString("versionName");
                    // getIntValue gives 0 when the field is missing.
                    versionCode = info.getIntValue("versionCode");
                    releaseNotes = info.getString("releaseNotes");
                    releaseUrl = info.getString("releaseUrl");
                    apkName = info.getString("apkName");
                    apkFileName = info.getString("apkFileName");
                    // Any difference counts, older or newer: with currentVersion "2.1", a server
                    // name of "2.1" gives 0, "2.2" or "2.0" gives 1, and a missing name gives 0.
                    updateAvailable = versionName == null || versionName.equals(currentVersion) ? 0 : 1;
                } catch (Exception e) {
                    // The statics are assigned one by one, so any assigned before the throw keep
                    // their new values.
                    onError(e);
                    return;
                }
                // Posted only after every static is assigned, so onLoaded reads a complete set.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateListener.onLoaded();
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                ThrowableExtension.printStackTrace(ex);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateListener.onFailed();
                    }
                });
            }
        });
    }

    /**
     * Asks for the channel data again through SplashActivity.requestChannelData, as the login does,
     * with the identity fields in its order; the download listener hears of it once the channel-data
     * file is written.
     */
    public void submitDeviceInfo() {
        // Each call starts its own thread, and nothing stops two requests from running at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Arguments go in requestChannelData's order, which differs from the field
                    // declaration order.
                    SplashActivity.requestChannelData(context, deviceId, model, osVersion, packageName, appVersion,
                            userId, aesKey);
                    // Reached only when requestChannelData returned without throwing.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onComplete();
                        }
                    });
                } catch (Exception e) {
                    // A failure is only logged; the download listener is never called, so the
                    // caller hears nothing.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }).start();
    }
}
