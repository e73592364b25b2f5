package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The messaging server's own user commands, as the library asks them (JniMessageClient, MstpClient): MSTP ids of app
 * accounts and back, and the devices a user is online with.
 */
public final class MstpCommands {
    private MstpCommands() {
    }

    public static void register(MstpServer server) {
        server.on("/user/mstpid/query", req -> {
            JSONArray found = new JSONArray();
            for (String account : list(req.json(), "appAccountList")) {
                String id = server.mstpIdOf(account);
                if (id != null) found.add(pair("appAccount", account, "mstpId", id));
            }
            return successList(found);
        });
        server.on("/user/app-account/query", req -> {
            JSONArray found = new JSONArray();
            for (String id : list(req.json(), "mstpIdList")) {
                String account = server.accountOf(id);
                if (account != null) found.add(pair("mstpId", id, "appAccount", account));
            }
            return successList(found);
        });
        server.on("/user/status/query", req -> {
            JSONArray found = new JSONArray();
            for (String id : list(req.json(), "mstpIdList")) {
                JSONArray devices = new JSONArray();
                if (server.isOnline(id)) {
                    JSONObject device = new JSONObject();
                    String type = ShadowJniContext.VALUES.get(0);
                    device.put("deviceType", type == null ? 0 : Integer.parseInt(type));
                    device.put("status", 1);
                    device.put("presentStatus", 0);
                    device.put("deviceOS", 0);
                    devices.add(device);
                }
                JSONObject user = new JSONObject();
                user.put("mstpId", id);
                user.put("deviceList", devices);
                found.add(user);
            }
            return successList(found);
        });
    }

    private static java.util.List<String> list(JSONObject body, String key) {
        JSONArray a = body.getJSONArray(key);
        return a == null ? java.util.Collections.<String>emptyList() : a.toJavaList(String.class);
    }

    private static JSONObject pair(String k1, String v1, String k2, String v2) {
        JSONObject o = new JSONObject();
        o.put(k1, v1);
        o.put(k2, v2);
        return o;
    }

    private static String successList(JSONArray found) {
        JSONObject data = new JSONObject();
        data.put("successList", found);
        return MstpServer.reply(0, data);
    }
}
