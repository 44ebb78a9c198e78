// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex.
package com.jljz.ok.utils;

public class DeviceUtils {
    public static String getManufacturer() { return com.blankj.utilcode.util.DeviceUtils.getManufacturer(); }
    public static String getModel() { return com.blankj.utilcode.util.DeviceUtils.getModel(); }
    public static String getUniqueDeviceId() { return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId(); }
}
