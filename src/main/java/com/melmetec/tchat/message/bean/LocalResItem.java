/*
 * Describes one local resource package: the zip name, its version, the directory it unpacks to, a
 * list of real uaids and a copy flag. The copy flag is kept as a string. isNeedCopyTo is true only
 * when that string equals "1".
 */
package com.melmetec.tchat.message.bean;

import java.util.List;

public class LocalResItem {

    /**
     * The constant comes first in equals, so a null needCopyTo gives false instead of throwing.
     */
    private static final String CODE_NEED_COPY = "1";

    private String zipResourceName;

    private String version;

    private String localUnZipDirectoryName;

    /**
     * The list is stored by reference, and the getter returns that same list.
     */
    private List<String> realUaidList;
    
    /**
     * Defaults to "0", so isNeedCopyTo is false until "1" is stored; any other value, such as
     * "true", also counts as false.
     */
    private String needCopyTo="0";
    /**
     * @return localUnZipDirectoryName
     */
    public String getLocalUnZipDirectoryName() {
        return localUnZipDirectoryName;
    }

    /**
     * @return realUaidList
     */
    public List<String> getRealUaidList() {
        return realUaidList;
    }

    /**
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return zipResourceName
     */
    public String getZipResourceName() {
        return zipResourceName;
    }
    
    

    /**
     * @return whether needCopyTo equals CODE_NEED_COPY
     */
    public boolean isNeedCopyTo() {
        return CODE_NEED_COPY.equals(needCopyTo);
    }
    
    

    /**
     * @param localUnZipDirectoryName
     */
    public void setLocalUnZipDirectoryName(String localUnZipDirectoryName) {
        this.localUnZipDirectoryName = localUnZipDirectoryName;
    }

    /**
     * @param needCopyTo
     */
    public void setNeedCopyTo(String needCopyTo) {
        this.needCopyTo = needCopyTo;
    }

    /**
     * @param realUaidList
     */
    public void setRealUaidList(List<String> realUaidList) {
        this.realUaidList = realUaidList;
    }

    /**
     * @param version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @param zipResourceName
     */
    public void setZipResourceName(String zipResourceName) {
        this.zipResourceName = zipResourceName;
    }

}
