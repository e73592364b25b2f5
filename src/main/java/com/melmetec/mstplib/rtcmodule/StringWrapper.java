/*
 * Mutable holder for one string: one side stores it with setContent and another reads it back; it
 * is null until set.
 */
package com.melmetec.mstplib.rtcmodule;

/**
 * 字符串输出参数：native 调用把结果内容（json）写入 content，调用方再读取
 */
public class StringWrapper {

    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
