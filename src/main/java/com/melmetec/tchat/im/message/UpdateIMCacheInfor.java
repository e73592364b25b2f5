/*
 * Holds the four values that identify a cache entry: company, conversation, group flag and save
 * key. It does not extend WiMessage and has no equals or hashCode override, so instances compare
 * by identity.
 */
package com.melmetec.tchat.im.message;

public class UpdateIMCacheInfor {
    private String companyId;
    private String convID;
    private boolean isGroup;
    private String saveKey;

    /**
     * This is the only constructor, so all four values must be supplied when an object is created.
     * Null is stored as given.
     */
    public UpdateIMCacheInfor(String companyId, String convID, boolean isGroup, String saveKey) {
        this.companyId = companyId;
        this.convID = convID;
        this.isGroup = isGroup;
        this.saveKey = saveKey;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getConvID() {
        return convID;
    }

    public String getSaveKey() {
        return saveKey;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setConvID(String convID) {
        this.convID = convID;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setSaveKey(String saveKey) {
        this.saveKey = saveKey;
    }

    @Override
    public String toString() {
        // companyId is left out of the printed text.
        return "UpdateIMCacheInfor{" +
                ", convID=" + convID +
                ", isGroup=" + isGroup +
                ", saveKey='" + saveKey + '\'' +
                '}';
    }
}
