/*
 * Keeps process-wide single sign-on state in static fields: one tgc string plus two maps from an
 * appId to an st value and to a session value. Callers store entries with setSt and setSession,
 * read them back by appId, and wipe everything with clear. The instance fields ST and TGC are a
 * separate per-object pair that the static methods never read or write.
 */
package com.melmetec.tchat.message.bean;

import android.text.TextUtils;

import java.util.HashMap;

public class SsoParam {
    /**
     * Shared by every caller in the process and keyed by appId; a second setSt for the same appId
     * replaces the earlier value.
     */
    private static HashMap<String, String> stMap = new HashMap<>(16);
    private static HashMap<String, String> sessionMap = new HashMap<>(16);
    private static String  tgc;
    private String ST;
    private String TGC;

    /**
     * After clear, getTgc returns an empty string rather than null, while before any setTgc call
     * it returns null, so callers that test for "no tgc" must handle both.
     */
    public static void clear() {
        setTgc("");
        stMap.clear();
        sessionMap.clear();
    }

    public static String getSession(String appId) {
        return sessionMap.get(appId);
    }

    public static String getSt(String appId) {
        return stMap.get(appId);
    }

    public static String getTgc() {
        return tgc;
    }

    /**
     * An empty or null appId or session is silently ignored, so it can neither overwrite nor
     * remove an existing entry; only clear removes sessions.
     */
    public static synchronized void setSession(String appId, String session) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(session)) return;
        sessionMap.put(appId, session);
    }

    public static synchronized void setSt(String appId, String st) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(st)) return;
        stMap.put(appId, st);
    }


    public static void setTgc(String tgc) {
        SsoParam.tgc = tgc;
    }


    /**
     * These instance accessors are independent of the static getSt and getTgc: setting ST here
     * does not change stMap.
     */
    public String getST() {
        return ST;
    }

    public String getTGC() {
        return TGC;
    }

    public void setST(String ST) {
        this.ST = ST;
    }

    public void setTGC(String TGC) {
        this.TGC = TGC;
    }

}
