// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex.
package com.jljz.ok.utils;

public class AppUtils {
    public static String getAppVersionName() { return com.blankj.utilcode.util.AppUtils.getAppVersionName(); }
}
