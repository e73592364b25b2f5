/*
 * Extends TriggerInfo with the timestamp of the first send; equality still comes from TriggerInfo,
 * so only cpyId, policyId and triggerId matter, and a TimeTriggerInfo never equals a plain
 * TriggerInfo.
 */
package com.melmetec.tchat.policyengine.bean;

public class TimeTriggerInfo extends TriggerInfo {

    /** 首次发送时间戳 */
    private long firstTriggerTimeStamp;


    public long getFirstTriggerTimeStamp() {
        return firstTriggerTimeStamp;
    }

    public void setFirstTriggerTimeStamp(long firstTriggerTimeStamp) {
        this.firstTriggerTimeStamp = firstTriggerTimeStamp;
    }
}
