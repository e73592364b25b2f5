/*
 * Stand-in for Alipay mPaaS Nebula's H5Event, which no registry serves: an event of a page
 * (its action, such as "h5PageStarted", its parameters and the page).
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    private final String action;
    private final JSONObject param;
    private final H5Page h5page;

    public H5Event(String action, JSONObject param, H5Page h5page) {
        this.action = action;
        this.param = param;
        this.h5page = h5page;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public H5Page getH5page() {
        return h5page;
    }
}
