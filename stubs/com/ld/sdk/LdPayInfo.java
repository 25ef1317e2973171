/* Plain stand-in for the LeiDian channel SDK (sign-in and billing are not rebuilt): Android dialogs the user taps. */
package com.ld.sdk;

/** One charge; amount is in cents. */
public class LdPayInfo {
    public String orderId;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
}
