/*
 * Tracks the run state of one trigger of one policy: which ids it belongs to, a status, when it
 * fired and how often it ran. equals and hashCode use cpyId, policyId and triggerId only, so
 * status, timestamps, counts, bizMateId and contentId can change without affecting set or map
 * membership.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.Objects;

public class TriggerInfo {

  /**
   * Not part of equality; two records with different bizMateId values but the same cpyId, policyId
   * and triggerId are equal.
   */
  private String bizMateId;
  private String cpyId;
  private String policyId;
  private String triggerId;
  private String contentId;
  /** 0：未执行 */
  private int status = 0;
  /** 触发时间 */
  private long triggerTimeStamp;
  /** 执行时间 */
  @Deprecated private long execTimeStamp;
  /** 首次执行时间 */
  @Deprecated private long firstExecTimeStamp;
  /** 执行次数 */
  private int execCount;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Comparing getClass() keeps subclasses apart: a TimeTriggerInfo and a TriggerInfo with the
    // same three ids are not equal, while two TimeTriggerInfo objects with them are.
    if (null != o && getClass() == o.getClass()) {
      TriggerInfo info = (TriggerInfo) o;
      return Objects.equals(cpyId, info.cpyId)
          && Objects.equals(policyId, info.policyId)
          && Objects.equals(triggerId, info.triggerId);
    }

    return false;
  }

  public String getBizMateId() {
    return bizMateId;
  }

  public String getContentId() {
    return contentId;
  }

  public String getCpyId() {
    return cpyId;
  }

  public int getExecCount() {
    return execCount;
  }

  public long getExecTimeStamp() {
    return execTimeStamp;
  }

  public long getFirstExecTimeStamp() {
    return firstExecTimeStamp;
  }

  public String getPolicyId() {
    return policyId;
  }

  public int getStatus() {
    return status;
  }

  public String getTriggerId() {
    return triggerId;
  }

  public long getTriggerTimeStamp() {
    return triggerTimeStamp;
  }

  @Override
  public int hashCode() {
    // Uses the same three ids as equals; with all three null, Objects.hash gives 1*31*31*31 =
    // 29791.
    return Objects.hash(cpyId, policyId, triggerId);
  }

  public void setBizMateId(String bizMateId) {
    this.bizMateId = bizMateId;
  }

  public void setContentId(String contentId) {
    this.contentId = contentId;
  }

  public void setCpyId(String cpyId) {
    this.cpyId = cpyId;
  }

  public void setExecCount(int execCount) {
    // No bounds check; a negative or overflowed count is stored as given.
    this.execCount = execCount;
  }

  public void setExecTimeStamp(long execTimeStamp) {
    this.execTimeStamp = execTimeStamp;
  }

  public void setFirstExecTimeStamp(long firstExecTimeStamp) {
    this.firstExecTimeStamp = firstExecTimeStamp;
  }

  public void setPolicyId(String policyId) {
    this.policyId = policyId;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTriggerId(String triggerId) {
    this.triggerId = triggerId;
  }

  public void setTriggerTimeStamp(long triggerTimeStamp) {
    this.triggerTimeStamp = triggerTimeStamp;
  }
}
