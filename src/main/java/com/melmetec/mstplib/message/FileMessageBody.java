/*
 * File message body holding a file's server id, local path, name, size, mime type, encryption flag
 * and bulk string. getPbContentFromField writes these into a JSON object through
 * getAllContentField, and setContentField reads the same keys back; subclasses extend both by
 * calling the parent first and adding their own keys. The server id is stored under the key
 * "fileUrl" and the encryption flag as bit 0 of the integer "P".
 */
package com.melmetec.mstplib.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpException;

/**
 * description：文件消息体
 */
public class FileMessageBody extends MessageBody {
    private static final String TAG = FileMessageBody.class.getSimpleName();
    private static final long serialVersionUID = 3443965696516588349L;
    /** 文件在服务器上的路径标识符 */
    protected String mFileId;
    /** 消息体具体内容的mime_type */
    private String mMimeType;
    /** 本地需要上传的文件路径 */
    protected String mFilePath;
    /** 文件的名称，用来标识文件名 */
    protected String mFileName;

    /** true:文件加密，false：明文 */
    protected boolean mEncrypt = false;
    /** 原始文件大小 */
    protected long mSize;
    /** 空间流水号 */
    private String mBulk;

    public FileMessageBody() {
        this(MessageType.FILE, null, null, null);
    }

    /**
     * FileMessageBody
     *
     * @param type
     * @param mimeType
     * @param filePath
     * @param fileName
     */
    protected FileMessageBody(MessageType type, String mimeType, String filePath, String fileName) {
        super(type);
        mMimeType = mimeType;
        mFilePath = filePath;
        mFileName = fileName;
        // Bulk starts as an empty string rather than null, so it is written as "" when never set.
        mBulk = "";
    }

    /**
     * FileMessageBody
     *
     * @param filePath
     */
    public FileMessageBody(String filePath) {
        this(MessageType.FILE, null, filePath, null);
    }

    public FileMessageBody(String mimeType, String filePath) {
        this(MessageType.FILE, mimeType, filePath, null);
    }

    public FileMessageBody(String mimeType, String filePath, String fileName) {
        this(MessageType.FILE, mimeType, filePath, fileName);
    }

    /**
     * description 检查MessageBody参数合法性，不合法则抛出异常 如果参数有效性，需要覆盖该相关函数
     *
     * @throws MstpException
     */
    @Override
    public void check() throws MstpException {
        // Only the mime type is required; path, id and size may be unset. Constructors taking just
        // a path leave the mime type null, so check() fails until setMimeType is called.
        if (TextUtils.isEmpty(mMimeType)) {
            throw new MstpException(-201,
                    "FileMessageBody.mimeType is null or empty");
        }
    }

    protected void getAllContentField(JSONObject json) {
        json.put("fileName", mFileName);
        json.put("fileUrl", mFileId);
        json.put("fileSize", mSize);
        json.put("filePath", mFilePath);
        json.put("bulk", mBulk);
        // "P" is a bit field: encrypted gives 1, plain gives 0, and no other bits are ever set
        // here.
        int i = 0;
        if (mEncrypt) {
            i |= 1;
        }
        json.put("P", i);
    }

    public String getBulk() {
        return mBulk;
    }

    @Override
    protected int getCmdCode() {
        // File bodies carry no command code, so this returns 0 and setCmdCode discards its
        // argument.
        return 0;
    }

    public String getFileId() {
        return mFileId;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    /**
     * description 从ContentField中序列化成字段值，对于外部MessageBody需要覆盖该函数，对于内部MessageBody可以不覆盖该函数
     */
    @Override
    public String getPbContentFromField() {
        // A fresh object is filled on each call, so keys that subclasses add by overriding
        // getAllContentField end up in the same output.
        JSONObject json = new JSONObject();
        getAllContentField(json);
        return json.toString();
    }

    public long getSize() {
        return mSize;
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public void setBulk(String bulk) {
        mBulk = bulk;
    }

    @Override
    protected void setCmdCode(int cmdCode) {
    }

    /**
     * description 从ContentField中反序列化成字段值，对于内部MessageBody需要重载该函数，对于外部MessageBody可以不重载该函数
     */
    @Override
    protected <T> void setContentField(T content) {
        if ((content instanceof JSONObject)) {
            JSONObject json = (JSONObject) content;

            // Each key is applied only when present and non-null, so absent keys keep the existing
            // value; a JSON with only "fileName" changes just the name.
            if (json.containsKey("fileName") && json.get("fileName") != null) {
                mFileName = json.getString("fileName");
            }
            if (json.containsKey("fileSize") && json.get("fileSize") != null) {
                mSize = json.getLong("fileSize");
            }
            if (json.containsKey("fileUrl") && json.get("fileUrl") != null) {
                mFileId = json.getString("fileUrl");
            }
            if (json.containsKey("filePath") && json.get("filePath") != null) {
                mFilePath = json.getString("filePath");
            }

            if (json.containsKey("bulk") && json.get("bulk") != null) {
                mBulk = json.getString("bulk");
            }

            // The encryption flag is always reassigned: a missing "P" leaves i at 0 and clears it;
            // for example P = 3 gives 3 & 1 = 1, so encrypted is true, while P = 2 gives false.
            int i = 0;
            if (json.containsKey("P") && json.get("P") != null) {
                i = json.getIntValue("P");
            }
            mEncrypt = ((i & 0x1) == 1 ? true : false);
        }
    }

    public void setEncrypt(boolean encrypt) {
        mEncrypt = encrypt;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * description：设置文件路径
     *
     * @param filePath
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    @Override
    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public void setSize(long size) {
        mSize = size;
    }
}
