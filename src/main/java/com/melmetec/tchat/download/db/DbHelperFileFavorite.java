/*
 * Stores and reads a company's favorite files in the table_collect table through a FileInfoDao,
 * which is fetched afresh from the injected IDownloadRoomDbHelper on each call. Public calls check
 * their arguments first, then fetch the DAO, and every int-returning path gives -1 when the DAO is
 * null. favoriteFile adds one row through insertFile, which turns the FileInfo into a
 * FileInfoEntity with fillFileInfo. saveFavoriteFileList replaces the company's rows by deleting
 * them and then bulk-inserting the mapped list. getAllFavoriteFile reads the rows back and maps
 * them to FileInfo objects with parseCollectList.
 */
package com.melmetec.tchat.download.db;

import android.text.TextUtils;

import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.download.db.room.IDownloadRoomDbHelper;
import com.melmetec.tchat.download.db.room.dao.FileInfoDao;
import com.melmetec.tchat.download.db.room.entity.FileInfoEntity;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

public class DbHelperFileFavorite implements IFileFavorite {
    private static final String CLASS_NAME = "DbHelperFileFavorite";

    /**
     * Source of the DAO. The DAO it returns may be null, so each method checks it before use
     * instead of caching it here.
     */
    private IDownloadRoomDbHelper mIDownloadRoomDbHelper;

    public DbHelperFileFavorite(IDownloadRoomDbHelper downloadRoomDbHelper){
        this.mIDownloadRoomDbHelper = downloadRoomDbHelper;
    }

