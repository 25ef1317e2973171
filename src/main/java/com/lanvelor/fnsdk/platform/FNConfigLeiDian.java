/*
 * Static LeiDian settings: the adapter copies the fn_ ids into FNConfig and passes appKey to
 * LeiDian init.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigLeiDian {

    public static String fn_gameId = "YOUR_FN_GAME_ID";
    public static String fn_platformId = "1512";
    public static String fn_platformTag ="leidian";
    public static String appKey = "YOUR_LEIDIAN_APP_KEY";
    public static String VERSION = "2.4.9.8";



}
