/*
 * Stand-in for Alipay mPaaS Nebula's H5CallBack, which no registry serves: the page's answer to
 * data sent to it.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5CallBack {
    void onCallBack(JSONObject result);
}
