package com.melmetec.baseui.helper;

/**
 * 下载管理UI组件（注册名 com.melmetec.tchat.download.Tdownloader）
 */
public interface DownloadComponentInterface extends ComponentCallInterface {
}
