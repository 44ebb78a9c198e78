/*
 * Wraps the default MMKV instance in static setters and getters, so every caller reads and writes
 * one shared store.
 */
package com.ellenor.clear.onekey.util;

import com.tencent.mmkv.MMKV;

/**
 * String and boolean values kept in the default MMKV store.
 */
public class MmkvUtil {

    public static void set(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String getString(String key) {
        // decodeString returns null when the key is missing.
        return MMKV.defaultMMKV().decodeString(key);
    }

    public static boolean getBoolean(String key) {
        // decodeBool returns false when the key is missing.
        return MMKV.defaultMMKV().decodeBool(key);
    }
}
