/*
 * Stand-in for the obsessive Android base library (not served by any registry): only the members
 * this app calls, written from their callers.
 */
package com.github.obsessive.library.netstatus;

public class NetUtils {
    public enum NetType {
        WIFI, MOBILE, NONE
    }
}
