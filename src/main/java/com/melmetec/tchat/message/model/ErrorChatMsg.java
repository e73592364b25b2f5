/*
 * Builds a snapshot of a chat message in one of two ways. The outgoing path copies id and
 * timestamp from an mstplib Message, takes text from its text body and collects file ids from its
 * image and audio bodies. The incoming path serializes the whole CommMstpChatMessage to JSON as
 * content and records its version and a single file id. Either way fileUrls stays null when there
 * are no files.
 */
package com.melmetec.tchat.message.model;

import android.text.TextUtils;

import com.melmetec.mstplib.message.FileMessageBody;
import com.melmetec.mstplib.message.Message;
import com.melmetec.mstplib.message.MessageBody;
import com.melmetec.mstplib.message.TextMessageBody;
import com.melmetec.tchat.communication.bean.CommMstpChatMessage;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class ErrorChatMsg {

     private String              msgId;
     private long                timeStamp;
     private String              content;
     /**
      * Only the CommMstpChatMessage factory sets this, so snapshots built from a Message keep 0.0.
      */
     private float               version;
     private ArrayList<String>   fileUrls;

    /**
     * 发送消息时，可以根据发送的消息对象来构造它
     */
    public static ErrorChatMsg getTempDbChatMsg(Message msg) {
        ErrorChatMsg tempDbChatMsg = new ErrorChatMsg();
        tempDbChatMsg.setMsgId(msg.getMsgId());
        tempDbChatMsg.setTimeStamp(msg.getTimestamp());
        // Created lazily, so it exists only after at least one image or audio body has been seen.
        ArrayList<String> fileUrls = null;
        List<MessageBody> bodies = msg.getBodies();
        // Bodies are read in order: if several text bodies are present, the last one's content
        // wins, and each image or audio body appends its file id, so two images and one audio give
        // three entries in body order. Other body types are skipped.
        for (MessageBody messageBody : bodies) {
            switch (messageBody.getMsgType()) {
                case TXT:
                    TextMessageBody textbody = (TextMessageBody) messageBody;
                    tempDbChatMsg.setContent(textbody.getContent());
                    break;
                case IMAGE:
                case AUDIO:
                    FileMessageBody fileBody = (FileMessageBody) messageBody;
                    String fileUrl = fileBody.getFileId();
                    if (fileUrls == null) {
                        fileUrls = new ArrayList<>();
                    }
                    fileUrls.add(fileUrl);
                    break;
                default:
                    break;
            }
        }

        // Because the list is only created just before an add, this leaves fileUrls null rather
        // than empty when the message has no file bodies.
        if(fileUrls!=null&&fileUrls.size() > 0) {
            tempDbChatMsg.setFileUrls(fileUrls);
        }
        return tempDbChatMsg;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getFileUrls() {
        return fileUrls;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public float getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileUrls(ArrayList<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // The text uses the labels TempDbChatMsg and textContent, and version is not printed.
        return "TempDbChatMsg [msgId=" + msgId + ", timeStamp=" + timeStamp + ", textContent=" + content
               + ", fileUrls=" + fileUrls + "]";
    }

    /**
     * 接收消息是使用此方法包装成保存到寄存操作
     */
    public static ErrorChatMsg getTempDbChatMsg(CommMstpChatMessage cmm){
        ErrorChatMsg tempDbChatMsg = new ErrorChatMsg();
        tempDbChatMsg.setMsgId(cmm.getMsgId());
        tempDbChatMsg.setTimeStamp(cmm.getTimeStamp());
        // Content holds the whole incoming message as JSON, not just its payload, so a reader must
        // parse it back rather than show it as text.
        tempDbChatMsg.setContent(JsonTools.bean2Json(cmm));
        tempDbChatMsg.setVersion(cmm.getMsgVersion());
        // An empty or null file id leaves fileUrls null; otherwise the list holds exactly that one
        // id.
        if(!TextUtils.isEmpty(cmm.getFileId())){
            ArrayList<String> fileUrls = new ArrayList<String>();
            fileUrls.add(cmm.getFileId());
            tempDbChatMsg.setFileUrls(fileUrls);
        }
        return tempDbChatMsg;
    }

}
