/*
 * Stand-in for Alipay mPaaS RPC's RpcInvokeContext, which no registry serves: the headers that
 * the calls of one RPC proxy carry.
 */
package com.alipay.mobile.common.rpc;

import java.util.HashMap;
import java.util.Map;

public class RpcInvokeContext {
    private final Map<String, String> requestHeaders = new HashMap<>();

    public void setRequestHeaders(Map<String, String> headers) {
        requestHeaders.clear();
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
