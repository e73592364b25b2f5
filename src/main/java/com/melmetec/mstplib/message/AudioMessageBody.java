/*
 * Audio message body that adds a duration to the file fields of FileMessageBody. Serialization and
 * parsing call the parent first, then write or read "duration" in the same JSON object.
 */
package com.melmetec.mstplib.message;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpException;

/**
 * description：语音消息体信息
 */
public class AudioMessageBody extends FileMessageBody {
    private static final String TAG = AudioMessageBody.class.getSimpleName();
    private static final long serialVersionUID = 8025937382460991089L;
    /** 语音时长 */
    private int mDuration;

    public AudioMessageBody() {
        // Mime type and path both start null, so the inherited check() fails until setMimeType
        // supplies a mime type.
        this(null, null);
    }

    public AudioMessageBody(String filePath) {
        this(null, filePath);
    }

    public AudioMessageBody(String mimeType, String filePath) {
        this(mimeType, filePath, null);
    }

    /**
     * AudioMessageBody
     *
     * @param mimeType
     * @param filePath
     * @param fileName
     */
    public AudioMessageBody(String mimeType, String filePath, String fileName) {
        super(MessageType.AUDIO, mimeType, filePath, fileName);
    }

    @Override
    public void check() throws MstpException {
        super.check();
        // Zero is rejected as well as negatives, so setDuration needs a positive value before
        // check() passes; the parent's mime type check runs first.
        if (mDuration <= 0) {
            throw new MstpException(-201, "AudioMessageBody.duration <= 0");
        }
    }

    @Override
    protected void getAllContentField(JSONObject json) {
        super.getAllContentField(json);
        json.put("duration", mDuration);
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    protected <T> void setContentField(T content) {
        super.setContentField(content);
        if ((content instanceof JSONObject)) {
            JSONObject json = (JSONObject) content;
            // A missing or null "duration" leaves the current value, so a body parsed from JSON
            // without it keeps 0 and then fails check().
            if (json.containsKey("duration") && json.get("duration") != null) {
                mDuration = json.getIntValue("duration");
            }
        }
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
