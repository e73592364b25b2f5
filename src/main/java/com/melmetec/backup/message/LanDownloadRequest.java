/*
 * Message of type 338 that asks for a file download. It carries the command "download", the store
 * path and file name passed to the constructor, and a target command. Every field can be
 * overwritten through its setter before sending, and toString prints all four for logs.
 */
package com.melmetec.backup.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * <pre>
 *     desc   : TLAN下载请求相应Api
 * </pre>
 */
public class LanDownloadRequest extends WiMessage {

    private String cmd = "download";
    private String storePath;
    private String fileName;
    /**
     * The constructor does not touch this field, so it stays "recovery" unless setToCommand
     * changes it.
     */
    private String toCommand = "recovery";

    public LanDownloadRequest(String storePath, String fileName) {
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
        return "LanDownloadRequest{" +
                "cmd='" + cmd + '\'' +
                ", storePath='" + storePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", toCommand='" + toCommand + '\'' +
                '}';
    }
}
