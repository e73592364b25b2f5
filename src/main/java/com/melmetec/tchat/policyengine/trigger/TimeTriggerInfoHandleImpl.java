/*
 * Keeps time-trigger records per company id as lists of TimeTriggerInfo held in memory, and writes
 * the whole map as JSON to the "policy_time_trigger_info" shared-preference key after each change.
 * Records are matched on uaid (bizMateId), policy id and trigger id. The constructor loads the
 * current map and then the legacy "policy_trigger_info" map. Legacy records are moved over lazily:
 * getTriggerInfo with a Trigger first pulls any matching legacy record into the new store. Each
 * update method looks a record up, creates and appends it when absent, changes one field, and
 * saves only when something changed (the exec count update always saves).
 */
package com.melmetec.tchat.policyengine.trigger;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.bean.TimeTriggerInfo;
import com.melmetec.tchat.policyengine.bean.Trigger;
import com.melmetec.tchat.policyengine.bean.TriggerInfo;
import com.melmetec.tchat.policyengine.utils.Utils;
import com.melmetec.tchat.util.JsonTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 时间触发器信息处理实现，数据以公司ID分组存储
 * 
 */
public class TimeTriggerInfoHandleImpl implements ITriggerInfoHandle {

	private static final String logTag = TimeTriggerInfoHandleImpl.class.getSimpleName();

	/**
	 * Key is the company id; the lists returned by getOrCreateTriggerList are mutated in place, so
	 * any change must be followed by saveTriggerInfo to reach storage.
	 */
	private final Map<String, List<TimeTriggerInfo>> timeTriggerInfoMap = new HashMap<String, List<TimeTriggerInfo>>(8);
	/**
	 * Legacy records not yet migrated, grouped by company id; entries leave it one at a time in
	 * takeLegacyTriggerInfo.
	 */
	private final Map<String, List<TriggerInfo>> legacyTriggerInfoMap = new HashMap<String, List<TriggerInfo>>(8);

	/**
	 * Loading runs in the constructor, so every lookup sees both the persisted records and the
	 * legacy records.
	 */
	public TimeTriggerInfoHandleImpl() {
		loadTimeTriggerInfo();
	}

	private void migrateLegacyTriggerInfo() {
		// 老版本的时间触发器数据
		String jsonStr = Utils.getSpData(AbstractBase.getContext(), "policy_trigger_info", "");
		Type t = new TypeToken<Map<String, List<TriggerInfo>>>() {
		}.getType();
		// A null parse result leaves the legacy map empty, and the key is then removed below.
		Map<String, List<TriggerInfo>> triggerInfoMap = JsonTools.getGs().fromJson(jsonStr, t);
		if (triggerInfoMap != null) {
			legacyTriggerInfoMap.putAll(triggerInfoMap);
		}
		// The old key is removed only when no old records remain to be moved.
		if (legacyTriggerInfoMap.isEmpty()) {
			Utils.removeSpData(AbstractBase.getContext(), "policy_trigger_info");
		}
	}

	private void loadTimeTriggerInfo() {
		String timeTriggerInfoStr = Utils.getSpData(AbstractBase.getContext(), "policy_time_trigger_info", "");
		Type t = new TypeToken<Map<String, List<TimeTriggerInfo>>>() {
		}.getType();
		// The stored map is merged into the field; a null parse result leaves it empty.
		Map<String, List<TimeTriggerInfo>> tmap = JsonTools.getGs().fromJson(timeTriggerInfoStr, t);
		if (tmap != null) {
			timeTriggerInfoMap.putAll(tmap);
		}

		// The legacy load runs after the current data, so migrated records are appended to lists
		// that already hold the stored ones.
		migrateLegacyTriggerInfo();
	}

	/**
	 * 将老版本触发器信息转换为时间触发器信息并保存
	 */
	public void addTriggerInfo(TriggerInfo info) {
		if (info == null) {
			return;
		}
		// The record is filed under the legacy record's company id, but its bizMateId is the
		// current user's uaid, not one taken from the legacy record.
		String cpyId = info.getCpyId();
		TimeTriggerInfo t = new TimeTriggerInfo();
		t.setBizMateId(AbstractBase.getCurrentUserUaid());
		t.setCpyId(cpyId);
		t.setPolicyId(info.getPolicyId());
		t.setContentId(info.getContentId());
		t.setTriggerId(info.getTriggerId());
		t.setExecCount(info.getExecCount());
		t.setTriggerTimeStamp(info.getExecTimeStamp());
		t.setFirstTriggerTimeStamp(info.getFirstExecTimeStamp());
		List<TimeTriggerInfo> infoList = getOrCreateTriggerList(cpyId);
		// Appended without a duplicate check and saved at once; callers must make sure the same
		// legacy record is converted only once.
		infoList.add(t);
		saveTriggerInfo();
	}

