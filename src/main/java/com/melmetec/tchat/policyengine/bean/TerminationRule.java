/*
 * Holds the EventCondition list that ends a policy, set and read as a whole.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.List;

/**
 * 终止规则: the event conditions that end a policy.
 */
public class TerminationRule {

    /**
     * Null until setEventConditionList is called.
     */
    private List<EventCondition> eventConditionList;

    public List<EventCondition> getEventConditionList() {
        return eventConditionList;
    }

    public void setEventConditionList(List<EventCondition> eventConditionList) {
        this.eventConditionList = eventConditionList;
    }
}
