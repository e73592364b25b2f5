/*
 * Timer-driven trigger that stores whether to send immediately or on a schedule, the repeat
 * pattern, and the first and next send times, and when executed hands its policy, content and
 * trigger ids to a PolicyExhibit. SendPeriod and DayOffset are value objects with full field
 * equality; the trigger itself keeps whatever equality Trigger defines.
 */
package com.melmetec.tchat.policyengine.bean;

import android.content.Context;

import com.melmetec.tchat.policyengine.PolicyExhibit;

import java.util.Objects;

public class TimerTrigger extends Trigger {

  /**
   * The two sendType values named in the field note; sendType is a plain String, so nothing
   * enforces that it holds one of them.
   */
  public static final String SEND_TYPE_PERIODIC = "定时发送";
  public static final String SEND_TYPE_IMMEDIATE = "立即发送";

  /** [立即发送] [定时发送] */
  private String sendType;
  /** 发送周期 */
  private SendPeriod sendPeriod;
  /** 首次发送时间 */
  private long firstSendTime;
  /** 下次周期发送时间戳 */
  private long nextSendTime;

  /**
   * Leaves sendType and sendPeriod null and both send times at zero.
   */
  public TimerTrigger() {}

  /**
   * Passes id and eventType to Trigger; the timer fields stay unset.
   */
  public TimerTrigger(String id, String eventType) {
    super(id, eventType);
  }

  @Override
  public void execute(Context context, String bizMateId, PolicyExhibit exhibitor) {
    // Reads none of the timer fields or sendType; it forwards straight to exhibitor.doExhibit with
    // the policy and content ids and this trigger's id, so any timing decision has to be made
    // before execute is called. A null exhibitor throws NullPointerException.
    exhibitor.doExhibit(context, bizMateId, getPolicyId(), getContentId(), getId());
  }

  /**
   * Repeat pattern: periodType is meant to be PERIOD_ONCE or PERIOD_MULTI, sendCount is a count
   * held as a string, and dayOffset with sendTime or onceTime says when to send; SEND_COUNT equals
   * Integer.MAX_VALUE.
   */
  public static final class SendPeriod {
    /** 一次性周期 */
    public static final String PERIOD_ONCE = "发送一次";
    /** 永远重复周期 */
    public static final String PERIOD_MULTI = "重复";
    /** 周期次数 */
    public static final int SEND_COUNT = 2147483647;
    /** 发送周期类型 [重复] [发送一次] */
    private String periodType;
    /** 发送周期次数 */
    private String sendCount;
    /** 相对发送偏移 */
    private DayOffset dayOffset;
    /** 发送时间 */
    private String sendTime;
    /** 单次发送时间 */
    private String onceTime;

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (null != o && SendPeriod.class == o.getClass()) {
        SendPeriod period = (SendPeriod) o;
        // All five fields take part, dayOffset through DayOffset.equals, so two periods holding
        // separate but equal DayOffset objects are equal.
        return Objects.equals(periodType, period.periodType)
            && Objects.equals(sendCount, period.sendCount)
            && Objects.equals(dayOffset, period.dayOffset)
            && Objects.equals(sendTime, period.sendTime)
            && Objects.equals(onceTime, period.onceTime);
      }

      return false;
    }

    public DayOffset getDayOffset() {
      return dayOffset;
    }

    public String getOnceTime() {
      return onceTime;
    }

    public String getPeriodType() {
      return periodType;
    }

    public String getSendCount() {
      return sendCount;
    }

    public String getSendTime() {
      return sendTime;
    }

    @Override
    public int hashCode() {
      // Hashes the same five fields as equals; dayOffset contributes its own DayOffset.hashCode.
      return Objects.hash(periodType, sendCount, dayOffset, sendTime, onceTime);
    }

    public void setDayOffset(DayOffset dayOffset) {
      this.dayOffset = dayOffset;
    }

    public void setOnceTime(String onceTime) {
      this.onceTime = onceTime;
    }

    public void setPeriodType(String periodType) {
      this.periodType = periodType;
    }

    public void setSendCount(String sendCount) {
      this.sendCount = sendCount;
    }

    public void setSendTime(String sendTime) {
      this.sendTime = sendTime;
    }
  }

  /**
   * An offset value paired with a period unit string; the constants name the known units, but
   * periodType is free text.
   */
  public static final class DayOffset {
    /** 周期类型(月 周 日) */
    public static final String PERIOD_TYPE_MONTHS = ".months.";

    /**
     * Units compare as whole strings, so "week" without the dots does not equal PERIOD_TYPE_WEEK.
     */
    public static final String PERIOD_TYPE_WEEK = ".week.";
    public static final String PERIOD_TYPE_DAY = ".day.";

    /**
     * Kept as a string; nothing here parses it as a number.
     */
    private String value;
    private String periodType;

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (null != o && DayOffset.class == o.getClass()) {
        DayOffset offset = (DayOffset) o;
        // Equal only when unit and value strings match exactly: ("3", PERIOD_TYPE_DAY) equals
        // another ("3", PERIOD_TYPE_DAY) but not ("03", PERIOD_TYPE_DAY).
        return Objects.equals(periodType, offset.periodType)
            && Objects.equals(value, offset.value);
      }

      return false;
    }

    public String getPeriodType() {
      return periodType;
    }

    public String getValue() {
      return value;
    }

    @Override
    public int hashCode() {
      return Objects.hash(periodType, value);
    }

    public void setPeriodType(String periodType) {
      this.periodType = periodType;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }

  public String getSendType() {
    return sendType;
  }

  public SendPeriod getSendPeriod() {
    return sendPeriod;
  }

  public long getFirstSendTime() {
    return firstSendTime;
  }

  public long getNextSendTime() {
    return nextSendTime;
  }

  public void setSendType(String sendType) {
    this.sendType = sendType;
  }

  public void setSendPeriod(SendPeriod sendPeriod) {
    this.sendPeriod = sendPeriod;
  }

  public void setFirstSendTime(long firstSendTime) {
    this.firstSendTime = firstSendTime;
  }

  public void setNextSendTime(long nextSendTime) {
    // Plain overwrite; nothing in this class advances nextSendTime from sendPeriod.
    this.nextSendTime = nextSendTime;
  }
}
