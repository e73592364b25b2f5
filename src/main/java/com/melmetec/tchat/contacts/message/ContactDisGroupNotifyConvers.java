/*
 * Carries one group notice for a company: its text, a numeric type and a time.
 */
package com.melmetec.tchat.contacts.message;

public class ContactDisGroupNotifyConvers {

    private String companyId;
    private String content;
    private long type;
    private long time;

    public String getCompanyId() {
        return companyId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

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
        // Prints content and type only; companyId and time are left out.
        return "ContactDisGroupNotifyConvers [, content=" + content
                + ", type=" + type + "]";
    }
}
