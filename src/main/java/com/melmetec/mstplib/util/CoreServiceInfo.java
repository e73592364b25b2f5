/*
 * Holds the client service's process name and exported flag, which default to an empty name and
 * false.
 */
package com.melmetec.mstplib.util;

public class CoreServiceInfo {
    private String processName = "";

    private boolean exported = false;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

}
