/*
 * Stand-in for the mPaaS RPC gateway client, which no registry serves. The mPaaS gateway is not
 * rebuilt: it routes the app's operations to the app's own backend, the private server that the
 * app's settings name (SCPSystemUtil.getPrivateServerAddr()). An operation "bizmatePOST" or
 * "bslPOST" is POSTed there as JSON (its "_requestBody") to /_server_/_version_/_api_,
 * "bizmateGET" is a GET of that path with its other values as the query; the proxy's call context
 * gives the headers, and the answer is the response body. Any other operation, an unreachable
 * server or an HTTP error answers null, which callers (MpaasHttpAdapter) take as a failed request.
 */
package com.alipay.mobile.framework.service.common.impl;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
                        OperationType operation = method.getAnnotation(OperationType.class);
                        if (operation == null || args == null || args.length != 1 || !(args[0] instanceof Map)) {
                            return null;
                        }
                        return call(operation.value(), (Map<?, ?>) args[0], getRpcInvokeContext(p));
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

    private static String call(String operation, Map<?, ?> request, RpcInvokeContext context) {
        boolean get = "bizmateGET".equals(operation);
        if (!get && !"bizmatePOST".equals(operation) && !"bslPOST".equals(operation)) {
            return null;
        }
        try {
            StringBuilder url = new StringBuilder(SCPSystemUtil.getPrivateServerAddr())
                    .append('/').append(request.get("_server_"))
                    .append('/').append(request.get("_version_"))
                    .append('/').append(request.get("_api_"));
            if (get) {
                char separator = '?';
                for (Map.Entry<?, ?> entry : request.entrySet()) {
                    String key = String.valueOf(entry.getKey());
                    if (key.startsWith("_") && key.endsWith("_")) {
                        continue;
                    }
                    url.append(separator).append(URLEncoder.encode(key, "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    separator = '&';
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(get ? "GET" : "POST");
            for (Map.Entry<String, String> header : context.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (!get) {
                byte[] body = JSON.toJSONString(request.get("_requestBody")).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                return new String(answer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
