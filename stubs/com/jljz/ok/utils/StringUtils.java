// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex.
package com.jljz.ok.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) { return com.blankj.utilcode.util.StringUtils.isEmpty(s); }
}
