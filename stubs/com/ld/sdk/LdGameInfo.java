/* Plain stand-in for the LeiDian channel SDK (sign-in and billing are not rebuilt): Android dialogs the user taps. */
package com.ld.sdk;

/** The role reported when it enters the game. */
public class LdGameInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleType;
    public String level;
    public String money;
    public String partyName;
    public int vipLevel;
    public int powerNum;
}
