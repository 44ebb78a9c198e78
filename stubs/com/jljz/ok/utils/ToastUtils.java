// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex.
package com.jljz.ok.utils;

public class ToastUtils {
    public static void showShort(CharSequence text) { com.blankj.utilcode.util.ToastUtils.showShort(text); }
}
