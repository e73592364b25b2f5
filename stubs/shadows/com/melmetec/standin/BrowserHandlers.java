package com.melmetec.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in server commands of the browser part: the travel module's business requests (TRavel, URLs of
 * travel.operation.MessageTypeDefine), with requests and answers derived from com.melmetec.tchat.travel.message.
 * State: the users' travel payment passwords (store "travelPaymentPwd", uaid to password) and the travel criteria of a
 * company's staff (store "travelCriteria", "cpyId/uaid" to the GetMyCriteriResult fields; a test seeds it).
 */
public final class BrowserHandlers {
    private BrowserHandlers() {
    }

    public static void register(MstpServer server) {
        Map<String, Object> passwords = server.store("travelPaymentPwd");
        Map<String, Object> criteria = server.store("travelCriteria");
        // QueryWhetherSetPaymentPwdRequest {userId, companyId} -> QueryWhetherSetPaymentPwdResult {result: 0 not set, 1 set}
        server.on("/bosspay.get.checkPaymentPwd", req -> {
            JSONObject result = new JSONObject();
            result.put("result", passwords.containsKey(req.json().getString("userId")) ? 1 : 0);
            return answer("0", "", result);
        });
        // SetPaymentPwdRequest {UAId, cpyId, loginPwd, paymentPwd, secKeybrdType} -> SetPaymentPwdResult
        server.on("/bosspay.addPaymentPwd", req -> {
            JSONObject body = req.json();
            String password = body.getString("paymentPwd");
            if (password == null || password.isEmpty() || body.getString("UAId") == null) {
                return answer("-1", "payment password missing", new JSONObject());
            }
            passwords.put(body.getString("UAId"), password);
            return answer("0", "", new JSONObject());
        });
        // GetMyCriteriRequest {bizMateId, orgId} -> GetMyCriteriResult (the seeded criteria, or none)
        server.on("/criteria.get.getMyCriteria", req -> {
            JSONObject body = req.json();
            Object found = criteria.get(body.getString("orgId") + "/" + body.getString("bizMateId"));
            JSONObject result = found instanceof JSONObject ? (JSONObject) ((JSONObject) found).clone() : new JSONObject();
            result.put("orgId", body.getString("orgId"));
            result.put("bizMateId", body.getString("bizMateId"));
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
