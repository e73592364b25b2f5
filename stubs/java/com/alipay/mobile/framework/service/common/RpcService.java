/*
 * Stand-in for Alipay mPaaS RPC's RpcService, which no registry serves: makes proxies of RPC
 * interfaces (methods marked with OperationType) and their call contexts.
 */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcInvokeContext;

public interface RpcService {
    <T> T getRpcProxy(Class<T> clazz);

    RpcInvokeContext getRpcInvokeContext(Object proxy);
}
