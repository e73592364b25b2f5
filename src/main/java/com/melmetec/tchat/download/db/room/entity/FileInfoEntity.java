/*
 * Holds one collected file's record as plain fields, each with a getter and a setter; nothing is
 * computed, checked or converted between set and get. It has no equals, hashCode or toString of
 * its own, so two entities compare by identity and print in Object's default form.
 */
package com.melmetec.tchat.download.db.room.entity;

/**
 * A collected (favourite) file of a company, row of table_collect. Column names differ from the
 * field names for fileId (fileID), fileSize (size), fileName (fName), fileType (resType),
 * fileForm (fForm), fromUAId (author), fromUName (authorName) and createTime (res).
 */
public class FileInfoEntity {
    /** 企业id */
    private String companyId;
    /**
     * fileId is an int while fromUAId and createTime are long, so an id set here is limited to the
     * int range.
     */
    private int fileId;
    private String url;
    /**
     * urlAuth is kept apart from url and stored as given; neither string is joined or checked
     * here.
     */
    private String urlAuth;
    /**
     * Numeric fields read 0 and string fields read null until their setters run, so an unset
     * fileId looks the same as an id of 0.
     */
    private long fileSize;
    private String fileName;
    private int fileType;
    private String fileForm;
    private long fromUAId;
    private String fromUName;
    /**
     * A long stored as given; this class does not fix its unit.
     */
    private long createTime;
    /**
     * isCollected and status are plain ints, and their setters store any value without a range
     * check.
     */
    private int isCollected;
    private int status;
    /** 扩展字段1 */
    private String ext0;
    /** 扩展字段2 */
    private String ext1;
    /** 扩展字段3 */
    private String ext2;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlAuth() {
        return urlAuth;
    }

    public void setUrlAuth(String urlAuth) {
        this.urlAuth = urlAuth;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileForm() {
        return fileForm;
    }

    public void setFileForm(String fileForm) {
        this.fileForm = fileForm;
    }

    public long getFromUAId() {
        return fromUAId;
    }

    public void setFromUAId(long fromUAId) {
        this.fromUAId = fromUAId;
    }

    public String getFromUName() {
        return fromUName;
    }

    public void setFromUName(String fromUName) {
        this.fromUName = fromUName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExt0() {
        return ext0;
    }

    public void setExt0(String ext0) {
        this.ext0 = ext0;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
