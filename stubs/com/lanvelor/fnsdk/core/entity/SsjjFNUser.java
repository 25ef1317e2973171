/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core.entity;

/** A logged-in user. */
public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
