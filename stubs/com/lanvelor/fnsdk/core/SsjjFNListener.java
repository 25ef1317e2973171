/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core;

/** Answer of an adapter action run through the SDK's generic invoke. */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
