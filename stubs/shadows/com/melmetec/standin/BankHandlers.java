package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in server commands of the bank part: the settlement accounts (bank cards) a user holds, for the bank card
 * query (user module's GetBankCardNumRequest {UAId, cpyId, bankId, businessType, currency} at
 * /accountMgr.queryAccountList, answered as GetBankCardNumResult {accountList: [BankInfo]}). State: store
 * "bankAccounts", uaid to a JSONArray of BankInfo objects {account, bankName, name, ...}; a test seeds it.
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
    }
}
