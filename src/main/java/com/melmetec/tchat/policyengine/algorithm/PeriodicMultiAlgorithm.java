/*
 * Computes send times for a timer trigger that repeats daily, weekly or monthly. The constructor
 * picks an AbstractOffset subclass from the day offset's period type. The two public methods first
 * return a future time already stored on the trigger, and otherwise delegate to that offset. An
 * offset maps a reference time to the start of its period, places sendTime on that day, and walks
 * forward period by period, reading TimeTriggerInfo for stored timestamps, the execution count and
 * whether the current period already fired. Long.MIN_VALUE means no send time.
 */
package com.melmetec.tchat.policyengine.algorithm;

import android.text.TextUtils;

import com.melmetec.tchat.policyengine.bean.TimeTriggerInfo;
import com.melmetec.tchat.policyengine.bean.TimerTrigger;
import com.melmetec.tchat.policyengine.utils.Utils;

public class PeriodicMultiAlgorithm extends AbstractTimeTriggerAlgorithm {

    /**
     * Stays null when the trigger, send period or day offset is missing, or when the period type
     * is not one of the three exact strings below; both send-time methods then return
     * Long.MIN_VALUE.
     */
    private AbstractOffset abstractOffset;

    public PeriodicMultiAlgorithm(TimerTrigger timerTrigger,TimeTriggerInfo info) {
        super(timerTrigger,info);
        initDayOffset(timerTrigger);
    }

    private void initDayOffset(TimerTrigger trigger) {
        if (trigger == null)
            return;
        TimerTrigger.SendPeriod sendPeriod = trigger.getSendPeriod();
        if (sendPeriod == null)
            return;
        TimerTrigger.DayOffset dayOffset = sendPeriod.getDayOffset();
        if (dayOffset == null)
            return;
        String period = dayOffset.getPeriodType();
        String sendTime = sendPeriod.getSendTime();
        int sendCount;
        // A blank send count means unlimited, because the execution count checked in
        // getNextSendTime never reaches Integer.MAX_VALUE. A non-numeric count makes parseInt
        // throw NumberFormatException out of the constructor.
        if (TextUtils.isEmpty(sendPeriod.getSendCount())) {
            sendCount = Integer.MAX_VALUE;
        } else {
            sendCount = Integer.parseInt(sendPeriod.getSendCount());
        }
        if (".day.".equals(period)) {
            abstractOffset = new DaysOffset(dayOffset,sendTime,sendCount);
        } else if (".week.".equals(period)) {
            abstractOffset = new WeekOffset(dayOffset,sendTime,sendCount);
        } else if (".months.".equals(period)) {
            abstractOffset = new MonthOffset(dayOffset,sendTime,sendCount);
        }

    }

    @Override
    public long getFirstSendTime(long startTime, long endTime) {
        if (abstractOffset == null)
            return Long.MIN_VALUE;
        // A first send time already held by the trigger takes precedence, but only while
        // isFutureTime accepts it; otherwise the time is computed from the window.
        if (isFutureTime(trigger.getFirstSendTime())) {
            return trigger.getFirstSendTime();
        }
        return abstractOffset.getFirstSendTime(info,startTime, endTime);
    }

    @Override
    public long getNextSendTime(long startTime, long endTime, long lastTriggerTime) {
        if (abstractOffset == null)
            return Long.MIN_VALUE;
        // The trigger's stored next send time takes precedence in the same way.
        if (isFutureTime(trigger.getNextSendTime())) {
            return trigger.getNextSendTime();
        }
        return abstractOffset.getNextSendTime(info,startTime,endTime,lastTriggerTime);
    }

    /**
     * Daily period: every day is a period, and it starts at the zero time of the reference day.
     */
    private static class DaysOffset extends AbstractOffset {

        public DaysOffset(TimerTrigger.DayOffset dayOffset,String sendTime,int sendCount) {
            super(dayOffset,sendTime,sendCount);
        }

        @Override
        protected long getNextPeriodStartTime(long lastTriggerTime) {
            return Utils.getZeroTime(lastTriggerTime,0);
        }

        @Override
        protected int getPeriodCount(long startTime, long endTime) {
            long endSendTime = Utils.getTimeInHHMMSS(startTime);
            long sTime = Utils.getTimeInHHMMSS(sendTime);
            int d1 = Utils.getDayOfYearWithDay(startTime);
            int d2 = Utils.getDayOfYearWithDay(endTime);
            // Both end days are counted: a start on day 10 and an end on day 12 give 3. If the
            // start's time of day is already later than sendTime, the first day no longer fires,
            // which gives 2.
            int dayCount = d2 - d1 + 1;
            // 未执行，则加上本天的触发次数
            if(endSendTime <= sTime) return dayCount;
            // 已执行，则减去本天的触发次数
            else return dayCount-1;
        }
    }

