/*
 * Keeps in-memory maps that link policy ids and content ids in both directions, per-user lists of
 * company/policy records, and terminal info lists keyed by company id, each mirrored as JSON in
 * shared preferences through Utils. init loads every map from its preference key and then folds
 * the older policy-to-company map into the current user's records, so it has to run before any
 * lookup or the lookups see empty maps. Each mutator changes its map and, when something changed,
 * rewrites that whole map's JSON. The two-argument public overloads fill in the current user's id
 * from AbstractBase and delegate to the three-argument forms.
 */
package com.melmetec.tchat.policyengine.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.bean.PolicyMapInfo;
import com.melmetec.tchat.policyengine.bean.PolicyTerminalInfo;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Description: 映射关系管理类, 负责维持公司id和策略id的映射关系, 策略id和消息id的映射关系
 * <p/>
 */

public class MappingManager {

    private static final String TAG = "MappingManager";

    private MappingManager() {
    }

    private static MappingManager instance;

    /**
     * Lazy singleton with a second null check under the class lock, as in the exhibit manager.
     */
    public static MappingManager getInstance() {
        if (instance == null) {
            synchronized (MappingManager.class) {
                if (instance == null) {
                    instance = new MappingManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each map is read from its own key with an empty default. A null parse result leaves the
     * in-memory map as it was. Loaded entries are merged with putAll, so entries already in memory
     * under the same key are replaced.
     */
    public void init() {
        String cpyPoliciesJsonStr = Utils.getSpData(AbstractBase.getContext(),
                "mapping_policy_id_cpy_id", "");
        // The anonymous TypeToken subclass captures the generic type, so the parser builds lists
        // of strings instead of raw objects. This one Type is reused for the three string-list
        // maps.
        Type mapStringToList = new TypeToken<Map<String, List<String>>>() {
        }.getType();
        // 加载公司id 与 策略id的映射
        Map<String, List<String>> cacheCpyIdsByPolicyId = JsonTools.getGs().fromJson(cpyPoliciesJsonStr,
                mapStringToList);
        if (cacheCpyIdsByPolicyId != null) {
            cpyIdsByPolicyId.putAll(cacheCpyIdsByPolicyId);
        }

        // 加载策略id 与 消息id的映射
        String contentIdJsonStr = Utils.getSpData(AbstractBase.getContext(),
                "mapping_policy_id_content_id", "");
        // This key is the one saveContentPolicyMappings writes contentIdsByPolicyId to, so load
        // and save stay symmetric.
        Map<String, List<String>> cachePoliciesByContentId = JsonTools.getGs().fromJson(contentIdJsonStr,
                mapStringToList);
        if (cachePoliciesByContentId != null) {
            contentIdsByPolicyId.putAll(cachePoliciesByContentId);
        }

        // 加载消息 id与 策略id的映射
        String policyIdJsonStr = Utils.getSpData(AbstractBase.getContext(),
                "mapping_content_id_policy_id", "");
        // This key is likewise the one policyIdsByContentId is saved under.
        Map<String, List<String>> cacheContentIdsByPolicyId = JsonTools.getGs().fromJson(policyIdJsonStr,
                mapStringToList);
        if (cacheContentIdsByPolicyId != null) {
            policyIdsByContentId.putAll(cacheContentIdsByPolicyId);
        }

        // 加载终端信息
        Type mapStringToTerminalInfos = new TypeToken<Map<String, List<PolicyTerminalInfo>>>() {
        }
                .getType();

        String terminalInfosJsonStr = Utils.getSpData(AbstractBase.getContext(),
                "policy_terminal_info", "");
        Map<String, List<PolicyTerminalInfo>> cacheTerminalInfosByCpyId = JsonTools.getGs().fromJson
                (terminalInfosJsonStr, mapStringToTerminalInfos);

        if (cacheTerminalInfosByCpyId != null) {
            terminalInfosByCpyId.putAll(cacheTerminalInfosByCpyId);
        }

        String bizmatePolicyJsonStr = Utils.getSpData(AbstractBase.getContext(),
                "mapping_bizmate_id_policy_map_info", "");
        Map<String, List<PolicyMapInfo>> cachePolicyInfosByBizmateId = JsonTools.getGs().fromJson
                (bizmatePolicyJsonStr, new TypeToken<Map<String, List<PolicyMapInfo>>>() {
                }.getType());
        if (cachePolicyInfosByBizmateId != null) {
            policyMapInfosByBizmateId.putAll(cachePolicyInfosByBizmateId);
        }

        // Migration runs last, after the user records are loaded. The old pairs are therefore
        // appended to the saved list instead of being replaced by the putAll above.
        migrateCpyIdsToPolicyMapInfos();
    }

    /**
     * Records the link in both directions, adding each side only if it is absent, so repeating the
     * same pair changes nothing and skips the write. Example: ("p1","c1") then ("p1","c2") gives
     * p1→[c1,c2], c1→[p1] and c2→[p1], with one save per call.
     */
    public void addContent(String policyId, String contentId) {
        boolean persistFlag = false;

        List<String> contentIds = getOrCreateContentIds(policyId);
        if (!contentIds.contains(contentId)) {
            contentIds.add(contentId);
            persistFlag = true;
        }

        List<String> policyIds = getOrCreatePolicyIds(contentId);
        if (!policyIds.contains(policyId)) {
            policyIds.add(policyId);
            persistFlag = true;
        }

        if (persistFlag) {
            saveContentPolicyMappings();
        }
    }

    public void addPolicy(String cpyId, String policyId) {
        addPolicy(AbstractBase.getCurrentUserUaid(), cpyId, policyId);
    }

    /**
     * True only when the content id maps to at least one policy. An empty id yields false through
     * the null that the getter returns.
     */
    public boolean checkContentPolicy(String contentId) {
        List<String> policyIds = getPolicyIdListWithContentId(contentId);
        return policyIds != null && !policyIds.isEmpty();
    }

    public boolean checkPolicyCpy(String policyId) {
        return checkPolicyCpy(AbstractBase.getCurrentUserUaid(), policyId);
    }

    public boolean checkCpyPolicyId(String cpyId, String policyId) {
        return checkCpyPolicyId(AbstractBase.getCurrentUserUaid(), cpyId, policyId);
    }

    /**
     * Returns the list held in the map itself, so a caller that edits it changes the stored
     * mapping without anything being written to preferences.
     */
    public List<String> getPolicyIdListWithContentId(String contentId) {
        if (TextUtils.isEmpty(contentId) || policyIdsByContentId.isEmpty()) {
            return null;
        }
        return policyIdsByContentId.get(contentId);
    }

    public List<String> getContentIdListWithPolicyId(String policyId) {
        if (TextUtils.isEmpty(policyId) || contentIdsByPolicyId.isEmpty()) {
            return null;
        }
        return contentIdsByPolicyId.get(policyId);
    }

    public List<String> getCpyIdListWithPolicyId(String policyId) {
        return getCpyIdListWithPolicyId(AbstractBase.getCurrentUserUaid(), policyId);
    }

    public List<String> getPolicyIdListWithCpyId(String cpyId) {
        return getPolicyIdListWithCpyId(AbstractBase.getCurrentUserUaid(), cpyId);
    }

    /**
     * Drops the policy's content list, removes the policy from each of those content ids' reverse
     * lists, and deletes a content entry whose list becomes empty. Example: p1→[c1,c2],
     * c1→[p1,p2], c2→[p1] ends with c1→[p2] and c2 gone. Returns the removed list, or null with no
     * write when the policy had no entry.
     */
    public List<String> removeContent(String policyId) {
        List<String> contentIds = getContentIdListWithPolicyId(policyId);
        if (contentIds == null) {
            return null;
        }
        PLog.debug(TAG, "removeContent: " + policyId);

        contentIdsByPolicyId.remove(policyId);
        if (!contentIds.isEmpty()) {
            for (String contentId : contentIds) {
                List<String> policyIds = policyIdsByContentId.get(contentId);
                if (policyIds != null) {
                    policyIds.remove(policyId);
                    if (policyIds.isEmpty()) {
                        policyIdsByContentId.remove(contentId);
                    }
                }
            }
        }
        saveContentPolicyMappings();
        return contentIds;
    }

    public void removeCpyPolicy(String cpyId, String policyId) {
        removeCpyPolicy(AbstractBase.getCurrentUserUaid(), cpyId, policyId);
    }

    public void removeTerminalInfoWithCpyId(String cpyId, String policyId) {
        removeTerminalInfoWithCpyId(AbstractBase.getCurrentUserUaid(), cpyId, policyId);
    }

    /**
     * 新增用户下一条公司id与策略id的映射数据
     */
    public void addPolicy(String bizmateId, String cpyId, String policyId) {
        // A new record is appended only when contains, using PolicyMapInfo's equals, finds no
        // equal record. The user's list is created even when the record turns out to be a
        // duplicate, and the log line is written either way.
        PolicyMapInfo policyMapInfo = new PolicyMapInfo();
        policyMapInfo.setBizMateId(bizmateId);
        policyMapInfo.setCpyId(cpyId);
        policyMapInfo.setPolicyId(policyId);

        List<PolicyMapInfo> policyMapInfos = getOrCreatePolicyMapInfos(bizmateId);
        boolean isNeedPersist = false;
        if (!policyMapInfos.contains(policyMapInfo)) {
            policyMapInfos.add(policyMapInfo);
            isNeedPersist = true;
        }

        PLog.d(TAG, "addPolicy: " + cpyId + "; " + policyId);

        if (isNeedPersist) {
            saveBizmatePolicyMapInfo();
        }
    }


    /**
     * Requires a company id that SCPSystemUtil accepts, plus non-empty user and policy ids.
     * Returns true at the first record of that user matching both the company and the policy.
     */
    public boolean checkCpyPolicyId(String bizmateId, String cpyId, String policyId) {
        boolean result = false;
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(bizmateId) || TextUtils
                .isEmpty(policyId)) {
            return result;
        }

        List<PolicyMapInfo> cacheInfos = getPolicyMapInfos(bizmateId);
        if (cacheInfos == null || cacheInfos.isEmpty()) {
            return result;
        }

        for (PolicyMapInfo info : cacheInfos) {
            String itemCpyId = info.getCpyId();
            String itemPolicyId = info.getPolicyId();
            if (itemCpyId.equals(cpyId) && itemPolicyId.equals(policyId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Like checkCpyPolicyId but matches on the policy id alone, so any company linked to the
     * policy for this user counts.
     */
    public boolean checkPolicyCpy(String bizmateId, String policyId) {
        boolean result = false;
        if (TextUtils.isEmpty(bizmateId) || TextUtils.isEmpty(policyId)) {
            return result;
        }

        List<PolicyMapInfo> cacheInfos = getPolicyMapInfos(bizmateId);
        if (cacheInfos == null || cacheInfos.isEmpty()) {
            return result;
        }

        for (PolicyMapInfo info : cacheInfos) {
            String itemPolicyId = info.getPolicyId();
            if (itemPolicyId.equals(policyId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Collects the company id of every user record carrying this policy, in list order. Returns
     * null for empty inputs or a user with no records, and an empty list when nothing matches. The
     * argument is the receiver of equals, so a stored null policy id simply fails to match.
     */
    public List<String> getCpyIdListWithPolicyId(String bizmateId, String policyId) {
        if (TextUtils.isEmpty(bizmateId) || TextUtils.isEmpty(policyId) || policyMapInfosByBizmateId
                .isEmpty()) {
            return null;
        }

        List<PolicyMapInfo> cacheInfos = getPolicyMapInfos(bizmateId);
        if (cacheInfos == null || cacheInfos.isEmpty()) {
            return null;
        }

        List<String> result = new ArrayList<>();
        for (PolicyMapInfo info : cacheInfos) {
            String itemPolicyId = info.getPolicyId();
            if (policyId.equals(itemPolicyId)) {
                result.add(info.getCpyId());
            }
        }
        return result;
    }

    /**
     * Mirror of the lookup above: collects the policy ids of all the user's records for a valid
     * company id, with the same null and empty-list outcomes.
     */
    public List<String> getPolicyIdListWithCpyId(String bizmateId, String cpyId) {
        if (TextUtils.isEmpty(bizmateId) || !SCPSystemUtil.isValidCompanyId(cpyId)
                || policyMapInfosByBizmateId
                .isEmpty()) {
            return null;
        }

        List<PolicyMapInfo> cacheInfos = getPolicyMapInfos(bizmateId);
        if (cacheInfos == null || cacheInfos.isEmpty()) {
            return null;
        }

        List<String> result = new ArrayList<>();
        for (PolicyMapInfo info : cacheInfos) {
            String itemcpyId = info.getCpyId();
            if (cpyId.equals(itemcpyId)) {
                result.add(info.getPolicyId());
            }
        }

        return result;
    }


    /**
     * 要求三个参数都不为空,移除用户' bizmateId '下的 '策略id' 与 ’公司id‘对应关系
     */
    public void removeCpyPolicy(String bizmateId, String cpyId, String policyId) {
        // Removes only the first matching record. The break right after the removal also keeps the
        // for-each loop from advancing over a list it has just changed, which would throw
        // ConcurrentModificationException. A user whose list becomes empty is dropped from the
        // map, and the map is saved only when the removal succeeded.
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(bizmateId) || TextUtils
                .isEmpty
                (policyId)) {
            return;
        }

        List<PolicyMapInfo> cacheInfos = getPolicyMapInfos(bizmateId);
        if (cacheInfos == null || cacheInfos.isEmpty()) {
            return;
        }

        boolean changeFlag = false;
        for (PolicyMapInfo addedItem : cacheInfos) {
            String itemCpyId = addedItem.getCpyId();
            String itemPolicyId = addedItem.getPolicyId();
            if (cpyId.equals(itemCpyId) && policyId.equals(itemPolicyId)) {
                changeFlag = cacheInfos.remove(addedItem);
                if (cacheInfos.isEmpty()) {
                    // 若删除后,已为空. 则从缓存map中删除关于此用户的数据
                    policyMapInfosByBizmateId.remove(bizmateId);
                }
                break;
            }
        }

        if (changeFlag) {
            PLog.debug(TAG, "removeCpyPolicy: " + bizmateId + "; " + cpyId + "; " + policyId);

            saveBizmatePolicyMapInfo();
        }

    }

    /**
     * 移除公司id下指定策略id所对应的终端信息
     */
    public void removeTerminalInfoWithCpyId(String bizmateId, String cpyId, String policyId) {
        // Removes the first terminal info under the company whose policy id and user id both
        // match. The removal goes through the iterator so the list can change mid-loop. The
        // company key stays even if its list empties, and the map is saved only on a change.
        if (!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.isEmpty(bizmateId) || TextUtils
                .isEmpty(policyId) || terminalInfosByCpyId.isEmpty()) {
            return;
        }

        List<PolicyTerminalInfo> policyTerminalInfos = terminalInfosByCpyId.get(cpyId);
        if (policyTerminalInfos == null || policyTerminalInfos.isEmpty()) {
            return;
        }
        boolean changeFlag = false;
        Iterator<PolicyTerminalInfo> iterator = policyTerminalInfos.iterator();
        while (iterator.hasNext()) {
            PolicyTerminalInfo item = iterator.next();
            if (policyId.equals(item.getPolicyId()) && bizmateId.equals(item.getBizMateId())) {
                iterator.remove();
                changeFlag = true;
                break;
            }
        }
        if (changeFlag) {
            PLog.debug(TAG, "removeTerminalInfo: " + cpyId + "; " + policyId);
            saveTerminalInfos();
        }
    }

    /**
     * Holds only the older policy-to-company format loaded in init. The migration reads it, and
     * nothing here writes to it.
     */
    private final Map<String, List<String>> cpyIdsByPolicyId = new HashMap<>(4);
    /**
     * Kept as the inverse of policyIdsByContentId by addContent and removeContent.
     */
    private final Map<String, List<String>> contentIdsByPolicyId = new HashMap<>(4);
    private final Map<String, List<String>> policyIdsByContentId = new HashMap<>(4);

    private void saveBizmatePolicyMapInfo() {
        // The whole map is serialised on every save, so each write costs in proportion to the
        // total number of records, not to the one change.
        String policyJsonStr = JsonTools.bean2Json(policyMapInfosByBizmateId);
        Utils.setSpData(AbstractBase.getContext(), "mapping_bizmate_id_policy_map_info", policyJsonStr);
    }

    private void saveContentPolicyMappings() {
        // Both directions are written together so the two stored maps stay inverses of each other.
        String jsonStr = JsonTools.bean2Json(contentIdsByPolicyId);
        Utils.setSpData(AbstractBase.getContext(), "mapping_policy_id_content_id",
                jsonStr);

        String jsonStr1 = JsonTools.bean2Json(policyIdsByContentId);
        Utils.setSpData(AbstractBase.getContext(), "mapping_content_id_policy_id",
                jsonStr1);
    }

    /**
     * 将旧的策略id与公司id映射并入当前用户的映射数据, 并删除旧的存储
     */
    private void migrateCpyIdsToPolicyMapInfos() {
        // With nothing old loaded, returns before any write or key removal.
        if (cpyIdsByPolicyId.isEmpty()) {
            return;
        }
        // Expands each policy→[companies] entry into one record per company for the current user,
        // skipping entries with an empty policy id or no companies. Example: {"p1":["c1","c2"]}
        // becomes (user,c1,p1) and (user,c2,p1).
        Iterator<Map.Entry<String, List<String>>> iterator = cpyIdsByPolicyId.entrySet().iterator();
        String bizmateId = AbstractBase.getCurrentUserUaid();
        List<PolicyMapInfo> infos = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> next = iterator.next();
            String policyId = next.getKey();
            List<String> cpyIds = next.getValue();
            if (TextUtils.isEmpty(policyId) || cpyIds == null || cpyIds.isEmpty()) {
                continue;
            }

            for (String cpyId : cpyIds) {
                PolicyMapInfo policyMapInfo = new PolicyMapInfo();
                policyMapInfo.setPolicyId(policyId);
                policyMapInfo.setCpyId(cpyId);
                policyMapInfo.setBizMateId(bizmateId);
                infos.add(policyMapInfo);
            }
        }
        List<PolicyMapInfo> policyMapInfos = policyMapInfosByBizmateId.get(bizmateId);
        if (policyMapInfos == null) {
            policyMapInfos = new ArrayList<>();
            policyMapInfosByBizmateId.put(bizmateId, policyMapInfos);
        }

        // Appended with addAll and no duplicate check, unlike addPolicy.
        policyMapInfos.addAll(infos);
        saveBizmatePolicyMapInfo();

        // Deleting the old keys after saving means the stored old mapping is not read and migrated
        // again.
        Utils.removeSpData(AbstractBase.getContext(), "mapping_policy_id_cpy_id");
        Utils.removeSpData(AbstractBase.getContext(), "mapping_cpy_id_policy_id");
    }

    /**
     * Get-or-create: registers an empty list under the key before returning it, so the caller's
     * add lands directly in the map.
     */
    private List<String> getOrCreateContentIds(String policyId) {
        List<String> contentIds = contentIdsByPolicyId.get(policyId);
        if (contentIds == null) {
            contentIds = new ArrayList<>(2);
            contentIdsByPolicyId.put(policyId, contentIds);
        }
        return contentIds;
    }

    private List<String> getOrCreatePolicyIds(String contentId) {
        List<String> policyIds = policyIdsByContentId.get(contentId);
        if (policyIds == null) {
            policyIds = new ArrayList<>(2);
            policyIdsByContentId.put(contentId, policyIds);
        }
        return policyIds;
    }


    private void saveTerminalInfos() {
        String jsonStr = JsonTools.bean2Json(terminalInfosByCpyId);
        Utils.setSpData(AbstractBase.getContext(), "policy_terminal_info", jsonStr);
    }

    /**
     * Same get-or-create pattern for a user's records; a new list is put into the map before it is
     * returned.
     */
    private List<PolicyMapInfo> getOrCreatePolicyMapInfos(String bizmateId) {
        List<PolicyMapInfo> policyMapInfos = policyMapInfosByBizmateId.get(bizmateId);
        if (policyMapInfos == null) {
            policyMapInfos = new ArrayList<>();
            policyMapInfosByBizmateId.put(bizmateId, policyMapInfos);
        }
        return policyMapInfos;
    }


    /**
     * Returns null for an empty user id or an empty map, otherwise the user's list itself, or null
     * when that user has no entry.
     */
    private List<PolicyMapInfo> getPolicyMapInfos(String bizmateId) {
        if (TextUtils.isEmpty(bizmateId)) {
            return null;
        }

        if (policyMapInfosByBizmateId.isEmpty()) {
            return null;
        }
        return policyMapInfosByBizmateId.get(bizmateId);
    }

    /**
     * Keyed by company id. Each terminal info carries its own policy id and user id, which the
     * removal matches on.
     */
    private final Map<String, List<PolicyTerminalInfo>> terminalInfosByCpyId = new HashMap<>(4);

    /**
     * Maps a user id to that user's company/policy records. It is the only map in this class built
     * as a ConcurrentHashMap.
     */
    private final Map<String, List<PolicyMapInfo>> policyMapInfosByBizmateId = new
            ConcurrentHashMap<>(4);
}
