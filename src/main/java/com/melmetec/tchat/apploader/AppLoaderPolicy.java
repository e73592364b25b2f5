/*
 * Integer codes for the loader policy read by AppLoader; isValid accepts NORMAL, AUTO and NEWLY
 * but rejects UNKOWN and any other value.
 */
package com.melmetec.tchat.apploader;

public class AppLoaderPolicy {

    public static final int UNKOWN = -1;
    /**
     * 普通启动应用
     */
    public static final int NORMAL = 0;
    /**
     * 自动完成启动逻辑应用
     */
    public static final int AUTO = 1;
    /**
     * 首次启动应用
     */
    public static final int NEWLY = 2;

    public static boolean isValid(int value){

        if(value == NORMAL || value == AUTO || value == NEWLY){

            return  true;
        }

        return false;
    }
}
