// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex.
package com.jljz.ok.utils;

public class ObjectUtils {
    public static boolean isNotEmpty(Object obj) { return com.blankj.utilcode.util.ObjectUtils.isNotEmpty(obj); }
}
