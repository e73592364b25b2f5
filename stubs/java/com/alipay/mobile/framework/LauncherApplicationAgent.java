/*
 * Stand-in for Alipay mPaaS framework's LauncherApplicationAgent, which no registry serves: the
 * entry to the micro-application context and the services it holds. Only the members this project
 * calls.
 */
package com.alipay.mobile.framework;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
