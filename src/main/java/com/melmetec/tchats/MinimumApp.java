/*
 * Extends App startup by removing unneeded models right after base initialization.
 */
package com.melmetec.tchats;

public class MinimumApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        uninstallUnnecessaryModels();
    }
}
