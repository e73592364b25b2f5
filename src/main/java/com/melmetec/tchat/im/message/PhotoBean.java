/*
 * Describes one image in a multi-image preview: its remote file URL, a local image path, a
 * progress value, a thumb value, the owning ChatMessage, and send and burn-after-reading flags.
 * The six-argument constructor sets every field except isSend, which stays false until setSend is
 * called. The empty constructor leaves every field at its default.
 */
package com.melmetec.tchat.im.message;

/**
 * 用于多图预览的实体类
 *
 */
public class PhotoBean {

    private String fileUrl;
    private String imgPath;
    /**
     * The field name is spelled proccess, and so are its accessors, getProccess and setProccess.
     */
    private int    proccess;
    private int    thumb;
    private ChatMessage chatMessage;
    private boolean isSend;
    private boolean isFireMsg;

    @Override
    public String toString() {
        // Only the four path and number fields are printed; chatMessage and both flags are left
        // out.
        return "PhotoBean [fileUrl=" + fileUrl + ", imgPath=" + imgPath + ", proccess=" + proccess + ", thumb=" + thumb
                + "]";
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getProccess() {
        return proccess;
    }

    public int getThumb() {
        return thumb;
    }

    public PhotoBean() {
    }

    public PhotoBean(String fileUrl, String imgPath, int proccess, int thumb,ChatMessage chatMessage,boolean isFireMsg) {
        this.fileUrl = fileUrl;
        this.imgPath = imgPath;
        this.proccess = proccess;
        this.thumb = thumb;
        this.chatMessage = chatMessage;
        this.isFireMsg = isFireMsg;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setProccess(int proccess) {
        this.proccess = proccess;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    /**
     * Boolean accessors use the "is" form paired with setSend and setFireMsg, so bean tools see
     * the properties as send and fireMsg.
     */
    public boolean isSend() {
        return isSend;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setSend(boolean isSend) {
        this.isSend = isSend;
    }

    public boolean isFireMsg() {
        return isFireMsg;
    }

    public void setFireMsg(boolean isFireMsg) {
        this.isFireMsg = isFireMsg;
    }

}
