/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core.entity;

/** What the game sells in one payment. */
public class SsjjFNProduct {
    public String productId;
    public String productName;
    public String productDesc;
    public String price;
    public String callbackInfo;
    public String serverId;
    public String uid;
}
