/*
 * Stand-in for Alipay mPaaS Nebula's H5Bridge, which no registry serves: sends native data to the
 * page.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Bridge {
    /**
     * Sends the data to the page as the named event; callback may be null.
     */
    void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback);
}
