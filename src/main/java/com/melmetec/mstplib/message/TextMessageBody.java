/*
 * Text message body of type MessageType.TXT with a content string and a mime type that defaults to
 * "text/plain". The same content string is returned by getPbContentFromField and replaced by
 * setFieldFromPbContent or by setContentField.
 */
package com.melmetec.mstplib.message;

import android.text.TextUtils;

import com.melmetec.mstplib.MstpException;

/**
 * 文本消息体
 */
public class TextMessageBody extends MessageBody {

    private static final long serialVersionUID = -7258645695038203544L;

    private static final String TAG = TextMessageBody.class.getSimpleName();

    /*
     * 文本消息内容。
     */
    private String mContent;

    /**
     * mime/type = text/plain
     */
    private String mMimeType;

    public TextMessageBody() {
        this("text/plain", null);
    }

    public TextMessageBody(String mimeType, String content) {
        super(MessageType.TXT);
        this.mMimeType = mimeType;
        this.mContent = content;

    }

    public TextMessageBody(String content) {
        this("text/plain", content);
    }

    @Override
    public void check() throws MstpException {
        // Only the mime type is validated, failing with -201; null or empty content passes.
        if (TextUtils.isEmpty(this.mMimeType)) {
            throw new MstpException(-201, "TextMessageBody.mimeType is null or empty");
        }

    }

    @Override
    protected int getCmdCode() {
        // Returns 0 unconditionally, and setCmdCode ignores its argument, so this body's command
        // code cannot change.
        return 0;
    }

    public String getContent() {
        return this.mContent;
    }

    @Override
    public String getMimeType() {
        return this.mMimeType;
    }

    @Override
    public String getPbContentFromField() {
        return this.mContent;
    }

    @Override
    protected void setCmdCode(int cmdCode) {

    }

    public void setContent(String content) {
        this.mContent = content;
    }

    @Override
    protected <T> void setContentField(T t) {
        // Values that are not Strings are ignored, leaving the current content unchanged.
        if (t instanceof String) {
            mContent = t.toString();
        }
    }

    @Override
    public void setFieldFromPbContent(String pbContent) {
        this.mContent = pbContent;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;

    }

}
