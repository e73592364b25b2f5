/*
 * Holds one action rule as a tree of plain beans with no logic of their own. The rule has an
 * action ID and a log version, a trigger condition that lists triggers per OS type, and a
 * log-to-action mapping that lists app logs. Each trigger holds log entries whose properties carry
 * op, source property and value. Each app log maps source properties to target properties. Every
 * field starts null and changes only through its setter, so readers must null-check each level and
 * each list before walking down the tree.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.List;

/**
 * @brief 动作规则映射
 */
public class UIActionMap {
    /**
     * Root of the trigger side; stays null until setTriggerCondition is called.
     */
    private TriggerCondition triggerCondition;
    /**
     * Root of the mapping side; its AppLog entries pair a log ID with source-to-target property
     * maps.
     */
    private Log2Action      log2Action;
    /**
     * Both strings are kept and returned exactly as set; nothing here checks their format or
     * whether they are empty.
     */
    private String          actionID;
    private String          logVersion;

    /**
     * @brief 触发判断条件列表
     */
    public static class TriggerCondition {
        /**
         * The setter keeps the caller's list reference, so later changes the caller makes to that
         * list are seen here too.
         */
        private List<Trigger>  triggerList;

        public List<Trigger> getTriggerList() {
            return triggerList;
        }

        public void setTriggerList(List<Trigger> triggerList) {
            this.triggerList = triggerList;
        }
    }

    /**
     * @brief 事件关联的操作日志入参映射
     */
    public static class Log2Action {
        /**
         * Holds AppLog entries, not AppLogData, so this side carries property maps rather than op
         * and value entries.
         */
        private List<AppLog> appLogList;

        public List<AppLog> getAppLogList() {
            return appLogList;
        }

        public void setAppLogList(List<AppLog> appLogList) {
            this.appLogList = appLogList;
        }
    }

    /**
     * @brief OS触发条件数据
     */
    public static class Trigger {
        /**
         * A free string; nothing in this class limits which OS types are allowed.
         */
        private String              osType;
        private List<AppLogData>    appLogDataList;

        public List<AppLogData> getAppLogDataList() {
            return appLogDataList;
        }

        public String getOsType() {
            return osType;
        }

        public void setAppLogDataList(List<AppLogData> appLogDataList) {
            this.appLogDataList = appLogDataList;
        }

        public void setOsType(String osType) {
            this.osType = osType;
        }
    }

    /**
     * @brief 操作日志数据
     */
    public static class AppLogData {
        private String          logID;
        /**
         * Each Property keeps op, sourceProperty and value as raw strings; nothing is evaluated in
         * this class.
         */
        private List<Property>  propertyList;

        public String getLogID() {
            return logID;
        }

        public List<Property> getPropertyList() {
            return propertyList;
        }

        public void setLogID(String logID) {
            this.logID = logID;
        }

        public void setPropertyList(List<Property> propertyList) {
            this.propertyList = propertyList;
        }
    }

    /**
     * @brief 操作日志内容数据
     */
    public static class Property {
        /**
         * Stored as given; how op combines sourceProperty and value is left to whoever reads it.
         */
        private String op;
        private String sourceProperty;
        private String value;

        public String getOp() {
            return op;
        }

        public String getSourceProperty() {
            return sourceProperty;
        }

        public String getValue() {
            return value;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public void setSourceProperty(String sourceProperty) {
            this.sourceProperty = sourceProperty;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * @brief 操作日志
     */
    public static class AppLog {
        /**
         * Uses the same logID field name as AppLogData, but here it is paired with PropertyMap
         * entries.
         */
        private String              logID;
        private List<PropertyMap>   propertyMapList;

        public String getLogID() {
            return logID;
        }

        public List<PropertyMap> getPropertyMapList() {
            return propertyMapList;
        }

        public void setLogID(String logID) {
            this.logID = logID;
        }

        public void setPropertyMapList(List<PropertyMap> propertyMapList) {
            this.propertyMapList = propertyMapList;
        }
    }

    /**
     * @brief 操作日志属性映射
     */
    public static class PropertyMap {
        /**
         * A pair of source and target property names; either one is null if it was never set.
         */
        private String sourceProperty;
        private String targetProperty;

        public String getSourceProperty() {
            return sourceProperty;
        }

        public String getTargetProperty() {
            return targetProperty;
        }

        public void setSourceProperty(String sourceProperty) {
            this.sourceProperty = sourceProperty;
        }

        public void setTargetProperty(String targetProperty) {
            this.targetProperty = targetProperty;
        }
    }

    public String getActionID() {
        return actionID;
    }
    public Log2Action getLog2Action() {
        return log2Action;
    }
    public String getLogVersion() {
        return logVersion;
    }
    public TriggerCondition getTriggerCondition() {
        return triggerCondition;
    }
    public void setActionID(String actionID) {
        this.actionID = actionID;
    }
    public void setLog2Action(Log2Action log2Action) {
        this.log2Action = log2Action;
    }
    public void setLogVersion(String logVersion) {
        this.logVersion = logVersion;
    }
    public void setTriggerCondition(TriggerCondition triggerCondition) {
        this.triggerCondition = triggerCondition;
    }
}