    private static class WeekOffset extends AbstractOffset {

        public WeekOffset(TimerTrigger.DayOffset dayOffset,String sendTime,int sendCount) {
            super(dayOffset,sendTime,sendCount);
        }

        /**
         * Shifts the configured weekday with (v+1)%7 and maps 0 to 7: value 1 becomes 2, and value
         * 6 becomes 0 and then 7. This shifted number is what the Utils week helpers receive.
         */
        private int getDayOfWeek(String dayValue) {
            int day = Integer.parseInt(dayValue);
            day = (day+1)%7;
            if(day == 0) day = 7;
            return day;
        }

        @Override
        protected long getNextPeriodStartTime(long lastTriggerTime) {
            int dayOfWeek = getDayOfWeek(dayOffset.getValue());
            return Utils.getFirstDayOfWeek(lastTriggerTime,dayOfWeek);
        }

        @Override
        protected int getPeriodCount(long startTime, long endTime) {
            int dayOfWeek = getDayOfWeek(dayOffset.getValue());
            long endSendTime = Utils.getTimeInHHMMSS(startTime);
            long sTime = Utils.getTimeInHHMMSS(sendTime);
            int d1 = Utils.getDayOfYearWithWeek(startTime, dayOfWeek);
            int d2 = Utils.getDayOfYearWithWeek(endTime, dayOfWeek);
            // The day-of-year difference divided by 7 gives whole weeks, plus one for the first
            // week. The first week is dropped only when the start's time of day is past sendTime
            // and the start falls on the configured weekday.
            int weekCount = (d2 - d1) / 7 + 1;
            // 未执行，则加上本周的触发次数
            if(endSendTime<=sTime) return weekCount;
            else {
                int day = Utils.getDayOfWeek(startTime);
                // 已执行
                if(day == dayOfWeek)
                    return weekCount - 1;
                else
                    return weekCount;
            }
        }
    }

    private static class MonthOffset extends AbstractOffset {

        public MonthOffset(TimerTrigger.DayOffset dayOffset,String sendTime,int sendCount) {
            super(dayOffset,sendTime,sendCount);
        }

        @Override
        protected long getNextPeriodStartTime(long lastTriggerTime) {
            // The value is read as a day of the month; a non-numeric value throws
            // NumberFormatException.
            int d = Integer.parseInt(dayOffset.getValue());
            return Utils.getFirstDayOfMonth(lastTriggerTime, d);
        }

        @Override
        protected int getPeriodCount(long startTime, long endTime) {
            int d = Integer.parseInt(dayOffset.getValue());
            long endSendTime = Utils.getTimeInHHMMSS(startTime);
            long sTime = Utils.getTimeInHHMMSS(sendTime);
            int m1 = Utils.getMonthOfYear(startTime);
            int m2 = Utils.getMonthOfYear(endTime);
            // No one is added here, unlike the daily and weekly counts. With months 3 and 6 and
            // target day 15, a start on day 10 gives 3 and a start on day 20 gives 2. A start on
            // day 15 gives 3 or 2, depending on whether the start's time of day is past sendTime.
            int monthCount = m2 - m1;
            int day = Utils.getDayOfMonth(startTime);
            if(day<d)
                return monthCount;
            else if(day>d)
                return monthCount - 1;
            else if(endSendTime<=sTime) return monthCount;
            else return monthCount - 1;
        }
    }

    /**
     * Holds the shared walk over periods; subclasses override only where a period starts and how
     * many periods a window holds. The base versions treat the reference time itself as the period
     * start and count zero periods.
     */
    private static class AbstractOffset {
        protected TimerTrigger.DayOffset dayOffset;
        protected String sendTime;
        protected int sendCount;

        public AbstractOffset(TimerTrigger.DayOffset dayOffset,String sendTime,int sendCount) {
            this.dayOffset = dayOffset;
            this.sendTime = sendTime;
            this.sendCount = sendCount;
        }

        protected long getNextPeriodStartTime(long lastTriggerTime) {
            return lastTriggerTime;
        }

        protected int getPeriodCount(long startTime, long endTime) {
            return 0;
        }

        /**
         * Moves one day past the zero time of a period start, so that the next
         * getNextPeriodStartTime call lands in the following period instead of the same one.
         */
        protected long addNextPeriodTime(long nextPeriodStartTime) {
            return Utils.getZeroTime(nextPeriodStartTime, 1);
        }

