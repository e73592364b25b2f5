/*
 * Describes one event trigger of a policy. It holds the user, device and app conditions it
 * targets, its event condition, pop-up frequency limits for clicks and for closes, and an overall
 * trigger limit, all as plain fields with getters and setters. Most condition values are kept as
 * strings, with the comparison operator stored beside them in nested types such as AppVer,
 * JoinTime and ActionProperty. execute hands display over to a PolicyExhibit, and
 * ActionProperty.checkValid delegates a single comparison to PolicyAlgorithm.
 */
package com.melmetec.tchat.policyengine.bean;

import android.content.Context;

import com.melmetec.tchat.policyengine.PolicyAlgorithm;
import com.melmetec.tchat.policyengine.PolicyExhibit;

import java.util.List;

/**
 * 事件触发器<br/>
 */

public class EventTrigger extends Trigger {


    /**
     *活跃度
     */
    private String activeStatus;

    /**
     *应用版本
     */
    private AppVer appVer;


    /**
     *点击弹窗的频率
     */
    private PopFreq clickPopFreq;

    /**
     *关闭弹窗的频率
     */
    private PopFreq closePopFreq;


    /**
     * 设备信息
     */
    private Device device;

    /**
     * 当前事件的触发条件
     */
    private EventCondition eventCondition;


    /**
     *性别
     */
    private String gender;


    /**
     *是否已经加入单位
     */
    private String joinStatus;


    /**
     *加入时间
     */
    private JoinTime joinTime;


    /**
     *上一次登陆是否在线
     */
    private String loginOnStatus;


    /**
     *角色属性
     */
    private Role role;
    /**
     * 广告触发的限制
     */
    private TriggerLimit triggerLimit;


    /**
     * Passes the trigger id and content id up to Trigger. Every condition field declared here
     * stays null until its setter is called.
     */
    public EventTrigger(String id, String contentId) {
        super(id, contentId);
    }

    /**
     * Uses Trigger's no-argument constructor, so ids and all conditions start unset.
     */
    public EventTrigger() {
        super();
    }


