package com.melmetec.ebank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melmetec.bizmate.ace";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tchatDevelop2Env";
    public static final int VERSION_CODE = 1024;
    public static final String VERSION_NAME = "1.0.1";
    public static final boolean meta_data_not_quinox_mode = true;
}
