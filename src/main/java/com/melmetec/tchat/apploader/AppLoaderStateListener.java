/*
 * Callbacks from AppLoader: onLoadItemRuning before each start or restart of an item, and
 * onAppLoaderStateChanged with the old and new values from the 100 to 103 state codes.
 */
package com.melmetec.tchat.apploader;

public interface AppLoaderStateListener {

    public static final int LOADER_STATE_NOTSTARTED = 100;
    public static final int LOADER_STATE_ONRUNING   = 101;
    public static final int LOADER_STATE_COMPLETED  = 102;
    public static final int LOADER_STATE_INTERRUPTED= 103;

    int onLoadItemRuning(String itemDesc, int level, boolean must, int failedCount, int retryCount);

    int onAppLoaderStateChanged(int oldState, int newState);
}
