package com.melmetec.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in server commands of the user part (the app server's user and SMS services, business requests of send
 * type 30): verification codes, register, login by password or verification code, and changing or resetting the
 * password. Requests and answers follow the user module's messages (GetVerifyCodeRequest, RegistRequest,
 * LoginRequest, LoginByVCodeRequest, UpdateUserPwdRequest, ResetUserPwdRequest; answers read into LoginResult and
 * RegistResult). Accounts are kept by phone with the password as the app sends it. The customer service keeps the
 * feedback the app sends (UploadQuestionRequest, /customer.addComplaint).
 */
public final class UserHandlers {
    private static final int ERR_USER_REGISTERED = 101;
    private static final int ERR_USER_NOT_EXIST = 104;
    private static final int ERR_PHONE_PWD_ERROR = 106;
    private static final int ERR_AUTH_CODE_ERROR = 107;

    private UserHandlers() {
    }

    public static void register(MstpServer server) {
        Map<String, JSONObject> accounts = server.store("user.accounts");
        Map<String, String> codes = server.store("user.codes");

        // the SMS service sends the code to the phone; the stand-in keeps it for the check and for a test to read
        server.on("/message.sendCodeMsg", req -> {
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            codes.put(req.json().getString("phoneNum"), code);
            return answer(0, null);
        });
        server.on("/message.checkCode", req -> {
            JSONObject r = req.json();
            return answer(codeMatches(codes, r.getString("phoneNum"), r.getString("code")) ? 0 : ERR_AUTH_CODE_ERROR, null);
        });
        server.on("/user.register", req -> {
            JSONObject r = req.json();
            String phone = r.getString("userPhone");
            if (accounts.containsKey(phone)) return answer(ERR_USER_REGISTERED, null);
            if (!codeMatches(codes, phone, r.getString("verifyCode"))) return answer(ERR_AUTH_CODE_ERROR, null);
            JSONObject account = new JSONObject();
            account.put("uaid", server.newId("9"));
            account.put("password", r.getString("userPwd"));
            accounts.put(phone, account);
            return answer(0, loginResult(phone, account));
        });
        server.on("/user.login", req -> {
            JSONObject r = req.json();
            JSONObject account = accounts.get(r.getString("userPhone"));
            if (account == null) return answer(ERR_USER_NOT_EXIST, null);
            if (!account.getString("password").equals(r.getString("userPwd"))) return answer(ERR_PHONE_PWD_ERROR, null);
            return answer(0, loginResult(r.getString("userPhone"), account));
        });
        server.on("/user.loginByVCode", req -> {
            JSONObject r = req.json();
            String phone = r.getString("userPhone");
            JSONObject account = accounts.get(phone);
            if (account == null) return answer(ERR_USER_NOT_EXIST, null);
            if (!codeMatches(codes, phone, r.getString("verifyCode"))) return answer(ERR_AUTH_CODE_ERROR, null);
            return answer(0, loginResult(phone, account));
        });
        server.on("/user.updatePassword", req -> {
            JSONObject r = req.json();
            String phone = phoneOf(accounts, r.getString("bizMateId"));
            if (phone == null) return answer(ERR_USER_NOT_EXIST, null);
            if (!accounts.get(phone).getString("password").equals(r.getString("oldPassword"))) {
                return answer(ERR_PHONE_PWD_ERROR, null);
            }
            accounts.get(phone).put("password", r.getString("newPassword"));
            return answer(0, null);
        });
        server.on("/user.resetPassword", req -> {
            JSONObject r = req.json();
            String phone = r.getString("mobile");
            if (!accounts.containsKey(phone)) return answer(ERR_USER_NOT_EXIST, null);
            if (!codeMatches(codes, phone, r.getString("captcha"))) return answer(ERR_AUTH_CODE_ERROR, null);
            accounts.get(phone).put("password", r.getString("newPassword"));
            return answer(0, null);
        });
        // the customer service keeps each complaint (feedback) a user sends
        server.on("/customer.addComplaint", req -> {
            server.<JSONObject>store("user.complaints").put(server.newId("c"), req.json());
            return answer(0, null);
        });
    }

    /** Adds an account (a test's seed): the phone, the password as the app sends it, and the user's uaid. */
    public static void addAccount(MstpServer server, String phone, String password, String uaid) {
        JSONObject account = new JSONObject();
        account.put("uaid", uaid);
        account.put("password", password);
        server.<JSONObject>store("user.accounts").put(phone, account);
    }

    /** The verification code last sent to a phone (what the user reads in the SMS). */
    public static String codeSentTo(MstpServer server, String phone) {
        return server.<String>store("user.codes").get(phone);
    }

    /** The password of an account as last set. */
    public static String passwordOf(MstpServer server, String phone) {
        JSONObject account = server.<JSONObject>store("user.accounts").get(phone);
        return account == null ? null : account.getString("password");
    }

    private static boolean codeMatches(Map<String, String> codes, String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private static String phoneOf(Map<String, JSONObject> accounts, String uaid) {
        for (Map.Entry<String, JSONObject> e : accounts.entrySet()) {
            if (e.getValue().getString("uaid").equals(uaid)) return e.getKey();
        }
        return null;
    }

    private static JSONObject loginResult(String phone, JSONObject account) {
        JSONObject result = new JSONObject();
        result.put("UAId", account.getString("uaid"));
        result.put("userPhone", phone);
        result.put("firstLogin", 0);
        return result;
    }

    /** The app server's answer: {"resultCode","resultMessage","result"}. */
    private static String answer(int code, JSONObject result) {
        JSONObject o = new JSONObject();
        o.put("resultCode", String.valueOf(code));
        o.put("resultMessage", "");
        if (result != null) o.put("result", result);
        return o.toJSONString();
    }
}
