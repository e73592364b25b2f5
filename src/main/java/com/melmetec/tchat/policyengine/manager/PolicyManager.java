/*
 * Keeps the process-wide registry of policies: stored Policy.Info records keyed by policy id,
 * parsed Policy objects, and pushed policy messages keyed by company id. The Info records and the
 * messages are persisted as JSON in shared preferences. A policy enters through addPolicyInfo,
 * which links it to a company in MappingManager and records its file URL. downloadPolicyFile then
 * fetches the file under a hashed name and stores the local path, and parsePolicy turns that file
 * into a Policy, which is cached only when an Info exists for its id. Lookups check the
 * company-to-policy mapping before returning anything, and feedback calls either adjust a policy's
 * pop-up flag or pass counts to TriggerManager. Removal drops the company mapping first, and
 * deletes the Info, the parsed policy and the file only when no company still refers to the id.
 */
package com.melmetec.tchat.policyengine.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.bean.BaseSimpleDownloadCallbackAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.PolicyEngine;
import com.melmetec.tchat.policyengine.bean.ChannelFeedback;
import com.melmetec.tchat.policyengine.bean.EventTrigger;
import com.melmetec.tchat.policyengine.bean.Policy;
import com.melmetec.tchat.policyengine.bean.PostChannel;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.policyengine.xml.PolicyXmlParser;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PolicyManager {

    private static final String TAG = "PolicyManager";

    /**
     * Created lazily by getInstance; all callers share the three maps held by this one object.
     */
    private static PolicyManager instance;

    // 是否已初始化
    private boolean loaded = false;
    // 策略解析对象
    private PolicyXmlParser xmlParser;

    // 本地策略相关信息，key: policyId
    // <policyId, Policy.Info>
    private final Map<String, Policy.Info> policyInfoMap = new ConcurrentHashMap<>(8);
    // 解析后的策略
    // <policyId, Policy>
    private final Map<String, Policy> policyMap = new ConcurrentHashMap<>(8);
    // 推送的相关信息
    // <cpyId, List<PolicyMsg>>
    private final Map<String, List<Policy.PolicyMsg>> policyMsgMap = new ConcurrentHashMap<>(8);

    private PolicyManager() {
    }

    /**
     * Creates the XML parser on first use and reuses it for later parses.
     */
    private PolicyXmlParser getXmlParser() {
        if (xmlParser == null) {
            xmlParser = new PolicyXmlParser();
        }
        return xmlParser;
    }

    /**
     * 读取数据
     */
    private void loadPolicyData() {
        // Runs once per instance: once a load has completed, later calls return at once, so
        // in-memory changes are not replaced by the older stored JSON.
        if (loaded) {
            return;
        }
        policyInfoMap.clear();

        // When nothing is stored or the JSON yields null, the Info map stays empty.
        String policyInfo = Utils.getSpData(AbstractBase.getContext(), "policy_info", "");
        Type jsonType = new TypeToken<Map<String, Policy.Info>>() {
        }.getType();
        Map<String, Policy.Info> internalIdMap = JsonTools.getGs().fromJson(policyInfo, jsonType);
        if (internalIdMap != null) {
            policyInfoMap.putAll(internalIdMap);
        }

        String pushPolicyInfo = Utils.getSpData(AbstractBase.getContext(), "policy_push_msg", "");
        Type pushJsonType = new TypeToken<Map<String, List<Policy.PolicyMsg>>>() {
        }.getType();
        // Stored push messages are merged into the existing message map rather than replacing it.
        Map<String, List<Policy.PolicyMsg>> policyMsgMap = JsonTools.getGs().fromJson(pushPolicyInfo, pushJsonType);
        if (policyMsgMap != null) {
            this.policyMsgMap.putAll(policyMsgMap);
        }
        loaded = true;
    }

    /**
     * 保存数据
     */
    private void savePolicyInfo() {
        // Writes the whole Info map as one JSON string under policy_info; it is called after each
        // add, path change and removal so the stored copy matches memory.
        String jsonString = JsonTools.bean2Json(policyInfoMap);
        Utils.setSpData(AbstractBase.getContext(), "policy_info", jsonString);
    }

    public static PolicyManager getInstance() {
        if (instance == null) {
            synchronized (PolicyManager.class) {
                if (instance == null) {
                    instance = new PolicyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a policy file already on disk. parsePolicy also tries to cache the policy, but
     * addPolicyIntoMap skips it when no Info exists yet for the id. After addPolicyInfo creates
     * the Info and updatePolicyPath records the path, the second addPolicyIntoMap caches the
     * policy. Returns null on empty input, when the parser returns null, or when addPolicyInfo
     * rejects the company.
     */
    public Policy.Info addLocalPolicy(String cpyId, String path) {
        if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(path)) {
            return null;
        }

        final Policy policy = parsePolicy(path);
        if (policy == null) {
            return null;
        }
        Policy.Info info = addPolicyInfo(cpyId, policy.getPolicyId(), path);
        updatePolicyPath(info, path);
        addPolicyIntoMap(policy);
        return info;
    }

    /**
     * Delegates with an execution time of 0, which getPolicyWithExecTime treats as no time to
     * match.
     */
    public Policy.Info addPolicyInfo(String cpyId, String policyId, String fileUrl) {
        return addPolicyInfo(cpyId, policyId, 0, fileUrl);
    }

    public void downloadPolicyFile(final Policy.Info info, final DownloadPolicyCallback callback) {
        if (info == null) {
            if (callback != null) {
                callback.onFailed("info == null");
            }
            return;
        }
        final String policyId = info.getPolicyId();
        String url = info.getFileUrl();
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailed("url is empty");
            }
            return;
        }

        // The local name is derived from both the policy id and the URL's file name, so the same
        // URL used by two policies gives two files, and a repeated request for one policy finds
        // the earlier file.
        final String fileName = buildPolicyFileName(policyId, FileUtil.getFileNameByString(url));
        final String dirPath = Utils.getPolicyFilePath();
        final String filePath = dirPath + fileName;
        final File file = new File(dirPath, fileName);
        // An existing file counts as already downloaded: the path is recorded and success is
        // reported without a network call.
        if (file.exists()) {
            updatePolicyPath(info, filePath);
            if (callback != null) {
                callback.onSuccess(info);
            }
            return;
        }

        final ITDownloader downloader = PolicyEngine.getInstance().getTDownloader();
        if (downloader == null) {
            if (callback != null) {
                callback.onFailed("downloader == null");
            }
            return;
        }
        // On success the path is recorded before the caller is notified, so the stored Info
        // already holds it; on failure the downloader's numeric error code is passed on as a
        // string.
        downloader.simpleDownload(url, dirPath, fileName, 1, new BaseSimpleDownloadCallbackAdapter() {
            @Override
            public void onSuccess(long totalLens) {
                updatePolicyPath(info, filePath);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailed(long errno) {
                PLog.e(TAG, "onFailed policyId: " + policyId);
                if (callback != null) {
                    callback.onFailed(String.valueOf(errno));
                }
            }
        });
    }

    /**
     * 弹出窗口相关的反馈设置
     *
     * @param policy   策略对象
     * @param feedback 反馈相关信息
     * @return 返回码，1：不更新本地数据，0：更新本地数据，-1：反馈信息有误
     */
    public int feedbackPopWin(Policy policy, ChannelFeedback feedback) {
        // Returns -1 when the policy, its post channel, its window attributes or its pop frequency
        // is missing.
        if (feedback == null || policy == null) {
            return -1;
        }
        PostChannel postChannel = policy.getPostChannel();
        if (postChannel == null) {
            return -1;
        }
        PostChannel.WindowAttr attr = postChannel.getWindowAttr();
        if (attr == null) {
            return -1;
        }
        String popFreqStr = attr.getPopFreq();
        if (TextUtils.isEmpty(popFreqStr)) {
            return -1;
        }
        // Byte.parseByte throws NumberFormatException for text that is not a whole number in byte
        // range.
        byte popFreq = Byte.parseByte(popFreqStr);

        // 第1bit：0位- 不再提示，1位 - 以后还提示，第2bit：0位- 不再提示，1位 - 以后还提示
        boolean isClose = feedback.isClose();
        boolean isInPop = feedback.isInPopWin();

        // Bit 0 governs a close and bit 1 a click inside the window, and a 0 bit hides the window
        // from now on; close is checked first. Example: popFreq 2 (binary 10) with a close gives 2
        // & 1 = 0, so canShow becomes false and 0 is returned. With a click inside instead, (2 >>
        // 1) & 1 = 1 and 1 is returned.
        if (isClose && ((popFreq & 1) == 0)) {
            attr.setCanShow(false);
            return 0;
        }

        if (isInPop && (((popFreq >> 1) & 1) == 0)) {
            attr.setCanShow(false);
            return 0;
        }
        return 1;
    }

    /**
     * 根据反馈更新本地计数
     *
     * @param policy   需要更新配置的策略
     * @param feedback 反馈相关信息
     */
    public void feedbackTrigger(Policy policy, ChannelFeedback feedback) {
        // Nothing is recorded when the channel or the trigger list is missing, or when no trigger
        // id matches the feedback.
        if (feedback == null || policy == null) {
            return;
        }
        PostChannel channel = policy.getPostChannel();
        if (channel == null) {
            return;
        }
        List<EventTrigger> eventTriggerList = policy.getEventTriggerList();
        if (eventTriggerList == null || eventTriggerList.isEmpty()) {
            return;
        }
        EventTrigger trigger = null;
        String triggerId = feedback.getTriggerId();
        // The first event trigger whose id equals the feedback's trigger id receives the
        // pop-window and close flags.
        for (EventTrigger e : eventTriggerList) {
            if (e.getId().equals(triggerId)) {
                trigger = e;
                break;
            }
        }
        if (trigger != null) {
            TriggerManager.getInstance().updateTriggerInfoFreq(
                    feedback.getCpyId(), trigger, feedback.isInPopWin(), feedback.isClose());
        }
    }

    public Policy getPolicy(String cpyId, String policyId) {
        return getPolicyWithExecTime(cpyId, policyId, 0);
    }

    public Policy.Info getPolicyInfo(String policyId) {
        // Returns null for an empty id, or before any Info has been loaded or added.
        if (TextUtils.isEmpty(policyId) || policyInfoMap.isEmpty()) {
            return null;
        }
        return policyInfoMap.get(policyId);
    }

    public List<Policy.Info> getPolicyInfoList() {
        // Returns a copy, so callers can change the list without touching the map.
        return new ArrayList<>(policyInfoMap.values());
    }

    /**
     * 这里返回的policy一定是大家都在用的策略，而不是已经没人使用的
     *
     * @param cpyId 公司 id
     * @return 策略对象列表
     */
    public List<Policy> getPolicyList(String cpyId) {
        // Returns null for an invalid company id, or when MappingManager lists no policies for it.
        // Ids without a parsed Policy in memory are left out, so the list can be shorter than the
        // id list, or even empty.
        if (!SCPSystemUtil.isValidCompanyId(cpyId)) {
            return null;
        }
        List<String> policyIdList = MappingManager.getInstance().getPolicyIdListWithCpyId(cpyId);
        if (policyIdList == null || policyIdList.isEmpty()) {
            PLog.debug(TAG, "getPolicyList: policyIdList is empty");
            return null;
        }

        List<Policy> policyList = new ArrayList<>(policyIdList.size());
        for (String policyId : policyIdList) {
            Policy policy = policyMap.get(policyId);
            if (policy == null) {
                PLog.debug(TAG, "getPolicyList: policy == null  " + policyId);
                continue;
            }
            policyList.add(policy);
        }
        return policyList;
    }

    /**
     * Returns the live map rather than a copy.
     */
    public Map<String, List<Policy.PolicyMsg>> getPolicyMsgMap() {
        return policyMsgMap;
    }

    public Policy getPolicyWithExecTime(String cpyId, String policyId, long execTime) {
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(policyId)) {
            PLog.debug(TAG, "getPolicyWithExecTime invalid:  " + cpyId + "; " + policyId);
            return null;
        }

        // A policy is returned only while MappingManager still links the company to it.
        if (!MappingManager.getInstance().checkCpyPolicyId(cpyId, policyId)) {
            PLog.debug(TAG, "getPolicyWithExecTime checkPolicyId false");
            return null;
        }

        // 指定了执行时间时，需与本地记录一致
        if (execTime > 0) {
            // Example: execTime 5000 against a stored execute time of 4000, or against no stored
            // Info, returns null; an execTime of 0 or less skips this check.
            Policy.Info info = policyInfoMap.get(policyId);
            if (info == null || info.getExecuteTime() != execTime) {
                PLog.debug(TAG, "execute time is not match!  " +
                        ((info == null) ? "null" : info.getExecuteTime()) + "; " + execTime);
                return null;
            }
        }
        // Can still be null when the Info exists but its file has not been parsed.
        return policyMap.get(policyId);
    }

    /**
     * 初始化策略数据
     */
    public void initPolicy() {
        // Must run before lookups see stored data, since all maps start empty; repeated calls do
        // nothing.
        loadPolicyData();
    }

    /**
     * With no file path recorded, the Info stored under the same id (not the argument) goes to
     * PolicyEngine.preparePolicy and null is returned.
     */
    public Policy parsePolicy(final Policy.Info i) {
        if (i == null) {
            return null;
        }
        final String filePath = i.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            Policy.Info info = policyInfoMap.get(i.getPolicyId());
            if (info != null) {
                PLog.debug(TAG, "parsePolicy reDownload: " + info.getPolicyId());
                PolicyEngine.getInstance().preparePolicy(info);
            }
            return null;
        }
        return parsePolicy(filePath);
    }

    /**
     * 获取初始化的策略Info对象
     *
     * @return 策略Info列表
     */
    public List<Policy.Info> parserDefaultPolicy() {
        // Registers each file that Utils.checkFile returns from the policy directory, under the
        // current user's company id. Files that addLocalPolicy rejects are skipped, and null is
        // returned when no file is found.
        List<String> policyFiles = Utils.checkFile("policy", Utils.getPolicyDir());
        if (policyFiles == null || policyFiles.isEmpty()) {
            return null;
        }

        final List<Policy.Info> infoList = new ArrayList<>(policyFiles.size());
        for (String path : policyFiles) {
            Policy.Info info = addLocalPolicy(AbstractBase.getCurrentUserCompanyId(), path);
            if (info != null) {
                infoList.add(info);
            }
        }
        return infoList;
    }

    /**
     * 移除失效策略
     *
     * @param cpyId    公司Id
     * @param policyId 策略Id
     */
    public void removeInvalidPolicy(String cpyId, String policyId) {
        // 删除 CpyAndPolicy 映射关系
        removePolicy(cpyId, policyId);
        // 删除触发器信息
        removeTerminalInfo(cpyId, policyId);
    }

    /**
     * 删除Map，以及文件
     *
     * @param cpyId    公司 id
     * @param policyId 策略 id
     */
    public void removePolicy(String cpyId, String policyId) {
        // Unlinks the company first, so that cleanPolicyFile's reference check reflects only the
        // companies that remain.
        if (TextUtils.isEmpty(policyId) || TextUtils.isEmpty(cpyId)) {
            return;
        }
        MappingManager.getInstance().removeCpyPolicy(cpyId, policyId);
        cleanPolicyFile(policyId);
    }

    /**
     * 保存推送信息
     */
    public void savePolicyMsg(Map<String, List<Policy.PolicyMsg>> policyMsgMap) {
        // Equal content skips the write; otherwise the map is replaced wholesale and stored under
        // policy_push_msg. The argument must not be null, since putAll would throw.
        if (this.policyMsgMap.equals(policyMsgMap)) {
            return;
        }
        this.policyMsgMap.clear();
        this.policyMsgMap.putAll(policyMsgMap);

        String jsonString = JsonTools.bean2Json(this.policyMsgMap);
        PLog.debug(TAG, "savePolicyMsg: " + jsonString);
        Utils.setSpData(AbstractBase.getContext(), "policy_push_msg", jsonString);
    }

    /**
     * The path is written to the Info stored under the argument's id, which may be a different
     * object from the argument; an id with no stored Info is ignored.
     */
    public void updatePolicyPath(Policy.Info info, String filePath) {
        if (info == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        final String policyId = info.getPolicyId();
        Policy.Info localInfo = policyInfoMap.get(policyId);
        if (localInfo != null) {
            localInfo.setFilePath(filePath);
            savePolicyInfo();
        }
    }

    // 调用前policyId不能为空
    private void addPolicyIntoMap(Policy policy) {
        // A policy is cached only while an Info is registered for its id; without one it is
        // dropped and cleanPolicyFile runs for the id. A policy already cached is kept, so
        // reparsing the file does not replace it.
        PLog.debug(TAG, "addPolicyIntoMap: " + ((policy == null) ? "null" : policy.getPolicyId()));
        if (policy == null) {
            return;
        }
        final String policyId = policy.getPolicyId();
        if (!policyInfoMap.containsKey(policyId)) {
            PLog.debug(TAG, "addPolicyIntoMap: ===>1 " + policyId);
            cleanPolicyFile(policyId);
            return;
        }

        if (policyMap.containsKey(policyId)) {
            return;
        }
        policyMap.put(policyId, policy);
        PLog.debug(TAG, "addPolicyIntoMap: ===>3 " + policyId);
    }

    public Policy.Info addPolicyInfo(String cpyId, String policyId, long execTime, String fileUrl) {
        // Returns null for an invalid company id, an empty policy id or an empty URL.
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(policyId)
                || TextUtils.isEmpty(fileUrl)) {
            return null;
        }
        PLog.debug(TAG, "try to addPolicyInfo: " + cpyId + "; " + policyId + "; " + execTime);
        // The company link is added even when the Info already exists. A second company sharing
        // the policy id therefore reuses the first Info, and its execution time and URL stay
        // unchanged.
        MappingManager.getInstance().addPolicy(cpyId, policyId);
        Policy.Info localInfo = getPolicyInfo(policyId);
        if (localInfo != null) {
            return localInfo;
        }
        PLog.debug(TAG, "addPolicyInfo: " + policyId);
        // A new Info gets the URL and execution time but no file path; the path is set later by
        // downloadPolicyFile or addLocalPolicy.
        Policy.Info info = createPolicyInfo(policyId, fileUrl);
        info.setExecuteTime(execTime);
        policyInfoMap.put(policyId, info);
        savePolicyInfo();
        return info;
    }

    /**
     * Example: policy id p1 with file name a.xml gives p1_a.xml. The stem p1_a is hashed and the
     * suffix that FileUtil extracts is appended, so the extension survives.
     */
    private String buildPolicyFileName(String policyId, String fileNameByString) {
        String tempFileName = policyId + "_" + fileNameByString;
        String suffix = FileUtil.getFileSuffix(tempFileName);
        String fileName = FileUtil.getFileNameWithoutSuffix(tempFileName, false, true);
        return Utils.hashKeyForFileName(fileName) + suffix;
    }

    /**
     * Each parse result, including null, goes to addPolicyIntoMap, which caches it only when an
     * Info for its id exists.
     */
    public Policy parsePolicy(final String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        PolicyXmlParser xmlParser = getXmlParser();
        Policy policy = xmlParser.xmlParser(path);
        addPolicyIntoMap(policy);
        return policy;
    }

    private void cleanPolicyFile(final String policyId) {
        if (TextUtils.isEmpty(policyId)) {
            return;
        }
        // 只要是policyId还在被引用，就不删除
        if (MappingManager.getInstance().checkPolicyCpy(policyId)) {
            return;
        }
        // Removes the Info and the cached policy, deletes the file at the recorded path, and
        // saves; with no Info, nothing is deleted or saved.
        final Policy.Info info = policyInfoMap.get(policyId);
        PLog.debug(TAG, "cleanPolicyFile info: " + JsonTools.bean2Json(info));
        boolean needSave = false;
        if (info != null) {
            policyInfoMap.remove(policyId);
            policyMap.remove(policyId);
            FileUtil.deleteFile(info.getFilePath());
            needSave = true;
        }
        if (needSave) {
            savePolicyInfo();
        }
    }

    /**
     * Clears the trigger records MappingManager holds for this company and policy; invalid input
     * is ignored.
     */
    private void removeTerminalInfo(String cpyId, String policyId) {
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(policyId)) {
            return;
        }
        MappingManager.getInstance().removeTerminalInfoWithCpyId(cpyId, policyId);
    }

    private Policy.Info createPolicyInfo(String policyId, String fileUrl) {
        Policy.Info info = new Policy.Info();
        info.setPolicyId(policyId);
        info.setFileUrl(fileUrl);
        return info;
    }

    /**
     * Receives the outcome of downloadPolicyFile; onFailed gets either a reason text or the
     * downloader's numeric error code as a string.
     */
    public interface DownloadPolicyCallback {
        void onSuccess(final Policy.Info info);

        void onFailed(final String errno);
    }
}
