package com.melmetec.tchat.policyengine.algorithm;

/**
 * Implementations return Long.MIN_VALUE when no trigger falls in range, so callers must check for
 * it before scheduling.
 */
public interface TimeTriggerAlgorithm {

    /**
     * 指定范围第一次触发的时间
     *
     * @param executeStartTime 执行开始时间
     * @param executeEndTime   执行结束时间
     * @return Long.MIN_VALUE,表示时间错过，无触发
     */
    long getFirstSendTime(long executeStartTime, long executeEndTime);

    /**
     * 在指定范围内，下次触发时间
     *
     * @param executeStartTime 执行开始时间
     * @param executeEndTime   执行结束时间
     * @param lastTriggerTime  上次触发时间
     * @return Long.MIN_VALUE,表示时间错过，无触发
     */
    long getNextSendTime(long executeStartTime, long executeEndTime, long lastTriggerTime);

}
