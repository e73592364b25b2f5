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
 * Also the bank's web pages the e-bank screen shows (the settings' EbankMainUrl /ebank/index.html and EbankLeftMainUrl
 * /ebank/mine.html; a bank's web server, not rebuilt): two plain pages whose script calls the app's JS bridge as a
 * bank's page does: its title (SetTitleFunction), a property (GetPropertyFunction, GetAppConfigFunction) and, on the
 * main page, a file to attach (ChooseFileFunction, which opens a screen for its result) shown when it comes back.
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
        server.on("/ebank/index.html", req -> page("E-bank", "<p id=\"account\"></p>"
                + "<button id=\"attach\">Attach a receipt</button><p id=\"receipt\"></p>",
                "  bridge.callHandler('GetPropertyFunction', {fileName: 'ebank', key: 'lastAccount', type: 'string',"
                        + " value: ''}, show('account'));\n"
                        + "  document.getElementById('attach').onclick = function () {\n"
                        + "    bridge.callHandler('ChooseFileFunction', {selectType: 2}, show('receipt'));\n"
                        + "  };\n"));
        server.on("/ebank/mine.html", req -> page("My bank", "<p id=\"bank\"></p>",
                "  bridge.callHandler('GetAppConfigFunction', {key: 'bankId'}, show('bank'));\n"));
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

    /** A bank's plain page: it sets its title and runs its script once the app's JS bridge is in the page. */
    private static String page(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1>" + body + "<script>\n"
                + "function withBridge(run) {\n"
                + "  if (window.WebViewJavascriptBridge) { run(window.WebViewJavascriptBridge); return; }\n"
                + "  document.addEventListener('WebViewJavascriptBridgeReady', function () {"
                + " run(window.WebViewJavascriptBridge); }, false);\n"
                + "}\n"
                + "function show(id) { return function (answer) { document.getElementById(id).textContent = answer; }; }\n"
                + "withBridge(function (bridge) {\n"
                + "  bridge.callHandler('SetTitleFunction', {title: '" + title + "'});\n"
                + script
                + "});\n</script></body></html>";
    }

    /** Lets the payment of that order go through (the stand-in answers unpaid otherwise). */
    public static void allowPayment(MstpServer server, String paymentNo) {
        server.store("allowedPayments").put(paymentNo, Boolean.TRUE);
    }
}
