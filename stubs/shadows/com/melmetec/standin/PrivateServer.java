package com.melmetec.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the app's private HTTP server (the business requests of ControllerMessage send type 30, sent with
 * Volley): a loopback listener on the host the settings name (PrivateServerHost), answering each path with the
 * {@link MstpServer} command for it. Requests in the BSL envelope (POST /proxy/bsl/request with {method, path, param,
 * headers, body, reqid}) are unwrapped and answered as {"code":200,"body":...}. It takes the port of the settings
 * (PrivateServerPort) when that is free, else a free one, and writes the port it got back into the settings.
 */
final class PrivateServer {
    private static final String BSL_PATH = "/proxy/bsl/request";
    private final HttpServer http;
    private SystemConfig pointed;

    private PrivateServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the listener for the server, or returns null when the settings name no private server host. */
    static PrivateServer start(MstpServer server) {
        SystemConfig config = AbstractBase.getConfig();
        SystemConfig.HostInfo host = config == null ? null : config.getHostInfo();
        if (host == null || host.getHttpHost() == null || host.getHttpHost().isEmpty()) {
            return null;
        }
        int port = 0;
        try {
            port = Integer.parseInt(host.getHttpPort());
        } catch (NumberFormatException e) {
            // no port in the settings: take a free one
        }
        HttpServer http;
        try {
            try {
                http = HttpServer.create(new InetSocketAddress(host.getHttpHost(), port), 0);
            } catch (BindException e) {
                http = HttpServer.create(new InetSocketAddress(host.getHttpHost(), 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException("private server stand-in cannot listen on " + host.getHttpHost(), e);
        }
        http.createContext("/", exchange -> answer(server, exchange));
        http.start();
        PrivateServer p = new PrivateServer(http);
        p.pointSettings();
        return p;
    }

    /** Writes the port it listens on into the app's settings (again when a new app instance has new settings). */
    void pointSettings() {
        SystemConfig config = AbstractBase.getConfig();
        if (config == null || config == pointed || config.getHostInfo() == null) return;
        String bound = String.valueOf(http.getAddress().getPort());
        config.getHostInfo().setHttpPort(bound);
        config.getHostInfo().put("PrivateServerPort", bound);
        SCPSystemUtil.setProductConfig("PrivateServerPort", bound);
        pointed = config;
    }

    void stop() {
        http.stop(0);
    }

    private static void answer(MstpServer server, HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getRawPath();
        int status = 200;
        String out;
        if (path.endsWith(BSL_PATH)) {
            out = bsl(server, body);
        } else {
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            out = server.handle(new MstpServer.Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), body, null, headers));
            if (out == null) {
                status = 404;
                out = "404";
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Unwraps a BSL request and wraps the command's answer; a request that is no plain envelope answers 400. */
    private static String bsl(MstpServer server, String body) {
        JSONObject reply = new JSONObject();
        JSONObject req;
        try {
            req = JSON.parseObject(body);
        } catch (RuntimeException e) {
            req = null;
        }
        if (req == null || req.getString("path") == null) {
            reply.put("code", 400);
            return reply.toJSONString();
        }
        Map<String, String> headers = new HashMap<>();
        JSONArray list = req.getJSONArray("headers");
        for (int i = 0; list != null && i < list.size(); i++) {
            String h = list.getString(i);
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c), h.substring(c + 1));
        }
        String param = req.getString("param");
        String answer = server.handle(new MstpServer.Request(req.getString("method"), req.getString("path"),
                param == null || param.isEmpty() ? null : param, req.getString("body"), null, headers));
        reply.put("reqid", req.getString("reqid"));
        if (answer == null) {
            reply.put("code", 404);
        } else {
            reply.put("code", 200);
            reply.put("body", answer);
        }
        return reply.toJSONString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
