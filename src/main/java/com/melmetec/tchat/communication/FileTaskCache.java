/*
 * Keeps one user's file-transfer tasks in memory, keyed by transactionId, and stores them as a
 * JSON list in a string preference. The constructor builds the preference key from the user id and
 * loads any saved list. Each add or remove rewrites the whole list. A new task for the same fileId
 * and filePath replaces the old one. Every map access locks on mCache.
 */
package com.melmetec.tchat.communication;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.communication.util.CommSpTools;
import com.melmetec.tchat.util.JsonTools;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileTaskCache {

    /**
     * 本地KEY
     */
    private String mLocalCacheKey = "";

    /**
     * 内存CACHE
     */
    private Map<String, FileTaskInfo> mCache = new HashMap<>();

    /**
     * 构造函数
     * 
     * @param userId 用户ＩＤ
     */
    public FileTaskCache(String userId) {
        // For example, userId "u1" gives the key "fileTaskKey_u1". An empty userId gives null, and
        // the cache then stays in memory only.
        mLocalCacheKey = getLocalKey(userId);
        if (!TextUtils.isEmpty(mLocalCacheKey)) {
            syncCacheFromLocal();
        }
    }

    /**
     * 获取本地KEY
     * 
     * @param userId 用户ＩＤ
     */
    private String getLocalKey(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            return String.format("fileTaskKey_%s", userId);
        }
        return null;
    }

    /**
     * 同步本地CACHE
     */
    private void syncCache2Local() {
        String key = mLocalCacheKey;
        if (!TextUtils.isEmpty(key)) {
            // The values go out in HashMap iteration order, not in insertion order.
            Collection<FileTaskInfo> list = mCache.values();
            String beanObject2Json = JsonTools.bean2Json(list);
            CommSpTools.putString(key, beanObject2Json);
        }
    }

    /**
     * 从本地同步CACHE
     */
    private void syncCacheFromLocal() {
        String key = mLocalCacheKey;
        // The memory cache is cleared first, so loading replaces its contents instead of merging
        // with them.
        mCache.clear();
        if (!TextUtils.isEmpty(key)) {
            String localString = CommSpTools.getString(key, "");
            if (!TextUtils.isEmpty(localString)) {
                List<FileTaskInfo> list = (List<FileTaskInfo>) JsonTools.json2BeanObject(localString,
                        new TypeToken<List<FileTaskInfo>>() {}.getType());
                for (FileTaskInfo item : list) {
                    // When two saved items share a transactionId, the later one wins.
                    mCache.put(item.transactionId, item);
                }

            }
        }
    }

    /**
     * 添加任务信息
     * 
     * @param taskInfo
     */
    public void addTask(FileTaskInfo taskInfo) {
        if (taskInfo != null) {
            // findTask locks mCache again; Java monitors are reentrant, so the lookup, removal and
            // insert all happen under one lock. For example, if T1 holds (f, p), adding T2 with
            // (f, p) removes T1 and stores T2.
            synchronized (mCache) {
                FileTaskInfo findTask = findTask(taskInfo.fileId, taskInfo.filePath);
                if (findTask != null) {
                    mCache.remove(findTask.transactionId);
                }
                // put also replaces any entry with the same transactionId, even one for a
                // different file.
                mCache.put(taskInfo.transactionId, taskInfo);
                syncCache2Local();
            }
        }
    }

    /**
     * 根据transactionId查找任务信息
     * 
     * @param transactionId
     * @return
     */
    public FileTaskInfo findTask(String transactionId) {
        FileTaskInfo fileTaskInfo = null;
        // An empty id returns null without taking the lock.
        if (!TextUtils.isEmpty(transactionId)) {
            synchronized (mCache) {
                fileTaskInfo = mCache.get(transactionId);
            }
        }
        return fileTaskInfo;
    }

    /**
     * 删除任务信息
     * 
     * @param transactionId
     */
    public void removeTask(String transactionId) {
        if (!TextUtils.isEmpty(transactionId)) {
            synchronized (mCache) {
                mCache.remove(transactionId);
                syncCache2Local();
            }
        }
    }

    /**
     * 根据fileId和filePath查找任务信息
     * 
     * @param fileId
     * @param filePath
     * @return
     */
    public FileTaskInfo findTask(String fileId, String filePath) {
        FileTaskInfo fileTaskInfo = null;
        // Both values must be non-empty. The scan is linear and returns the first match in HashMap
        // order.
        if (!(TextUtils.isEmpty(fileId) || TextUtils.isEmpty(filePath))) {
            synchronized (mCache) {
                Collection<FileTaskInfo> list = mCache.values();
                if (list != null) {
                    for (FileTaskInfo taskInfo : list) {
                        if (fileId.equals(taskInfo.fileId) && filePath.equals(taskInfo.filePath)) {
                            fileTaskInfo = taskInfo;
                            break;
                        }
                    }
                }
            }
        }
        return fileTaskInfo;
    }

    /**
     * 删掉任务信息
     * 
     * @param fileId
     * @param filePath
     */
    public void removeTask(String fileId, String filePath) {
        // The find and the removal each take the lock separately, not as a single locked step.
        FileTaskInfo findTask = findTask(fileId, filePath);
        if (findTask != null) {
            removeTask(findTask.transactionId);
        }
    }

    /**
     * 保存文件基本信息和任务ＩＤ
     */
    public static class FileTaskInfo {

        /**
         * 文件在服务器端的ID
         */
        String fileId;

        /**
         * 文件路径
         */
        String filePath;

        /**
         * 交易ＩＤ
         */
        String transactionId;

        /**
         * 传输进度
         */
        int progerss;

        /**
         * 构造函数
         * 
         * @param fileId
         * @param filePath
         * @param transactionId
         */
        public FileTaskInfo(String fileId, String filePath, String transactionId) {
            this.fileId = fileId;
            this.filePath = filePath;
            this.transactionId = transactionId;
        }

        /**
         * 带传输进度的构造函数
         * 
         * @param fileId
         * @param filePath
         * @param transactionId
         * @param progerss
         */
        public FileTaskInfo(String fileId, String filePath, String transactionId, int progerss) {
            this.fileId = fileId;
            this.filePath = filePath;
            this.transactionId = transactionId;
            this.progerss = progerss;
        }

        /**
         * @return the fileId
         */
        public String getFileId() {
            return fileId;
        }

        /**
         * @return the filePath
         */
        public String getFilePath() {
            return filePath;
        }

        /**
         * @return the progerss
         */
        public int getProgerss() {
            return progerss;
        }

        /**
         * @return the transactionId
         */
        public String getTransactionId() {
            return transactionId;
        }

        /**
         * @param fileId the fileId to set
         */
        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        /**
         * @param filePath the filePath to set
         */
        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * @param progerss the progerss to set
         */
        public void setProgerss(int progerss) {
            this.progerss = progerss;
        }

        /**
         * @param transactionId the transactionId to set
         */
        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        @Override
        public String toString() {
            // Only transactionId is shown.
            return "FileTaskInfo{" + "transactionId='" + transactionId + '\'' + '}';
        }
    }
}
