/*
 * One instance over the private preferences file bmrir; each call fetches the file again by name,
 * which needs MyApp.onCreate to have run. Writes use apply, which updates memory at once and the
 * disk in the background, so a get right after a put sees the new value.
 */
package com.quadabex.bmrir.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadabex.bmrir.MyApp;

/** The app's stored settings. */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return MyApp.getApplication().getSharedPreferences("bmrir", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // A missing key gives defValue; a key stored with another type makes the read throw
        // ClassCastException.
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
