// Stand-in for the maker's SDK config (com.jljz.ok.yapi, not served): holds the debug flag.
package com.jljz.ok.yapi;

public class BuConfig {
    public final boolean debug;

    public BuConfig(boolean debug) {
        this.debug = debug;
    }
}
