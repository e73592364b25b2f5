/*
 * Carries the reply to a collected-file list download as a list of FileInfo entries, with type
 * code 268436533 fixed by the constructor; the list is null until set.
 */
package com.melmetec.tchat.download.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 下载收藏文件列表的返回
 */
public class DownloadCollectFileListResult extends WiMessage {
    private ArrayList<FileInfo> fileList;

    public DownloadCollectFileListResult() {
        super(268436533);
    }

    public ArrayList<FileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FileInfo> fileList) {
        this.fileList = fileList;
    }
}
