/*
 * Mutable holder for one attachment: its company, name, local path, URL, type, thumbnail flag and
 * three extra text fields. The getters and setters store and return values as given, with no
 * checks.
 */
package com.melmetec.tchat.download.db.room.entity;

public class AccessoryEntity {
/** 企业id*/
private String  companyId;
private String  accessoryName;
private String accessoryPath;
/**
 * Starts as an empty string, so getAccessoryUrl returns "" rather than null until set, though
 * setAccessoryUrl(null) can still make it null.
 */
private String accessoryUrl = "";
/**附件类型*/
private int accessoryType = 0;
/***是否是缩略图  0：不是  1：是*/
private int isThumbnail = 0;
/**扩展字段1*/
private String ext0;
/**扩展字段2*/
private String ext1;
/**扩展字段3*/
private String ext2;

public String getAccessoryName() {
    return accessoryName;
}

public String getAccessoryPath() {
    return accessoryPath;
}

public int getAccessoryType() {
    return accessoryType;
}

public String getAccessoryUrl() {
    return accessoryUrl;
}

public String getCompanyId() {
    return companyId;
}

public String getExt0() {
    return ext0;
}

public String getExt1() {
    return ext1;
}

public String getExt2() {
    return ext2;
}

public int getIsThumbnail() {
    return isThumbnail;
}

public void setAccessoryName(String accessoryName) {
    this.accessoryName = accessoryName;
}

public void setAccessoryPath(String accessoryPath) {
    this.accessoryPath = accessoryPath;
}

public void setAccessoryType(int accessoryType) {
    this.accessoryType = accessoryType;
}

public void setAccessoryUrl(String accessoryUrl) {
    this.accessoryUrl = accessoryUrl;
}

public void setCompanyId(String companyId) {
    this.companyId = companyId;
}

public void setExt0(String ext0) {
    this.ext0 = ext0;
}

public void setExt1(String ext1) {
    this.ext1 = ext1;
}

public void setExt2(String ext2) {
    this.ext2 = ext2;
}

public void setIsThumbnail(int isThumbnail) {
    this.isThumbnail = isThumbnail;
}
}