        public long getFirstSendTime(TimeTriggerInfo info,long startTime, long endTime) {
            // Without a day offset or a send time, no candidate can be placed.
            if(dayOffset == null || TextUtils.isEmpty(sendTime)) return Long.MIN_VALUE;
            if(info != null) {
                long firstTriggerTimeStamp = info.getFirstTriggerTimeStamp();
                // A positive stored first trigger time is reused as is, so repeated calls give the
                // same first send.
                if(firstTriggerTimeStamp>0) return firstTriggerTimeStamp;
            }
            long nextPeriodStartTime = getNextPeriodStartTime(startTime);
            // count1 is the day distance from the window start to the period start, and count2 is
            // the distance from the period start to the window end. Only their signs and zero are
            // tested below.
            long count1 = Utils.getApartDays(startTime,nextPeriodStartTime);
            long count2 = Utils.getApartDays(nextPeriodStartTime,endTime);
            // 不在本期,退出
            if(count2<0) return Long.MIN_VALUE;
            long nextTriggerTime = Utils.getDayTimes(nextPeriodStartTime,sendTime);
            // The current time matters only when the period starts on the window's last day.
            // There, a candidate past endTime or already in the past yields no send.
            long currentTimeMs = Utils.getCurrentTimeToMs();
            // 上次在本期,本期没结束
            if(count2==0) {
                // 错过了本期,退出
                if(nextTriggerTime> endTime) return Long.MIN_VALUE;
                // 本期不需要执行
                if(nextTriggerTime<currentTimeMs)
                    return Long.MIN_VALUE;
                return nextTriggerTime;
            }
            // 上次在上期
            if(count1 == 0) {
                // 错过了本期时间,继续下一期
                if(startTime > nextTriggerTime)
                    return getFirstSendTime(info, addNextPeriodTime(nextPeriodStartTime), endTime);
                // Reached when the period starts on the window's first day and the candidate is
                // not before startTime. A later startTime has already recursed above, with the
                // following period as the new start.
                return nextTriggerTime;
            }
            if(count1>0) {
                // 由于是第一次触发，此时count1>0,则可以直接返回
                return nextTriggerTime;
            }
            // Reached only when count1 is negative, that is when the period start comes before
            // startTime.
            return Long.MIN_VALUE;
        }

        public long getNextSendTime(TimeTriggerInfo info,long startTime, long endTime, long lastTriggerTime) {
            if(dayOffset == null || TextUtils.isEmpty(sendTime)) return Long.MIN_VALUE;
            // With a record present, reaching sendCount executions ends the series. A stored
            // trigger time still in the future is returned before anything is recomputed.
            if(info != null) {
                // 用户指定的执行次数
                if(info.getExecCount() >= sendCount) return Long.MIN_VALUE;
                long nextTriggerTime = info.getTriggerTimeStamp();
                if(Utils.isFutureTime(nextTriggerTime))
                    return nextTriggerTime;
            }
            long nextPeriodStartTime = getNextPeriodStartTime(lastTriggerTime);
            // The candidate is sendTime on the period's start day. If the recorded trigger fell on
            // that same day, the call below moves lastTriggerTime to the following period's start
            // and searches again.
            long nextTriggerTime = Utils.getDayTimes(nextPeriodStartTime,sendTime);
            // 本期已经执行过，则去下期寻找触发的时间
            if (isExecutedInThisPeriod(info,nextTriggerTime))
                return getNextSendTime(info,startTime, endTime, getNextPeriodStartTime(addNextPeriodTime(nextPeriodStartTime)));
            // count1 and count2 are read the same way as in getFirstSendTime, now measured from
            // the period after the last trigger.
            long count1 = Utils.getApartDays(startTime,nextPeriodStartTime);
            long count2 = Utils.getApartDays(nextPeriodStartTime,endTime);
            // 不在本期,退出
            if(count2<0) return Long.MIN_VALUE;
            // 上次在本期,本期没结束
            if(count2==0) {
                // 错过了本期,退出
                if(nextTriggerTime> endTime) return Long.MIN_VALUE;
                // 早于上次触发时间，本期不需要执行
                if(nextTriggerTime<lastTriggerTime)
                    return Long.MIN_VALUE;
                // On the window's last day, a candidate before lastTriggerTime produces no send.
                return nextTriggerTime;
            }
            // 上次在上期
            if(count1 >= 0) {
                // 错过了本期时间,继续下一期
                if(nextTriggerTime<lastTriggerTime)
                    return getNextSendTime(info, startTime, endTime, getNextPeriodStartTime(addNextPeriodTime(nextPeriodStartTime)));
                // Inside the window, a candidate earlier than lastTriggerTime moves the search one
                // period forward; otherwise the candidate is returned.
                return nextTriggerTime;
            }
            return Long.MIN_VALUE;
        }

        /**
         * 本期是否已经执行了
         */
        protected boolean isExecutedInThisPeriod(TimeTriggerInfo info,long nextTriggerTime) {
            if(info == null) return false;
            // A zero day distance between the recorded trigger and the candidate counts as the
            // same period, for every offset type.
            long apartDays = Utils.getApartDays(info.getTriggerTimeStamp(), nextTriggerTime);
            if(apartDays == 0) return true;
            return false;
        }
    }
}
