package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in server commands of the services part, derived from its request and result classes:
 * - QR code PC login (qrcode.operation.MessageTypeDefine): the PC shows a code (store "pcLogins", code to status,
 *   seeded "WAITING" by a test as the PC would); ScanQrcodeToLoginRequest {quickResponseCodeId} binds it to the user
 *   and answers ScanQrcodeToLoginResult {temporaryToken}; ConfirmLoginQrcodeRequest {temporaryToken,
 *   quickResponseCodeStatus} sets the code's status (CONFIRMED / CANCELED).
 * - The applet list (robotplugin.operation.ControllerMessageDefine): DownloadRobotListRequest {orgId, category}
 *   answers DownloadRobotListResult {list: RobotPlugin...} from store "robotApps" ("orgId/category" to a JSONArray;
 *   orgId "-1", the friends' company, when the request names none).
 * - A robot's question menu (QueryAppletQuestionMenuRequest {appId}): answers QueryAppletQuestionMenuResult
 *   {menuList: RootMenu...} from the "menuList" the robot with that appUAId carries in store "robotApps", each root
 *   entry naming the robot (appId); a robot the server does not hold answers an error.
 * - QR codes (qrcode.operation.MessageTypeDefine): GetQrcodeCheckStrRequest {qrData, prefixUrl, ...} keeps the data
 *   under a new key (store "qrCodes") and answers GetQrcodeCheckStrResult {qrCodeKeyUrl: prefixUrl + key};
 *   GetQrcodeDataRequest {qrCodeKey} answers GetQrcodeDataResult {qrData} (an unknown key answers an error).
 * - Ads and notices (admedia.operation.MessageTypeDefine): AdMediaRequest {companyId, annTypeList} answers
 *   AdMediaResult {total, annList: Advertisement...} from store "ads" ("companyId/annType" to a JSONArray of
 *   Advertisement; "app/annType" for requests naming no company), and notes each key asked for in store "adsAsked".
 */
public final class ServicesHandlers {
    private ServicesHandlers() {
    }

    public static void register(MstpServer server) {
        Map<String, Object> pcLogins = server.store("pcLogins");
        Map<String, Object> tokens = server.store("pcLoginTokens");
        Map<String, Object> apps = server.store("robotApps");
        server.on("/user.bindKeycloakTokenWithQuickResponseCodeId", req -> {
            String code = req.json().getString("quickResponseCodeId");
            if (code == null || !"WAITING".equals(pcLogins.get(code))) {
                return answer("-1", "qrcode invalid", new JSONObject());
            }
            pcLogins.put(code, "SCANNED");
            String token = server.newId("tt");
            tokens.put(token, code);
            JSONObject result = new JSONObject();
            result.put("temporaryToken", token);
            return answer("0", "", result);
        });
        server.on("/user.updateQuickResponseCodeStatus", req -> {
            JSONObject body = req.json();
            Object code = tokens.remove(String.valueOf(body.getString("temporaryToken")));
            if (code == null) {
                return answer("-1", "token invalid", new JSONObject());
            }
            pcLogins.put((String) code, body.getString("quickResponseCodeStatus"));
            return answer("0", "", new JSONObject());
        });
        Map<String, Object> ads = server.store("ads");
        Map<String, Object> asked = server.store("adsAsked");
        server.on("/notice.listMyAnnouncement", req -> {
            JSONObject body = req.json();
            JSONArray annList = new JSONArray();
            JSONArray types = body.getJSONArray("annTypeList");
            String owner = body.getString("companyId") == null ? "app" : body.getString("companyId");
            for (int i = 0; types != null && i < types.size(); i++) {
                Object published = ads.get(owner + "/" + types.getIntValue(i));
                if (published instanceof JSONArray) annList.addAll((JSONArray) published);
                asked.put(owner + "/" + types.getIntValue(i), Boolean.TRUE);
            }
            JSONObject result = new JSONObject();
            result.put("total", annList.size());
            result.put("annList", annList);
            return answer("0", "", result);
        });
        server.on("/app.downloadAppList", req -> {
            JSONObject body = req.json();
            String org = body.getString("orgId") == null ? "-1" : body.getString("orgId");
            Object list = apps.get(org + "/" + body.getIntValue("category"));
            JSONObject result = new JSONObject();
            result.put("list", list instanceof JSONArray ? list : new JSONArray());
            return answer("0", "", result);
        });
        registerMenusAndCodes(server, apps);
    }

    private static void registerMenusAndCodes(MstpServer server, Map<String, Object> apps) {
        server.on("/app.queryAppletQuestionMenu", req -> {
            String appId = req.json().getString("appId");
            for (Object list : apps.values()) {
                for (Object o : list instanceof JSONArray ? (JSONArray) list : new JSONArray()) {
                    JSONObject robot = (JSONObject) o;
                    if (!String.valueOf(robot.get("appUAId")).equals(appId)) continue;
                    JSONArray menus = robot.getJSONArray("menuList") == null ? new JSONArray() : robot.getJSONArray("menuList");
                    for (Object menu : menus) ((JSONObject) menu).put("appId", appId);
                    JSONObject result = new JSONObject();
                    result.put("menuList", menus);
                    return answer("0", "", result);
                }
            }
            return answer("-1", "app not found", new JSONObject());
        });
        Map<String, Object> codes = server.store("qrCodes");
        server.on("/qrcode.uploadQRCodeData", req -> {
            JSONObject body = req.json();
            String key = server.newId("qk");
            codes.put(key, body.getString("qrData"));
            JSONObject result = new JSONObject();
            result.put("qrCodeKeyUrl", (body.getString("prefixUrl") == null ? "" : body.getString("prefixUrl")) + key);
            return answer("0", "", result);
        });
        server.on("/qrcode.get.getQRCodeData", req -> {
            Object data = codes.get(String.valueOf(req.json().getString("qrCodeKey")));
            if (data == null) {
                return answer("-1", "qrcode invalid", new JSONObject());
            }
            JSONObject result = new JSONObject();
            result.put("qrData", data);
            return answer("0", "", result);
        });
    }

    /** The business reply that the app's HttpManager parses. */
    private static String answer(String code, String message, JSONObject result) {
        JSONObject o = new JSONObject();
        o.put("resultCode", code);
        o.put("resultMessage", message);
        o.put("result", result);
        return o.toJSONString();
    }
}
