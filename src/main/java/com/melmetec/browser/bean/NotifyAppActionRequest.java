/*
 * Carries the event as five String fields with getters and setters and no validation, so unset
 * fields read null and values pass on exactly as the caller gave them.
 */
package com.melmetec.browser.bean;

/**
 * A behaviour event of a tiny app that a page reports for the log.
 */
public class NotifyAppActionRequest {
    private String eventType;
    private String actionType;
    private String smallappId;
    private String smallappName;
    /**
     * actionData is a String, so any structured detail of the action arrives as text and is not
     * parsed here.
     */
    private String actionData;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getSmallappId() {
        return smallappId;
    }

    public void setSmallappId(String smallappId) {
        this.smallappId = smallappId;
    }

    public String getSmallappName() {
        return smallappName;
    }

    public void setSmallappName(String smallappName) {
        this.smallappName = smallappName;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }
}
