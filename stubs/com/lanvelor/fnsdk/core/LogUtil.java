/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core;

public class LogUtil {

    /** Printed to standard output, which Android sends to logcat. */
    public static void i(String msg) {
        System.out.println("FNSDK>>>>>" + msg);
    }
}
