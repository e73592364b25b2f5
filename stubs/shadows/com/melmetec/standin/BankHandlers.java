package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in server commands of the bank part: the settlement accounts (bank cards) a user holds, for the bank card
 * query (user module's GetBankCardNumRequest {UAId, cpyId, bankId, businessType, currency} at
 * /accountMgr.queryAccountList, answered as GetBankCardNumResult {accountList: [BankInfo]}). State: store
 * "bankAccounts", uaid to a JSONArray of BankInfo objects {account, bankName, name, ...}; a test seeds it.
 * Also the payment of an order (travel module's PayOrderRequest {userId, companyId, paymentNo, paymentPwd, signData,
 * ...} at /bosspay.payOrder): a payment stand-in, it answers unpaid unless the test's own call allowed that payment
 * (allowPayment); store "payments", paymentNo to the last pay request and whether it was paid.
 */
public final class BankHandlers {
    private BankHandlers() {
    }

    public static void register(MstpServer server) {
        Map<String, Object> accounts = server.store("bankAccounts");
        server.on("/accountMgr.queryAccountList", req -> {
            Object held = accounts.get(req.json().getString("UAId"));
            JSONObject result = new JSONObject();
            result.put("accountList", held instanceof JSONArray ? held : new JSONArray());
            JSONObject o = new JSONObject();
            o.put("resultCode", "0");
            o.put("resultMessage", "");
            o.put("result", result);
            return o.toJSONString();
        });
        Map<String, Object> payments = server.store("payments");
        server.on("/bosspay.payOrder", req -> {
            JSONObject body = req.json();
            Object allowed = server.store("allowedPayments").get(body.getString("paymentNo"));
            body.put("paid", allowed != null);
            payments.put(body.getString("paymentNo"), body);
            JSONObject o = new JSONObject();
            o.put("resultCode", allowed != null ? "0" : "-1");
            o.put("resultMessage", allowed != null ? "" : "not paid");
            o.put("result", new JSONObject());
            return o.toJSONString();
        });
    }

    /** Lets the payment of that order go through (the stand-in answers unpaid otherwise). */
    public static void allowPayment(MstpServer server, String paymentNo) {
        server.store("allowedPayments").put(paymentNo, Boolean.TRUE);
    }
}
