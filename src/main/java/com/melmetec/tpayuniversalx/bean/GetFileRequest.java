package com.melmetec.tpayuniversalx.bean;

/**
 * Request of the file query: the name of the file on the device.
 */
public class GetFileRequest {
    /**
     * The name is passed on unchecked; null and empty are accepted here.
     */
    private String fileName;  //文件名

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "GetFileRequest{" +
                "fileName=" + fileName +
                '}';
    }
}
