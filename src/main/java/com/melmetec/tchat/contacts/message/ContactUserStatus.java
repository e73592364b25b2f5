/*
 * Holds one user's id, name, active flag and kind as a plain bean whose int fields start at 0
 * until their setters run. Two int constants are declared next to the fields.
 */
package com.melmetec.tchat.contacts.message;

public class ContactUserStatus {
    /**
     * No method in this class reads ON_JOB or OFF_JOB, and setIsActive and setUserKind accept any
     * int, so nothing here limits the stored values to these two.
     */
    public final static int ON_JOB = 1;
    public final static int OFF_JOB = 2;
    private String uaid;
    private String userName;
    private int isActive;
    private int userKind;

    public ContactUserStatus() {
    }

    public int getIsActive() {
        return isActive;
    }

    public String getUaid() {
        return uaid;
    }

    public int getUserKind() {
        return userKind;
    }

    public String getUserName() {
        return userName;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    public void setUserKind(int userKind) {
        this.userKind = userKind;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "ContactUserStatus{" +
                "userName='" + userName + '\'' +
                ", isActive=" + isActive +
                ", userKind=" + userKind +
                '}';
    }

}
