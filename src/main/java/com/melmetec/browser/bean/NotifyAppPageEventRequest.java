/*
 * Holds the reported page event as five String fields with getters and setters and no checks;
 * unset fields read null.
 */
package com.melmetec.browser.bean;

/**
 * A page event that a page reports for the log.
 */
public class NotifyAppPageEventRequest {
    /**
     * eventType has the same name and type as in NotifyAppActionRequest, but the two classes are
     * unrelated, so a change to one does not carry over to the other.
     */
    private String eventType;
    private String pageId;
    private String buriedTitle;
    private String moduleName;
    private String moduleShortName;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getBuriedTitle() {
        return buriedTitle;
    }

    public void setBuriedTitle(String buriedTitle) {
        this.buriedTitle = buriedTitle;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleShortName() {
        return moduleShortName;
    }

    public void setModuleShortName(String moduleShortName) {
        this.moduleShortName = moduleShortName;
    }
}
