/*
 * Stand-in for the mPaaS RPC gateway client, which no registry serves. The mPaaS gateway is a
 * service that is not rebuilt: a proxy's call reaches no gateway and answers null, which callers
 * (MpaasHttpAdapter) take as a failed request. Each proxy keeps its own call context.
 */
package com.alipay.mobile.framework.service.common.impl;

import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.common.RpcService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.WeakHashMap;

public class RpcServiceImpl implements RpcService {
    private final Map<Object, RpcInvokeContext> contexts = new WeakHashMap<>();

    @Override
    public <T> T getRpcProxy(Class<T> clazz) {
        Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object p, Method method, Object[] args) {
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName())) {
                                return p == args[0];
                            }
                            if ("hashCode".equals(method.getName())) {
                                return System.identityHashCode(p);
                            }
                            return clazz.getName() + "@rpc";
                        }
                        return null;
                    }
                });
        return clazz.cast(proxy);
    }

    @Override
    public synchronized RpcInvokeContext getRpcInvokeContext(Object proxy) {
        RpcInvokeContext context = contexts.get(proxy);
        if (context == null) {
            context = new RpcInvokeContext();
            contexts.put(proxy, context);
        }
        return context;
    }
}
