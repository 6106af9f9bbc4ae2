package com.obmedor.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmedor.ABenchMark.ABenchmarkApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON getters, and a small store of JSON texts kept between runs.
 * <p>
 * The getters never throw: a null object, a missing key or a JSON null gives null (Strings,
 * arrays, objects) or 0 (numbers), which the callers test for.
 * <p>
 * The store ({@link #saveJson}, {@link #getString(String)}) keeps each text as given in the
 * private preferences file {@link #PREFS_NAME}; the medal cache ("all_medals") is stored already
 * obfuscated by its caller (JNILIB.getData(json, "")) and read back with JNILIB.getString(text, "").
 */
public final class JsonUtils {
    /** Preferences file of the stored JSON texts. */
    public static final String PREFS_NAME = "json_cache";

    private JsonUtils() {
    }

    public static String getString(JSONObject object, String key) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        return object.optString(key, null);
    }

    public static int getInt(JSONObject object, String key) {
        if (object == null || key == null) {
            return 0;
        }
        return object.optInt(key, 0);
    }

    public static long getLong(JSONObject object, String key) {
        if (object == null || key == null) {
            return 0L;
        }
        return object.optLong(key, 0L);
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONArray(key);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        if (array == null) {
            return null;
        }
        return array.optJSONObject(index);
    }

    /** Stores the text under the key (null removes it). */
    public static void saveJson(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null || key == null) {
            return;
        }
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** The text stored under the key, or null. */
    public static String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null || key == null ? null : prefs.getString(key, null);
    }

    private static SharedPreferences prefs() {
        Context context = ABenchmarkApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
