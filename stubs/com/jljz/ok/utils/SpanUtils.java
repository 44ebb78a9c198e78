// Stand-in for the maker's SDK (com.jljz.ok.utils, not served): hands on to utilcodex.
package com.jljz.ok.utils;

import android.widget.TextView;

public class SpanUtils {
    public static com.blankj.utilcode.util.SpanUtils with(TextView textView) { return com.blankj.utilcode.util.SpanUtils.with(textView); }
}
