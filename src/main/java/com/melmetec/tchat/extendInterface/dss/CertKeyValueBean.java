package com.melmetec.tchat.extendInterface.dss;

/**
 * One element of a certificate signature: its name and value.
 */
public class CertKeyValueBean {
    /**
     * There are no setters. Deserialization fills these fields, so their names are the keys.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
