/*
 * Stand-in for the Alipay payment SDK's EnvUtils (com.alipay.sdk), which no registry serves: which
 * payment environment (online or sandbox) PayTask would use.
 */
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum envEnum) {
        env = envEnum == null ? EnvEnum.ONLINE : envEnum;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
