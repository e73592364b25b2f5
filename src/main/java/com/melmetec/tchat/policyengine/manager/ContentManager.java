/*
 * Keeps a single shared store of policy content, held in three maps: download info per content id,
 * parsed content objects, and local paths of downloaded attachments. initPolicyContent loads the
 * saved info and attachment paths from shared preferences, and parsePolicyContent with a message
 * list records content ids and their download links. After that, downloadContentFile fetches each
 * content file, parsePolicyContent with an info object parses and caches it, and
 * downloadContentAccessoryFile fetches the attachments. removePolicyContent deletes files and
 * entries for content that no other policy uses, relying on MappingManager for the links between
 * policies and content. The info map and the attachment path map are written to shared preferences
 * after changes, while parsed content lives only in memory.
 */
package com.melmetec.tchat.policyengine.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.bean.BaseSimpleDownloadCallbackAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchat.policyengine.bean.PolicyContent;
import com.melmetec.tchat.policyengine.bean.PolicyMessage;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.policyengine.xml.ContentXmlParser;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内容管理类
 */
public class ContentManager {

    private static final String TAG = "ContentManager";

    /**
     * A single shared instance, created on the first getInstance call.
     */
    private static ContentManager instance;
    //是否已经初始化缓存
    private boolean initialized = false;
    //内容Map {key ：contentId value ： PolicyContent }
    private final Map<String, PolicyContent> policyContentMap = new HashMap<>(4);
    //内容信息 info {key ：contentId value ： PolicyContent.Info}
    private final Map<String, PolicyContent.Info> contentInfoMap = new HashMap<>(4);
    //content的附件缓存Map
    private Map<String, String> accessoryPathMap = new HashMap<>(4);
    /**
     * Created lazily by getXmlParser and reused for every later parse.
     */
    private ContentXmlParser xmlParser;

    private ContentManager() {

    }

    /**
     * Double-checked creation: only the first caller to find the field empty builds the instance,
     * and every later call returns that same object.
     */
    public static ContentManager getInstance() {
        if (instance == null) {
            synchronized (ContentManager.class) {
                if (instance == null) {
                    instance = new ContentManager();
                }
            }
        }
        return instance;
    }


    /**
     * 添加一个新的PolicyContent
     *
     * @param policyContent
     */
    public void addContent(PolicyContent policyContent) {
        if (policyContent == null) {
            return;
        }
        String contentId = policyContent.getContentId();
        // The first object stored for a content id is kept, and later objects with the same id are
        // ignored, so re-parsing never replaces cached content.
        if (!policyContentMap.containsKey(contentId)) {
            policyContentMap.put(contentId, policyContent);
        }
    }

    /*-----------------外部使用API-----------------------*/

    /**
     * 下载附件文件
     *
     * @param policyContent
     * @param callback
     */
    public void downloadContentAccessoryFile(PolicyContent policyContent, final DownloadAccessoryCallback callback) {
        // A null content, or one without attachments, is reported as a failure.
        // notifyAccessoryResult treats a null count array that way.
        if (policyContent == null) {
            notifyAccessoryResult(null, null, callback);
            return;
        }
        List<PolicyContent.Attach> list = policyContent.getAttachList();
        if (list == null || list.isEmpty()) {
            notifyAccessoryResult(null, null, callback);
            return;
        }
        final String contentId = policyContent.getContentId();
        //下载完成的计数和结果 size[0] 个数 size[1] 当前完成个数
        final int[] size = new int[]{list.size(), 0};
        final List<String> failIdList = new ArrayList<>(list.size());
        for (PolicyContent.Attach attach : list) {
            long taskId = downloadAccessoryFile(contentId, attach, new DownloadCallback() {
                @Override
                public void onSuccess(long taskId) {
                    size[1]++;
                    notifyAccessoryResult(failIdList, size, callback);
                }

                @Override
                public void onFailed(long taskId) {
                    size[1]++;
                    failIdList.add(String.valueOf(taskId));
                    notifyAccessoryResult(failIdList, size, callback);
                }
            });
            // A return of 0 means the file is already present, and -1 means no download was
            // started; both are counted here straight away. Any other value is treated as a
            // started download, and its callback completes the count.
            if (taskId == 0) {//文件已存在，不需要下载
                size[1]++;
                notifyAccessoryResult(failIdList, size, callback);
            } else if (taskId == -1) {
                //下载文件失败，参数有误
                size[1]++;
                failIdList.add(String.valueOf(-1));
                notifyAccessoryResult(failIdList, size, callback);
            }
        }
    }