    /**
     * Forwards to PolicyExhibit.doExhibit with the caller's policyId and also this trigger's own
     * policy id, content id and id from Trigger, so both policy ids reach the exhibit side. This
     * method itself tests no condition, frequency or limit before exhibiting.
     */
    @Override
    public void execute(Context currentActivity, String policyId, PolicyExhibit exhibit) {
        exhibit.doExhibit(currentActivity, policyId, getPolicyId(), getContentId(), getId());
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public PopFreq getClickPopFreq() {
        return clickPopFreq;
    }

    public PopFreq getClosePopFreq() {
        return closePopFreq;
    }

    public Device getDevice() {
        return device;
    }

    public EventCondition getEventCondition() {
        return eventCondition;
    }



    public AppVer getAppVer() {
        return appVer;
    }

    public String getGender() {
        return gender;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public JoinTime getJoinTime() {
        return joinTime;
    }

    public String getLoginOnStatus() {
        return loginOnStatus;
    }

    public Role getRole() {
        return role;
    }

    public TriggerLimit getTriggerLimit() {
        return triggerLimit;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setAppVer(AppVer appVer) {
        this.appVer = appVer;
    }

    public void setClickPopFreq(PopFreq clickPopFreq) {
        this.clickPopFreq = clickPopFreq;
    }

    public void setClosePopFreq(PopFreq closePopFreq) {
        this.closePopFreq = closePopFreq;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setEventCondition(EventCondition eventCondition) {
        this.eventCondition = eventCondition;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setJoinTime(JoinTime joinTime) {
        this.joinTime = joinTime;
    }

    public void setLoginOnStatus(String loginOnStatus) {
        this.loginOnStatus = loginOnStatus;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setTriggerLimit(TriggerLimit triggerLimit) {
        this.triggerLimit = triggerLimit;
    }

    /**
     * 动作信息
     */
    public static final class Action {
        /**
         * 逻辑 && ||
         */
        private String logic;
        /**
         * Property tests belonging to this action. logic holds the operator meant to join them, &&
         * or || per the comment above, but this class never combines them itself.
         */
        private List<ActionProperty> propertyList;

        /**
         * 业务事件
         */
        private String serviceEvent;

        /**
         * 界面事件
         */
        private String uiAction;


        public Action() {
            super();
        }

        public String getLogic() {
            return logic;
        }

        public List<ActionProperty> getPropertyList() {
            return propertyList;
        }

        public String getServiceEvent() {
            return serviceEvent;
        }

        public String getUiAction() {
            return uiAction;
        }

        public void setLogic(String logic) {
            this.logic = logic;
        }

        public void setPropertyList(List<ActionProperty> propertyList) {
            this.propertyList = propertyList;
        }

        public void setServiceEvent(String serviceEvent) {
            this.serviceEvent = serviceEvent;
        }

        public void setUiAction(String uiAction) {
            this.uiAction = uiAction;
        }
    }

    /**
     * One property test. op is the operator, value is the configured operand, and propertyName
     * identifies which property the test reads.
     */
    public static final class ActionProperty {
        private String op;

        private String propertyName;

        private String value;

        public ActionProperty() {
            super();
        }

        /**
         * The parameter named value shadows the field, so the configured operand is read through
         * getValue() rather than the bare name. The result is whatever
         * PolicyAlgorithm.arithmeticOp returns for the three strings.
         */
        public boolean checkValid(String value) {

            String op = getOp();
            String condition = getValue();
            // Argument order is operator, then the runtime value passed in, then the configured
            // condition. Swapping the last two would hand arithmeticOp different operand
            // positions.
            return PolicyAlgorithm.arithmeticOp(
                    op,
                    value,
                    condition);

        }

        public String getOp() {
            return op;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public String getValue() {
            return value;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Prints propertyName, op and value in that order, each quoted, with null fields shown
            // as null.
            return "ActionProperty{" +
                    "propertyName='" + propertyName + '\'' +
                    ", op='" + op + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    /**
     * Version condition made of an operator string and the version value it applies to. No
     * comparison happens in this class.
     */
    public static final class AppVer {
        private String op;

        private String value;

        public AppVer() {
            super();
        }

        public String getOp() {
            return op;
        }

        public String getValue() {
            return value;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Device condition stored as a logic string and a value string. This class only holds them.
     */
    public static final class Device {
        private String logic;

        private String value;

        public Device() {
            super();
        }

        public String getLogic() {
            return logic;
        }

        public String getValue() {
            return value;
        }

        public void setLogic(String logic) {
            this.logic = logic;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Frequency limit for pop-ups, used for both the click and the close limits of a trigger.
     * Every field is a string, so interval and maxTimes need parsing before arithmetic. The two
     * constants give the unit spellings "day" and "hour" for intervalUnit.
     */
    public static final class PopFreq {
        /**
         * 间隔单位，按天
         */
        public static final String INTERVAL_UNIT_DAY = "day";

        /**
         * 间隔单位，按小时
         */
        public static final String INTERVAL_UNIT_HOUR = "hour";

        /**
         * 间隔时间是否生效 "true"|"false"
         */
        private String enableInterval;

        /**
         * 间隔时间
         */
        private String interval;

        /**
         * 间隔时间单位
         */
        private String intervalUnit;

        /**
         * 窗口弹出的最大次数
         */
        private String maxTimes;

        public PopFreq() {
            super();
        }

        public String getEnableInterval() {
            return enableInterval;
        }

        public String getInterval() {
            return interval;
        }

        public String getIntervalUnit() {
            return intervalUnit;
        }

        public String getMaxTimes() {
            return maxTimes;
        }

        public void setEnableInterval(String enableInterval) {
            this.enableInterval = enableInterval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public void setIntervalUnit(String intervalUnit) {
            this.intervalUnit = intervalUnit;
        }

        public void setMaxTimes(String maxTimes) {
            this.maxTimes = maxTimes;
        }
    }


    /**
     * Has the same four string fields as PopFreq but declares no unit constants of its own.
     * Interval and maxTimes arrive as strings here too.
     */
    public static final class TriggerLimit {
        /**
         * 间隔时间是否生效 "true"|"false"
         */
        private String enableInterval;

        /**
         * 间隔时间
         */
        private String interval;

        /**
         * 间隔时间单位
         */
        private String intervalUnit;

        /**
         * 窗口弹出的最大次数
         */
        private String maxTimes;

        public TriggerLimit() {
            super();
        }

        public String getEnableInterval() {
            return enableInterval;
        }

        public String getInterval() {
            return interval;
        }

        public String getIntervalUnit() {
            return intervalUnit;
        }

        public String getMaxTimes() {
            return maxTimes;
        }

        public void setEnableInterval(String enableInterval) {
            this.enableInterval = enableInterval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public void setIntervalUnit(String intervalUnit) {
            this.intervalUnit = intervalUnit;
        }

        public void setMaxTimes(String maxTimes) {
            this.maxTimes = maxTimes;
        }
    }

    /**
     * Join-time condition made of an operator with a from bound and a to bound, all strings. This
     * class does not interpret op, so which bounds apply is decided by the code that reads it.
     */
    public static final class JoinTime {
        private String from;

        private String op;

        private String to;

        public JoinTime() {
            super();
        }

        public String getFrom() {
            return from;
        }

        public String getOp() {
            return op;
        }

        public String getTo() {
            return to;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setTo(String to) {
            this.to = to;
        }
    }


    /**
     * Event-time condition in the same from, op and to shape as JoinTime, plus a single value
     * field kept alongside the range bounds.
     */
    public static final class EventTime {
        private String from;

        private String op;

        private String to;

        @Deprecated
        private String value;

        public EventTime() {
            super();
        }

        public String getFrom() {
            return from;
        }

        public String getOp() {
            return op;
        }

        public String getTo() {
            return to;
        }

        public String getValue() {
            return value;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
