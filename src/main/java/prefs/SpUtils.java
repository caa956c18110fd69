/*
 * A static facade over SPStaticUtils: every getter and putter passes the key on unchanged, so they
 * all act on whatever default store setDefaultPrefs last installed.
 */
package prefs;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * The app's static preferences helper. Every call goes to blankj's SPStaticUtils, so it reads and writes the
 * store set with setDefaultPrefs (MyApplication makes "userInfo" the default).
 */
public final class SpUtils {

    private SpUtils() {
    }

    public static void setDefaultPrefs(SPUtils store) {
        SPStaticUtils.setDefaultSPUtils(store);
    }

    /** Never null: an absent key reads as "". */
    public static String getString(String key) {
        return SPStaticUtils.getString(key);
    }

    /**
     * Another name for getString, with the same result for an absent key.
     */
    public static String get(String key) {
        return SPStaticUtils.getString(key);
    }

    /**
     * An absent key reads as false here; the two-argument form lets the caller choose the
     * fallback.
     */
    public static boolean getBoolean(String key) {
        return SPStaticUtils.getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SPStaticUtils.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SPStaticUtils.getInt(key, defValue);
    }

    public static long getLong(String key) {
        return SPStaticUtils.getLong(key);
    }

    public static boolean contains(String key) {
        return SPStaticUtils.contains(key);
    }

    public static void remove(String key) {
        SPStaticUtils.remove(key);
    }

    /**
     * put and putBoolean store the same way. Each put chooses the stored type from the value's
     * Java type, so a key must be read back with the matching getter.
     */
    public static void put(String key, boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static void putString(String key, String value) {
        SPStaticUtils.put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static void putInt(String key, int value) {
        SPStaticUtils.put(key, value);
    }

    public static void putLong(String key, long value) {
        SPStaticUtils.put(key, value);
    }
}
