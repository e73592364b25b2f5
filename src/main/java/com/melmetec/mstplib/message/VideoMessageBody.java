/*
 * Video message body that adds a duration to the file body. Each constructor passes
 * MessageType.VIDEO plus whichever of mime type, url and display name it takes, and null for the
 * rest. The duration travels under a "duration" key in the JSON object that the parent class fills
 * and reads, and check adds a positive-duration rule to the parent's checks.
 */
package com.melmetec.mstplib.message;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpException;

/**
 * 视频消息体
 */
public class VideoMessageBody extends FileMessageBody {

    private static final long serialVersionUID = -3629250663589510242L;

    private static final String TAG = VideoMessageBody.class.getSimpleName();

    /**
     * 视频时长
     */
    private int mDuration;

    public VideoMessageBody() {
        super(MessageType.VIDEO,null,null,null);
    }

    public VideoMessageBody(String url) {
        super(MessageType.VIDEO,null, url,null);
    }

    public VideoMessageBody(String mimeType, String url) {
        super(MessageType.VIDEO,mimeType, url,null);
    }

    public VideoMessageBody(String mimeType, String url, String displayname) {
        super(MessageType.VIDEO,mimeType, url, displayname);
    }

    @Override
    public void check() throws MstpException {
        super.check();
        // Duration defaults to 0, so a body whose duration was never set fails here with -201
        // after the parent checks pass.
        if (mDuration <= 0) {
            throw new MstpException(-201, "VideoMessageBody.duration <= 0");
        }
    }

    @Override
    protected void getAllContentField(JSONObject file) {
        super.getAllContentField(file);
        file.put("duration", mDuration);
    }

    public int getDuration() {
        return mDuration;
    }

    @Override
    protected <T> void setContentField(T t) {
        // The parent reads its own fields first; duration changes only when t is a JSONObject with
        // a non-null "duration", otherwise the previous value stays.
        super.setContentField(t);
        if (t instanceof JSONObject) {
            JSONObject element = (JSONObject) t;
            if (element.containsKey("duration") && element.get("duration") != null) {
                mDuration = element.getIntValue("duration");
            }
        }
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

}
