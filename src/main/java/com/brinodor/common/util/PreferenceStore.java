/*
 * Static wrapper over one private SharedPreferences file. Every call looks up the file through
 * BaseApplication.instance, so none may run before that field is set. Strings and ints are stored
 * directly, while objects go through putObject as Gson JSON and come back through either getObject
 * overload. All writes use apply.
 */
package com.brinodor.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinodor.common.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * App-wide key/value store in the "brinodor" shared preferences. Objects and lists are kept as
 * Gson JSON strings. Needs BaseApplication.instance to be set.
 */
public class PreferenceStore {

    private static final String PREFS_NAME = "brinodor";

    private static final Gson GSON = new Gson();

    private static SharedPreferences getPreferences() {
        return BaseApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get that follows
        // sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * A null object removes the key.
     */
    public static void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        putString(key, GSON.toJson(value));
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> type) {
        String json = getString(key, null);
        // Gson rebuilds the object from the stored JSON, so a key written by putString is parsed
        // the same way.
        return json == null ? null : GSON.fromJson(json, type);
    }

    /**
     * For generic types such as lists. defaultValue is returned as it is when nothing is stored,
     * so it must be of the token's type (or null).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Object defaultValue, TypeToken<T> typeToken) {
        String json = getString(key, null);
        // A TypeToken keeps the generic type, for example new TypeToken<List<String>>(){} for a
        // list saved with putList.
        return json == null ? (T) defaultValue : GSON.<T>fromJson(json, typeToken.getType());
    }

    public static void putList(String key, List<?> list) {
        // Passing a null list therefore removes the key.
        putObject(key, list);
    }
}
