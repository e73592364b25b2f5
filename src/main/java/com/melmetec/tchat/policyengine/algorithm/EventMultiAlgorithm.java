/*
 * Decides whether an event trigger may fire now, based on the last user operation stored in info
 * (1 uses the click settings, 2 the close settings). The constructor picks one interval object:
 * HourInterval or DayInterval when the matching pop frequency is configured, otherwise
 * ActiveInterval. getTriggerStatus then delegates to that object. The result is -2 when no object
 * was built, -1 when finished or at the limit, 1 when still inside the interval, and 0 when the
 * trigger may fire.
 */
package com.melmetec.tchat.policyengine.algorithm;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.policyengine.bean.EventTrigger;
import com.melmetec.tchat.policyengine.bean.EventTriggerInfo;
import com.melmetec.tchat.policyengine.utils.Utils;

public class EventMultiAlgorithm extends AbstractEventTriggerAlgorithm {

    /**
     * Stays null when the trigger is null or the interval unit is neither "hour" nor "day", which
     * makes getTriggerStatus return -2.
     */
    private AbstractInterval abstractInterval;

    public EventMultiAlgorithm(EventTrigger trigger, EventTriggerInfo info) {
        super(trigger, info);
        initInterval(trigger);
    }

    private void initInterval(EventTrigger trigger) {
        if (trigger == null) {
            PLog.e(TAG, "initInterval: trigger is null");
            return;
        }

        if (info == null) {
            // With no history, ActiveInterval(1, 0) gives 0 < 1 with the interval disabled, so
            // getTriggerStatus returns 0.
            abstractInterval = new ActiveInterval(1, 0);
            return;
        }

        EventTrigger.PopFreq popFreq = null;
        int count = 0;
        // Any lastOpt other than 1 or 2 leaves popFreq null and falls to ActiveInterval.
        int mode = info.getLastOpt();
        if (mode == 1) {
            popFreq = trigger.getClickPopFreq();
            count = info.getClickCount();
        } else if (mode == 2) {
            popFreq = trigger.getClosePopFreq();
            count = info.getCloseCount();
        }

        if (popFreq != null) {
            String enableInterval = popFreq.getEnableInterval().trim();
            String intervalUnit = popFreq.getIntervalUnit();
            // Integer.parseInt throws on a non-numeric maxTimes or interval, and that exception
            // escapes the constructor.
            int maxTimes = Integer.parseInt(popFreq.getMaxTimes());
            if (maxTimes == -1) {//-1表示永久
                // With Integer.MAX_VALUE, execCount >= maxCount can never hold, so the limit check
                // never stops the trigger.
                maxTimes = Integer.MAX_VALUE;
            }
            int interval = Integer.parseInt(popFreq.getInterval());
            // parseBoolean is true only for "true" in any letter case, hence the trim above.
            boolean _enableInterval = Boolean.parseBoolean(enableInterval);
            if ("hour".equals(intervalUnit)) {
                abstractInterval = new HourInterval(maxTimes, count, _enableInterval, interval);
            } else if ("day".equals(intervalUnit)) {
                abstractInterval = new DayInterval(maxTimes, count, _enableInterval, interval);
            }
        } else {//没有配置弹出频率
            if (mode == -1) {
                abstractInterval = new ActiveInterval(1, 0);
            } else {
                abstractInterval = new ActiveInterval(1, 0);
            }
        }
    }

    @Override
    public int getTriggerStatus(long currentTimeToMs) {

        if (abstractInterval == null) {
            PLog.d(TAG, "getTriggerStatus: abstractInterval == null");
            return -2;
        }

        return abstractInterval.getTriggerStatus(info, currentTimeToMs);

    }

    private static class AbstractInterval {
        private final int maxCount; //最大执行策略的次数
        private final int execCount; //已执行策略的次数
        private final boolean enableInterval;//是否开启时间间隔     false:表示忽略interval这个字段  true:表示使用interval这个字段
        private final int interval; //时间间隔 单位为小时或天