    /**
     * 删除文件信息（企业Id无效时删除全部）
     *
     * @param companyId 企业Id
     * @return 删除条数，dao 不可用时 -1
     */
    private int deleteAllFavoriteFile(String companyId) {
        FileInfoDao dao = mIDownloadRoomDbHelper.getFileInfoDao();
        if (dao == null) {
            return -1;
        }
        // An invalid company id widens the delete to every row in the table, not just one
        // company's rows. saveFavoriteFileList only calls this after validating the id, so from
        // there the company-scoped branch runs.
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return dao.deleteFileInfoList();
        } else {
            return dao.deleteFileInfoList(companyId);
        }
    }

    /**
     * 填充 文件信息
     *
     * @param fileId    fileId
     * @param companyId 企业id
     * @param bean      文件对象
     * @return fileInfoEntity 文件信息
     */
    private FileInfoEntity fillFileInfo(int fileId,String companyId, FileInfo bean) {
        FileInfoEntity fileInfoEntity = new FileInfoEntity();

        // fileId and companyId come from the arguments, not from bean; saveFavoriteFileList passes
        // bean.getFileId() as fileId.
        fileInfoEntity.setFileId(fileId);
        fileInfoEntity.setCompanyId(companyId);
        fileInfoEntity.setUrl(bean.getUrl());
        long cTime = bean.getcTime();
        // A zero creation time is replaced by the current time in milliseconds, so rows written
        // here do not store 0 in createTime.
        if (cTime == 0) {
            cTime = System.currentTimeMillis();
        }
        fileInfoEntity.setCreateTime(cTime);
        String fForm = bean.getfForm();
        // fForm and urlAuth are copied only when non-empty; for null or empty input the entity
        // keeps whatever default it was constructed with.
        if (!TextUtils.isEmpty(fForm)) {
            fileInfoEntity.setFileForm(fForm);
        }
        fileInfoEntity.setFileName(bean.getfName());
        fileInfoEntity.setFromUAId(bean.getFromUAId());
        fileInfoEntity.setFromUName(bean.getFromUName());
        fileInfoEntity.setFileSize(bean.getfSize());
        fileInfoEntity.setFileType(bean.getfType());
        String urlAuth = bean.getUrlAuth();
        if (!TextUtils.isEmpty(urlAuth)) {
            fileInfoEntity.setUrlAuth(urlAuth);
        }
        return fileInfoEntity;
    }

    /**
     * 插入文件
     *
     * @param fileId    fileId
     * @param companyId 企业id
     * @param bean      the bean
     * @return 插入结果；参数无效或 dao 不可用时 -1，url 为空时 0
     */
    private int insertFile(int fileId, String companyId,FileInfo bean) {
        if (bean == null) {
            return -1;
        }
        // A null bean gives -1 but a missing url gives 0, so a caller can tell the two cases
        // apart. The url check runs before the DAO lookup, so an empty url returns 0 even when the
        // DAO is unavailable.
        if (TextUtils.isEmpty(bean.getUrl())) {
            DBLog.loge(null, CLASS_NAME, "insertFile", "[saveAccessory] -- error : bean == null  || TextUtils.isEmpty(bean.getAccessoryUrl()) *** ");
            return 0;
        }
        FileInfoDao fileInfoDao = mIDownloadRoomDbHelper.getFileInfoDao();
        if (fileInfoDao == null) {
            return -1;
        }
        // Returns the DAO's long result from saveFileInfo narrowed to int.
        long fileInfoId = fileInfoDao.saveFileInfo(fillFileInfo(fileId,companyId,bean));
        return (int)fileInfoId;
    }


    /**
     * bean list改变 --> file list
     *
     * @param collectList list
     * @return ArrayList<FileInfo>
     */
    private ArrayList<FileInfo> parseCollectList(List<FileInfoEntity> collectList) {
        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        // Null entries are skipped, so the result can be shorter than the input. The entity's
        // companyId is not copied into FileInfo.
        for (FileInfoEntity bean : collectList) {
            if (bean == null) {
                continue;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setfForm(bean.getFileForm());
            fileInfo.setcTime(bean.getCreateTime());
            fileInfo.setFileId(bean.getFileId());
            fileInfo.setfName(bean.getFileName());
            fileInfo.setFromUAId(bean.getFromUAId());
            fileInfo.setFromUName(bean.getFromUName());
            fileInfo.setfSize(bean.getFileSize());
            fileInfo.setfType(bean.getFileType());
            fileInfo.setUrl(bean.getUrl());
            fileInfo.setUrlAuth(bean.getUrlAuth());
            list.add(fileInfo);
        }
        return list;
    }

    /**
     * Rejects an invalid company id or a fileId of 0 or below with -1 before touching the DAO;
     * otherwise returns whatever deleteFileInfo returns for that company and file.
     */
    @Override
    public int deleteFavoriteFileByFileId(String companyId, int fileId) {
        if (!SCPSystemUtil.isValidCompanyId(companyId) || fileId <= 0) {
            return -1;
        }
        FileInfoDao fileInfoDao = mIDownloadRoomDbHelper.getFileInfoDao();
        if (fileInfoDao == null) {
            return -1;
        }
        return fileInfoDao.deleteFileInfo(companyId,fileId);
    }

    @Override
    public int favoriteFile(int fileId,String companyId, FileInfo bean) {
        // Only a fileId of exactly 0 is rejected here. Negative ids and the company id pass
        // through unchecked to insertFile.
        if (fileId == 0 || bean == null) {
            DBLog.loge(null, CLASS_NAME, "favoriteFile", "collectFile parm null error");
            return -1;
        }
        return insertFile(fileId,companyId, bean);
    }


    @Override
    public ArrayList<FileInfo> getAllFavoriteFile(String companyId) {
        // Every failure path (invalid company id, null DAO, null or empty query result) returns
        // this empty list rather than null.
        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return list;
        }
        FileInfoDao favoriteFileDao = mIDownloadRoomDbHelper.getFileInfoDao();
        if (favoriteFileDao == null) {
            return list;
        }
        List<FileInfoEntity> fileInfoList = favoriteFileDao.getFileInfoList(companyId);
        if (fileInfoList == null || fileInfoList.size() == 0) {
            return list;
        }
        return parseCollectList(fileInfoList);
    }


    @Override
    public int saveFavoriteFileList(String companyId, ArrayList<FileInfo> fileList) {
        if (fileList == null || fileList.size() == 0 || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return -1;
        }
        FileInfoDao fileInfoDao = mIDownloadRoomDbHelper.getFileInfoDao();
        if (fileInfoDao == null) {
            return -1;
        }
        // Replaces rather than merges: the company's existing rows are removed before the new ones
        // are written, and the delete result is ignored. A failure later in the insert leaves the
        // table without the old rows.
        deleteAllFavoriteFile(companyId);
        List<FileInfoEntity> insertList = new ArrayList<>();
        for (FileInfo bean : fileList) {
            // Null beans are skipped, and each row's fileId is taken from the bean itself.
            if (bean != null) {
                insertList.add(fillFileInfo(bean.getFileId(),companyId, bean));
            }
        }

        long[] ids;
        // ret stays -1 if every bean was null, because nothing is inserted. Otherwise it ends as
        // the last returned id, or as -1 at the first failed insert. For example, ids {5, 8, 9}
        // give 9 and ids {5, -1, 9} give -1.
        int ret = -1;
        if (insertList.size() > 0) {
            ids = fileInfoDao.saveFileInfoList(insertList);
            // stop at the first failed insert
            for (long id : ids) {
                ret = (int)id;
                if (ret == -1) {
                    break;
                }
            }
        }
        return ret;
    }
}
