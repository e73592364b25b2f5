/*
 * Pairs a search keyword with the id it belongs to.
 */
package com.melmetec.tchat.contacts.message;

public class ContactItem {
    private String searchKey; //关键字
    /**
     * One field holds either a group id or a user id, so readers must know which kind they expect.
     */
    private String gId; //搜索Id即表明搜索的GID（群组ID）或UAID（用户ID）
    public String getSearchKey() {
        return searchKey;
    }
    public String getgId() {
        return gId;
    }
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
    public void setgId(String gId) {
        this.gId = gId;
    }
    @Override
    public String toString() {
        return "ContactItem [searchKey=" + searchKey + ", gId=" + gId + "]";
    }
    
}