    /**
     * 下载content文件
     *
     * @param callback
     */
    public void downloadContentFile(final PolicyContent.Info info, final DownloadContentCallback callback) {
        // A null info is reported through onFailed, because notifyContentResult treats a null info
        // as failure.
        if (info == null) {
            notifyContentResult(callback, info);
            return;
        }
        //下载文件
        String fileUrl = info.getFileUrl();
        if (TextUtils.isEmpty(fileUrl)) {
            notifyContentResult(callback, null);
            return;
        }
        final String contentId = info.getContentId();
        // The local name comes from the content id and the URL's file name, hashed. The same
        // content and URL therefore always map to the same file, which lets an existing file skip
        // the download.
        String fileName = buildContentFileName(contentId, FileUtil.getFileNameByString(fileUrl));
        final String fileDirectory = Utils.getPolicyContentFilePath();
        File file = new File(fileDirectory, fileName);
        // The stored path is the directory and file name joined as plain strings. For it to match
        // the file checked through File(dir, name), the directory string must end with a
        // separator.
        final String filePath = fileDirectory + fileName;
        //判断文件是否存在
        if (file.exists() && file.isFile()) {
            // The file is already on disk, so its path is recorded and success is reported without
            // downloading.
            updateContentPath(info, filePath);
            notifyContentResult(callback, info);
            return;
        }
        ITDownloader tDownloader = PolicyEngine.getInstance().getTDownloader();
        // With no downloader available from the engine, the download fails immediately.
        if (tDownloader == null) {
            notifyContentResult(callback, null);
            return;
        }
        tDownloader.simpleDownload(fileUrl, fileDirectory, fileName, 1, new BaseSimpleDownloadCallbackAdapter() {

            @Override
            public void onSuccess(long taskId) {
                //更新文件路径
                updateContentPath(info, filePath);
                notifyContentResult(callback, info);
            }

            @Override
            public void onFailed(long taskId) {
                PLog.e(TAG, "onFailed downloadContentFile: " + contentId);
                notifyContentResult(callback, null);
            }
        });

    }


    /**
     * 获取content的附件信息
     *
     * @param contentId
     * @param httpPath  网络下载路径
     * @return
     */
    public String getAccessoryPath(String contentId, String httpPath) {
        // A missing map yields an empty string, while an unknown key yields null from the map.
        // Callers can receive either value when there is no path.
        if (accessoryPathMap == null) {
            return "";
        }
        String key = buildAccessoryKey(contentId, httpPath);
        return accessoryPathMap.get(key);
    }


    /**
     * 返回policyId对应的所有content
     * 此处是一个内容的下载信息，不包含具体内容信息
     *
     * @param policyId
     * @return
     */
    public List<PolicyContent.Info> getContentInfoList(String policyId) {
        // Returns null for an empty id or when no content is mapped to the policy. Ids without
        // stored info are skipped, so the list can be shorter than the mapping, or empty.
        if (TextUtils.isEmpty(policyId)) {
            return null;
        }
        List<String> contentList = MappingManager.getInstance().getContentIdListWithPolicyId(policyId);
        if (contentList == null || contentList.isEmpty()) {
            return null;
        }
        List<PolicyContent.Info> contentInfoList = new ArrayList<>(contentList.size());
        for (String contentId : contentList) {
            PolicyContent.Info info = contentInfoMap.get(contentId);
            if (info != null) {
                contentInfoList.add(info);
            }
        }
        return contentInfoList;
    }

