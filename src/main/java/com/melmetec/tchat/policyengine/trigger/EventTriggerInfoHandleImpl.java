/*
 * Keeps event trigger records per company in memory, loaded once at construction from JSON in
 * shared preferences under "policy_event_trigger_info". The update methods create a record on
 * first use, change a field and then write the whole map back. Records are found by company id,
 * then by a linear scan that matches owner id, policy id and trigger id. Click and close feedback
 * raise the matching counter, and once that counter reaches the trigger's pop-frequency maximum
 * the record's status becomes -1.
 */
package com.melmetec.tchat.policyengine.trigger;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.bean.EventTrigger;
import com.melmetec.tchat.policyengine.bean.EventTriggerInfo;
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
 * 事件型触发器信息
 */
public class EventTriggerInfoHandleImpl implements ITriggerInfoHandle {
    private static final String logTag = EventTriggerInfoHandleImpl.class.getSimpleName();

    /**
     * Key is the company id; the value is that company's records in insertion order.
     */
    private final Map<String, List<EventTriggerInfo>> triggerInfoMap = new HashMap<>(8);

    public EventTriggerInfoHandleImpl() {
        loadTriggerInfos();
    }

    private void loadTriggerInfos() {
        Context context = AbstractBase.getContext();
        String info = Utils.getSpData(context, "policy_event_trigger_info", "");
        Type type = new TypeToken<Map<String, List<EventTriggerInfo>>>() {
        }.getType();
        Map<String, List<EventTriggerInfo>> map = JsonTools.getGs().fromJson(info, type);

        // A null parse result leaves the map empty rather than failing.
        if (map != null) {
            triggerInfoMap.putAll(map);
        }
    }

    /**
     * For an unknown company, registers a new empty list without saving it. The returned list is
     * the stored one, so adding to it changes the map.
     */
    public List<EventTriggerInfo> getTriggerInfoListInner(String cpyId) {
        List<EventTriggerInfo> ls = triggerInfoMap.get(cpyId);
        if (ls == null) {
            ls = new ArrayList<>(2);
            triggerInfoMap.put(cpyId, ls);
            return ls;
        }
        return ls;
    }


