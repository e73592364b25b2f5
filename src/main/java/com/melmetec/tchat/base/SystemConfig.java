/*
 * Carries the configuration built at application start. The four public string fields are read and
 * written directly, and two of them also have getters. HostInfo holds the server settings in two
 * independent stores: a string map reached through put and get, and typed fields reached through
 * their setters and getters. Neither store writes to the other, so a value set in one cannot be
 * read from the other. hostInfo stays null until setHostInfo is called.
 */
package com.melmetec.tchat.base;

import java.util.HashMap;

/**
 * System parameters that the application builds at start (App.initSysConfig) and hands to every
 * module through ComponentAssistant: the app and web type, the HTTP secret file, and the server
 * addresses and keys (HostInfo, filled by ServerHostParam.loadServerConfig).
 */
public class SystemConfig {

    /**
     * Public and also returned by getAppType, so a write to the field is what the getter returns.
     */
    public String appType;

    /**
     * Has no accessor; callers read and write the field itself.
     */
    public String webType;

    /**
     * The same value getSeFilePath returns.
     */
    public String seFilePath;

    /**
     * Kept as a String; this class does not parse it into a boolean.
     */
    public String tsServerNameEnable;

    /**
     * Null until setHostInfo, so getHostInfo callers get null if they run before the configuration
     * is loaded.
     */
    private HostInfo hostInfo;

    public String getAppType() {
        return appType;
    }

    public String getSeFilePath() {
        return seFilePath;
    }

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    /**
     * Server addresses, ports and keys, each both in its own field and, for lookups by name, in a
     * key map.
     */
    public static class HostInfo {

        /**
         * Only put and get use this map. The typed setters below never write to it, so get returns
         * null for a value stored only through a setter.
         */
        private final HashMap<String, String> values = new HashMap<String, String>();

        private String mstpPublicKey;
        private String mstpSeFile;
        private String mstpServerPublicKey;
        private String httpServerPublicKey;
        private String mstpHost;
        private String mstpPort;
        private String httpHost;
        private String httpPort;
        private String httpMode;
        private String oAHttpHost;
        private String oAHttpTodoTask;
        private String affairCenterOAHttpHost;
        private String affairCenterYQTHttpHost;
        private String developHttpYQTHost;
        private String developHttpYQTPort;
        private String httpYQTHost;
        private String httpYQTPort;
        private String announceHttpHost;
        private String productName;
        /**
         * Stays null until setProtocolVersionMap is called; getProtocolVersionMap returns the
         * stored map itself.
         */
        private HashMap<String, Integer> protocolVersionMap;
        private HashMap<String, String> protocolServerNameMap;

        public void put(String key, String value) {
            values.put(key, value);
        }

        public String get(String key) {
            return values.get(key);
        }

        public String getMstpPublicKey() {
            return mstpPublicKey;
        }

        public void setMstpPublicKey(String mstpPublicKey) {
            this.mstpPublicKey = mstpPublicKey;
        }

        public String getMstpSeFile() {
            return mstpSeFile;
        }

        public void setMstpSeFile(String mstpSeFile) {
            this.mstpSeFile = mstpSeFile;
        }

        public String getMstpServerPublicKey() {
            return mstpServerPublicKey;
        }

        public void setMstpServerPublicKey(String mstpServerPublicKey) {
            this.mstpServerPublicKey = mstpServerPublicKey;
        }

        public String getHttpServerPublicKey() {
            return httpServerPublicKey;
        }

        public void setHttpServerPublicKey(String httpServerPublicKey) {
            this.httpServerPublicKey = httpServerPublicKey;
        }

        public String getMstpHost() {
            return mstpHost;
        }

        public void setMstpHost(String mstpHost) {
            this.mstpHost = mstpHost;
        }

        public String getMstpPort() {
            return mstpPort;
        }

        public void setMstpPort(String mstpPort) {
            this.mstpPort = mstpPort;
        }

        public String getHttpHost() {
            return httpHost;
        }

        public void setHttpHost(String httpHost) {
            this.httpHost = httpHost;
        }

        public String getHttpPort() {
            return httpPort;
        }

        public void setHttpPort(String httpPort) {
            this.httpPort = httpPort;
        }

        public String getHttpMode() {
            return httpMode;
        }

        public void setHttpMode(String httpMode) {
            this.httpMode = httpMode;
        }

        public void setoAHttpHost(String oAHttpHost) {
            this.oAHttpHost = oAHttpHost;
        }

        public void setoAHttpTodoTask(String oAHttpTodoTask) {
            this.oAHttpTodoTask = oAHttpTodoTask;
        }

        public void setAffairCenterOAHttpHost(String affairCenterOAHttpHost) {
            this.affairCenterOAHttpHost = affairCenterOAHttpHost;
        }

        public void setAffairCenterYQTHttpHost(String affairCenterYQTHttpHost) {
            this.affairCenterYQTHttpHost = affairCenterYQTHttpHost;
        }

        public void setDevelopHttpYQTHost(String developHttpYQTHost) {
            this.developHttpYQTHost = developHttpYQTHost;
        }

        public void setDevelopHttpYQTPort(String developHttpYQTPort) {
            this.developHttpYQTPort = developHttpYQTPort;
        }

        public void setHttpYQTHost(String httpYQTHost) {
            this.httpYQTHost = httpYQTHost;
        }

        public void setHttpYQTPort(String httpYQTPort) {
            this.httpYQTPort = httpYQTPort;
        }

        public void setAnnounceHttpHost(String announceHttpHost) {
            this.announceHttpHost = announceHttpHost;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public HashMap<String, Integer> getProtocolVersionMap() {
            return protocolVersionMap;
        }

        /**
         * Takes a raw HashMap and stores it in a typed field through an unchecked conversion. A
         * value that is not an Integer only fails, with a ClassCastException, when read as one.
         */
        @SuppressWarnings("unchecked")
        public void setProtocolVersionMap(HashMap protocolVersionMap) {
            this.protocolVersionMap = protocolVersionMap;
        }

        /**
         * As with the version map, a raw HashMap is stored unchecked; entry types are not checked
         * until the entries are read as strings.
         */
        @SuppressWarnings("unchecked")
        public void setProtocolServerNameMap(HashMap protocolServerNameMap) {
            this.protocolServerNameMap = protocolServerNameMap;
        }
    }
}
