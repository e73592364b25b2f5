/*
 * Chooses the send-time algorithm for a trigger from its send type and, for scheduled sends, its
 * period type, and passes the trigger and its TimeTriggerInfo on unchanged. A null trigger, a
 * scheduled send without a send period, or any unmatched type yields null; unmatched types are
 * also logged. Callers must handle null.
 */
package com.melmetec.tchat.policyengine.algorithm;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.bean.TimeTriggerInfo;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;

public class TimerTriggerAlgorithmFactory {
    private static final String logTag = "TimerTriggerAlgorithmFactory";

    public static TimeTriggerAlgorithm createTriggerTimeAlgorithm(TimerTrigger timerTrigger,TimeTriggerInfo info) {
        if(timerTrigger == null) return null;
        String sendType = timerTrigger.getSendType();
        // Send and period types are matched exactly against escaped string constants. One send
        // type gives ImmediateAlgorithm; the other goes on to choose between the single-send and
        // repeating algorithms.
        if("\u7acb\u5373\u53d1\u9001".equals(sendType)) {
            return new ImmediateAlgorithm(timerTrigger,info);
        } else if("\u5b9a\u65f6\u53d1\u9001".equals(sendType)) {
            TimerTrigger.SendPeriod sendPeriod = timerTrigger.getSendPeriod();
            if(sendPeriod == null) return null;
            String periodType = sendPeriod.getPeriodType();
            if("\u53d1\u9001\u4e00\u6b21".equals(periodType)) {
                return new PeriodicOnceAlgorithm(timerTrigger,info);
            } else if("\u91cd\u590d".equals(periodType)){
                return new PeriodicMultiAlgorithm(timerTrigger,info);
            } else {
                PLog.e(logTag,"createTriggerTimeAlgorithm has no match sendPeriod");
            }
        } else {
            PLog.e(logTag,"createTriggerTimeAlgorithm has no match sendType");
        }
        return null;
    }
}
