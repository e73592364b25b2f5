/*
 * Carries an event to be notified: its type, URI and event string, extra data as a JSON string,
 * and the id and name of the small app it comes from. All six fields are strings, each set on its
 * own with no checks.
 */
package com.melmetec.browser.bean;

public class NotifyActionEventRequest {
    private String eventType;
    private String eventURI;
    private String event;
    private String extJson;
    private String smallAppId;
    private String smallAppName;
    
    public String getEventType() {
        return eventType;
    }
    
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
    
    public String getEventURI() {
        return eventURI;
    }
    
    public void setEventURI(String eventURI) {
        this.eventURI = eventURI;
    }
    
    public String getEvent() {
        return event;
    }
    
    public void setEvent(String event) {
        this.event = event;
    }
    
    /**
     * Held as raw text; this class does not parse it, so any JSON parsing is done by the reader.
     */
    public String getExtJson() {
        return extJson;
    }
    
    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }
    
    public String getSmallAppId() {
        return smallAppId;
    }
    
    public void setSmallAppId(String smallAppId) {
        this.smallAppId = smallAppId;
    }
    
    public String getSmallAppName() {
        return smallAppName;
    }
    
    public void setSmallAppName(String smallAppName) {
        this.smallAppName = smallAppName;
    }
    
    /**
     * Wraps every value in single quotes, so an empty string prints as '' and a null as 'null',
     * which keeps the two apart in logs.
     */
    @Override
    public String toString() {
        return "NotifyAppActionRequest{" +
                       "eventType='" + eventType + '\'' +
                       ", eventURI='" + eventURI + '\'' +
                       ", event='" + event + '\'' +
                       ", extData='" + extJson + '\'' +
                       ", smallAppId='" + smallAppId + '\'' +
                       ", smallAppName='" + smallAppName + '\'' +
                       '}';
    }
}
