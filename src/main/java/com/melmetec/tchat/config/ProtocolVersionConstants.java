/*
 * Holds the request class to protocol version table; it is empty, so the version map built from it
 * stays empty.
 */
package com.melmetec.tchat.config;

public class ProtocolVersionConstants {
    public static ServerProtocolConfig.ServerProtocolVersionInfor[] serverProtocolVersions = new ServerProtocolConfig.ServerProtocolVersionInfor[] {};
}
