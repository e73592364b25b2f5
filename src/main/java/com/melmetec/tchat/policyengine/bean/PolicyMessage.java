/*
 * Carries one policy message: a content reference with its type and link, plus the timer and event
 * triggers attached to it. The trigger lists start null and are replaced whole by the setters;
 * toString prints all three parts through their own toString methods.
 */
package com.melmetec.tchat.policyengine.bean;

import java.util.List;

public class PolicyMessage {

    private ContentInfo contentInfo;
    private List<TimerTrigger> timerTriggerList = null;
    private List<EventTrigger> eventTriggerList = null;

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public List<EventTrigger> getEventTriggerList() {
        return eventTriggerList;
    }

    public List<TimerTrigger> getTimerTriggerList() {
        return timerTriggerList;
    }

    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setEventTriggerList(List<EventTrigger> eventTriggerList) {
        this.eventTriggerList = eventTriggerList;
    }

    public void setTimerTriggerList(List<TimerTrigger> timerTriggerList) {
        this.timerTriggerList = timerTriggerList;
    }

    @Override
    public String toString() {
        // A null contentInfo or list prints as "null" through string concatenation, so toString
        // works on an empty message.
        return "PolicyMessage{" +
                "contentInfo=" + contentInfo +
                ", timerTriggerList=" + timerTriggerList +
                ", eventTriggerList=" + eventTriggerList +
                '}';
    }

    /**
     * Reference to content by id with a type and link; it does not override equals or toString, so
     * instances compare by identity and print as class name and hash.
     */
    public static final class ContentInfo {

        private String contentId;
        private String type;
        private String link;

        public String getContentId() {
            return contentId;
        }

        public String getLink() {
            return link;
        }

        public String getType() {
            return type;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
