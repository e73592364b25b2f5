/*
 * Describes a LAN download as a CommBaseMessage built with the fixed code 338. It holds a
 * directory and a file name given to the constructor, plus two command strings with defaults.
 * There is no no-argument constructor, so every instance names its directory and file up front,
 * though null is accepted.
 */
package com.melmetec.tchat.communication.message;

public class CommLanDownloadRequest extends CommBaseMessage {
    /**
     * Both command strings are preset when the object is created and change only through setCmd
     * and setToCommand.
     */
    private String cmd = "download";
    private String storePath;  //目录
    private String fileName;  //文件名
    private String toCommand = "recovery";

    public CommLanDownloadRequest(String storePath, String fileName) {
        super(338);
        this.storePath = storePath;
        this.fileName = fileName;
    }

    public String getCmd() {
        return cmd;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getToCommand() {
        return toCommand;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public void setToCommand(String toCommand) {
        this.toCommand = toCommand;
    }

    @Override
    public String toString() {
        return "CommLanDownloadRequest{" +
                "cmd='" + cmd + '\'' +
                ", storePath='" + storePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", toCommand='" + toCommand + '\'' +
                '}';
    }
}
