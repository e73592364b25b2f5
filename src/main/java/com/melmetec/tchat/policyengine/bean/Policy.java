/*
 * Models a policy: its version, id, start and end time strings, its list of PolicyMessage entries,
 * a post channel and a termination rule. Two nested holders, Info and PolicyMsg, carry scheduling
 * and download details for a policy id. getEventTriggerList and getTimerTriggerList flatten the
 * triggers of every message into one list. isPolicyValid and isPolicyExpired convert start and end
 * through Utils.getTimeToMs and compare them with Utils.getCurrentTimeToMs. Equality uses only
 * version and policyId.
 */
package com.melmetec.tchat.policyengine.bean;

import com.melmetec.tchat.policyengine.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 策略对象
 *
 */
public class Policy {

    /**
     * Download and execution record for one policy. Equality and hash use policyId alone, so two
     * Info objects with the same id but a different executeTime or different file paths count as
     * equal in sets and maps.
     */
    public static final class Info {

        /**策略版本id*/
        private String policyId;

        /**要执行的时间*/
        private long executeTime;

        /**文件保存路径,包含文件名*/
        private String filePath;

        /**要下载的文件地址*/
        private String fileUrl;


        public Info(){
            super();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Info info = (Info) o;
            return Objects.equals(policyId, info.policyId);
        }

        public long getExecuteTime() {
            return executeTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getPolicyId() {
            return policyId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(policyId);
        }

        public void setExecuteTime(long executeTime) {
            this.executeTime = executeTime;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setPolicyId(String policyId) {
            this.policyId = policyId;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "policyId='" + policyId + '\'' +
                    ", executeTime='" + executeTime + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    '}';
        }
    }

    /**
     * Policy notice carrying execute time, policy id, unit id and download URL. Unlike Info,
     * equals and hashCode compare all four fields, so two messages that differ only in executeTime
     * are distinct.
     */
    public static final class PolicyMsg{

        private long executeTime;

        private String policyId;

        private String cpyId;

        private String downloadUrl;

        public PolicyMsg(){
            super();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PolicyMsg policyMsg = (PolicyMsg) o;
            return executeTime == policyMsg.executeTime &&
                    Objects.equals(cpyId, policyMsg.cpyId) &&
                    Objects.equals(policyId, policyMsg.policyId) &&
                    Objects.equals(downloadUrl, policyMsg.downloadUrl);

        }

        public String getCpyId() {
            return cpyId;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public long getExecuteTime() {
            return executeTime;
        }

        public String getPolicyId() {
            return policyId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(cpyId, policyId, downloadUrl, executeTime);
        }

        public void setCpyId(String cpyId) {
            this.cpyId = cpyId;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setExecuteTime(long executeTime) {
            this.executeTime = executeTime;
        }

        public void setPolicyId(String policyId) {
            this.policyId = policyId;
        }
    }

    /**
     * 数据版本
     */
    private String version;

    /**
     * 策略id
     */
    private String policyId;

    /**
     * 策略的开始时间
     */
    private String startTime;

    /**
     * 策略的结束时间
     */
    private String endTime;

    /**
     * 具体的策略信息
     */
    private List<PolicyMessage> policyMessageList;

    /**
     * 推广渠道
     */
    private PostChannel postChannel;

    /**
     * 终止规则
     */
    private TerminationRule terminationRule;


    public Policy() {
        super();
    }




    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires o to be exactly class Policy, not a subclass, and then compares only version
        // and policyId. The time window, messages, channel and rule are ignored, matching
        // hashCode.
        if (o == null || Policy.class != o.getClass()) return false;
        Policy policy = (Policy) o;
        return Objects.equals(version, policy.version) &&
                Objects.equals(policyId, policy.policyId);

    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 获取策略的全部事件触发器
     *
     * @return 事件触发器
     */
    public List<EventTrigger> getEventTriggerList() {
        // A null or empty message list gives null. A non-empty list whose messages hold no event
        // triggers gives an empty list, so callers must handle both results.
        if (policyMessageList == null || policyMessageList.isEmpty()) {
            return null;
        }

        // Capacity 1 is only a starting size. The list grows as each message's triggers are
        // appended in message order.
        List<EventTrigger> eventTriggerList = new ArrayList<>(1);

        for (PolicyMessage policyMessage : policyMessageList) {
            // Null messages, and messages with a null or empty trigger list, are skipped rather
            // than causing a failure.
            if (policyMessage == null) {
                continue;
            }

            List<EventTrigger> tempList = policyMessage.getEventTriggerList();
            if (tempList == null || tempList.isEmpty()) {
                continue;
            }

            eventTriggerList.addAll(tempList);
        }
        return eventTriggerList;
    }

    public String getPolicyId() {
        return policyId;
    }

    public List<PolicyMessage> getPolicyMessageList() {
        return policyMessageList;
    }

    public PostChannel getPostChannel() {
        return postChannel;
    }

    public String getStartTime() {
        return startTime;
    }

    public TerminationRule getTerminationRule() {
        return terminationRule;
    }

    /**
     * 获取策略的全部定时器
     *
     * @return 定时器
     */
    public List<TimerTrigger> getTimerTriggerList() {
        // Same flattening as getEventTriggerList, applied to timer triggers. It returns null for a
        // null or empty message list, otherwise a new list that may be empty.
        if (policyMessageList == null || policyMessageList.isEmpty()) {
            return null;
        }

        List<TimerTrigger> timerTriggerList = new ArrayList<>(1);

        for (PolicyMessage policyMessage : policyMessageList) {
            if (policyMessage == null) {
                continue;
            }

            List<TimerTrigger> tempList = policyMessage.getTimerTriggerList();
            if (tempList == null || tempList.isEmpty()) {
                continue;
            }

            timerTriggerList.addAll(tempList);
        }
        return timerTriggerList;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, policyId);
    }

    /**
     * 根据系统时间判断该条策略是否已过期，仅在开始时间早于结束时间时判断
     *
     * @return true - 过期
     */
    public boolean isPolicyExpired() {
        //初始化参数
        long startTimeMs = Utils.getTimeToMs(getStartTime());
        long endTimeMs = Utils.getTimeToMs(getEndTime());
        long currentTimeMs = Utils.getCurrentTimeToMs();

        // Expiry is reported only when start is before end. With start 1000 and end 2000, a
        // current time of 2000 gives true and 1999 gives false. If start is not before end, for
        // example both are 2000, the result is false at any time.
        return  startTimeMs < endTimeMs && currentTimeMs >= endTimeMs;
    }

    /**
     * 根据系统时间判断该条策略是否处于有效期内
     *
     * @return true - 在有效期内(含边界时间)
     */
    public boolean isPolicyValid() {
        //初始化参数
        long startTimeMs = Utils.getTimeToMs(getStartTime());
        long endTimeMs = Utils.getTimeToMs(getEndTime());
        long currentTimeMs = Utils.getCurrentTimeToMs();

        // Both bounds are inclusive, so with start 1000 and end 2000 the times 1000 and 2000 both
        // give true, and at exactly 2000 isPolicyExpired also returns true. There is no
        // start-before-end guard here: if start is after end, no time passes both tests and the
        // result is false.
        return (currentTimeMs >= startTimeMs) && (endTimeMs >= currentTimeMs);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPolicyMessageList(List<PolicyMessage> policyMessageList) {
        this.policyMessageList = policyMessageList;
    }

    public void setPostChannel(PostChannel postChannel) {
        this.postChannel = postChannel;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTerminationRule(TerminationRule terminationRule) {
        this.terminationRule = terminationRule;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
