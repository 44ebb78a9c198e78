// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex's SPUtils.
package com.jljz.ok.utils;

public class SPUtils {
    private final com.blankj.utilcode.util.SPUtils sp;

    private SPUtils(com.blankj.utilcode.util.SPUtils sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(com.blankj.utilcode.util.SPUtils.getInstance());
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(com.blankj.utilcode.util.SPUtils.getInstance(name));
    }

    public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }
    public int getInt(String key) { return sp.getInt(key); }
    public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
    public long getLong(String key) { return sp.getLong(key); }
    public String getString(String key, String defValue) { return sp.getString(key, defValue); }
    public void put(String key, boolean value) { sp.put(key, value); }
    public void put(String key, int value) { sp.put(key, value); }
    public void put(String key, long value) { sp.put(key, value); }
    public void put(String key, String value) { sp.put(key, value); }
}
