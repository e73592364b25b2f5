/*
 * Meeting-record bean holding a text body and a list of attachment entries, converted to and from
 * JSON through JsonTools.
 */
package com.melmetec.tchat.disgroup.message;

import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;

/**
 * 会议记录
 */
@SuppressWarnings("serial")
public class Summary {

    /**
     * 文本内容
     */
    private String content;

    /**
     * 附件内容
     */
    private ArrayList<AttMentFileInfor> attMentFile;

    /**
     * Unlike ExtInfo.fromJson and ExtInfor.fromJson, nothing is caught or null-checked here, so
     * any exception JsonTools throws reaches the caller.
     */
    public static Summary fromJson(String json) {
        return JsonTools.json2BeanObject(json, Summary.class);
    }

    public String getContent() {
        return content;
    }

    public ArrayList<AttMentFileInfor> getAttMentFile() {
        return attMentFile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAttMentFile(ArrayList<AttMentFileInfor> attMentFile) {
        this.attMentFile = attMentFile;
    }

    public String toJson() {
        return JsonTools.bean2Json(this);
    }

    @Override
    public String toString() {
        return "Summary [content=" + content + ", attMentFile=" + attMentFile + "]";
    }
}
