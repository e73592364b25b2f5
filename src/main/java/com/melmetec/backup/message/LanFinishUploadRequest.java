/*
 * LanRequest of type 337 that reports a finished upload. The two-argument constructor sets cmd to
 * "finishUpload" and fills uaid and toCommand. The no-arg constructor leaves cmd, uaid, toCommand
 * and filePath null for the setters to fill. cmd and uaid are LanRequest's protected fields, and
 * these overrides read and write them directly.
 */
package com.melmetec.backup.message;

/**
 * <pre>
 *     desc   : 通知对方上传完成
 * </pre>
 */
public class LanFinishUploadRequest extends LanRequest {

    private String filePath;

    private String toCommand;

    public LanFinishUploadRequest() {
        super(337);
    }

    public LanFinishUploadRequest(String uaid, String toCommand) {
        super(337);
        // LanRequest gives cmd no default, so without this line it would stay null.
        this.cmd = "finishUpload";
        this.uaid = uaid;
        this.toCommand = toCommand;
    }

    @Override
    public String getCmd() {
        return cmd;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getToCommand() {
        return toCommand;
    }

    @Override
    public String getUaid() {
        return uaid;
    }

    @Override
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setToCommand(String toCommand) {
        this.toCommand = toCommand;
    }

    @Override
    public void setUaid(String uaid) {
        this.uaid = uaid;
    }

    @Override
    public String toString() {
        return "LanFinishUploadRequest{" +
                "cmd='" + cmd + '\'' +
                ", filePath='" + filePath + '\'' +
                ", toCommand='" + toCommand + '\'' +
                '}';
    }

}
