/*
 * Message of type 339 that starts an upload, with cmd defaulting to "upload". The two-argument
 * constructor sets uaid and toCommand, and filePath is set only through setFilePath. The class
 * extends WiMessage directly, so its fields are its own and not LanRequest's.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <pre>
 *     desc   : TLAN上传请求
 * </pre>
 */
public class LanUploadRequest extends WiMessage {

    private String cmd = "upload";
    private String uaid;
    private String filePath;
    private String toCommand;

    /**
     * This form leaves uaid, filePath and toCommand null.
     */
    public LanUploadRequest() {
        super(339);
    }

    public LanUploadRequest(String uaid, String toCommand) {
        super(339);
        this.uaid = uaid;
        this.toCommand = toCommand;
    }

    public String getCmd() {
        return cmd;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getToCommand() {
        return toCommand;
    }

    public String getUaid() {
        return uaid;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setToCommand(String toCommand) {
        this.toCommand = toCommand;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "LanUploadRequest{" +
                "cmd='" + cmd + '\'' +
                ", filePath='" + filePath + '\'' +
                ", toCommand='" + toCommand + '\'' +
                '}';
    }

}