        public AbstractInterval(int maxCount, int execCount, boolean enableInterval, int interval) {
            this.maxCount = maxCount;
            this.execCount = execCount;
            this.enableInterval = enableInterval;
            this.interval = interval;
        }

        //info为空返回0 没有点击或关闭记录就取当前系统时间
        private long getLastExecTimeStamp(EventTriggerInfo info) {
            if (info == null) {
                return 0L;
            }

            int lastOpt = info.getLastOpt();
            if (lastOpt == 1) {
                return info.getClickTimeStamp();
            } else if (lastOpt == 2) {
                return info.getCloseTimeStamp();
            }
            return Utils.getCurrentTimeToMs();
        }

        public int getTriggerStatus(EventTriggerInfo info, long currentTimeToMs) {
            // A status of -1 wins over every count and interval check.
            if (info != null && info.getStatus() == -1) {
                //如果Status == -1 表示已经执行完成 返回-1
                return -1;
            } else {
                // Example: maxTimes "3" with a recorded count of 3 gives -1.
                if (execCount >= maxCount) {
                    //如果当前执行的次数已经达到上限,则返回-1
                    return -1;
                }
                //未达到执行上限
                if (!enableInterval) { //如果不启用时间间隔 表示忽略interval 可以直接触发执行
                    return 0;
                }
                //启用时间间隔 判断如果在间隔时间内不触发执行
                if (isExecutedInThisPeriod(info, currentTimeToMs, interval)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

        /**
         * 上一次操作到这一次操作是否在 interval个hour/day 之内
         *
         * @param info             算法使用到的信息
         * @param currentTimeToMs  当前时间戳
         * @param interval         间隔
         * @return //true:表示在间隔时间内不触发执行
         */
        protected boolean isExecutedInThisPeriod(EventTriggerInfo info, long currentTimeToMs, int interval) {
            if (info == null) {
                return false;
            }

            long apartNum = getApartNum(getLastExecTimeStamp(info), currentTimeToMs);
            // Math.abs means a last-operation time later than now is judged the same as one
            // earlier by the same amount.
            return (Math.abs(apartNum) < interval); //如果间隔时间内有需要执行 return true; 否则 return false;
        }

        /**
         * 由子类实现
         *
         * @param startTimeToMs  开始时间戳
         * @param endTimeToMs    结束时间戳
         */
        protected long getApartNum(long startTimeToMs, long endTimeToMs) {

            // Returns 0, so a plain AbstractInterval would always count as inside any positive
            // interval; the hour and day subclasses replace this.
            return 0L;
        }
    }


    private static class HourInterval extends AbstractInterval {

        public HourInterval(int maxCount, int execCount, boolean enableInterval, int interval) {
            super(maxCount, execCount, enableInterval, interval);
        }

        @Override
        protected long getApartNum(long startTimeToMs, long endTimeToMs) {
            return Utils.getApartHours(startTimeToMs, endTimeToMs);
        }
    }

    private static class DayInterval extends AbstractInterval {

        public DayInterval(int maxCount, int execCount, boolean enableInterval, int interval) {
            super(maxCount, execCount, enableInterval, interval);
        }

        @Override
        protected long getApartNum(long startTimeToMs, long endTimeToMs) {
            return Utils.getApartDays(startTimeToMs, endTimeToMs);
        }
    }

    /**
     * 类似于从没执行过 不判断时间间隔
     */
    private static class ActiveInterval extends AbstractInterval {

        public ActiveInterval(int maxCount, int execCount) {
            // enableInterval is false, so getTriggerStatus returns 0 while execCount < maxCount;
            // with (1, 0) it returns 0 unless info's status is -1.
            super(maxCount, execCount, false, 0);
        }

        @Override
        protected boolean isExecutedInThisPeriod(EventTriggerInfo info, long currentTimeToMs, int interval) {
            return false;
        }
    }
}
