// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex.
package com.jljz.ok.utils;

public class SizeUtils {
    public static int dp2px(float dpValue) { return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue); }
}