	/**
	 * 是否存在指定策略的触发器信息
	 * 
	 * @param cpyId
	 *            公司ID，如果无对应数据，则返回false
	 */
	@Override
	public boolean hasTriggerInfo(String uaid, String cpyId, String policyId) {
		// An unknown company id returns false; within the list, the first non-null record with the
		// same uaid and policy id returns true, whatever its trigger id.
		List<TimeTriggerInfo> infoList = timeTriggerInfoMap.get(cpyId);
		if (infoList == null) {
			return false;
		}
		// Iterating as TriggerInfo compiles only because TimeTriggerInfo is a TriggerInfo subtype.
		for (TriggerInfo i : infoList) {
			if (i == null) {
				continue;
			}
			// uaid and policyId are dereferenced directly, so both must be non-null here.
			if (uaid.equals(i.getBizMateId()) && policyId.equals(i.getPolicyId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 移除指定策略的触发器信息
	 */
	@Override
	public void removePolicyTriggerInfo(String uaid, String cpyId, String policyId) {
		if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(uaid) || TextUtils.isEmpty(policyId)) {
			return;
		}

		List<TimeTriggerInfo> infoList = timeTriggerInfoMap.get(cpyId);
		if (infoList == null) {
			return;
		}
		boolean needSave = false;
		// An explicit Iterator is used so that records can be removed while walking the list
		// without a ConcurrentModificationException.
		for (Iterator<TimeTriggerInfo> it = infoList.iterator(); it.hasNext();) {
			TimeTriggerInfo i = it.next();
			// Null entries are pruned on the way and count as a change that needs saving.
			if (i == null) {
				it.remove();
				needSave = true;
				continue;
			}
			if (!policyId.equals(i.getPolicyId()) || !uaid.equals(i.getBizMateId())) {
				continue;
			}
			it.remove();
			needSave = true;
		}
		// 删除无用的triggerInfo
		if (infoList.isEmpty()) {
			// An empty company list is dropped from the map; without a removal this change is
			// saved only by a later save.
			timeTriggerInfoMap.remove(cpyId);
		}

		// Storage is rewritten only when at least one record or null entry was removed.
		if (needSave) {
			PLog.debug(logTag, "removePolicyTriggerInfo: " + cpyId + "; " + policyId);
			saveTriggerInfo();
		}
	}

	@Override
	public void saveTriggerInfo() {
		// The full map for every company is written in one go, so a save from any method also
		// persists changes that are still pending for other companies.
		String jsonStr = JsonTools.bean2Json(timeTriggerInfoMap);
		Utils.setSpData(AbstractBase.getContext(), "policy_time_trigger_info", jsonStr);
	}

	@Override
	public void updateTriggerExecCount(String uaid, String cpyId, Trigger trigger) {
		if (TextUtils.isEmpty(cpyId) || trigger == null) {
			return;
		}
		// Delegates to the string overload, which does not run the legacy migration that the
		// Trigger overload of getTriggerInfo runs.
		updateTriggerExecCount(uaid, cpyId, trigger.getPolicyId(), trigger.getId());
	}

	/**
	 * 更新触发器首次执行时间，仅在时间不同时保存
	 * 
	 * @param uaid
	 * @param cpyId
	 * @param trigger
	 * @param triggerReachTime
	 */
	public void updateTriggerFirstExec(String uaid, String cpyId, Trigger trigger, long triggerReachTime) {
		if (TextUtils.isEmpty(cpyId) || trigger == null) {
			return;
		}
		// The company list is fetched or created first so that a newly created record can be
		// appended to it.
		List<TimeTriggerInfo> infoList = getOrCreateTriggerList(cpyId);
		boolean needSave = false;
		// This lookup also migrates a matching legacy record, so an existing legacy record is
		// updated rather than duplicated.
		TimeTriggerInfo i = getTriggerInfo(uaid, cpyId, trigger);
		if (i == null) {
			i = createTriggerInfo(uaid, cpyId, trigger);
			i.setFirstTriggerTimeStamp(triggerReachTime);
			infoList.add(i);
			needSave = true;
		} else if (i.getFirstTriggerTimeStamp() != triggerReachTime) {
			// 仅在不同时更新
			i.setFirstTriggerTimeStamp(triggerReachTime);
			needSave = true;
		}
		if (needSave) {
			saveTriggerInfo();
		}
	}

	@Override
	public void updateTriggerInfo(String uaid, String cpyId, Trigger trigger, long triggerReachTime) {
		if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(uaid) || trigger == null) {
			return;
		}
		// Same find-or-create pattern as updateTriggerFirstExec, but it sets the trigger time
		// stamp and also requires a non-empty uaid. Example: a stored time equal to
		// triggerReachTime causes no write.
		List<TimeTriggerInfo> infoList = getOrCreateTriggerList(cpyId);
		boolean needSave = false;
		TimeTriggerInfo i = getTriggerInfo(uaid, cpyId, trigger);
		if (i == null) {
			i = createTriggerInfo(uaid, cpyId, trigger);
			i.setTriggerTimeStamp(triggerReachTime);
			infoList.add(i);
			needSave = true;
		} else if (i.getTriggerTimeStamp() != triggerReachTime) {
			// 仅在不同之后设置保存
			i.setTriggerTimeStamp(triggerReachTime);
			needSave = true;
		}
		if (needSave) {
			saveTriggerInfo();
		}
	}

	/**
	 * 更新触发器状态
	 * 
	 * @param uaid
	 * @param cpyId
	 * @param policyId
	 * @param triggerId
	 * @param status
	 */
	@Override
	public void updateTriggerStatus(String uaid, String cpyId, String policyId, String triggerId, int status) {
		if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(uaid) || TextUtils.isEmpty(policyId) || TextUtils.isEmpty(triggerId)) {
			return;
		}
		// All four ids are checked before the list is created, so empty input never adds a company
		// entry.
		List<TimeTriggerInfo> infoList = getOrCreateTriggerList(cpyId);
		boolean needSave = false;
		TimeTriggerInfo i = getTriggerInfo(uaid, cpyId, policyId, triggerId);
		if (i == null) {
			i = createTriggerInfo(uaid, cpyId, policyId, triggerId);
			infoList.add(i);
		}

		// A newly created record is saved only if status differs from the value getStatus returns
		// for a fresh record; otherwise it is only in memory until the next save.
		if (i.getStatus() != status) {
			i.setStatus(status);
			needSave = true;
		}

		if (needSave) {
			saveTriggerInfo();
		}
	}

	@Override
	public TimeTriggerInfo createTriggerInfo(String uaid, String cpyId, Trigger trigger) {
		// The trigger must be non-null; its policy id and id fill the new record, which is not
		// added to any list here.
		return createTriggerInfo(uaid, cpyId, trigger.getPolicyId(), trigger.getId());
	}

	@Override
	public TimeTriggerInfo getTriggerInfo(String uaid, String cpyId, Trigger trigger) {
		takeLegacyTriggerInfo(cpyId, trigger); // 老版本的触发器数据
		if (TextUtils.isEmpty(cpyId) || trigger == null) {
			return null;
		}
		return getTriggerInfo(uaid, cpyId, trigger.getPolicyId(), trigger.getId());
	}

	/**
	 * 根据UAID,cpyId,策略ID和触发器ID获取一个新的时间触发器数据实体对象
	 */
	@Override
	public TimeTriggerInfo createTriggerInfo(String uaid, String cpyId, String policyId, String triggerId) {
		// Only the four key fields are set; exec count, time stamps and status keep the defaults
		// of a fresh TimeTriggerInfo.
		TimeTriggerInfo info = new TimeTriggerInfo();
		info.setBizMateId(uaid);
		info.setCpyId(cpyId);
		info.setPolicyId(policyId);
		info.setTriggerId(triggerId);
		return info;
	}

	/**
	 * 更新执行计数
	 * 
	 */
	@Override
	public void updateTriggerExecCount(String uaid, String cpyId, String policyId, String triggerId) {
		if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(uaid) || TextUtils.isEmpty(policyId) || TextUtils.isEmpty(triggerId)) {
			return;
		}
		// Unlike the other updates, this one has no changed-value check: each call adds one to the
		// count and saves, so two calls add two.
		List<TimeTriggerInfo> infoList = getOrCreateTriggerList(cpyId);
		TimeTriggerInfo i = getTriggerInfo(uaid, cpyId, policyId, triggerId);
		if (i == null) {
			i = createTriggerInfo(uaid, cpyId, policyId, triggerId);
			infoList.add(i);

		}
		// A record created just above starts from the count of a fresh TimeTriggerInfo and gets
		// one added.
		i.setExecCount(i.getExecCount() + 1);
		saveTriggerInfo();
	}

