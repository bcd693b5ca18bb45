/*
 * Only a few of the core profile's fields.
 */
package com.github.shadowsocks.database;

/** Stand-in for the VPN core's server profile. */
public class Profile {
    public long id;
    public String name;
    public String host = "";
    public int remotePort = 8388;
    public String password = "";
    public String method = "";

}
