/*
 * A plain result object for a presigned-URL lookup rather than a message subclass. A result code
 * and message wrap a PresignObject, which holds a list of PresignUrl entries, and each entry wraps
 * one PresignParam with upload, download, thumbnail and head URL strings. A caller walks result,
 * then presignedObjects, then presignedUrls to reach the URLs. Each level's toString calls the
 * inner one, so printing the top object prints the whole tree.
 */
package com.melmetec.tchat.communication.message;

import java.util.ArrayList;

/**
 * 获取预签名URL结果实体类
 *
 */

public class GetPresignUrlsResult {

    /**
     * Stays 0 until setResultCode is called, and no success value is defined here.
     */
    private int resultCode;

    private String resultMessage;

    /**
     * May be null when unset, so a caller chaining getResult().getPresignedObjects() must check
     * each level for null.
     */
    private PresignObject result;

    public PresignObject getResult() {
        return result;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResult(PresignObject result) {
        this.result = result;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Override
    public String toString() {
        // Delegates to PresignObject.toString, which gives for example {resultCode=0,
        // resultMessage='ok', result={presignedObjects=[...]}}, and a null result prints as
        // result=null.
        return "{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                ", result=" + result +
                '}';
    }


    /**
     * The middle level between the result and the URL entries, and it adds no field beyond the
     * list.
     */
    public static class PresignObject {

        /**
         * Declared as ArrayList rather than List, so the setter accepts only that implementation,
         * and entries keep the order they were given.
         */
        private ArrayList<PresignUrl> presignedObjects;

        public ArrayList<PresignUrl> getPresignedObjects() {
            return presignedObjects;
        }

        public void setPresignedObjects(ArrayList<PresignUrl> presignedObjects) {
            this.presignedObjects = presignedObjects;
        }

        @Override
        public String toString() {
            return "{" +
                    "presignedObjects=" + presignedObjects +
                    '}';
        }
    }

    /**
     * One element of the presignedObjects list, holding exactly one PresignParam.
     */
    public static class PresignUrl {

        /**
         * 预签名URL集合
         */
        private PresignParam presignedUrls;

        public PresignParam getPresignedUrls() {
            return presignedUrls;
        }

        public void setPresignedUrls(PresignParam presignedUrls) {
            this.presignedUrls = presignedUrls;
        }

        @Override
        public String toString() {
            // A single entry prints as {presignedUrls={upload='...', ...}}, and the enclosing list
            // wraps such entries in ArrayList's bracketed, comma-separated form.
            return "{" +
                    "presignedUrls=" + presignedUrls +
                    '}';
        }
    }

    /**
     * A flat set of five URL strings, and any of them is null until its setter is called.
     */
    public static class PresignParam {

        /**
         * 文件上传预签名URL
         */
        private String upload;

        /**
         * 文件缩略图上传预签名URL
         */
        private String upload_thumb;

        /**
         * 文件下载预签名URL
         */
        private String download;

        /**
         * 文件缩略图下载预签名URL
         */
        private String download_thumb;

        /**
         * 头像图片地址
         */
        private String head;

        public String getDownload() {
            return download;
        }

        public String getDownload_thumb() {
            return download_thumb;
        }

        public String getHead() {
            return head;
        }

        public String getUpload() {
            return upload;
        }

        public String getUpload_thumb() {
            return upload_thumb;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public void setDownload_thumb(String download_thumb) {
            this.download_thumb = download_thumb;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }

        public void setUpload_thumb(String upload_thumb) {
            this.upload_thumb = upload_thumb;
        }

        @Override
        public String toString() {
            // With only upload set to u, this prints {upload='u', upload_thumb='null',
            // download='null', download_thumb='null', head='null'}.
            return "{" +
                    "upload='" + upload + '\'' +
                    ", upload_thumb='" + upload_thumb + '\'' +
                    ", download='" + download + '\'' +
                    ", download_thumb='" + download_thumb + '\'' +
                    ", head='" + head + '\'' +
                    '}';
        }

    }
}
