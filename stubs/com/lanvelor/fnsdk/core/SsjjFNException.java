/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core;

public class SsjjFNException extends Exception {

    public SsjjFNException(String message) {
        super(message);
    }
}
