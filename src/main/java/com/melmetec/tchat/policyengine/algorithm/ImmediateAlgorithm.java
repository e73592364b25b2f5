/*
 * Computes send times for a timer trigger within a start–end window, returning Long.MIN_VALUE when
 * nothing should be sent. The first send time reuses the recorded trigger timestamp when there is
 * execution history; otherwise it works from the current time. The next send time is produced only
 * while no trigger timestamp has been recorded.
 */
package com.melmetec.tchat.policyengine.algorithm;

import com.melmetec.tchat.policyengine.bean.TimeTriggerInfo;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.utils.Utils;

/**
 * 发送配置策略
 */
public class ImmediateAlgorithm extends AbstractTimeTriggerAlgorithm {

    public ImmediateAlgorithm(TimerTrigger trigger, TimeTriggerInfo info) {
        super(trigger, info);
    }


    /**
     * 计算执行的时间点
     *
     * @param startTimeToMs 开始时间戳
     * @param endTimeToMs   结束时间戳
     * @param currentTimeMs 当前时间戳
     * @return 执行的时间点
     */
    private long getExecTime(long startTimeToMs, long endTimeToMs, long currentTimeMs) {
        // Day differences come from Utils.getApartDays. The order of the branches is: past the end
        // day gives no send; on the end day, the later of now and start is used until the end
        // instant; on an earlier day, start wins only when its day is after today.
        long apartDaysByStart = Utils.getApartDays(startTimeToMs, currentTimeMs);
        long apartDaysByEnd = Utils.getApartDays(currentTimeMs, endTimeToMs);

        if (apartDaysByEnd < 0) {//结束时间之后
            return Long.MIN_VALUE;
        } else if (apartDaysByEnd == 0) {
            if (currentTimeMs <= endTimeToMs) {//当天未过结束时间
                if (startTimeToMs > currentTimeMs) { //开始时间是在当前时间之后 开始时间为第一执行时间
                    return startTimeToMs;
                }
                return currentTimeMs;
            }
            return Long.MIN_VALUE;
        }
        //apartDaysByEnd > 0
        if (apartDaysByStart == 0) {
            //开始时间是在当前时间之后 开始时间为第一执行时间,开始时间是在当前时间之前 当前时间为第一执行时间
            return (startTimeToMs > currentTimeMs) ? startTimeToMs : currentTimeMs;
        }
        // Example: start three days ahead and end a week ahead gives apartDaysByStart < 0, so
        // start is returned; start yesterday gives the current time.
        return (apartDaysByStart < 0L) ? startTimeToMs : currentTimeMs;
    }

    /**
     * @param startTimeToMs 开始时间戳
     * @param endTimeToMs   结束时间戳
     * @return 第一次发送点的时间戳
     */
    @Override
    public long getFirstSendTime(long startTimeToMs, long endTimeToMs) {
        if (trigger == null) { //没有触发器时不生成
            return Long.MIN_VALUE;
        }

        int execCount = info == null ? 0 : info.getExecCount();
        // A history with a non-positive timestamp falls through to computing the time from now.
        if (execCount > 0) {//已经有执行记录 走info的时间戳
            long timeStamp = info.getTriggerTimeStamp();
            if (timeStamp > 0) {
                return timeStamp;
            }
            //否则按当前时间计算
        }

        long currentSystem = Utils.getCurrentTimeToMs();
        return getExecTime(startTimeToMs, endTimeToMs, currentSystem);
    }

    /**
     * @param startTimeMs   开始事件戳
     * @param endTimeMs     结束时间戳
     * @param currentTimeMs 当前时间戳
     * @return long
     */
    @Override
    public long getNextSendTime(long startTimeMs, long endTimeMs, long currentTimeMs) {
        if (trigger == null) {
            return Long.MIN_VALUE;
        }
        //已有触发时间戳时不再生成
        if ((info == null ? 0 : info.getTriggerTimeStamp()) > 0) {
            return Long.MIN_VALUE;
        }

        return getExecTime(startTimeMs, endTimeMs, currentTimeMs);
    }
}
