/*
 * Stores a user-icon record made of a company id, a path and a user id, set and read only through
 * plain accessors.
 */
package com.melmetec.tchat.im.message;

/**
 * 用于保存用户头像的model
 */
public class UserIconModel {

    private String cpyId;
    private String path;
    private String uaId;

    public String getCpyId() {
        return cpyId;
    }

    public String getPath() {
        return path;
    }

    public String getUaId() {
        return uaId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUaId(String uaId) {
        this.uaId = uaId;
    }

    @Override
    public String toString() {
        // Only path is printed. cpyId and uaId do not appear in the printed text.
        return "UserIconModel{" +
                ", path='" + path + '\'' +
                '}';
    }
}
