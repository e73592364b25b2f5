/*
 * Command message body whose payload is a plain string; the same string is sent as the protobuf
 * content and restored from it, with a command code carried alongside. Unlike file bodies it has
 * no mime type: the getter returns null and the setter ignores its argument.
 */
package com.melmetec.mstplib.message;

import android.text.TextUtils;

import com.melmetec.mstplib.MstpException;

/**
 * description：命令数据体，如果有命令码，需要set和mimeType
 */
public class CmdMessageBody extends MessageBody {
    private static final String TAG = CmdMessageBody.class.getSimpleName();
    private static final long serialVersionUID = 5973588368623282033L;

    private int mCmdCode;
    /** 命令内容 */
    private String mContent;

    public CmdMessageBody() {
        // The no-argument form uses -1 as the command code and the USERCMD type.
        this(-1);
    }

    /**
     * CmdMessageBody
     *
     * @param cmdCode
     */
    public CmdMessageBody(int cmdCode) {
        super(MessageType.USERCMD);
        mCmdCode = cmdCode;
    }

    /**
     * CmdMessageBody
     *
     * @param type
     * @param cmdCode
     */
    public CmdMessageBody(MessageType type, int cmdCode) {
        super(type);
        mCmdCode = cmdCode;
    }

    /**
     * description 检查MessageBody参数合法性，不合法则抛出异常 如果参数有效性，需要覆盖该相关函数
     *
     * @throws MstpException
     */
    @Override
    public void check() throws MstpException {
        // Validity depends only on the content string; null or "" fails, while the command code is
        // not checked.
        if (TextUtils.isEmpty(mContent)) {
            throw new MstpException(-201,
                    "CmdMessageBody.mimeType is null or empty");
        }
    }

    @Override
    public int getCmdCode() {
        return mCmdCode;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * description 从ContentField中序列化成字段值，对于外部MessageBody需要覆盖该函数，对于内部MessageBody可以不覆盖该函数
     */
    @Override
    public String getPbContentFromField() {
        return mContent;
    }

    @Override
    protected String getMimeType() {
        return null;
    }

    @Override
    public void setCmdCode(int cmdCode) {
        mCmdCode = cmdCode;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * description 从ContentField中反序列化成字段值，对于内部MessageBody需要覆盖该函数，对于外部MessageBody可以不覆盖该函数
     */

    @Override
    protected <T> void setContentField(T content) {
        // Input that is not a String, such as a JSONObject, is ignored and leaves the previous
        // content in place.
        if ((content instanceof String)) {
            mContent = content.toString();
        }
    }

    @Override
    protected void setMimeType(String mimeType) {
    }

    @Override
    public void setFieldFromPbContent(String pbContent) {
        // Counterpart of getPbContentFromField: the raw string is stored unchanged, so a round
        // trip returns the same text.
        mContent = pbContent;
    }
}
