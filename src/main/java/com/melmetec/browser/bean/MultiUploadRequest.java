package com.melmetec.browser.bean;

import java.util.List;

/**
 * The files that a page asks to upload in one call.
 */
public class MultiUploadRequest {
    /**
     * Stays null when the page sends no list, which differs from an empty list.
     */
    private List<FileInfo> fileInfoList;

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }
}
