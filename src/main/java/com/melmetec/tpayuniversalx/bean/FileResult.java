/*
 * A single-field bean. Its toString embeds the whole file content, so logging one can give a very
 * long line.
 */
package com.melmetec.tpayuniversalx.bean;

/**
 * File content read from the device.
 */
public class FileResult {
    private String fileData;  //文件内容

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    @Override
    public String toString() {
        return "FileResult{" +
                "fileData=" + fileData +
                '}';
    }
}
