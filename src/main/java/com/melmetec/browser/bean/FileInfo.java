/*
 * Plain bean with a getter and setter per field and no checks. It carries a file's local path,
 * name, size, content hash and type, the address to upload it to, whether to compress it, and the
 * upload outcome code. uploadResult starts at 0, the same value a finished upload uses.
 */
package com.melmetec.browser.bean;

/**
 * One file that a page picks or uploads: where it is, what it is, and how its upload went (0 done, -1 failed).
 */
public class FileInfo {
    private String path;
    private String name;
    private long size;
    private String contentMd5;
    private String contentType;
    private String uploadUrl;
    private boolean compress;
    private int uploadResult;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public int getUploadResult() {
        return uploadResult;
    }

    public void setUploadResult(int uploadResult) {
        this.uploadResult = uploadResult;
    }
}
