package com.melmetec.baseui.helper;

/**
 * 网盘UI组件对外提供的能力（注册名 com.melmetec.tchat.tpan.TPan）
 */
public interface TpanComponentInterface extends ComponentCallInterface {

    void pauseDownloadFile(String transactionId);

    void resumeDownloadFile(String transactionId);

    /**
     * 查询分享的文件，结果以广播返回
     */
    void queryFiles(String ownerMstpId, String shareId, String folderId);

    String getFolderNameById(String folderId);
}
