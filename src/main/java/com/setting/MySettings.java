/*
 * Reads and writes typed app settings in one private SharedPreferences file, named by a decoded
 * string. Every method reopens that file by name instead of holding it, so the class needs only a
 * context that can open preferences at the time of the call. Writes go through apply, which
 * updates the in-memory values at once and writes to disk in the background. Missing keys read as
 * empty strings, false or zero, depending on the type.
 */
package com.setting;

import android.content.Context;
import android.content.SharedPreferences;

import textguard.runtime.core.support.internal.decoder.StringDecoder;

/**
 * The app's settings store, kept in the player's own named store: the one that
 * PlayerActivity.saveSettings opens, under the same hidden name through the decoder stand-in, so
 * what one side writes the other reads back. The preferences are looked up on each call, so a
 * store made in a field initializer works once the context is attached.
 */
public class MySettings {
    private final Context context;

    public MySettings(Context context) {
        this.context = context;
    }

    /**
     * Called on every access; the framework keeps one SharedPreferences instance per file name, so
     * repeated calls share the same values.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(StringDecoder.decode("ScKit-c5b4da52f48fc7aa8faa872fde92f816",
                "ScKit-027a93ace9e619fc"), Context.MODE_PRIVATE);
    }

    /**
     * True on the first call of the first run only; the call records that the app has run.
     */
    public boolean isFirstRun() {
        // A missing key reads as true, so a fresh install answers true once and every later call
        // answers false.
        boolean first = prefs().getBoolean("firstRun", true);
        if (first) {
            putBoolean("firstRun", false);
        }
        return first;
    }

    /**
     * Forgets what the last login stored.
     */
    public void clearSession() {
        // Only these two keys go; the device id, region prefix and other settings stay.
        prefs().edit().remove("loginType").remove("serialNo").apply();
    }

    /**
     * Forgets every setting, for a newer settings version from the server.
     */
    public void reset() {
        // Clearing every key also removes firstRun, so the next isFirstRun answers true again.
        prefs().edit().clear().apply();
    }

    /**
     * Writes the pending changes to disk at once.
     */
    public void save() {
        prefs().edit().commit();
    }

    public String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Same as getString with a default; setValue below likewise only calls putString.
     */
    public String getValue(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * The playback position of a video, in milliseconds, under the key its caller builds.
     */
    public void savePosition(String key, long position) {
        putLong(key, position);
    }

    public long getSavedPosition(String key) {
        // 0 when no position was stored under that key.
        return prefs().getLong(key, 0L);
    }

    /**
     * The source index last chosen for a program, 0 when none was saved.
     */
    public int getUrlIndex(String programKey) {
        // The program key is used as the preference key as it stands, so it shares one namespace
        // with every other setting here; if that key holds a non-int value,
        // SharedPreferences.getInt throws ClassCastException.
        return prefs().getInt(programKey, 0);
    }

    public String getDeviceId() {
        return getString("deviceId");
    }

    public void setDeviceId(String deviceId) {
        putString("deviceId", deviceId);
    }

    public String getSign() {
        return getString("sign");
    }

    public String getRegionPrefix() {
        return getString("regionPrefix");
    }

    public void setRegionPrefix(String regionPrefix) {
        putString("regionPrefix", regionPrefix);
    }

    public String getSerialNo() {
        return getString("serialNo");
    }

    public void setSerialNo(String serialNo) {
        putString("serialNo", serialNo);
    }

    public int getStoredVersion() {
        // 0 until a version has been stored.
        return prefs().getInt("storedVersion", 0);
    }

    public void setStoredVersion(int version) {
        putInt("storedVersion", version);
    }

    public void setLoginType(int loginType) {
        putInt("loginType", loginType);
    }

    public void setMode(int mode) {
        putInt("mode", mode);
    }
}
