// Stand-in for the maker's utility SDK entry point (com.jljz.ok, not served): keeps the context and
// config it is given, and names the API base domain from the setting ok.base.url.
package com.jljz.ok;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.jljz.ok.yapi.BuConfig;

public class XokUtils {
    private static Application context;
    private static BuConfig config;

    public static void setContext(Application application) {
        context = application;
        Utils.init(application);
    }

    public static void setConfig(BuConfig buConfig) {
        config = buConfig;
    }

    /** The API base domain, e.g. "onekey.test:8443" for the local API stand-in (see README). */
    public static String getBaseUrl() {
        return System.getProperty("ok.base.url", "onekey.test:8443");
    }
}
