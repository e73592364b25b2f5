/*
 * Shared constants: integer keys that tell apart the all-files, my-documents and chat-files pages,
 * and string keys for the saved download list and the red-icon flag.
 */
package com.melmetec.downloadui.util;

public class DownloadManagerConstant {

    //所有文件页面标识（联系人）
    public static final int PAGE_ALL_FILE_KEY = 0;
    //我的文档页面标识（私人）
    public static final int PAGE_DOCUMENT_KEY = 1;
    //聊天文件页面标识（单聊中所有文件) (群组中接收的文件)
    public static final int PAGE_CHAT_FILE_KEY = 2;

    //保存到下载列表的数据
    public static final String DOWNLOAD_INFO = "TDOWNLOAD_INFO";

    /**
     * 下载管理页面, 是否显示红色图标的标识
     */
    public static final String DOWNLOAD_SHOWRED = "DOWNLOAD_SHOWRED";

}
