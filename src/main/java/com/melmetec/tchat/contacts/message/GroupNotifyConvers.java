/*
 * Holds one group notification for a company: its text, the server's send time and a numeric type,
 * with accessors and no other logic.
 */
package com.melmetec.tchat.contacts.message;

public class GroupNotifyConvers {
    private String companyId;
    // 通知内容
    private String content;
    // 服务器发通知时间
    private long time;
    // 通知类型
    private long type;

    public GroupNotifyConvers() {
        super();
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the raw long as stored; no unit or clock conversion happens here.
     */
    public long getTime() {
        return time;
    }

    /**
     * A long, and no set of allowed values is defined in this class.
     */
    public long getType() {
        return type;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(long type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GroupNotifyConvers [, content=" + content + ", type=" + type + "]";
    }

}
