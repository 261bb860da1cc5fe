package com.solnoro.test;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.common.error.runtime.support.util.log.ErrorLogger;
import com.setting.MySettings;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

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
    public String deviceId, aesKey, appVersion, channel, model, osVersion, packageName, userId;

    private final Context context;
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
        NetworkUtil.fetch(SplashActivity.baseUrl + "version.json", new Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject info = JSONObject.parseObject(body);
                    versionName = info.getString("versionName");
                    versionCode = info.getIntValue("versionCode");
                    releaseNotes = info.getString("releaseNotes");
                    releaseUrl = info.getString("releaseUrl");
                    apkName = info.getString("apkName");
                    apkFileName = info.getString("apkFileName");
                    updateAvailable = versionName == null || versionName.equals(currentVersion) ? 0 : 1;
                } catch (Exception e) {
                    onError(e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateListener.onLoaded();
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                ErrorLogger.log(ex);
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
     * Asks for the channel data again, in the form SplashActivity.fetchData sends: the identity
     * fields under its keys and in its order, after its prefix, posted to SplashActivity.dataUrl.
     * The answer, stripped of fetchData's marker, replaces the channel-data file; the download
     * listener hears of it once the file is written.
     */
    public void submitDeviceInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject info = new org.json.JSONObject();
                    info.put(StringDecoder.decode("ScKit-b747926cf07d24ce0a16ece1270c198b", "ScKit-faa25f3d60f1fdb2"), deviceId);
                    info.put(StringDecoder.decode("ScKit-812975b7ccd4714255d3c70373b0149d", "ScKit-faa25f3d60f1fdb2"), model);
                    info.put(StringDecoder.decode("ScKit-69abc47f91860e0c605b81cce0d42f46", "ScKit-faa25f3d60f1fdb2"), osVersion);
                    info.put(StringDecoder.decode("ScKit-6d417e46742884917b281b7db94b6a70", "ScKit-0cdf40f689a86bd4"), packageName);
                    info.put(StringDecoder.decode("ScKit-467d00d99183fc89bc3a0ae64cabfdac", "ScKit-0cdf40f689a86bd4"), appVersion);
                    info.put(StringDecoder.decode("ScKit-b72b2d80874367fb8c770b33fc95af74", "ScKit-0cdf40f689a86bd4"), userId);
                    info.put(StringDecoder.decode("ScKit-204b7efa503b62bb6e253395232b87e4", "ScKit-0cdf40f689a86bd4"), aesKey);
                    String data = HttpUtil.post(SplashActivity.dataUrl,
                            StringDecoder.decode("ScKit-a188c90a79c9329c8bb252a885043b0b", "ScKit-0cdf40f689a86bd4") + info.toString());
                    data = data.replace(StringDecoder.decode("ScKit-90b1df75a4525bf9701bc236ce35818e", "ScKit-0cdf40f689a86bd4"), "");
                    FileUtil.deleteFilesContaining(context);
                    FileUtil.writeFile(context, ShowCacheList.cacheKey, data);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadListener.onComplete();
                        }
                    });
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }).start();
    }
}
