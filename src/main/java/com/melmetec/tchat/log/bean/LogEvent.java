/*
 * Describes one analytics event as an id, a name and a string-keyed property map, and carries it
 * between components as a Parcelable. Nested classes hold constant strings: parallel id, action id
 * and display name sets for app and small-app start, quit, page view and element click, plus
 * attribute keys and values. The parcel layout is id, then name, then the whole map as one
 * Serializable, and both the parcel constructor and readFromParcel read them back in that order.
 * clone gives a copy whose map can change without touching the original.
 */
package com.melmetec.tchat.log.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LogEvent implements Parcelable, Cloneable {
    private String eventId;
    private String eventName;
    /**
     * Starts empty, so setAttr works on a new event; setProperties can replace it, even with null,
     * after which setAttr and getAttr throw NullPointerException.
     */
    private HashMap<String, Object> properties = new HashMap<String, Object>();

    /**
     * Action-style identifiers for the same six events as ID and NAME; nothing in this class
     * chooses between these sets.
     */
    public static class ACTION_ID {
        /**
         * APP启动
         */
        public static final String APP_START = "UI_startApp";

        /**
         * APP退出
         */
        public static final String APP_END = "UI_quitApp";

        /**
         * APP浏览页面
         */
        public static final String APP_VIEW_SCREEN = "UI_appViewScreen";

        /**
         * App元素点击
         */
        public static final String APP_CLICK = "UI_appClick";

        /**
         * 小应用启动事件
         */
        public static final String SMALL_APP_START = "UI_startSmallApp";

        /**
         * 小应用退出事件
         */
        public static final String SMALL_APP_QUIT = "UI_quitSmallApp";
    }

    public static class ID {
        /**
         * APP启动
         */
        public static final String APP_START = "app-start";
        /**
         * APP退出
         */
        public static final String APP_END = "app-end";
        /**
         * APP浏览页面
         */
        public static final String APP_VIEW_SCREEN = "app-viewScreen";
        /**
         * App元素点击
         */
        public static final String APP_CLICK = "app-click";

        /**
         * 小应用启动事件
         */
        public static final String SMALL_APP_START = "smallapp-start";
        /**
         * 小应用退出事件
         */
        public static final String SMALL_APP_QUIT = "smallapp-quit";
    }

    /**
     * Readable names, one for each ID constant, under the same field name.
     */
    public static class NAME {
        /**
         * APP启动
         */
        public static final String APP_START = "App启动";
        /**
         * APP退出
         */
        public static final String APP_END = "App退出";
        /**
         * APP浏览页面
         */
        public static final String APP_VIEW_SCREEN = "App浏览页面";
        /**
         * App元素点击
         */
        public static final String APP_CLICK = "App元素点击";

        /**
         * 小应用启动事件
         */
        public static final String SMALL_APP_START = "小应用启动事件";
        /**
         * 小应用退出事件
         */
        public static final String SMALL_APP_QUIT = "小应用退出事件";
    }

    /**
     * Attribute key strings, of the String type that setAttr and getAttr take as keys.
     */
    public static class ATTR {
        /**
         * 页面URI
         */
        public static final String SCREEN_URI = "screenURI";
        /**
         * 上一个页面URI
         */
        public static final String LAST_SCREEN_URI = "lastScreenURI";
        /**
         * 页面停留时长
         */
        public static final String EVENT_DURATION = "eventDuration";
        /**
         * 从后台切换到前台
         */
        public static final String RESUME_FROM_BACKGROUND = "resumeFromBackground";
        /**
         * 元素URI
         */
        public static final String ELEMENT_URI = "elementURI";

        /**
         * 元素标题
         */
        public static final String TITLE = "title";

        /**
         * 操作动作
         */
        public static final String ACTION = "action";

        /**
         * 策略id
         */
        public static final String POLICY_ID = "policyID";

        /**
         * 状态
         */
        public static final String STATUS = "status";

        /**
         * 小应用id
         */
        public static final String SMALL_APP_ID = "smallAppId";

        /**
         * 小应用名称
         */
        public static final String SMALL_APP_NAME = "smallAppName";

        /**
         * 内容id
         */
        public static final String CONTENT_ID = "contentID";

        /**
         * 使用次数
         */
        public static final String USE_COUNT = "useCount";
    }

    /**
     * Values rather than keys: one content view marker and two action values, for clicking or
     * closing content.
     */
    public static class VALUE {
        /**
         * 广告展示
         */
        public static final String EVENT_URI_AD_EXPOSURE = "contentView";

        /**
         * 点击广告详情动作
         */
        public static final String ACTION_CLICK_CONTENT = "clickContent";

        /**
         * 关闭广告详情
         */
        public static final String ACTION_CLOSE_CONTENT = "closeContent";

    }

    public LogEvent() {
    }

    /**
     * Returns null both when the key is absent and when null was stored under it, since HashMap
     * allows null values.
     */
    public Object getAttr(String key) {
        return properties.get(key);
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the live map, not a copy, so a caller's puts or removes change this event and what
     * writeToParcel later writes.
     */
    public HashMap<String, Object> getProperties() {
        return properties;
    }

    /**
     * Refills an existing instance in writeToParcel order; the map is replaced by the deserialized
     * one, not merged into the old one.
     */
    public void readFromParcel(Parcel parcel) {
        eventId = parcel.readString();
        eventName = parcel.readString();
        properties = (HashMap<String, Object>) parcel.readSerializable();
    }

    public void setAttr(String key, Object value) {
        properties.put(key, value);
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Keeps the caller's map by reference, so later changes made through either side are shared.
     */
    public void setProperties(HashMap<String, Object> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        StringBuilder eventBuilder = new StringBuilder();
        eventBuilder.append("------------").append(eventId).append("----------\n");
        if (properties != null && !properties.isEmpty()) {
            Iterator<Map.Entry<String, Object>> iter = properties.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                eventBuilder.append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
            }
        }
        return eventBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(eventId);
        parcel.writeString(eventName);
        parcel.writeSerializable(properties);
    }

    /**
     * Android finds this public static field by name to rebuild events; createFromParcel delegates
     * to the protected constructor.
     */
    public static final Creator<LogEvent> CREATOR = new Creator<LogEvent>() {

        public LogEvent createFromParcel(Parcel parcel) {
            return new LogEvent(parcel);
        }


        public LogEvent[] newArray(int size) {
            return new LogEvent[size];
        }
    };

    @Override
    public LogEvent clone() {
        try {
            super.clone();
            LogEvent logEvent = new LogEvent();
            logEvent.setEventId(getEventId());
            logEvent.setEventName(getEventName());
            logEvent.setProperties(new HashMap<>(getProperties()));
            return logEvent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used by CREATOR; it reads in the exact order writeToParcel wrote, as readFromParcel does.
     */
    protected LogEvent(Parcel parcel) {
        eventId = parcel.readString();
        eventName = parcel.readString();
        properties = (HashMap<String, Object>) parcel.readSerializable();
    }
}