	// ///////////////////////////老版本触发器数据迁移到新的存储数据中///////////////////

	/**
	 * 取出老版本触发器信息
	 */
	private TriggerInfo takeLegacyTriggerInfo(String cpyId, Trigger trigger) {
		// Once every legacy record has been migrated, this check makes the migration step cost
		// nothing on each lookup.
		if (legacyTriggerInfoMap.isEmpty()) {
			return null; // 已经无老版本触发器数据
		}

		if (TextUtils.isEmpty(cpyId) || trigger == null) {
			return null;
		}
		TriggerInfo info = null;

		// Legacy matching uses only company, policy and trigger ids; legacy records carry no uaid
		// to compare.
		List<TriggerInfo> infoList = legacyTriggerInfoMap.get(cpyId);
		if (infoList == null || infoList.isEmpty()) {
			return info;
		}
		String policyId = trigger.getPolicyId();
		String triggerId = trigger.getId();
		for (TriggerInfo i : infoList) {
			// Each legacy entry is dereferenced, so legacy lists must not contain null entries.
			if (policyId.equals(i.getPolicyId()) && triggerId.equals(i.getTriggerId())) {
				info = i;
				break;
			}
		}
		if (info != null) {
			// The record is converted and saved to the new store before it is removed from the
			// legacy map.
			addTriggerInfo(info);
			infoList.remove(info);
			if (infoList.isEmpty()) {
				legacyTriggerInfoMap.remove(cpyId);
			}
			// The legacy key is deleted when the last record is gone; otherwise the remaining
			// legacy map is written back, so a restart does not migrate the same record again.
			if (legacyTriggerInfoMap.isEmpty()) {
				Utils.removeSpData(AbstractBase.getContext(), "policy_trigger_info");
			} else {
				Utils.setSpData(AbstractBase.getContext(), "policy_trigger_info", JsonTools.bean2Json(legacyTriggerInfoMap));
			}
		}
		return info;
	}

