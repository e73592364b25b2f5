/*
 * Contract for a pluggable adapter that vets upstream messages, issues requests and uploads with
 * int results, replies by trace id, pushes notices and lists log files; ITCommunication installs
 * and uninstalls it.
 */
package com.melmetec.tchat.communication;

import com.melmetec.tchat.communication.bean.CommunicationUpMessage;

import java.util.List;

public interface ICommunicationAdapter {

    /**
     *
     * @param message
     * @return true 启用转换后消息，false 使用原始message数据体进行处理
     */
    public boolean checkMessage(CommunicationUpMessage message);

    public int doRequest(String pattern, String method, String url, String msg, String msgId, String escapeCharacter);

    public int doUpload(String filename, String params);

    public List<String> getPushKeys();

    public void respond(String traceid, String msg, int returncode);

    public void release();

    /**
     * endTime comes before startTime here, and both are long, so swapping them at a call site
     * still compiles.
     */
    public List<String> getLogFileList(String compressDir, long endTime, long startTime);

    public void setRequestAdapter();

    public void push(String uaId, String title, String content);



}
