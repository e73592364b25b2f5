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
     * 删除企业的文件信息
     */
    int deleteFileInfoList(String companyId);

    /**
     * 删除企业的一条文件信息
     */
    int deleteFileInfo(String companyId, int fileId);

    /**
     * 获取文件存储信息
     * @param companyId 企业Id
     */
    List<FileInfoEntity> getFileInfoList(String companyId);
}