	// ///////////////////老版本数据迁移结束////////////////////////////

	/**
	 * 获取指定策略的触发器信息
	 * 
	 * @param uaid
	 *            业务ID
	 * @param cpyId
	 *            公司ID
	 * @param policyId
	 *            策略ID
	 * @param triggerId
	 *            触发器ID
	 * @return 如果未找到，则返回NULL
	 */
	@Override
	public TimeTriggerInfo getTriggerInfo(String uaid, String cpyId, String policyId, String triggerId) {

		if (TextUtils.isEmpty(uaid) || TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(policyId) || TextUtils.isEmpty(triggerId)) {
			return null;
		}

		// Exits early on an empty map, before any per-company lookup.
		if (timeTriggerInfoMap.isEmpty()) {
			return null;
		}

		List<TimeTriggerInfo> infoList = timeTriggerInfoMap.get(cpyId);
		if (infoList == null || infoList.isEmpty()) {
			return null;
		}

		for (TimeTriggerInfo i : infoList) {
			if (i == null) {
				continue;
			}
			// A record matches only when uaid, policy id and trigger id are all equal; null
			// entries are skipped and the first match wins.
			if (uaid.equals(i.getBizMateId()) && policyId.equals(i.getPolicyId()) && triggerId.equals(i.getTriggerId())) {
				return i;
			}
		}

		return null;
	}

	/**
	 * The new empty list is put into the map before it is returned, so a caller that adds nothing
	 * still leaves an empty company entry.
	 */
	private List<TimeTriggerInfo> getOrCreateTriggerList(String cpyId) {
		List<TimeTriggerInfo> infoList = timeTriggerInfoMap.get(cpyId);
		if (infoList == null) {
			infoList = new ArrayList<TimeTriggerInfo>(8);
			timeTriggerInfoMap.put(cpyId, infoList);
		}
		return infoList;
	}

}
