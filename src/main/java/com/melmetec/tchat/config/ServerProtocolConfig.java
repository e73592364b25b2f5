/*
 * Turns the constant arrays inherited through ProtocolServerNameConstants and
 * ProtocolVersionConstants into two lookup maps keyed by request class. A static initializer fills
 * both maps once, when the class is first used. The two load methods hand out those same maps,
 * which ServerHostParam attaches to HostInfo. The two nested holder classes are the element types
 * of the source arrays.
 */
package com.melmetec.tchat.config;

import java.util.HashMap;

/**
 * 服务协议配置类，负责解析并加载ProtocolVersionConstants和ProtocolServerNameConstants的配置内容
 */
public class ServerProtocolConfig extends ProtocolServerNameConstants{

    /**
     * Filled only in the static block. It stays empty while serverProtocolVersions is empty.
     */
    private static HashMap<String,Integer> protocolVersionMap = new HashMap<String, Integer>();
    private static HashMap<String,String> protocolServiceNameMap = new HashMap<String, String>();

    static {
        // Runs once at class initialisation. A repeated request class keeps the last version
        // listed.
        for(ServerProtocolVersionInfor item: ProtocolVersionConstants.serverProtocolVersions){
            protocolVersionMap.put(item.getRequestClass(),item.getProtocolVersion());
        }

        // A HashMap allows a null key, so an entry whose request class is null would still be
        // stored.
        for(ProtocolServerNameInfor item: ProtocolServerNameConstants.protocolServerNameInfors){
            protocolServiceNameMap.put(item.getRequestClass(), item.getServiceName());
        }
    }

    /**
     * Returns the live static map as a raw HashMap, not a copy, so any change a caller makes is
     * seen by every other caller.
     */
    public static HashMap loadServerProtocolVersion(){
        return protocolVersionMap;
    }
    public static HashMap loadProtocolServerName(){
        return protocolServiceNameMap;
    }


    /**
     * One row of the version table: a request class key paired with an int version. Its fields can
     * be changed after the map is built without affecting the map, because the map stores the
     * extracted values.
     */
    static class ServerProtocolVersionInfor{
        private String requestClass;
        private int protocolVersion;

        public ServerProtocolVersionInfor(String requestClass,int protocolVersion){
            this.requestClass = requestClass;
            this.protocolVersion = protocolVersion;
        }

        public int getProtocolVersion() {
            return protocolVersion;
        }

        public String getRequestClass() {
            return requestClass;
        }

        public void setProtocolVersion(int protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public void setRequestClass(String requestClass) {
            this.requestClass = requestClass;
        }


        @Override
        public String toString() {
            return "ServerProtocolVersionInfor{" +
                    "requestClass='" + requestClass + '\'' +
                    ", protocolVersion=" + protocolVersion +
                    '}';
        }
    }

    /**
     * One row of the service name table. The static block copies out its two strings, so later
     * setter calls do not change protocolServiceNameMap.
     */
    static class ProtocolServerNameInfor{
        private String requestClass;
        private String serviceName;

        public ProtocolServerNameInfor(String requestClass,String serviceName){
            this.requestClass = requestClass;
            this.serviceName = serviceName;
        }

        public String getRequestClass() {
            return requestClass;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setRequestClass(String requestClass) {
            this.requestClass = requestClass;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }


        @Override
        public String toString() {
            return "ProtocolServerNameInfor{" +
                    "requestClass='" + requestClass + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    '}';
        }
    }
}
