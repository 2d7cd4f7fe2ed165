/*
 * Wraps one private SharedPreferences file as a process-wide singleton with typed getters and
 * setters. The first getInstance call opens the file through the application context and creates
 * one editor. Later calls return that same instance and ignore their context argument. Each typed
 * put, remove and clear stages its change on the shared editor and applies it at once, so reads
 * see the change immediately while the disk write happens in the background.
 */
package com.elledor.webtv.commonlib.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对sharePreference的统一管理
 * Interface definition for sharePreference cacheManager.
 */
public class SpfManager implements ICache {
    final static String spName = "cache_sp";// sharePrefrence配置文件名称
    private static SharedPreferences preferences;
    /**
     * One editor shared by all writers; every write method applies right after staging, so no
     * change is left waiting for a later call.
     */
    private static SharedPreferences.Editor editor;
    private static SpfManager instance;

    private SpfManager(Context context) {
        preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static SpfManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SpfManager.class) {
                if (instance == null)
                    instance = new SpfManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void put(String key, Object obj) {

    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public void clear() {
        // Removes every key in the file, including keys not written through this class.
        editor.clear().apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public Object get(String key) {
        return null;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, Boolean value) {
        // A null value fails when it is unboxed here with a NullPointerException; the same holds
        // for putLong.
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }
}