    /**
     * True if any record of the company has both the owner id and the policy id, whatever its
     * trigger id.
     */
    @Override
    public boolean hasTriggerInfo(String srcBizMateId, String cpyId, String policyId) {
        List<EventTriggerInfo> ls = triggerInfoMap.get(cpyId);
        if (ls == null) {
            return false;
        }
        for (TriggerInfo triggerInfo : ls) {
            if (triggerInfo == null) {
                continue;
            }
            if (srcBizMateId.equals(triggerInfo.getBizMateId()) && policyId.equals(triggerInfo.getPolicyId())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Removes every record of that owner and policy in the company, plus any null entries, drops
     * the company key once its list is empty, and saves only if something was removed.
     */
    @Override
    public void removePolicyTriggerInfo(String srcBizMateId, String cpyId, String policyId) {
        if (TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(policyId)) {
            return;
        }

        List<EventTriggerInfo> ls = triggerInfoMap.get(cpyId);
        if (ls == null) {
            return;
        }

        boolean hasDel = false;
        Iterator<EventTriggerInfo> it = ls.iterator();
        while (it.hasNext()) {
            TriggerInfo triggerInfo = it.next();

            if (triggerInfo == null) {
                it.remove();
                hasDel = true;
                continue;
            }

            if (srcBizMateId.equals(triggerInfo.getBizMateId()) && policyId.equals(triggerInfo.getPolicyId())) {
                it.remove();
                hasDel = true;
            }
        }

        // An empty list is dropped even when nothing was deleted, but that alone is not saved.
        if (ls.isEmpty()) {
            triggerInfoMap.remove(cpyId);
        }

        if (hasDel) {
            PLog.debug(logTag, "removePolicyTriggerInfo: " + cpyId + "; " + policyId);
            saveTriggerInfo();
        }
    }


    /**
     * Serializes the whole map and overwrites the stored value each time.
     */
    @Override
    public void saveTriggerInfo() {
        String json = JsonTools.bean2Json(triggerInfoMap);

        Context context = AbstractBase.getContext();
        Utils.setSpData(context, "policy_event_trigger_info", json);
    }

    /**
     * 记录事件型触发器的执行数量
     */
    @Override
    public void updateTriggerExecCount(String srcBizMateId, String cpyId, Trigger trigger) {
        // Only the company and trigger are checked here; the four-argument overload rejects an
        // empty owner, policy or trigger id.
        if (TextUtils.isEmpty(cpyId) || trigger == null) {
            return;
        }

        final String policyId = trigger.getPolicyId();
        final String triggerId = trigger.getId();

        updateTriggerExecCount(srcBizMateId, cpyId, policyId, triggerId);
    }

    /**
     * A missing record is created with the timestamp and saved; an existing one is written and
     * saved only if the timestamp differs, so repeating the same value does not touch storage.
     */
    @Override
    public void updateTriggerInfo(String srcBizMateId, String cpyId, Trigger trigger, long triggerTimeStamp) {
        if (TextUtils.isEmpty(srcBizMateId) || TextUtils.isEmpty(cpyId) || trigger == null) {
            return;
        }

        boolean needUpdate = false;

        // The company list is fetched first so that a new record can be appended to it.
        List<EventTriggerInfo> ls = getTriggerInfoListInner(cpyId);

        EventTriggerInfo triggerInfo = getTriggerInfo(srcBizMateId, cpyId, trigger);
        if (triggerInfo == null) {
            triggerInfo = createTriggerInfo(srcBizMateId, cpyId, trigger);
            triggerInfo.setTriggerTimeStamp(triggerTimeStamp);
            ls.add(triggerInfo);
            needUpdate = true;
        } else if (triggerInfo.getTriggerTimeStamp() != triggerTimeStamp) {
            triggerInfo.setTriggerTimeStamp(triggerTimeStamp);
            needUpdate = true;
        }

        if (needUpdate) {
            saveTriggerInfo();
        }

    }

    /**
     * 修改弹窗频率参数
     */
    public void updateTriggerInfoFreq(String srcBizMateId, String cpyId, EventTrigger trigger, boolean isClick, boolean isClose) {
        if (TextUtils.isEmpty(srcBizMateId) || TextUtils.isEmpty(cpyId) || trigger == null) {
            return;
        }

        // Feedback is recorded only for a trigger that already has a record.
        EventTriggerInfo triggerInfo = getTriggerInfo(srcBizMateId, cpyId, trigger);
        if (triggerInfo == null) {
            return;
        }
        boolean needUpdate = false;

        int clickOrClose = 0;
        EventTrigger.PopFreq popFreq = null;
        int count = 0;

        // If both flags are set, both counters rise, lastOpt ends as 2, and the close frequency
        // and close count are the ones tested against the limit.
        if (isClick) {
            popFreq = trigger.getClickPopFreq();
            count = triggerInfo.getClickCount();
            ++count;

            // lastOpt is 1 after a click and 2 after a close.
            triggerInfo.setLastOpt(1);
            triggerInfo.setClickCount(count);
            triggerInfo.setClickTimeStamp(Utils.getCurrentTimeToMs());
            clickOrClose = 1;
        }

        if (isClose) {
            popFreq = trigger.getClosePopFreq();
            count = triggerInfo.getCloseCount();
            ++count;

            triggerInfo.setLastOpt(2);
            triggerInfo.setCloseCount(triggerInfo.getCloseCount() + 1);
            triggerInfo.setCloseTimeStamp(Utils.getCurrentTimeToMs());
            clickOrClose = 1;
        }

        if (clickOrClose == 1) {
            needUpdate = true;
        }

        // popFreq is non-null only when a click or close was applied, so any status change here is
        // also saved below.
        applyPopFreqLimit(triggerInfo, popFreq, count);

        if (needUpdate) {
            saveTriggerInfo();
        }
    }

    /**
     * Creates the record if it is missing and saves only when the status changes; a new record
     * whose initial status already equals status is added to the list but not saved.
     */
    @Override
    public void updateTriggerStatus(final String srcBizMateId, final String cpyId, final String policyId, final String triggerId, int status) {
        if (TextUtils.isEmpty(srcBizMateId) || TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(policyId) || TextUtils.isEmpty(triggerId)) {
            return;
        }

        boolean needUpdate = false;

        List<EventTriggerInfo> ls = getTriggerInfoListInner(cpyId);

        EventTriggerInfo triggerInfo = getTriggerInfo(srcBizMateId, cpyId, policyId, triggerId);
        if (triggerInfo == null) {
            triggerInfo = createTriggerInfo(srcBizMateId, cpyId, policyId, triggerId);
            ls.add(triggerInfo);
        }

        if (triggerInfo.getStatus() != status) {
            triggerInfo.setStatus(status);
            needUpdate = true;
        }

        if (needUpdate) {
            saveTriggerInfo();
        }
    }

    /**
     * Builds a record from the trigger's policy id and id, without adding it to any list.
     */
    @Override
    public EventTriggerInfo createTriggerInfo(String srcBizMateId, final String cpyId, Trigger trigger) {

        return createTriggerInfo(srcBizMateId, cpyId, trigger.getPolicyId(), trigger.getId());
    }

    @Override
    public EventTriggerInfo getTriggerInfo(String srcBizMateId, final String cpyId, Trigger trigger) {
        if (TextUtils.isEmpty(cpyId) || trigger == null) {
            return null;
        }

        final String policyId = trigger.getPolicyId();
        final String triggerId = trigger.getId();

        return getTriggerInfo(srcBizMateId, cpyId, policyId, triggerId);
    }

    /**
     * The record is not added to the company list or saved; callers append it themselves.
     */
    @Override
    public EventTriggerInfo createTriggerInfo(String srcBizMateId, final String cpyId, final String policyId, final String triggerId) {
        EventTriggerInfo eventTriggerInfo = new EventTriggerInfo();
        eventTriggerInfo.setBizMateId(srcBizMateId);
        eventTriggerInfo.setCpyId(cpyId);
        eventTriggerInfo.setPolicyId(policyId);
        eventTriggerInfo.setTriggerId(triggerId);

        return eventTriggerInfo;
    }

    /**
     * Creates the record if needed, adds one to its count (2 becomes 3) and always saves.
     */
    @Override
    public void updateTriggerExecCount(String srcBizMateId, final String cpyId, final String policyId, final String triggerId) {
        if (TextUtils.isEmpty(srcBizMateId) || TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(policyId) || TextUtils.isEmpty(triggerId)) {
            return;
        }

        List<EventTriggerInfo> ls = getTriggerInfoListInner(cpyId);

        EventTriggerInfo eventTriggerInfo = getTriggerInfo(srcBizMateId, cpyId, policyId, triggerId);
        if (eventTriggerInfo == null) {
            eventTriggerInfo = createTriggerInfo(srcBizMateId, cpyId, policyId, triggerId);
            ls.add(eventTriggerInfo);
        }

        eventTriggerInfo.setExecCount(eventTriggerInfo.getExecCount() + 1);

        saveTriggerInfo();
    }

    /**
     * maxTimes is parsed as an int and -1 means no limit. With maxTimes "3", the status becomes -1
     * once the count reaches 3; a null frequency changes nothing, and saving is left to the
     * caller.
     */
    private void applyPopFreqLimit(EventTriggerInfo triggerInfo, EventTrigger.PopFreq popFreq, int executedCount) {
        if (popFreq == null) {
            return;
        }

        int maxCount = Integer.parseInt(popFreq.getMaxTimes());

        if (maxCount == -1) {
            maxCount = Integer.MAX_VALUE;
        }

        if (executedCount >= maxCount) {
            //设置为过期，后续不再触发
            triggerInfo.setStatus(-1);
        }
    }

    /**
     * Returns the first record in the company list matching owner, policy and trigger ids; any
     * empty id or an unknown company gives null.
     */
    @Override
    public EventTriggerInfo getTriggerInfo(String srcBizMateId, final String cpyId, final String policyId, final String triggerId) {
        if (TextUtils.isEmpty(srcBizMateId) || TextUtils.isEmpty(cpyId) || TextUtils.isEmpty(policyId) || TextUtils.isEmpty(triggerId)) {
            return null;
        }
        if (triggerInfoMap.isEmpty()) {
            return null;
        }

        List<EventTriggerInfo> ls = triggerInfoMap.get(cpyId);
        if (ls == null || ls.isEmpty()) {
            return null;
        }

        for (EventTriggerInfo eventTriggerInfo : ls) {
            if (eventTriggerInfo == null) {
                continue;
            }
            if (!srcBizMateId.equals(eventTriggerInfo.getBizMateId())) {
                continue;
            }

            if (!policyId.equals(eventTriggerInfo.getPolicyId())) {
                continue;
            }

            if (!triggerId.equals(eventTriggerInfo.getTriggerId())) {
                continue;
            }

            return eventTriggerInfo;
        }

        return null;
    }
}
