/*
 * Describes one file pick-or-upload request: the upload URL, whether the picked image is clipped
 * and at what ratio, limits on file type, size and count, whether to only select without
 * uploading, an optional base64 string, and how the file is chosen. The four SELECT_TYPE constants
 * run from 0 to 3. selectType starts at SELECT_TYPE_POPUP, but its setter accepts any int without
 * a check.
 */
package com.melmetec.browser.bean;

public class UploadFileBean {
    private String getUploadUrl; //上传接口请求url
    private boolean shouldClip;//是否要编辑图片(裁剪拖动)
    /**
     * Starts at 1 rather than 0, matching the 1:1 example; the ratio is a single float, not two
     * numbers.
     */
    private float ratio = 1;  //裁剪比例，例如：1:1
    private String fileTypeConstraint;//文件类型制约
    /**
     * The size and count limits stay 0 when not set, and nothing here decides what a 0 limit
     * means.
     */
    private long fileSizConstraint;//文件大小制约
    private int fileCountConstraint;//文件数量制约

    //该调用只获取文件，不上传
    private boolean onlySelect = false;
    /**
     * The field is spelled Base64 with a capital B while the setter's parameter is lowercase
     * base64, so the assignment in setBase64 needs no this.
     */
    private String Base64;


    public static final int SELECT_TYPE_POPUP=0;//弹popup
    public static final int SELECT_TYPE_TAKE_PHOTO=1;//直接拍照
    public static final int SELECT_TYPE_FILE_CHOOSE=2;//文件选择器
    public static final int SELECT_TYPE_IMAGE_CHOOSE=3;//图片选择器

    private int selectType = SELECT_TYPE_POPUP;//选择类型


    public String getBase64() {
        return Base64;
    }

    public void setBase64(String base64) {
        Base64 = base64;
    }

    public String getGetUploadUrl() {
        return getUploadUrl;
    }

    public void setGetUploadUrl(String getUploadUrl) {
        this.getUploadUrl = getUploadUrl;
    }

    public boolean isShouldClip() {
        return shouldClip;
    }

    public void setShouldClip(boolean shouldClip) {
        this.shouldClip = shouldClip;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getFileTypeConstraint() {
        return fileTypeConstraint;
    }

    public void setFileTypeConstraint(String fileTypeConstraint) {
        this.fileTypeConstraint = fileTypeConstraint;
    }

    public long getFileSizConstraint() {
        return fileSizConstraint;
    }

    public void setFileSizConstraint(long fileSizConstraint) {
        this.fileSizConstraint = fileSizConstraint;
    }

    public boolean isOnlySelect() {
        return onlySelect;
    }

    public void setOnlySelect(boolean onlySelect) {
        this.onlySelect = onlySelect;
    }

    public int getFileCountConstraint() {
        return fileCountConstraint;
    }

    public void setFileCountConstraint(int fileCountConstraint) {
        this.fileCountConstraint = fileCountConstraint;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }


}
