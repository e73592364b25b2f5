/*
 * Groups the conditions of an event trigger: an action, an event time, an id and a role, each left
 * null by the constructor until set. Action and EventTime are the nested types declared in
 * EventTrigger, so changing them there changes what this class holds.
 */
package com.melmetec.tchat.policyengine.bean;

/**
 * 事件触发器的触发条件
 *
 */

public class EventCondition {

    /**
     * 动作信息
     */
    private EventTrigger.Action action;


    /**
     * 事件的时间
     */
    private EventTrigger.EventTime eventTime;

    private String id;

    /**
     * 用户的属性
     */
    private Role role;


    public EventCondition() {
        super();
    }


    public EventTrigger.Action getAction() {
        return action;
    }

    public EventTrigger.EventTime getEventTime() {
        return eventTime;
    }

    public String getId() {
        return id;
    }

    public Role getRole() {
        return role;
    }

    public void setAction(EventTrigger.Action action) {
        this.action = action;
    }

    public void setEventTime(EventTrigger.EventTime eventTime) {
        this.eventTime = eventTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
