/*
 * Image message body that adds an image policy string to the file fields, reusing FileMessageBody
 * serialization and parsing and adding the "imagePolicy" key.
 */
package com.melmetec.mstplib.message;

import com.alibaba.fastjson.JSONObject;

/**
 * description：图片消息体信息
 */
public class ImageMessageBody extends FileMessageBody {
    private static final String TAG = ImageMessageBody.class.getSimpleName();
    private static final long serialVersionUID = 5713454766120664705L;
    private String mImagePolicy;

    public ImageMessageBody() {
        // With no mime type given, the check() inherited from FileMessageBody fails until
        // setMimeType supplies one.
        this(null, null);
    }

    public ImageMessageBody(String filePath) {
        this(null, filePath);
    }

    public ImageMessageBody(final String mimeType, final String filePath) {
        this(mimeType, filePath, null);
    }

    /**
     * ImageMessageBody
     *
     * @param mimeType
     * @param filePath
     * @param fileName
     */
    public ImageMessageBody(final String mimeType, final String filePath, final String fileName) {
        super(MessageType.IMAGE, mimeType, filePath, fileName);
    }

    @Override
    protected void getAllContentField(JSONObject json) {
        super.getAllContentField(json);
        // The parent's keys are written first into the same object, then the policy is added
        // beside them.
        json.put("imagePolicy", mImagePolicy);
    }

    public String getImagePolicy() {
        return mImagePolicy;
    }

    @Override
    protected <T> void setContentField(T content) {
        super.setContentField(content);
        if ((content instanceof JSONObject)) {
            JSONObject json = (JSONObject) content;
            // Parent fields are parsed first; a missing or null "imagePolicy" leaves the previous
            // policy in place.
            if (json.containsKey("imagePolicy") && json.get("imagePolicy") != null) {
                mImagePolicy = json.getString("imagePolicy");
            }
        }
    }

    /**
     * description 设置图片策略
     */
    public void setImagePolicy(String imagePolicy) {
        mImagePolicy = imagePolicy;
    }
}
