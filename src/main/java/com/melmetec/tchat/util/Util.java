package com.melmetec.tchat.util;

/**
 * Common text symbols of paths and addresses.
 */
public class Util {

    public static final String SYMBOL_SLASH = "/";
}
