/*
 * Gates the app behind a device check against a remote service, then fetches channel data and
 * opens PlayerActivity. onCreate gathers identity values into statics, derives signKey and starts
 * an update check whose success posts message 33. That message runs checkLogin on a worker thread,
 * which posts the identity, decodes the reply and either posts message 1 or shows the keypad and
 * retries every 3 s. Message 1 starts login, which stores channel data and opens the player.
 * Worker threads never touch views directly; they send codes to handler, which applies them on the
 * main thread, and most results live in public statics other classes can read.
 */
package com.solnoro.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.gsoft.mitv.MainActivity;
import com.setting.MySettings;
import com.tvbus.engine.TVCore;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import textguard.runtime.core.support.internal.decoder.StringDecoder.StringDecryptor;

/**
 * Splash接待页
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    /**
     * Resolved once in onCreate by resolveDeviceId and sent in every request this class makes; it
     * may be empty if every lookup failed.
     */
    public static String deviceId;
    public static String configText;
    public static String noticeText;
    public static String configNote;
    public static String regionPrefix;
    public static String configInfo;
    public static String configExtra;
    /**
     * Whatever decryptKey fetched during login, or empty when the stored key was too short or the
     * fetch failed.
     */
    public static String decryptedKey;

    public static int loginType;
    /**
     * Stays -1 until a reply is parsed; a loginStatus of 1 is accepted only while this is above
     * zero.
     */
    public static int remainingCount = -1;
    public static int configFlag;
    /**
     * Persisted values (device id, region prefix, serial, stored version) that checkLogin compares
     * with the server reply and login updates.
     */
    private MySettings settings = new MySettings(this);
    /**
     * Set to true in onCreate when settings reports a first run; nothing in this class resets it.
     */
    static boolean firstRun = false;
    private TextView tipInfoView;
    private String buildSerial;
    public static int signatureHash;
    private EditText snInput;
    private String rejectedMessage, expiredMessage, inactiveMessage;

    /**
     * Starts as a fixed constant, is rebuilt from the first response in checkLogin, becomes empty
     * if that request fails, and is finally replaced by the server reply.
     */
    public static String clientCode = StringDecryptor.decrypt("ScKit-c57617bb3ce23e47976fa97856b52f64", "ScKit-6901bc834eea24f7");

    public static String serialNo = "";
    public static String model, systemSettingValue;
    private TextView macView;
    public static int configNumber;
    public static String configMessage;
    private LinearLayout splashLayout;
    public static String savedConfig;
    private Drawable splashBackground;
    public static String versionName = "";
    private int configVersion;
    /**
     * Only the latest retry thread is kept, because each scheduleRetry overwrites it; onDestroy
     * can interrupt only that one.
     */
    private Thread retryThread;
    private TextView accountView, loadingInfoView, secondsView;
    public static int loginStatus;
    /**
     * Rebuilt on every parsed reply: a fixed first entry followed by the hosts the server lists.
     */
    public static ArrayList<String> serverList;
    public static String appPackage;
    public static String appName, signKey, sessionToken;
    public static JSONArray configEntries, configExtraEntries;
    /**
     * Never cleared here, so every successfully parsed reply appends its hosts again after the
     * earlier ones.
     */
    public static ArrayList<String> hostList = new ArrayList<String>();
    /**
     * Holds 15 until a reply is parsed; after that it holds milliseconds, for example a reply of 0
     * gives 15 minutes, which is 900000.
     */
    public static int refreshInterval = 15;
    public static int configMax = 0;
    private Thread loginThread;

    /**
     * Built while the instance is constructed, so it reads the static appName as it stands at that
     * moment, before this onCreate assigns it.
     */
    String storagePath = Environment.getExternalStorageDirectory().getPath()
            + StringDecryptor.decrypt("ScKit-b6913b771194d8e11090490edc93a464", "ScKit-6901bc834eea24f7") + appName
            + StringDecryptor.decrypt("ScKit-b6913b771194d8e11090490edc93a464", "ScKit-6901bc834eea24f7");

    public static int configLevel;
    public static String dataUrl;

    /**
     * Server value in seconds times 1000, so a reply of 5 gives 5000.
     */
    public static int delayMillis;

    /**
     * Keeps requestPermissions to a single prompt per instance even though requestAppPermissions
     * keeps re-running itself.
     */
    private boolean permissionRequested = false;

    /**
     * Created during construction on the main thread, so handleMessage runs there; worker threads
     * post codes: 0 tip text, 1 accepted, 2 show keypad, 3 loading text, 8 show device id, 10
     * clear loading, 33 start check, 100 countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10:
                    loadingInfoView.setText("");
                    break;
                case 33:
                    startCheck();
                    break;
                // Codes 100, 3 and 0 call toString on msg.obj, so senders must attach a non-null
                // object.
                case 100:
                    secondsView.setVisibility(View.VISIBLE);
                    secondsView.setText(msg.obj.toString());
                    break;
                // The accepted path: hide the entry controls, show progress, then run login and a
                // file download on two independent threads.
                case 1:
                    snInput.setVisibility(View.INVISIBLE);
                    macView.setVisibility(View.INVISIBLE);
                    accountView.setVisibility(View.INVISIBLE);
                    tipInfoView.setVisibility(View.INVISIBLE);
                    findViewById(R.id.num_parent).setVisibility(View.INVISIBLE);
                    loadingInfoView.setText(StringDecryptor.decrypt("ScKit-9f604b35c024c38dfa7d5e697000de722f49e15be5462b3b5173987bdca49e12", "ScKit-a052cdb7c07b5b4b"));
                    if (splashBackground != null)
                        splashLayout.setBackground(splashBackground);
                    // Kept in a field so onDestroy can interrupt it; login catches its own
                    // failures, so the empty catch here only covers anything it lets escape.
                    loginThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                login();
                            } catch (Exception e) {
                            }
                        }
                    });
                    loginThread.start();
                    // Runs alongside login and does not wait for it; a failure is only printed and
                    // does not affect the login result.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileUtil.downloadFile(
                                        HttpUtil.getWithTimeout(baseUrl + StringDecryptor.decrypt("ScKit-bab1df71835e68082ff489bf1ccdf2e1", "ScKit-56553abbcfaccd5a"),
                                                StringDecryptor.decrypt("ScKit-1a68a548fe20550b21b086666b11befd", "ScKit-56553abbcfaccd5a")), getApplicationContext());
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }).start();
                    // savedConfig was parsed by checkLogin before it posted code 1, so the stored
                    // value is the one from the current reply.
                    settings.putString(StringDecryptor.decrypt("ScKit-fcbb16b9de26d1b0d30345d99d138df3", "ScKit-a052cdb7c07b5b4b"), savedConfig);
                    break;
                // Used whenever the device is not accepted, so a serial can be typed; the tip text
                // was already set by showTip just before.
                case 2:
                    snInput.setVisibility(View.VISIBLE);
                    macView.setVisibility(View.VISIBLE);
                    accountView.setVisibility(View.VISIBLE);
                    findViewById(R.id.num_parent).setVisibility(View.VISIBLE);
                    break;
                case 3:
                    loadingInfoView.setText(msg.obj.toString());
                    break;
                case 0:
                    tipInfoView.setText(msg.obj.toString());
                    break;
                case 8:
                    macView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    public static String baseUrl = StringDecryptor.decrypt("ScKit-9ed9a0fe5b942ff5f227fde71464e77a271127ed4faeaeb1b0a6285996f5a2ea", "ScKit-6901bc834eea24f7");
    private String response = "";

    /**
     * Sends a code with no payload, which is only valid for the codes that do not read msg.obj,
     * such as 1, 2 and 33.
     */
    private void postMessage(int msgType) {
        Message localMessage = Message.obtain();
        localMessage.what = msgType;
        this.handler.sendMessage(localMessage);
    }

    /**
     * Reads one Settings.System value into systemSettingValue; when the setting is absent the
     * platform returns null and that null is sent as is.
     */
    private String getSystemSetting(Context paramContext) {
        return Settings.System.getString(paramContext.getContentResolver(), StringDecryptor.decrypt("ScKit-d30702659b1c3457e3d31aecdf90886c", "ScKit-6901bc834eea24f7"));
    }

    /**
     * Masks each byte with 0xFF so negative bytes print as two lowercase hex digits and left-pads
     * single digits with 0. A fixed separator goes between bytes but not after the last, so {0x0A,
     * 0xFF} gives "0a", separator, "ff". An empty array gives "".
     */
    private String bytesToHex(byte[] paramArrayOfByte) {
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < paramArrayOfByte.length; i++) {
            String str = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
            if (str.length() < 2) {
                localStringBuffer.append(0);
            }
            localStringBuffer.append(str);
            if (i != paramArrayOfByte.length - 1)
                localStringBuffer.append(StringDecryptor.decrypt("ScKit-6939f5b85193cd10b45495536b49a022", "ScKit-6901bc834eea24f7"));
        }
        return localStringBuffer.toString();
    }

    /**
     * matches() requires the whole entered text to fit the pattern, not just a part of it.
     */
    private boolean isValidSn(String paramString) {
        return Pattern.compile(StringDecryptor.decrypt("ScKit-e0f97b922fc6409c295c048f2d14fc1c", "ScKit-6901bc834eea24f7")).matcher(paramString).matches();
    }

    /**
     * Takes the first interface whose name equals interfaceName exactly. No match gives "". An
     * interface without a hardware address makes bytesToHex throw, which the catch turns into ""
     * as well.
     */
    private String getInterfaceMac(String interfaceName) {
        String mac = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            List<NetworkInterface> localList = Collections.list(en);
            for (Iterator<NetworkInterface> localIterator = localList.iterator(); localIterator.hasNext(); ) {
                NetworkInterface localNetworkInterface = localIterator.next();
                if (!localNetworkInterface.getName().equals(interfaceName))
                    continue;
                byte[] arrayOfByte = localNetworkInterface.getHardwareAddress();
                mac = bytesToHex(arrayOfByte);
                break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return mac;
    }

    /**
     * Prompts once for four permissions, then, while the last of them is still missing, calls
     * itself again every 3 s. The repeat calls only re-check, because permissionRequested blocks
     * further prompts.
     */
    private void requestAppPermissions() {
        String[] per = new String[]{
                StringDecryptor.decrypt("ScKit-96cf5c57d7993cdc00e2c59e2940d69ccec3baa269041bd1568a533837db5e5bfbe40e794d5038f99d9108b1bcd6f60a", "ScKit-6901bc834eea24f7"),
                StringDecryptor.decrypt("ScKit-96cf5c57d7993cdc00e2c59e2940d69cc2918c71cafcae61ceee3546f8c8903e0a68c58c423af993a41d872c3b693c96", "ScKit-6901bc834eea24f7"),
                StringDecryptor.decrypt("ScKit-96cf5c57d7993cdc00e2c59e2940d69c719b4ce56e4f24602705bdfe893e2247888a77717d40da2d2a14021d1f5f12cd", "ScKit-6901bc834eea24f7"),
                StringDecryptor.decrypt("ScKit-96cf5c57d7993cdc00e2c59e2940d69c9b47cdcb95f6809f6bef704f85703e22330efc1b49a5cf8cde06f2b47261d846", "ScKit-6901bc834eea24f7")};
        if (!permissionRequested) {
            this.requestPermissions(per, 1);
            permissionRequested = true;
        }
        if (checkSelfPermission(StringDecryptor.decrypt("ScKit-96cf5c57d7993cdc00e2c59e2940d69c9b47cdcb95f6809f6bef704f85703e22330efc1b49a5cf8cde06f2b47261d846", "ScKit-6901bc834eea24f7")) != PackageManager.PERMISSION_GRANTED) {
            // Check again in 3 s until the permission is granted, without holding up the main
            // thread, so that the permission dialog can be answered
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops the 3 s polling once the activity is destroyed.
                    if (!isDestroyed())
                        requestAppPermissions();
                }
            }, 3000);
        }

    }

    /**
     * checkLogin does network I/O, so it must run off the main thread; handler code 33 is what
     * calls this.
     */
    private void startCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkLogin();
            }
        }).start();
    }

    /**
     * Only a str longer than 3 characters is fetched with HttpUtil.getWithHeader. Anything
     * shorter, including the empty default that login passes when nothing is stored, leaves
     * decryptedKey empty, and so does any failure.
     */
    private void decryptKey(String str) {
        String decryptedStr = "";
        try {
            if (str.length() > 3) {
                showLoadingInfo(StringDecryptor.decrypt("ScKit-bca60d4874a3a2a4876aabcc22a56775a63aefbff254ba59e978eab97369772a", "ScKit-6901bc834eea24f7"));
                decryptedStr = HttpUtil.getWithHeader(str, "");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        decryptedKey = decryptedStr;
    }

    /**
     * Each call starts a fresh thread that waits 3 s and runs checkLogin again. Failed checks
     * therefore keep polling every few seconds until one succeeds; an interrupt during the wait
     * ends the thread without checking.
     */
    private void scheduleRetry() {
        retryThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    checkLogin();
                } catch (InterruptedException e) {
                }

            }
        });
        retryThread.start();
    }

    /**
     * Puts text in the tip view via handler code 0; the text must be non-null.
     */
    private void showTip(String paramString) {
        Message localMessage = Message.obtain();
        localMessage.what = 0;
        localMessage.obj = paramString;
        this.handler.sendMessage(localMessage);
    }

    /**
     * Runs in three stages. A GET builds clientCode from three fields and serialNo from the third,
     * and blanks both on any failure. The identity is then POSTed, and a network failure retries.
     * Finally the reply is decoded and parsed into statics, and the device is accepted or shown
     * the keypad.
     */
    private void checkLogin() {
        try {
            response = HttpUtil.getWithTimeout(StringDecryptor.decrypt("ScKit-288572528f33ab56b31876bc2c54da74998f0d0f788724c9f921e1fff2a47a6c982b0c90b7f12464b1e5020b91e4abd9f18b280720b2f8b1fdfd05265051a135", "ScKit-392416af13b610bd"),
                    StringDecryptor.decrypt("ScKit-20a59cf0310ad7533545d00ab616b993", "ScKit-392416af13b610bd"));
            JSONObject currentJsonObject = new JSONObject(response);
            JSONObject resultObj = currentJsonObject.optJSONObject(StringDecryptor.decrypt("ScKit-f9bc4b97ff6812826359f9130e21d588", "ScKit-392416af13b610bd"));
            clientCode = resultObj.optString(StringDecryptor.decrypt("ScKit-8e49a7cc985064a0c7fce8e3887e66a5", "ScKit-392416af13b610bd"))
                    + resultObj.optString(StringDecryptor.decrypt("ScKit-6d862ed3a0958dc7a7d7ebb76cb2f41e", "ScKit-392416af13b610bd"))
                    + resultObj.optString(StringDecryptor.decrypt("ScKit-454959a97b1d0935e65596694b2d4a2a", "ScKit-392416af13b610bd"));
            serialNo = resultObj.optString(StringDecryptor.decrypt("ScKit-454959a97b1d0935e65596694b2d4a2a", "ScKit-392416af13b610bd"));
        } catch (Exception e) {
            clientCode = "";
            serialNo = "";
        }
        try {
            JSONObject previousJsonObject = new JSONObject();
            previousJsonObject.put(StringDecryptor.decrypt("ScKit-8e49a7cc985064a0c7fce8e3887e66a5", "ScKit-392416af13b610bd"), clientCode);
            previousJsonObject.put(StringDecryptor.decrypt("ScKit-078dcb04208b60063ccfd22a8d58975a", "ScKit-392416af13b610bd"), deviceId);
            previousJsonObject.put(StringDecryptor.decrypt("ScKit-746787909e2b135f64c31a3cd37213df", "ScKit-392416af13b610bd"), systemSettingValue);
            previousJsonObject.put(StringDecryptor.decrypt("ScKit-12f839452247b0fc78f6932e6a2555c8", "ScKit-46ec625beed48b4c"), model);
            previousJsonObject.put(StringDecryptor.decrypt("ScKit-99f5b6f637f33a0d01836c683f9bc4f9", "ScKit-46ec625beed48b4c"), serialNo);
            previousJsonObject.put(StringDecryptor.decrypt("ScKit-7d4c991eda16da42168c33dc68e659de", "ScKit-46ec625beed48b4c"), appName);

            response = HttpUtil.post(baseUrl + StringDecryptor.decrypt("ScKit-442f0dd04bb680b44794aa1579251adc", "ScKit-46ec625beed48b4c"),
                    StringDecryptor.decrypt("ScKit-5a1cdbe2dff3ba182dc320b6df1ba179", "ScKit-46ec625beed48b4c") + previousJsonObject.toString());
        } catch (Exception e) {
            showLoadingInfo(StringDecryptor.decrypt("ScKit-15c0bd60515739a53242bc33f9e6c140fd8705b6f91c00d697e380cea8a3b890", "ScKit-92c3f4fcec746031"));
            scheduleRetry();
            return;
        }
        try {
            // The reply is decoded with signKey characters 5 to 20, 16 characters in all, so
            // signKey must be at least 21 long. A shorter key, a bad reply or invalid JSON all
            // land in the outer catch and retry.
            response = StringCrypto.decrypt(response, signKey.substring(5, 21));
            JSONObject selfJsonObj = new JSONObject(response);
            loginStatus = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-31db2ef636ef9a2aeb73deddfcf42c41", "ScKit-46ec625beed48b4c"));
            dataUrl = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-2ea5262f7283cdf4ab05a6d0a20ae32f", "ScKit-46ec625beed48b4c"));
            loginType = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-bdd2271f8051f64937c79e64d0d997f6", "ScKit-46ec625beed48b4c"));
            configText = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-fd542e44b02474516bae3bdb73a567ef", "ScKit-46ec625beed48b4c"));
            configVersion = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-47ca5329cff3257b009cd13c4a8073e9", "ScKit-cdd5c2c8080d2e2d"));
            configInfo = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-1d7242c06ad611e289411a9bf4370c35", "ScKit-cdd5c2c8080d2e2d"));
            configNote = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-b1d1e3330ec3c8d0bc3d0cfcf6a8ef1d", "ScKit-cdd5c2c8080d2e2d"));
            selfJsonObj.optString(StringDecryptor.decrypt("ScKit-f3a5ffb01acc73a618e09f8528754d67", "ScKit-cdd5c2c8080d2e2d"));
            configFlag = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-2b22aff4ec405a7926eaa49d4fc7b9a9", "ScKit-cdd5c2c8080d2e2d"));
            selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-2613b344a86a5590ed6fb52219fa8ac2", "ScKit-cdd5c2c8080d2e2d"));
            remainingCount = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-ce835793927a73b79744d45083e96c4c", "ScKit-cdd5c2c8080d2e2d"));
            configLevel = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-9f3c731121dd6a4e964270afaa42e7f8", "ScKit-cdd5c2c8080d2e2d"));
            delayMillis = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-3d6fcf42b917ecddcb60edb53e350194", "ScKit-cdd5c2c8080d2e2d")) * 1000;

            configEntries = selfJsonObj.optJSONArray(StringDecryptor.decrypt("ScKit-9b7a83369cdb8d0f5bdb71430977f9d0", "ScKit-cdd5c2c8080d2e2d"));
            configExtraEntries = selfJsonObj.optJSONArray(StringDecryptor.decrypt("ScKit-97a2551dd4fde8d8ef5e40edab63962a", "ScKit-6d240464077eff5c"));
            JSONArray hostsArr = selfJsonObj.optJSONArray(StringDecryptor.decrypt("ScKit-7a428dccc8e1a18ff13ec5021fdc7bd5", "ScKit-6d240464077eff5c"));
            configExtra = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-6c9253c3349b3f6eb3b8dafd74fcabb7", "ScKit-6d240464077eff5c"), "");
            // These replace the clientCode and serialNo built from the first GET, so later code
            // sees the server's values.
            clientCode = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-833338f78f5174d4cb36bb5eef1f78e1", "ScKit-6d240464077eff5c"));
            serialNo = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-a29ce3a2bda77a579cd243cdc019152f", "ScKit-6d240464077eff5c"));
            sessionToken = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-d35ffd968c4f6b8ca4eed8ed91d26c0e", "ScKit-6d240464077eff5c"));

            refreshInterval = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-db2095803ea3645abe327f85e18fd79f", "ScKit-6d240464077eff5c"));
            configMax = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-5c593ed925ca6703a1e13f8b0c727a7f", "ScKit-6d240464077eff5c"));

            // Interval is given in minutes, stored in milliseconds
            if (refreshInterval <= 0)
                refreshInterval = 15;
            // Example: a reply of 20 gives 20 × 60 × 1000 = 1200000; a missing or non-positive
            // value is treated as 15.
            refreshInterval = refreshInterval * 60 * 1000;

            // If this array is missing, the first loop throws and the inner catch leaves
            // serverList with only its fixed first entry and hostList unchanged. If only hostsArr
            // is missing, serverList is filled and hostList stays as it was.
            JSONArray hostArr = selfJsonObj.optJSONArray(StringDecryptor.decrypt("ScKit-6c54b56a6d7f43e18d168177771eee58", "ScKit-6d240464077eff5c"));
            serverList = new ArrayList<String>();
            serverList.add(StringDecryptor.decrypt("ScKit-976bad99f9fb4edf826f4c2b32abcac0", "ScKit-6d240464077eff5c"));
            try {
                for (int i = 0; i < hostArr.length(); i++) {
                    serverList.add(hostArr.optString(i));
                }

                for (int i = 0; i < hostsArr.length(); i++) {
                    hostList.add(hostsArr.optString(i));
                }
            } catch (Exception e) {

            }

            savedConfig = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-e5835c1fd55c05396bdd76d1f515008f", "ScKit-92c3f4fcec746031"));
            configNumber = selfJsonObj.optInt(StringDecryptor.decrypt("ScKit-52d34bfe0d92385ab5e10270ada10632", "ScKit-92c3f4fcec746031"));
            configMessage = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-04e4d03632bc75949ece3716e6ee909e", "ScKit-92c3f4fcec746031"));
            rejectedMessage = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-d34f14ae3efa552daaf9c37be9bab1c7", "ScKit-92c3f4fcec746031"));
            expiredMessage = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-9d2bc272fdadc67c04d61b6105f61365", "ScKit-92c3f4fcec746031"));
            inactiveMessage = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-fd1d9639ff37f9558118954f204e47cc698e9799438b07b8dbc54dc8dd48b87a", "ScKit-92c3f4fcec746031"));
            noticeText = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-e16f3cd88406f0e4598e0a80e2d09673", "ScKit-92c3f4fcec746031"));
            // Falls back to a second reply field, then to a fixed constant, so noticeText is never
            // left empty.
            if (noticeText.length() < 1)
                noticeText = selfJsonObj.optString(StringDecryptor.decrypt("ScKit-fb0de91e629fbe47e2a22b3cea9021a2", "ScKit-92c3f4fcec746031"));
            if (noticeText.length() < 1)
                noticeText = StringDecryptor.decrypt("ScKit-03da05ba9dc256cd4a50ebc344c6851b", "ScKit-205e917b77fd52d3");
            // A clientCode shorter than two characters throws here and ends in the outer catch
            // with a retry; two specific prefixes are swapped for replacements.
            regionPrefix = clientCode.substring(0, 2);
            if (regionPrefix
                    .equals(StringDecryptor.decrypt("ScKit-68efa7ac338c3bbadae1522dc8dad592", "ScKit-205e917b77fd52d3")))
                regionPrefix = StringDecryptor.decrypt("ScKit-efc8e1c7dc0e2bb03f304dead8d9639f", "ScKit-205e917b77fd52d3");
            else if (regionPrefix.equals(
                    StringDecryptor.decrypt("ScKit-dd41d73c4b71f51f3e7cfebedd287bf5", "ScKit-205e917b77fd52d3")))
                regionPrefix = StringDecryptor.decrypt("ScKit-a232dee3e1e7217d1c1f78e01904e858", "ScKit-205e917b77fd52d3");
            // A value stored under this settings key, when present, overrides the prefix derived
            // above.
            regionPrefix = settings.getString(StringDecryptor.decrypt("ScKit-47219603637bd70609b900348b593caf", "ScKit-205e917b77fd52d3"), regionPrefix);
            // The serial comparison uses the value login saved after the previous successful run,
            // because setSerialNo runs only after this check.
            if (!regionPrefix.equals(settings.getRegionPrefix()) || !serialNo.equals(settings.getSerialNo()))
                settings.setRegionPrefix(regionPrefix);
            // A newer server version wipes settings once; for example, stored 3 and reply 4 resets
            // and stores 4, while an equal version leaves settings untouched.
            if (configVersion > settings.getStoredVersion()) {
                settings.reset();
                settings.setStoredVersion(configVersion);
            }

            // 999 and 5 are accepted outright, and 1 only with remainingCount above zero. Status 0
            // shows the inactive text and any other value the rejected text. Every refusal shows
            // the keypad and keeps retrying, so a serial accepted by the server is picked up on a
            // later check.
            boolean login_ok = false;
            if (loginStatus == 999 || loginStatus == 5) {
                login_ok = true;
            } else if (loginStatus == 1) {
                if (remainingCount > 0) {
                    login_ok = true;
                } else {
                    showTip(expiredMessage);
                    postMessage(2);
                    scheduleRetry();
                }
            } else {
                if (loginStatus == 0) {
                    showTip(inactiveMessage);
                    postMessage(2);
                    scheduleRetry();
                } else {
                    showTip(rejectedMessage);
                    postMessage(2);
                    scheduleRetry();
                }
            }

            // Code 1 moves the rest of the flow to the main thread, which starts login.
            if (login_ok) {
                postMessage(1);
            }


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            showLoadingInfo(StringDecryptor.decrypt("ScKit-221a3e458b5aabbd78d2e7baa312e678c66b07c731b1574a8c4c747975c5e488", "ScKit-205e917b77fd52d3"));
            scheduleRetry();
        }
    }

    /**
     * Puts text in the loading view via handler code 3; the text must be non-null.
     */
    private void showLoadingInfo(String paramString) {
        Message localMessage = Message.obtain();
        localMessage.what = 3;
        localMessage.obj = paramString;
        this.handler.sendMessage(localMessage);
    }

    /**
     * A non-empty id cached in settings is used first. Otherwise it tries command output, accepted
     * only if it contains a fixed marker, then the MACs of two named interfaces, then the Wi-Fi
     * MAC. A result containing a second marker is replaced by a fixed constant and not cached; any
     * other non-empty result is cached, and an empty one is returned uncached.
     */
    private String resolveDeviceId() {

        deviceId = settings.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = readCommandOutput();
            if (TextUtils.isEmpty(deviceId) || !deviceId.contains(StringDecryptor.decrypt("ScKit-6a7e42f69fefddec5fd787b0732aaae9", "ScKit-faa25f3d60f1fdb2"))) {
                deviceId = getInterfaceMac(StringDecryptor.decrypt("ScKit-4af86553f5b4e9b8ebaea9399144010d", "ScKit-faa25f3d60f1fdb2"));
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getInterfaceMac(StringDecryptor.decrypt("ScKit-3db5110d9a9b712c643f01fe5b69299b", "ScKit-faa25f3d60f1fdb2"));
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getWifiMac();
            }
        }
        if (!TextUtils.isEmpty(deviceId)) {
            if (deviceId.contains(
                    StringDecryptor.decrypt("ScKit-74756643619a89c41b800929a3d74208", "ScKit-faa25f3d60f1fdb2")))
                deviceId = StringDecryptor.decrypt("ScKit-2934f19fd507349882a0688be58c24706b031c62fb8173abff8094dfb689444ffc47fa6aa03e714b088fd12ab7f409e4", "ScKit-faa25f3d60f1fdb2");
            else
                settings.setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * Keeps the trimmed first line of the command's output. No output makes readLine return null,
     * which throws and leaves "". The process is destroyed in finally whether or not reading
     * succeeded.
     */
    private String readCommandOutput() {
        String serialno = "";
        try {
            Process localProcess = Runtime.getRuntime().exec(StringDecryptor.decrypt("ScKit-2b9077d75fe48f19c375d9f14284b5a3db99edabcb88ae7147e5fb24bed7e484", "ScKit-faa25f3d60f1fdb2"));
            try (LineNumberReader localLineNumberReader = new LineNumberReader(new InputStreamReader(localProcess.getInputStream()))) {
                serialno = localLineNumberReader.readLine().trim();
            } finally {
                localProcess.destroy();
            }
        } catch (Exception e) {
        }
        return serialno;
    }

    /**
     * A null connection info or an empty address gives "" rather than null.
     */
    private String getWifiMac() {
        WifiManager oWifiManager = (WifiManager) getSystemService(StringDecryptor.decrypt("ScKit-469756e2e832dff9dea558385452749d", "ScKit-faa25f3d60f1fdb2"));
        WifiInfo info = oWifiManager.getConnectionInfo();
        if (info != null) {
            String mac = info.getMacAddress();
            if (!TextUtils.isEmpty(mac))
                return mac.trim();
        }
        return "";
    }

    private String getModel() {
        return android.os.Build.MODEL;
    }

    private String getSerial() {
        return android.os.Build.SERIAL;
    }

    /**
     * finish() removes the splash from the back stack, so going back from the player does not
     * return here.
     */
    private void startPlayer() {
        Intent i = new Intent(getApplicationContext(), PlayerActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * sessionToken is persisted only after requestChannelData returns; a failed request throws
     * before the save.
     */
    private void fetchData() throws IOException, JSONException {
        requestChannelData(this, regionPrefix, deviceId, systemSettingValue, model, serialNo, appName, sessionToken);
        settings.putString(StringDecryptor.decrypt("ScKit-204b7efa503b62bb6e253395232b87e4", "ScKit-0cdf40f689a86bd4"), sessionToken);
    }

    /**
     * Posts the identity to dataUrl in the operator's form and stores the channel data that comes
     * back where ShowCacheList reads it. The login and the player's refresh both ask this way; the
     * parameters are named after the statics that the login passes.
     */
    static void requestChannelData(Context context, String regionPrefix, String deviceId, String systemSettingValue,
            String model, String serialNo, String appName, String sessionToken) throws IOException, JSONException {
        // The request always goes to the static dataUrl, not to a parameter, so checkLogin must
        // have parsed a reply before this runs.
        JSONObject requestJson = new JSONObject();
        requestJson.put(StringDecryptor.decrypt("ScKit-b747926cf07d24ce0a16ece1270c198b", "ScKit-faa25f3d60f1fdb2"), regionPrefix);
        requestJson.put(StringDecryptor.decrypt("ScKit-812975b7ccd4714255d3c70373b0149d", "ScKit-faa25f3d60f1fdb2"), deviceId);
        requestJson.put(StringDecryptor.decrypt("ScKit-69abc47f91860e0c605b81cce0d42f46", "ScKit-faa25f3d60f1fdb2"), systemSettingValue);
        requestJson.put(StringDecryptor.decrypt("ScKit-6d417e46742884917b281b7db94b6a70", "ScKit-0cdf40f689a86bd4"), model);
        requestJson.put(StringDecryptor.decrypt("ScKit-467d00d99183fc89bc3a0ae64cabfdac", "ScKit-0cdf40f689a86bd4"), serialNo);
        requestJson.put(StringDecryptor.decrypt("ScKit-b72b2d80874367fb8c770b33fc95af74", "ScKit-0cdf40f689a86bd4"), appName);
        requestJson.put(StringDecryptor.decrypt("ScKit-204b7efa503b62bb6e253395232b87e4", "ScKit-0cdf40f689a86bd4"), sessionToken);
        String result = HttpUtil.post(dataUrl,
                StringDecryptor.decrypt("ScKit-a188c90a79c9329c8bb252a885043b0b", "ScKit-0cdf40f689a86bd4") + requestJson.toString());
        // Every occurrence of a fixed substring is removed from the reply before it is cached.
        result = result.replace(StringDecryptor.decrypt("ScKit-90b1df75a4525bf9701bc236ce35818e", "ScKit-0cdf40f689a86bd4"), "");
        // Existing files are deleted before the new data is written, so a failed write leaves no
        // cached channel data.
        FileUtil.deleteFilesContaining(context);
        FileUtil.writeFile(context, ShowCacheList.cacheKey, result);
    }

    /**
     * Hash of the first signing certificate; a lookup failure or missing signature leaves 0.
     */
    private int getSignatureHash() {
        int i = 0;
        PackageManager localPackageManager = getPackageManager();
        try {
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            i = localPackageInfo.signatures[0].hashCode();
        } catch (Exception localException) {
        }
        return i;
    }

    /**
     * Runs on loginThread after code 1. It fetches channel data, then runs decryptKey on the
     * stored key, saves loginType and serialNo, pauses and opens the player. Any exception saves
     * loginType as 0, shows an error and retries, which repeats the whole check rather than only
     * this step.
     */
    public void login() {

        SharedPreferences sw = this.getSharedPreferences(StringDecryptor.decrypt("ScKit-ae138ba79f7818eee2d0b27e66763ee3", "ScKit-0cdf40f689a86bd4"), 0);
        Context appContent = PlayerActivity.appContext;
        String key = sw.getString(StringDecryptor.decrypt("ScKit-13cc3d5f2e1a8da0061e22319ca2e893", "ScKit-0cdf40f689a86bd4"), "");

        try {
            showLoadingInfo(StringDecryptor.decrypt("ScKit-737fe39eb9320b75c8c90d863bad6e002363ebe68358ba880b68485293ed9a4d", "ScKit-0cdf40f689a86bd4"));
            fetchData();

            decryptKey(key);

            settings.setLoginType(loginType);
            settings.setSerialNo(serialNo);
            showLoadingInfo(StringDecryptor.decrypt("ScKit-04359da0a7bbaabdd4afd33090b278f0dff859a5342532c5f92da25be2ad75de", "ScKit-0cdf40f689a86bd4"));
            // Leaves the final status text visible for half a second before the splash closes.
            Thread.sleep(500);
            startPlayer();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            settings.setLoginType(0);
            showLoadingInfo(StringDecryptor.decrypt("ScKit-09d274ca8af2afe01084b4cba38fcdf352e6e196241296cf2916c5072e0eb5d9", "ScKit-0cdf40f689a86bd4"));
            scheduleRetry();
        }
    }

    /**
     * The digit keys append one character and the delete key drops the last. OK submits the
     * entered serial with the identity on a worker thread and shows the raw reply. If the reply
     * contains a fixed marker, it posts code 33 to run the check again; failures are ignored.
     */
    @Override
    public void onClick(View v) {
        // Read once before the switch; the OK worker thread uses this captured value, not later
        // edits.
        String sn = snInput.getText().toString();
        switch (v.getId()) {
            case R.id.num_0:
                snInput.setText(sn + "0");
                break;
            case R.id.num_1:
                snInput.setText(sn + "1");
                break;
            case R.id.num_2:
                snInput.setText(sn + "2");
                break;
            case R.id.num_3:
                snInput.setText(sn + "3");
                break;
            case R.id.num_4:
                snInput.setText(sn + "4");
                break;
            case R.id.num_5:
                snInput.setText(sn + "5");
                break;
            case R.id.num_6:
                snInput.setText(sn + "6");
                break;
            case R.id.num_7:
                snInput.setText(sn + "7");
                break;
            case R.id.num_8:
                snInput.setText(sn + "8");
                break;
            case R.id.num_9:
                snInput.setText(sn + "9");
                break;
            case R.id.num_del:
                if (sn.length() > 0)
                    snInput.setText(sn.substring(0, sn.length() - 1));
                break;
            case R.id.num_OK:
                if (isValidSn(sn)) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                JSONObject requestJson = new JSONObject();
                                requestJson.put(StringDecryptor.decrypt("ScKit-97d996117f583fb14b8d2f751b7f2bb4", "ScKit-081727c12c707273"), deviceId);
                                requestJson.put(StringDecryptor.decrypt("ScKit-7382bf3deb76e5d517d2ede4ad79516b", "ScKit-081727c12c707273"), systemSettingValue);
                                requestJson.put(StringDecryptor.decrypt("ScKit-3b128f38c4cbcf163696a2fd6446474d", "ScKit-081727c12c707273"), model);
                                requestJson.put(StringDecryptor.decrypt("ScKit-b825a4c6f1719c8bae540111c20e08b0", "ScKit-081727c12c707273"), sn);

                                String result = HttpUtil.post(baseUrl + StringDecryptor.decrypt("ScKit-e7c72a302625c82b2b1041d1a9860fd0", "ScKit-081727c12c707273"),
                                        StringDecryptor.decrypt("ScKit-4f835ff85365adfbfc3bfa2614da9dfe", "ScKit-081727c12c707273") + requestJson);
                                showLoadingInfo(result);
                                if (result.contains(StringDecryptor.decrypt("ScKit-eb2bc1209beb224a09f2df89a1a94a07", "ScKit-081727c12c707273"))) {
                                    postMessage(33);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }).start();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. The first-run reset happens before the layout; identity and signKey are
     * set before any check can run; and an intent extra can stop the flow before the update check
     * that starts checkLogin.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        // On a first run it clears the session in settings and writes an int marker into the same
        // preferences file that login reads its key from.
        if (settings.isFirstRun()) {
            firstRun = true;
            SharedPreferences sw = getSharedPreferences(StringDecryptor.decrypt("ScKit-ae138ba79f7818eee2d0b27e66763ee3", "ScKit-0cdf40f689a86bd4"), 0);
            SharedPreferences.Editor editor = sw.edit();
            settings.clearSession();
            editor.putInt(StringDecryptor.decrypt("ScKit-76faaf50eeda988521a997bc291c043d", "ScKit-0cdf40f689a86bd4"), 1);
            editor.commit();
        }

        super.onCreate(paramBundle);
        setContentView(R.layout.splash);
        // checkSelfPermission and requestPermissions exist only from API 23, so older devices skip
        // the prompt entirely.
        if (!permissionRequested) {
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(StringDecryptor.decrypt("ScKit-91749c92dd1084ee4c69493fa4eb5352a8abb8f9998e66b983d40f1236de973f9af79f6badfaa4ba9bc000f29a52f04c", "ScKit-469dea0c4bac8044")) != PackageManager.PERMISSION_GRANTED)
                requestAppPermissions();
        }
        this.tipInfoView = ((TextView) findViewById(R.id.tv_loading_tipinfo));
        this.loadingInfoView = ((TextView) findViewById(R.id.tv_loadinginfo));
        this.snInput = ((EditText) findViewById(R.id.et_sn));
        this.macView = ((TextView) findViewById(R.id.tv_mac));
        this.accountView = ((TextView) findViewById(R.id.tv_account));

        findViewById(R.id.num_0).setOnClickListener(this);
        findViewById(R.id.num_1).setOnClickListener(this);
        findViewById(R.id.num_2).setOnClickListener(this);
        findViewById(R.id.num_3).setOnClickListener(this);
        findViewById(R.id.num_4).setOnClickListener(this);
        findViewById(R.id.num_5).setOnClickListener(this);
        findViewById(R.id.num_6).setOnClickListener(this);
        findViewById(R.id.num_7).setOnClickListener(this);
        findViewById(R.id.num_8).setOnClickListener(this);
        findViewById(R.id.num_9).setOnClickListener(this);
        findViewById(R.id.num_del).setOnClickListener(this);
        findViewById(R.id.num_OK).setOnClickListener(this);

        secondsView = (TextView) findViewById(R.id.seconds);

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            appName = getPackageManager()
                    .getApplicationLabel(
                            getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo)
                    .toString();
            appPackage = getPackageName();
            this.systemSettingValue = getSystemSetting(this);
            signatureHash = getSignatureHash();
            // If the package lookup throws before these lines, deviceId, model and the other later
            // values keep their previous static values.
            deviceId = resolveDeviceId();
            buildSerial = getSerial();
            model = getModel();
            signatureHash = 12315;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The label is filled now but stays hidden until handler code 8 or 2 shows it.
        this.macView.setText(StringDecryptor.decrypt("ScKit-d00de9f773f55667cc7c6d6ae83bfc4a", "ScKit-469dea0c4bac8044") + deviceId);
        // Two rounds of StringCrypto.hash over the values set above. checkLogin later uses
        // characters 5 to 20 of the result as the reply key.
        signKey = StringCrypto.hash(signatureHash + appName + appPackage + settings.getSign());
        signKey = StringCrypto.hash(signKey + appName + appPackage);

        TVCore.get();

        startService(new Intent(this, MainActivity.class));


        try {
            // When extras carry a particular value under a fixed key, only a tip is shown and
            // onCreate returns before the update check, so no login check ever starts. Extras
            // without that key make key null, the comparison throws, and the catch lets startup
            // continue.
            Bundle bun = getIntent().getExtras();
            if (bun != null) {
                String key = bun.getString(StringDecryptor.decrypt("ScKit-bc14929ab0250ae1ef06a17e6bde86b6", "ScKit-469dea0c4bac8044"));
                if (key.equals(StringDecryptor.decrypt("ScKit-ac1e155eff357afcb2c4cac140dd8745", "ScKit-469dea0c4bac8044"))) {
                    showTip(StringDecryptor.decrypt("ScKit-9d60cb2c271547d9d69cd91205bbd3bedacb386d250849fa9922d737afcceb9e949bec75373a8a24ac300986d7fece74", "ScKit-469dea0c4bac8044"));
                    return;
                }
            }
        } catch (Exception e) {
        }

        // Drawable.createFromPath returns null when the file is missing. Both branches hide the
        // same controls and differ only in setting the background.
        splashBackground = Drawable.createFromPath(this.getFilesDir() + StringDecryptor.decrypt("ScKit-fb89cae220a0b33254c93cfae93cb4de", "ScKit-469dea0c4bac8044"));
        splashLayout = ((LinearLayout) this.findViewById(R.id.ll_splash));
        if (splashBackground != null) {
            splashLayout.setBackground(splashBackground);
            snInput.setVisibility(View.INVISIBLE);
            macView.setVisibility(View.INVISIBLE);
            accountView.setVisibility(View.INVISIBLE);
            findViewById(R.id.num_parent).setVisibility(
                    View.INVISIBLE);
        } else {
            snInput.setVisibility(View.INVISIBLE);
            macView.setVisibility(View.INVISIBLE);
            accountView.setVisibility(View.INVISIBLE);
            findViewById(R.id.num_parent).setVisibility(
                    View.INVISIBLE);
        }
        // onLoaded is what normally starts checkLogin through code 33. onFailed only shows text
        // and schedules nothing, so after a failed update check the login check does not start
        // from here.
        UpdateChecker mUpdateChecker = new UpdateChecker(this);
        mUpdateChecker.setUpdateListener(new LoadCallback() {
            @Override
            public void onLoaded() {
                postMessage(33);
                showLoadingInfo("");
            }

            @Override
            public void onFailed() {
                showLoadingInfo(StringDecryptor.decrypt("ScKit-326365b94995cc6666f5748396e6603401098db788d84c70306d8e7a6d59368c", "ScKit-c33a10b43e0445bf"));
            }
        });
        showLoadingInfo(StringDecryptor.decrypt("ScKit-d8ae61d9845ae128ed6d512e5d3976d79d5ea571478d2487f77f8e88e08b1083", "ScKit-469dea0c4bac8044"));
        mUpdateChecker.checkVersion(versionName);

        // Copies a bundled asset into the files directory under the same name; a failure is only
        // printed and startup continues.
        try {
            String asset = StringDecryptor.decrypt("ScKit-4a277ea183ed25d49be97b65b1c22f58", "ScKit-469dea0c4bac8044");
            FileUtil.copyAsset(this, asset, new File(getFilesDir(), asset).getPath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * An interrupt ends a retry thread still in its 3 s wait. It does not cancel a checkLogin
     * already started by startCheck, since those threads are not tracked.
     */
    @Override
    protected void onDestroy() {
        if (retryThread != null)
            retryThread.interrupt();
        if (loginThread != null)
            loginThread.interrupt();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
