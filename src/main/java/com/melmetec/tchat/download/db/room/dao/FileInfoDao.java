package com.melmetec.tchat.download.db.room.dao;

import com.melmetec.tchat.download.db.room.entity.FileInfoEntity;

import java.util.List;

/**
 * @description 文件信息
 */
public interface FileInfoDao {

    /**
     * 保存文件信息
     */
    long[] saveFileInfoList(List<FileInfoEntity> fileInfoList);

    /**
     * 保存文件信息
     */
    long saveFileInfo(FileInfoEntity fileInfo);


    /**
     * 删除所有文件信息
     */
    int deleteFileInfoList();

    /**
     * 删除文件type文件信息
     */
    int deleteFileInfoList(String fileType);

    /**
     * 删除文件type类型文件信息
     */
    int deleteFileInfo(String fileType, int fileDownloadType);

    /**
     * 获取文件存储信息
     * @param fileType 文件类型
     */
    List<FileInfoEntity> getFileInfoList(String fileType);
}
