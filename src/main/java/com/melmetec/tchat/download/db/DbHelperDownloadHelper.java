/*
 * Stores download records through Room's DownloadRecordDao, turning DownloadRecord beans into
 * DownloadRecordEntity rows and back. The URL info, whose concrete class depends on
 * fileDownloadType, is kept in the row as a JSON string. fillDownloadRecordInfo writes that JSON
 * with JsonTools, and parseDownloadRecordInfo reads it back as TpanUrlInfo for type 3, FileUrlInfo
 * for type 2 and NoramlUrlInfo for any other type. Besides saving, deleting and looking up single
 * records, the class runs bulk state rewrites and a transaction id update that reads, changes and
 * saves a record. Each method fetches the DAO again and returns 0 or null, or does nothing, when
 * it is missing.
 */
package com.melmetec.tchat.download.db;

import android.text.TextUtils;

import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.db.room.IDownloadRoomDbHelper;
import com.melmetec.tchat.download.db.room.dao.DownloadRecordDao;
import com.melmetec.tchat.download.db.room.entity.DownloadRecordEntity;
import com.melmetec.tchat.download.message.DownloadRecord;
import com.melmetec.tchat.download.message.DownloadUrlInfo;
import com.melmetec.tchat.download.message.FileUrlInfo;
import com.melmetec.tchat.download.message.NoramlUrlInfo;
import com.melmetec.tchat.download.message.TpanUrlInfo;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class DbHelperDownloadHelper {

    private static final String TAG="DbHelperDownloadHelper";
    private IDownloadRoomDbHelper mIDownloadRoomDbHelper;
    public DbHelperDownloadHelper(IDownloadRoomDbHelper downloadRoomDbHelper){
        mIDownloadRoomDbHelper = downloadRoomDbHelper;
    }

    /**
     * Expects a non-null record, which saveDownloadRecord checks first. The scalar fields are
     * copied one by one, and the URL JSON stays unset when the bean has no URL info.
     */
    private DownloadRecordEntity fillDownloadRecordInfo(DownloadRecord downloadRecord) {
        DownloadRecordEntity downloadRecordEntity=new DownloadRecordEntity();
        downloadRecordEntity.setDownloadId(downloadRecord.getDownloadId());
        downloadRecordEntity.setLocalPath(downloadRecord.getLocalPath());
        downloadRecordEntity.setFileName(downloadRecord.getFileName());
        downloadRecordEntity.setFileSize(downloadRecord.getFileSize());
        downloadRecordEntity.setFileDownloadType(downloadRecord.getFileDownloadType());
        downloadRecordEntity.setFileType(downloadRecord.getFileType());
        downloadRecordEntity.setState(downloadRecord.getState());
        downloadRecordEntity.setProgress(downloadRecord.getProgress());
        downloadRecordEntity.setCreateTime(downloadRecord.getCreateTime());
        downloadRecordEntity.setSuccessTime(downloadRecord.getSuccessTime());
        DownloadUrlInfo downloadUrlInfo=downloadRecord.getUrlInfo();
        if (downloadUrlInfo!=null){
            downloadRecordEntity.setUrlInfoJson(JsonTools.bean2Json(downloadUrlInfo));
        }
        return downloadRecordEntity;
    }

    private DownloadRecord parseDownloadRecordInfo(DownloadRecordEntity downloadRecordEntity) {
        DownloadRecord downloadRecord=new DownloadRecord();
        downloadRecord.setDownloadId(downloadRecordEntity.getDownloadId());
        downloadRecord.setLocalPath(downloadRecordEntity.getLocalPath());
        downloadRecord.setFileName(downloadRecordEntity.getFileName());
        downloadRecord.setFileSize(downloadRecordEntity.getFileSize());
        downloadRecord.setFileDownloadType(downloadRecordEntity.getFileDownloadType());
        downloadRecord.setFileType(downloadRecordEntity.getFileType());
        downloadRecord.setState(downloadRecordEntity.getState());
        downloadRecord.setProgress(downloadRecordEntity.getProgress());
        downloadRecord.setCreateTime(downloadRecordEntity.getCreateTime());
        downloadRecord.setSuccessTime(downloadRecordEntity.getSuccessTime());
        String urlInfoJson=downloadRecordEntity.getUrlInfoJson();
        // A null or empty JSON string leaves urlInfo null on the returned record.
        if (TextUtils.isEmpty(urlInfoJson)){
            return downloadRecord;
        }
        // 根据下载类型选择url信息的解析类型
        Class<? extends DownloadUrlInfo> tClass=NoramlUrlInfo.class;
        switch (downloadRecord.getFileDownloadType()){
            case 3:
                tClass=TpanUrlInfo.class;
                break;
            case 2:
                tClass=FileUrlInfo.class;
                break;
            default:
                break;
        }
        downloadRecord.setUrlInfo((DownloadUrlInfo) JsonTools.json2BeanObject(urlInfoJson,tClass));
        return downloadRecord;
    }

    /**
     * The input list must be non-null, because a for-each loop over null throws. Null entries are
     * skipped.
     */
    private List<DownloadRecord> parseDownloadRecordList(List<DownloadRecordEntity> downloadRecordEntityList){
        List<DownloadRecord> downloadRecordList=new ArrayList<>();
        for (DownloadRecordEntity downloadRecordEntity:downloadRecordEntityList) {
            if (downloadRecordEntity!=null) {
                downloadRecordList.add(parseDownloadRecordInfo(downloadRecordEntity));
            }
        }
        return downloadRecordList;
    }

    /**删除下载记录*/
    public int deleteDownloadRecord(long downloadId) {
        DownloadRecordDao downloadRecordDao  = mIDownloadRoomDbHelper.getDownloadRecordDao();
        if (downloadRecordDao ==null)  return 0;
        // Returns the DAO's int result, or 0 when the DAO is missing.
        return downloadRecordDao.deleteDownloadRecord(downloadId);
    }


    /**
     * The lookup must match both id and type. The result is a one-element list, or null when the
     * DAO or the row is missing.
     */
    public List<DownloadRecord> getDownloadRecordById(long downloadId, int fileDownloadType){
        DownloadRecordDao downloadRecordDao  = mIDownloadRoomDbHelper.getDownloadRecordDao();
        if (downloadRecordDao ==null)   return null;
        DownloadRecordEntity downloadRecordEntity=downloadRecordDao.getDownloadRecord(downloadId,fileDownloadType);
        if (downloadRecordEntity == null) return null;

        List<DownloadRecordEntity> downloadRecordEntityList=new ArrayList<>();
        downloadRecordEntityList.add(downloadRecordEntity);
        return parseDownloadRecordList(downloadRecordEntityList);
    }

    public List<DownloadRecord> getDownloadRecordList(String fileType) {
        DownloadRecordDao downloadRecordDao  = mIDownloadRoomDbHelper.getDownloadRecordDao();
        if (downloadRecordDao ==null)   return null;
        List<DownloadRecordEntity> downloadRecordEntityList=downloadRecordDao.getDownloadRecordList(fileType);
        if (downloadRecordEntityList == null) return null;
        return parseDownloadRecordList(downloadRecordEntityList);
    }

    /**
     * Asks the DAO for records in states UNSTART (1) or PROGRESS (2) and marks each one FAILED
     * (4). The whole batch is written in one save, and nothing is written when none match.
     */
    public void initChangeState() {
        DownloadRecordDao downloadRecordDao  = mIDownloadRoomDbHelper.getDownloadRecordDao();
        if (downloadRecordDao ==null)  return;

        List<DownloadRecordEntity> downloadRecordEntityList=downloadRecordDao.getDownloadRecordList(TdownloadConstants.DOWNLOAD_STATE_UNSTART, TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
        if (downloadRecordEntityList == null||downloadRecordEntityList.size()==0) return;

        for (DownloadRecordEntity downloadRecordEntity : downloadRecordEntityList) {
            if (downloadRecordEntity!=null) {
                // The entities are changed in place, so the same list objects are passed to
                // saveDownloadRecordList.
                downloadRecordEntity.setState(TdownloadConstants.DOWNLOAD_STATE_FAILED);
            }
        }
        downloadRecordDao.saveDownloadRecordList(downloadRecordEntityList);

    }

    public int updateIMprogress2pause() {

        DownloadRecordDao downloadRecordDao  = mIDownloadRoomDbHelper.getDownloadRecordDao();
        if (downloadRecordDao ==null)  return 0;
        // Passes PAUSE (5), PROGRESS (2) and the DOWNLOAD_IM tag to updateState and returns the
        // DAO's count, or 0 without a DAO.
        return  downloadRecordDao.updateState(TdownloadConstants.DOWNLOAD_STATE_PAUSE,TdownloadConstants.DOWNLOAD_STATE_PROGRESS,TdownloadConstants.DOWNLOAD_IM);
    }

    public int saveDownloadRecord(DownloadRecord downloadRecord) {
        if (downloadRecord==null) return 0;
        DownloadRecordDao downloadRecordDao  = mIDownloadRoomDbHelper.getDownloadRecordDao();
        if (downloadRecordDao ==null)  return 0;
        // A null record or a missing DAO gives 0. Otherwise the DAO's long result is cast to int.
        return (int) downloadRecordDao.saveDownloadRecord(fillDownloadRecordInfo(downloadRecord));
    }

    public void updateTransctionId(long downloadId, String transactionId) {
        DownloadRecordDao downloadRecordDao  = mIDownloadRoomDbHelper.getDownloadRecordDao();
        if (downloadRecordDao ==null)  return;
        // Unlike getDownloadRecordById, this lookup uses the id alone, without a type.
        DownloadRecordEntity downloadRecordEntity=downloadRecordDao.getDownloadRecord(downloadId);
        if (downloadRecordEntity==null)  return;
        DownloadRecord downloadRecord=parseDownloadRecordInfo(downloadRecordEntity);
        DownloadUrlInfo downloadUrlInfo=downloadRecord.getUrlInfo();
        // Only types 3 and 2 carry a transaction id, and any other type is left unchanged. The
        // casts depend on parseDownloadRecordInfo having chosen the matching class, and they
        // expect URL JSON to be present, because without it urlInfo is null.
        switch (downloadRecord.getFileDownloadType()){
            case 3:
                ((TpanUrlInfo) downloadUrlInfo).setTransactionId(transactionId);
                // Writes the whole record back through saveDownloadRecord, which serializes the
                // changed URL info to JSON again.
                saveDownloadRecord(downloadRecord);
                break;
            case 2:
                ((FileUrlInfo) downloadUrlInfo).setTransactionId(transactionId);
                saveDownloadRecord(downloadRecord);
                break;
            default:
                break;
        }
    }
}
