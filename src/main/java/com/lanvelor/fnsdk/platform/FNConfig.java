package com.lanvelor.fnsdk.platform;

/**
 * The FN ids of the running channel, filled by the adapter.
 */
public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
