/*
 * Schedules a trigger that fires one time, at the send period's onceTime. The first send time is
 * that instant unless it is already in the past, and the window bounds are ignored.
 * getNextSendTime yields nothing once the info record shows any execution.
 */
package com.melmetec.tchat.policyengine.algorithm;

import com.melmetec.tchat.policyengine.bean.TimeTriggerInfo;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.utils.Utils;

public class PeriodicOnceAlgorithm extends AbstractTimeTriggerAlgorithm {

    /**
     * @param info 如果传null，则时间触发（不记执行次数,不记开始发送的时间）
     */
    public PeriodicOnceAlgorithm(TimerTrigger timerTrigger,TimeTriggerInfo info) {
        super(timerTrigger,info);
    }

    @Override
    public long getFirstSendTime(long startTime, long endTime) {
        if (trigger == null)
            return Long.MIN_VALUE;
        TimerTrigger.SendPeriod sendPeriod = trigger.getSendPeriod();
        if (sendPeriod == null)
            return Long.MIN_VALUE;
        long result = Utils.getTimeToMs(sendPeriod.getOnceTime());
        if(result<Utils.getCurrentTimeToMs())
            return Long.MIN_VALUE;
        return result;
    }

    @Override
    public long getNextSendTime(long startTime, long endTime, long lastTriggerTime) {
        // A null info counts as zero executions, so the once time keeps being offered while it
        // lies in the future.
        int execCount = (info != null) ? info.getExecCount() : 0;
        if(execCount > 0)
            return Long.MIN_VALUE;
        return getFirstSendTime(startTime, endTime);
    }
}
