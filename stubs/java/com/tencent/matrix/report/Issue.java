/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private String mTag;
    private int mType;
    private String mKey;
    private JSONObject mContent;

    public Issue(String tag, int type, String key, JSONObject content) {
        mTag = tag;
        mType = type;
        mKey = key;
        mContent = content;
    }

    public String getTag() {
        return mTag;
    }

    public int getType() {
        return mType;
    }

    public String getKey() {
        return mKey;
    }

    public JSONObject getContent() {
        return mContent;
    }

    @Override
    public String toString() {
        return "tag[" + mTag + "] type[" + mType + "] key[" + mKey + "] content[" + mContent + "]";
    }
}
