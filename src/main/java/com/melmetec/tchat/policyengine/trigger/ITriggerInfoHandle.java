/*
 * Contract for per-company trigger records keyed by owner id, policy id and trigger id; the
 * overloads that take a Trigger read the policy and trigger ids from it.
 */
package com.melmetec.tchat.policyengine.trigger;

import com.melmetec.tchat.policyengine.bean.Trigger;
import com.melmetec.tchat.policyengine.bean.TriggerInfo;

/**
 * 触发器辅助信息处理接口
 */
public interface ITriggerInfoHandle {
    /**
     * Matches on owner and policy only, so any trigger of that policy counts.
     */
    boolean hasTriggerInfo(String srcBizMateId, String cpyId, String policyId);

    void removePolicyTriggerInfo(String srcBizMateId, String cpyId, String policyId);


    void saveTriggerInfo();

    void updateTriggerExecCount(String srcBizMateId, String cpyId, Trigger trigger);

    void updateTriggerInfo(String srcBizMateId, String cpyId, Trigger trigger, long triggerTimeStamp);

    void updateTriggerStatus(final String srcBizMateId, final String cpyId, final String policyId, final String triggerId, int status);

    TriggerInfo createTriggerInfo(String srcBizMateId, final String cpyId, Trigger trigger);

    TriggerInfo getTriggerInfo(String srcBizMateId, final String cpyId, Trigger trigger);

    /**
     * In EventTriggerInfoHandleImpl, a created record is stored only when an update method appends
     * it.
     */
    TriggerInfo createTriggerInfo(String srcBizMateId, final String cpyId, final String policyId, final String triggerId);

    void updateTriggerExecCount(String srcBizMateId, final String cpyId, final String policyId, final String triggerId);

    TriggerInfo getTriggerInfo(String srcBizMateId, final String cpyId, final String policyId, final String triggerId);
}
