/*
 * Carries one business id and its app name between BusinessAppDao and its callers.
 */
package com.melmetec.mstplib.remote.database;

/**
 * businessId和其对应的app信息实体类
 * @package com.melmetec.mstplib.remote.database
 */
public class BusinessAppEntry {
    
    /**
     * Starts with empty strings rather than null. getBusinessAppByBusinessId returns such an entry
     * when it gets no cursor.
     */
    public BusinessAppEntry() {
        businessId = "";
        app = "";
    }
    
    /**
     * Stores both values as given, including nulls.
     */
    public BusinessAppEntry(String businessId, String app) {
        this.businessId = businessId;
        this.app = app;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    // fields
    private String businessId;
    private String app;
    
    @Override
    public String toString() {
        return "businessId=" + businessId + ", app=" + app;
    }

}
