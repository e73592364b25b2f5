/*
 * Holds the command name strings that tag request and result messages. They cover file SDK
 * downloads and cancels, collected files, log file info, user statistics, and attachment download,
 * pause, resume, cancel and upload. Every constant is a compile-time String, so other classes pick
 * up a changed value only after they are recompiled.
 */
package com.melmetec.tchat.download.operation;

public class MessageCmdDefine {

    public static final String MSG_CMD_FILESDK_DOWNLOAD_REQUEST = "MSG_CMD_FILESDK_DOWNLOAD";
    /**
     * Each REQUEST constant has the same value as its RESULT partner, except the upload pair at
     * the end, so code matching on these strings cannot tell a request from a result by the
     * command alone.
     */
    public static final String MSG_CMD_FILESDK_DOWNLOAD_RESULT = "MSG_CMD_FILESDK_DOWNLOAD";

    public static final String MSG_CMD_FILESDK_CANCEL_REQUEST = "MSG_CMD_FILESDK_CANCEL";
    public static final String MSG_CMD_FILESDK_CANCEL_RESULT = "MSG_CMD_FILESDK_CANCEL";

    //文件业务
    public static final String MSG_CMD_COLLECTFILE_REQUEST = "MSG_CMD_COLLECTFILE";
    public static final String MSG_CMD_COLLECTFILE_RESULT = "MSG_CMD_COLLECTFILE";

    public static final String MSG_CMD_DOWNLOAD_COLLECTFILELIST_REQUEST = "MSG_CMD_DOWNLOAD_COLLECTFILELIST";
    public static final String MSG_CMD_DOWNLOAD_COLLECTFILELIST_RESULT = "MSG_CMD_DOWNLOAD_COLLECTFILELIST";

    public static final String MSG_CMD_DEL_COLLECTFILE_REQUEST = "MSG_CMD_DEL_COLLECTFILE";
    public static final String MSG_CMD_DEL_COLLECTFILE_RESULT = "MSG_CMD_DEL_COLLECTFILE";

    public static final String MSG_CMD_SAVELOGFILE_INFO_REQUEST = "MSG_CMD_SAVELOGFILE_INFO";
    public static final String MSG_CMD_SAVELOGFILE_INFO_RESULT = "MSG_CMD_SAVELOGFILE_INFO";

    //文件资源库统计
    public static final String MSG_CMD_ADD_USERSTATISTICS_INFO_REQUEST = "MSG_CMD_ADD_USERSTATISTICS_INFO";
    public static final String MSG_CMD_ADD_USERSTATISTICS_INFO_RESULT = "MSG_CMD_ADD_USERSTATISTICS_INFO";

    //M端文件业务
    public static final String MSG_CMD_ATTACHMENT_CANCEL_DOWNLOAD_REQUEST = "MSG_CMD_ATTACHMENT_M_CANCEL_DOWNLOAD";
    public static final String MSG_CMD_ATTACHMENT_CANCEL_DOWNLOAD_RESULT = "MSG_CMD_ATTACHMENT_M_CANCEL_DOWNLOAD";

    public static final String MSG_CMD_FILE_DOWNLOAD_CANCEL_REQUEST = "MSG_CMD_ATTACHMENT_CANCEL_DOWNLOAD";
    public static final String MSG_CMD_FILE_DOWNLOAD_CANCEL_RESULT = "MSG_CMD_ATTACHMENT_CANCEL_DOWNLOAD";

    public static final String MSG_CMD_ATTACHMENT_PAUSE_DOWNLOAD_REQUEST = "MSG_CMD_ATTACHMENT_PAUSE_DOWNLOAD";
    public static final String MSG_CMD_ATTACHMENT_PAUSE_DOWNLOAD_RESULT = "MSG_CMD_ATTACHMENT_PAUSE_DOWNLOAD";

    public static final String MSG_CMD_ATTACHMENT_DOWNLOAD_REQUEST = "MSG_CMD_ATTACHMENT_DOWNLOAD";
    public static final String MSG_CMD_ATTACHMENT_DOWNLOAD_RESULT = "MSG_CMD_ATTACHMENT_DOWNLOAD";

    public static final String MSG_CMD_ATTACHMENT_RESUME_DOWNLOAD_REQUEST = "MSG_CMD_ATTACHMENT_RESUME_DOWNLOAD";
    public static final String MSG_CMD_ATTACHMENT_RESUME_DOWNLOAD_RESULT = "MSG_CMD_ATTACHMENT_RESUME_DOWNLOAD";

    /**
     * Upload is the one pair whose request and result values differ, each ending in its own
     * REQUEST or RESULT suffix.
     */
    public static final String MSG_CMD_ATTACHMENT_UPLOAD_REQUEST = "MSG_CMD_ATTACHMENT_UPLOAD_REQUEST";
    public static final String MSG_CMD_ATTACHMENT_UPLOAD_RESULT = "MSG_CMD_ATTACHMENT_UPLOAD_RESULT";

}