    /**
     * 返回某个contentId的内容信息
     *
     * @param contentId
     * @return
     */
    public PolicyContent.Info getContentInfo(String contentId) {
        // Returns null for an empty id, an empty map or an unknown id.
        if (TextUtils.isEmpty(contentId) || contentInfoMap.isEmpty()) {
            return null;
        }
        return contentInfoMap.get(contentId);
    }

    /**
     * 返回指定PolicyContent
     *
     * @param contentId
     * @return
     */
    public PolicyContent getPolicyContent(String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return null;
        }
        if (policyContentMap.isEmpty()) {
            return null;
        }
        return policyContentMap.get(contentId);
    }


    /**
     * 初始化缓存
     */
    public void initPolicyContent() {
        loadCacheFromSp();
    }


    /**
     * 解析policy的内容
     *
     * @param contentInfo
     * @return
     */
    public PolicyContent parsePolicyContent(PolicyContent.Info contentInfo) {
        if (contentInfo == null) {
            return null;
        }
        ContentXmlParser parser = getXmlParser();
        // Parses the file at the info's local path. The returned object is always the fresh parse,
        // even when cacheContent keeps an earlier object with the same id.
        PolicyContent policyContent = parser.xmlParserContent(contentInfo.getFilePath());
        cacheContent(policyContent);
        return policyContent;
    }

    /**
     * 保存policy消息中的content信息
     *
     * @param policyId
     * @param messageList
     */
    public void parsePolicyContent(String policyId, List<PolicyMessage> messageList) {
        if (TextUtils.isEmpty(policyId) || messageList == null || messageList.isEmpty()) {
            return;
        }
        for (PolicyMessage policyMessage : messageList) {
            saveMessageContent(policyId, policyMessage);
        }
        // The info map is saved once after all messages are handled, even when no message added
        // anything.
        saveContentInfo();
    }

    public void removePolicyContent(String policyId) {
        if (TextUtils.isEmpty(policyId)) {
            return;
        }
        // When MappingManager.checkPolicyCpy returns true for this policy, nothing is removed.
        boolean condition = MappingManager.getInstance().checkPolicyCpy(policyId);
        if (condition) {
            return;
        }
        // The id list returned by MappingManager.removeContent is passed on; removeContents then
        // skips any id that another policy still uses.
        List<String> list = MappingManager.getInstance().removeContent(policyId);
        removeContents(list);
    }


    //--------------------API end----------------------------

    /*-----------------内部使用API-----------------------*/

    /**
     * 更新缓存的content信息（附件地址）
     *
     * @param contentId
     * @param httpPath
     * @param filePath
     */
    public void updateAccessoryPath(String contentId, String httpPath, String filePath) {
        // An empty local path is ignored, so no entry ever holds an empty value through this
        // method.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (accessoryPathMap == null) {
            accessoryPathMap = new HashMap<>();
        }
        String key = buildAccessoryKey(contentId, httpPath);
        String oldValue = accessoryPathMap.get(key);
        // The entry is written and the map persisted only when the path changes, so repeating a
        // call with the same path causes no preferences write.
        if (!TextUtils.equals(filePath, oldValue)) {
            accessoryPathMap.put(key, filePath);
            saveAccessoryPathInfo();
        }
    }

    /**
     * 更新Content信息（文件地址）
     *
     * @param info
     * @param filePath 本地路径
     */
    public void updateContentPath(PolicyContent.Info info, String filePath) {
        if (info == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        String contentId = info.getContentId();
        PolicyContent.Info saveContent = contentInfoMap.get(contentId);
        // Only ids already known, from a policy message or from the loaded cache, are updated.
        // Paths for unknown ids are dropped.
        if (saveContent == null) {
            return;
        }
        saveContent.setFilePath(filePath);
        saveContentInfo();
    }


    /*----------------内部使用api--------------*/

    /**
     * 缓存PolicyContent
     *
     * @param policyContent
     */
    private void cacheContent(PolicyContent policyContent) {
        if (policyContent == null) {
            return;
        }
        //将content存入Map
        addContent(policyContent);
    }


    private void saveMessageContent(String policyId, PolicyMessage policyMessage) {
        if (TextUtils.isEmpty(policyId) || policyMessage == null) {
            return;
        }
        PolicyMessage.ContentInfo content = policyMessage.getContentInfo();
        if (content == null) {
            return;
        }
        //将缓存加入ContentIdMap
        String contentId = content.getContentId();
        // The policy-to-content link is recorded even when no info can be created below, for
        // example when the message has an empty link.
        MappingManager.getInstance().addContent(policyId, contentId);
        //加入content信息
        if (getContentInfo(contentId) == null) {
            //创建content
            PolicyContent.Info info = createContentInfo(contentId, content.getLink());
            if (info != null) {
                contentInfoMap.put(contentId, info);
            }
        }
    }


    /**
     * 生成指定文件名
     *
     * @param contentId
     * @param fileName
     * @return
     */
    private String buildContentFileName(String contentId, String fileName) {
        // Example: content id "c1" and name "a.png" give "c1_a.png". The suffix ".png" is split
        // off, the rest is hashed by Utils.hashKeyForFileName, and the suffix is re-appended, so
        // the extension survives the hashing.
        fileName = contentId + "_" + fileName;
        String suffix = FileUtil.getFileSuffix(fileName);
        fileName = FileUtil.getFileNameWithoutSuffix(fileName, false, true);
        fileName = Utils.hashKeyForFileName(fileName);
        fileName = fileName + suffix;
        return fileName;
    }

    /**
     * 生成指定文件名
     *
     * @param contentId
     * @param fileName
     * @return
     */
    private String buildAccessoryFileName(String contentId, String fileName) {
        // Uses the same naming scheme as buildContentFileName. The two differ only in the
        // directory the caller pairs the name with.
        fileName = contentId + "_" + fileName;
        String suffix = FileUtil.getFileSuffix(fileName);
        fileName = FileUtil.getFileNameWithoutSuffix(fileName, false, true);
        fileName = Utils.hashKeyForFileName(fileName);
        fileName = fileName + suffix;
        return fileName;
    }

    /**
     * policy变更，需要移除policy对应的PolicyContent
     *
     * @param contentIdList
     */
    private void removeContents(List<String> contentIdList) {
        if (contentIdList == null || contentIdList.isEmpty()) {
            return;
        }
        boolean needSave = false;
        for (String contentId : contentIdList) {
            //需要判断该content是共用的
            boolean condition = MappingManager.getInstance().checkContentPolicy(contentId);
            if (condition) {
                continue;
            }
            needSave = true;
            removeContentInfo(contentId);
            removeContent2(contentId);
        }
        // Both maps are written back only if at least one id was removed. When every id is
        // skipped, no preferences write happens.
        if (needSave) {
            saveContentInfo();
            saveAccessoryPathInfo();
        }
    }

    /**
     * 清除PolicyContent对应的信息
     *
     * @param contentId
     */
    private void removeContentInfo(String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        // Removes the info entry and deletes the downloaded content file it points to.
        PolicyContent.Info info = contentInfoMap.remove(contentId);
        if (info != null) {
            FileUtil.deleteFile(info.getFilePath());
        }
    }

    /**
     * 删除PolicyContent
     *
     * @param contentId
     */
    private void removeContent2(String contentId) {
        // Attachments are deleted only if the content was parsed into the cache. Otherwise the
        // attachment files and their path entries remain.
        PolicyContent policyContent = policyContentMap.remove(contentId);
        removeAccessoryFiles(policyContent);
    }


    /**
     * 删除附件文件
     */
    private void removeAccessoryFiles(PolicyContent correctPolicyContent) {
        if (correctPolicyContent == null) {
            return;
        }
        List<PolicyContent.Attach> attachList = correctPolicyContent.getAttachList();
        if (attachList == null || attachList.isEmpty()) {
            return;
        }
        for (PolicyContent.Attach attach : attachList) {
            removeAccessoryFile(correctPolicyContent.getContentId(), attach);
        }
    }


    /**
     * 删除附件文件
     */
    private void removeAccessoryFile(String contentId, PolicyContent.Attach attach) {
        if (attach == null) {
            return;
        }
        String attachPath = attach.getAttachPath();
        if (TextUtils.isEmpty(attachPath)) {
            return;
        }
        // The local path comes from the attachment map. If no entry exists, the path passed to the
        // file deletions is null or empty.
        String filePath = getAccessoryPath(contentId, attachPath);
        FileUtil.deleteFile(filePath);
        // The path without its suffix is built with the same FileUtil call H5ExhibitContent uses
        // to name its unzip folder. That folder is deleted here as well when it exists.
        String fileName = FileUtil.getFileNameWithoutSuffix(filePath, false, false);
        if (FileUtil.isDirectory(fileName)) {
            FileUtil.delFolder(fileName);
        }
        //移除缓存
        String key = buildAccessoryKey(contentId, attachPath);
        // The entry is removed only from memory. removeContents persists the map afterwards.
        accessoryPathMap.remove(key);

    }


    /**
     * 创建附件缓存key
     *
     * @param contentId  内容id
     * @param attachPath 附件下载路径
     * @return
     */
    private String buildAccessoryKey(String contentId, String attachPath) {
        // Hashing the content id and remote path together keys each entry per content. The same
        // URL used by two contents gets two separate entries.
        return Utils.hashKeyForFileName(contentId + "_" + attachPath);
    }


    //------------------------util----------------------------------

    /**
     * 创建附件信息
     *
     * @param contentId
     * @param fileUrl
     * @return
     */
    private PolicyContent.Info createContentInfo(String contentId, String fileUrl) {
        // Returns null when the id or link is empty. Such a message then leaves only its policy
        // mapping behind.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(fileUrl)) {
            return null;
        }
        PolicyContent.Info info = new PolicyContent.Info();
        info.setContentId(contentId);
        info.setFileUrl(fileUrl);
        return info;
    }


    /**
     * 回调下载结果
     *
     * @param callback
     * @param contentInfo
     */
    private void notifyContentResult(DownloadContentCallback callback, PolicyContent.Info contentInfo) {
        if (callback == null) {
            return;
        }
        // A null info means failure; otherwise onSuccess receives the info passed in.
        if (contentInfo == null) {
            callback.onFailed();
        } else {
            callback.onSuccess(contentInfo);
        }
    }

    /**
     * 回调下载结果
     *
     * @param failIdList
     * @param callback
     */
    private void notifyAccessoryResult(List<String> failIdList, int[] size, DownloadAccessoryCallback callback) {
        if (callback == null) {
            return;
        }
        // A null count array is how the callers signal failure with nothing to download.
        if (size == null) {
            //下载失败
            callback.onFailed();
            return;
        }
        // Returns silently until the completed count equals the total. The result is reported
        // once, when the last attachment completes.
        if (size[0] != size[1]) {
            return;
        }
        // Success is reported only if no attachment failed.
        if (failIdList == null || failIdList.isEmpty()) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }


    /**
     * 下载附件文件
     *
     * @param contentId
     * @param attach
     * @param callback
     */
    private long downloadAccessoryFile(final String contentId, PolicyContent.Attach attach, final DownloadCallback callback) {
        // Returns -1 for invalid input or a missing downloader, and 0 when the file already
        // exists. Otherwise it returns the downloader's task id. Only the last case invokes the
        // callback later.
        if (TextUtils.isEmpty(contentId) || attach == null) {
            return -1;
        }
        final String httpPath = attach.getAttachPath();
        //检查attachPath
        if (TextUtils.isEmpty(httpPath)) {
            return -1;
        }
        //计算文件路径
        String fileName = FileUtil.getFileNameByString(httpPath);
        fileName = buildAccessoryFileName(contentId, fileName);
        String fileDirectory = Utils.getContentAttachmentFilePath();
        final String destFilePath = fileDirectory + fileName;
        //判断文件是否存在
        File destFile = new File(fileDirectory, fileName);
        if (destFile.exists() && destFile.isFile()) {
            //下载完成直接更新文件路径
            updateAccessoryPath(contentId, httpPath, fileDirectory + fileName);
            //文件已存在
            return 0;
        }
        ITDownloader tDownloader = PolicyEngine.getInstance().getTDownloader();
        if (tDownloader == null) {
            return -1;
        }
        // On success the local path is recorded before the listener is told, so the path lookup is
        // ready when the count completes.
        return tDownloader.simpleDownload(httpPath, fileDirectory, fileName, 1, new BaseSimpleDownloadCallbackAdapter() {
            @Override
            public void onSuccess(long taskId) {
                //下载完成直接更新文件路径
                updateAccessoryPath(contentId, httpPath, destFilePath);
                //通知监听者
                if (callback != null) {
                    callback.onSuccess(taskId);
                }
            }

            @Override
            public void onFailed(long taskId) {
                PLog.e(TAG, "onFailed downloadAccessoryFile: " + contentId);
                if (callback != null) {
                    callback.onFailed(taskId);
                }
            }
        });
    }


    private ContentXmlParser getXmlParser() {
        if (xmlParser == null) {
            xmlParser = new ContentXmlParser();
        }
        return xmlParser;
    }

    /**
     * 缓存到SharePreferences
     */
    private void saveContentInfo() {
        // The whole map is serialized on each call, replacing the stored value.
        String content = JsonTools.bean2Json(contentInfoMap);
        Utils.setSpData(AbstractBase.getContext(), "policy_content_info", content);
    }

    /**
     * 缓存到SharePreferences
     */
    private void saveAccessoryPathInfo() {
        String content = JsonTools.bean2Json(accessoryPathMap);
        Utils.setSpData(AbstractBase.getContext(), "policy_content_accessory_file_info", content);
    }


    /**
     * 从SharePreferences加载缓存
     */
    private void loadCacheFromSp() {
        // Loads only once; later calls return without reading preferences again.
        if (initialized) {
            return;
        }
        String content = Utils.getSpData(AbstractBase.getContext(), "policy_content_info", "");
        Gson gson = JsonTools.getGs();
        Type type = new TypeToken<Map<String, PolicyContent.Info>>() {
        }.getType();
        // When nothing is saved, the empty string parses to null with Gson, so the map stays as it
        // is.
        Map<String, PolicyContent.Info> infoMap = gson.fromJson(content, type);
        if (infoMap != null) {
            // Loaded entries are merged into the map. Entries added before loading are kept unless
            // the saved data has the same id.
            contentInfoMap.putAll(infoMap);
        }
        content = Utils.getSpData(AbstractBase.getContext(), "policy_content_accessory_file_info", "");
        type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> accMap = gson.fromJson(content, type);
        if (accMap != null) {
            accessoryPathMap.putAll(accMap);
        }
        initialized = true;
    }

    /*-------------interface--------------*/

    public interface DownloadAccessoryCallback {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * 失败
         */
        void onFailed();
    }

    /**
     * Reports the outcome of downloadContentFile. onSuccess receives the info object that was
     * passed in.
     */
    public interface DownloadContentCallback {
        /**
         * 成功
         */
        void onSuccess(PolicyContent.Info contentInfo);

        /**
         * 失败
         */
        void onFailed();
    }


    /**
     * Per-file callback used inside downloadContentAccessoryFile. The task ids of failed downloads
     * are collected there as strings.
     */
    public interface DownloadCallback {
        /**
         * 成功
         *
         * @param taskId
         */
        void onSuccess(long taskId);

        /**
         * 失败
         *
         * @param taskId
         */
        void onFailed(long taskId);
    }

}
