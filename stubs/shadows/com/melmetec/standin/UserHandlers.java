package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.crypto.SinoCryptoLib;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;

import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server commands of the user part (the app server's user and SMS services, business requests of send
 * type 30): verification codes, register, login by password or verification code, and changing or resetting the
 * password. Requests and answers follow the user module's messages (GetVerifyCodeRequest, RegistRequest,
 * LoginRequest, LoginByVCodeRequest, UpdateUserPwdRequest, ResetUserPwdRequest; answers read into LoginResult and
 * RegistResult). Accounts are kept by phone with the password as the app sends it (what the secure keyboard sealed
 * is opened first). The customer service keeps the
 * feedback the app sends (UploadQuestionRequest, /customer.addComplaint). Also image codes, the checks of a phone,
 * a code and a password, security questions, the user's devices and the cancelling of an account.
 */
public final class UserHandlers {
    private static final int ERR_USER_REGISTERED = 101;
    private static final int ERR_USER_NOT_EXIST = 104;
    private static final int ERR_PHONE_PWD_ERROR = 106;
    private static final int ERR_AUTH_CODE_ERROR = 107;
    private static final int ERR_NEED_SECANSWERLIST = 342;
    private static final int ERR_SECANSWERLIST_WRONG = 344;
    /** The app server's SM2 key for what the secure keyboard seals; the app ships its public half as assets/keyboardPublicKey. */
    public static final String KEYBOARD_KEY = "6d2ad3956c515cfbeb0dbf96264bf8bd64736f1eb9620f82cc238121a7bc4c19";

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
            if (!codeMatches(codes, r.getString("phoneNum"), r.getString("code"))) return answer(ERR_AUTH_CODE_ERROR, null);
            JSONObject result = new JSONObject();
            result.put("checkResult", true); // CheckPwdResult
            return answer(0, result);
        });
        server.on("/user.register", req -> {
            JSONObject r = req.json();
            String phone = r.getString("userPhone");
            if (accounts.containsKey(phone)) return answer(ERR_USER_REGISTERED, null);
            if (!codeMatches(codes, phone, r.getString("verifyCode"))) return answer(ERR_AUTH_CODE_ERROR, null);
            JSONObject account = new JSONObject();
            account.put("uaid", server.newId("9"));
            account.put("password", opened(r.getString("userPwd")));
            accounts.put(phone, account);
            return answer(0, loginResult(phone, account));
        });
        server.on("/user.login", req -> {
            JSONObject r = req.json();
            JSONObject account = accounts.get(r.getString("userPhone"));
            if (account == null) return answer(ERR_USER_NOT_EXIST, null);
            if (!account.getString("password").equals(opened(r.getString("userPwd")))) return answer(ERR_PHONE_PWD_ERROR, null);
            if (account.getBooleanValue("newDevice")) { // a new device: the SMS code and the security check's answers
                JSONArray answers = r.getJSONArray("secAnswerList");
                if (answers == null || answers.isEmpty()) return answer(ERR_NEED_SECANSWERLIST, null);
                if (!codeMatches(codes, r.getString("userPhone"), r.getString("verifyCode"))) return answer(ERR_AUTH_CODE_ERROR, null);
                Map<String, Long> right = server.store("user.secRight");
                for (Object a : answers) {
                    JSONObject answer = (JSONObject) a;
                    if (!answer.getJSONArray("answerList").getLong(0).equals(right.get(r.getString("userPhone") + "/" + answer.getIntValue("qId")))) {
                        return answer(ERR_SECANSWERLIST_WRONG, null);
                    }
                }
                account.remove("newDevice"); // the device is known from now on
            }
            return answer(0, loginResult(r.getString("userPhone"), account));
        });
        server.on("/user.loginByVCode", req -> {
            JSONObject r = req.json();
            String phone = r.getString("userPhone");
            JSONObject account = accounts.get(phone);
            if (account == null) return answer(ERR_USER_NOT_EXIST, null);
            if (!codeMatches(codes, phone, r.getString("verifyCode"))) return answer(ERR_AUTH_CODE_ERROR, null);
            if (r.getString("userPwd") != null) account.put("password", opened(r.getString("userPwd"))); // the password set with the code
            return answer(0, loginResult(phone, account));
        });
        server.on("/user.updatePassword", req -> {
            JSONObject r = req.json();
            String phone = phoneOf(accounts, r.getString("bizMateId"));
            if (phone == null) return answer(ERR_USER_NOT_EXIST, null);
            if (!accounts.get(phone).getString("password").equals(opened(r.getString("oldPassword")))) {
                return answer(ERR_PHONE_PWD_ERROR, null);
            }
            accounts.get(phone).put("password", opened(r.getString("newPassword")));
            return answer(0, null);
        });
        server.on("/user.resetPassword", req -> {
            JSONObject r = req.json();
            String phone = r.getString("mobile");
            if (!accounts.containsKey(phone)) return answer(ERR_USER_NOT_EXIST, null);
            if (!codeMatches(codes, phone, r.getString("captcha"))) return answer(ERR_AUTH_CODE_ERROR, null);
            accounts.get(phone).put("password", opened(r.getString("newPassword")));
            return answer(0, null);
        });
        // the customer service keeps each complaint (feedback) a user sends
        server.on("/customer.addComplaint", req -> {
            server.<JSONObject>store("user.complaints").put(server.newId("c"), req.json());
            return answer(0, null);
        });
        verifyCodeCommands(server, accounts);
        deviceCommands(server, accounts);
        settingsCommands(server);
    }

    /**
     * The checks before a code login, a password reset or a register (CreateVerifyCodeRequest, CheckVerifyCodeRequest,
     * CheckUserStatusRequest, CheckPhoneNumberRequest, CheckUserDeviceRequest) and of the password (VerifyUserPwdRequest):
     * an image code (a plain picture; the code is kept by its key for the check and for a test to read), whether a phone
     * is registered, whether the device is new to the user (never, unless a test says so: newDevice), and whether the
     * password is the user's.
     */
    private static void verifyCodeCommands(MstpServer server, Map<String, JSONObject> accounts) {
        Map<String, String> imgCodes = server.store("user.imgCodes");
        server.on("/user.getImgVerifyCode", req -> {
            String key = server.newId("img");
            imgCodes.put(key, String.valueOf(1000 + (int) (Math.random() * 9000)));
            JSONObject result = new JSONObject();
            result.put("imgVerifyKey", key);
            result.put("imgVerifyCode", PLAIN_PNG);
            result.put("validTime", 60);
            return answer(0, result);
        });
        server.on("/user.checkImgVerifyCode", req -> {
            JSONObject r = req.json();
            String code = imgCodes.remove(String.valueOf(r.getString("imgVerifyKey"))); // one check a code
            return answer(code != null && code.equalsIgnoreCase(r.getString("verifyCode")) ? 0 : -1, null);
        });
        // the screens read userStatus 1 as "no such user"
        server.on("/user.checkUserStatus", req -> {
            JSONObject result = new JSONObject();
            result.put("userStatus", accounts.containsKey(req.json().getString("uPhone")) ? 0 : 1);
            result.put("activeStatus", 1);
            return answer(0, result);
        });
        // a phone's registration: 1 not registered, 2 registered
        server.on("/user.updateAccount", req -> {
            JSONObject account = accounts.get(req.json().getString("newMobile"));
            JSONObject result = new JSONObject();
            result.put("result", account == null ? 1 : 2);
            if (account != null) result.put("UAId", account.getString("uaid"));
            return answer(0, result);
        });
        // the logged-in user's password checked again (VerifyUserPwdRequest; answer read into CheckPwdResult)
        server.on("/user.checkPassword", req -> {
            JSONObject r = req.json();
            String phone = phoneOf(accounts, r.getString("bizMateId"));
            if (phone == null) return answer(ERR_USER_NOT_EXIST, null);
            if (!accounts.get(phone).getString("password").equals(opened(r.getString("password")))) {
                return answer(ERR_PHONE_PWD_ERROR, null);
            }
            JSONObject result = new JSONObject();
            result.put("checkResult", true);
            return answer(0, result);
        });
        // the user's security questions and answers (SetSecretQuestionRequest: sQAList of question id and answer)
        server.on("/user.setSecret", req -> {
            JSONObject r = req.json();
            if (phoneOf(accounts, r.getString("UAId")) == null) return answer(ERR_USER_NOT_EXIST, null);
            server.<JSONArray>store("user.secrets").put(r.getString("UAId"), r.getJSONArray("sQAList"));
            return answer(0, null);
        });
        server.on("/user.checkUserDevice", req -> {
            JSONObject account = accounts.get(req.json().getString("userPhone"));
            JSONObject result = new JSONObject();
            result.put("isNewTer", account != null && account.getBooleanValue("newDevice") ? 1 : 0);
            return answer(0, result);
        });
        // the security check of a login on a new device (GetUserSecQuestionRequest {orgId: the phone} ->
        // GetUserSecQuestionResult {secQuestionList: [{qId, qDesc, answerList: [{id, value}]}]}): two questions on the
        // account, each with one right answer among others; the right answers are kept for the login's check
        server.on("/user.getUserSecQuestionList", req -> {
            String phone = req.json().getString("orgId");
            JSONObject account = accounts.get(phone);
            if (account == null) return answer(ERR_USER_NOT_EXIST, null);
            String uaid = account.getString("uaid");
            JSONArray questions = new JSONArray();
            questions.add(question(server, phone, 1, "Your user id", uaid, uaid + "0", "1" + uaid));
            String last4 = phone.substring(phone.length() - 4);
            questions.add(question(server, phone, 2, "The last four digits of your phone", last4,
                    String.format("%04d", (Integer.parseInt(last4) + 1111) % 10000),
                    String.format("%04d", (Integer.parseInt(last4) + 2222) % 10000)));
            JSONObject result = new JSONObject();
            result.put("secQuestionList", questions);
            return answer(0, result);
        });
    }

    /**
     * The settings' and tchats screens' commands: the avatar's upload address, the discussion search, the app store's version check (CheckVersionRequest {platformId, channelId, localVersion}
     * -> CheckVersionResult {upType 1 newest, 2 update, 3 forced update; upInfo {version, upDescribe, url}}) against
     * the version last published (publishVersion), and the create-company page the settings name (PrivateCreateCpyAddr,
     * shown in the in-app browser; the app server's web page, not rebuilt: a plain form asking for the company's name
     * and the applicant's phone, whose POST creates the company).
     */
    private static void settingsCommands(MstpServer server) {
        server.on("/appStore.checkApkVersion", req -> {
            JSONObject latest = server.<JSONObject>store("user.appVersion").get("latest");
            JSONObject result = new JSONObject();
            if (latest == null || compareVersions(req.json().getString("localVersion"), latest.getString("version")) >= 0) {
                result.put("upType", 1);
            } else {
                result.put("upType", latest.getBooleanValue("force") ? 3 : 2);
                result.put("upInfo", latest);
            }
            return answer(0, result);
        });
        // the user's new avatar and a feedback's picture (FileMessageHandler, presign types 2 and 5, body {fileName,
        // contentType}): where to upload it and fetch it again, in the private server's object storage
        for (String kind : new String[]{"Avatar", "Feedback"})
        server.on("/presign.get" + kind + "UploadPresignUrls", req -> {
            String url = PrivateServer.objectUrl(kind.toLowerCase() + "/" + server.newId("a") + "/"
                    + java.net.URLEncoder.encode(req.json().getString("fileName"), "UTF-8").replace("+", "%20"));
            JSONObject urls = new JSONObject();
            urls.put("upload", url);
            urls.put("download", url);
            JSONObject object = new JSONObject();
            object.put("presignedUrls", urls);
            JSONObject result = new JSONObject();
            result.put("presignedObjects", java.util.Collections.singletonList(object));
            return answer(0, result);
        });
        // the discussion search of the tchats screens (SearchPublicDisGroupListRequest {userId, companyId, keyword} ->
        // SearchPublicDisGroupListResult {groupList: [GroupListInfo]}): the public discussions (groupType 1) of the
        // company whose name holds the keyword, from the groups the contacts commands keep ("disgroups")
        server.on("/group.get.searchOpenGroupList", req -> {
            JSONObject r = req.json();
            java.util.List<JSONObject> found = new java.util.ArrayList<>();
            for (JSONObject g : server.<JSONObject>store("disgroups").values()) {
                if (g.getIntValue("groupType") != 1 || !String.valueOf(g.getString("groupName")).contains(r.getString("keyword"))
                        || !String.valueOf(r.getString("companyId")).equals(g.getString("createCompanyId"))) continue;
                JSONObject info = new JSONObject();
                info.put("groupId", g.getString("groupId"));
                info.put("mstpGroupId", g.getString("mstpGroupId"));
                info.put("groupName", g.getString("groupName"));
                info.put("gType", 1);
                info.put("userNum", g.getJSONArray("members").size());
                info.put("createCompanyId", g.getString("createCompanyId"));
                info.put("createUserId", g.getString("createUserId"));
                found.add(info);
            }
            JSONObject result = new JSONObject();
            result.put("groupList", found);
            return answer(0, result);
        });
        // the form's POST creates the company from what the user typed: a root department named like it (with the
        // company's id, as the app takes a company's root) holds the applicant (the user with that phone, as the contacts
        // commands keep users), who is its boss and holds its contacts management ("2_-1_address"); the applicant's
        // app is told that its company list changed (bizuser changeOrgList), and it downloads the list again. A missing
        // name or an unknown phone shows the form again with the reason.
        server.on("/h5/createCompany", req -> {
            if (!"POST".equalsIgnoreCase(req.method)) return createCompanyPage(null);
            String name = formField(req.body, "orgName").trim();
            String phone = formField(req.body, "mobile").trim();
            if (name.isEmpty()) return createCompanyPage("The company's name is missing");
            JSONObject applicant = null;
            for (JSONObject u : server.<JSONObject>store("users").values()) {
                if (phone.equals(u.getString("mobile"))) applicant = u;
            }
            if (applicant == null) return createCompanyPage("No user has that phone");
            String orgId = server.newId("org");
            String uaid = applicant.getString("bizMateId");
            ContactsHandlers.addDepartment(server, orgId, name, orgId, name, null);
            ContactsHandlers.addToDepartment(server, orgId, orgId, uaid, null);
            ContactsHandlers.addRole(server, orgId, uaid, "-1");
            ContactsHandlers.grant(server, orgId, uaid, "2_-1_address");
            JSONObject changed = new JSONObject();
            changed.put("cpyId", orgId);
            JSONObject data = new JSONObject();
            data.put("cpyList", java.util.Collections.singletonList(changed));
            String mstpId = server.mstpIdOf(uaid);
            server.pushFromAppServer(mstpId == null ? uaid : mstpId, String.valueOf(SCPSystemUtil.getTid()), "bizuser",
                    "changeOrgList", data.toJSONString());
            return "<html><body><p class=\"created\" id=\"" + orgId + "\">" + name + "</p></body></html>";
        });
    }

    /** The create-company page: a form for the company's name and the applicant's phone, with a reason when refused. */
    private static String createCompanyPage(String error) {
        return "<html><body>" + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/h5/createCompany\"><input name=\"orgName\"/><input name=\"mobile\"/>"
                + "<button type=\"submit\">create</button></form></body></html>";
    }

    /** A field of a posted form (application/x-www-form-urlencoded), or "". */
    private static String formField(String body, String name) throws java.io.UnsupportedEncodingException {
        for (String kv : String.valueOf(body).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(name)) return java.net.URLDecoder.decode(kv.substring(i + 1), "UTF-8");
        }
        return "";
    }

    /** Publishes a new version of the app in the app store (a test's seed). */
    public static void publishVersion(MstpServer server, String version, String describe, boolean force) {
        JSONObject latest = new JSONObject();
        latest.put("version", version);
        latest.put("upDescribe", describe);
        latest.put("url", "/appStore/app-" + version + ".apk");
        latest.put("force", force);
        server.<JSONObject>store("user.appVersion").put("latest", latest);
    }

    /** Compares dotted versions part by part (a missing or non-numeric part counts 0). */
    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d{1,18}") ? Long.parseLong(parts[i]) : 0;
    }

    /**
     * The user's devices (DownloadTerminalListRequest, DelTerminalRequest; answers read into DownloadTerminalListResult):
     * kept by uaid, as a test seeds them (addDevice); and the cancelling of an account (AccountCancelRequest), which
     * removes the account.
     */
    private static void deviceCommands(MstpServer server, Map<String, JSONObject> accounts) {
        Map<String, JSONArray> devices = server.store("user.devices");
        server.on("/bizuser.get.listTerminal", req -> {
            JSONObject result = new JSONObject();
            result.put("terminalInfos", devices.getOrDefault(req.json().getString("bizMateId"), new JSONArray()));
            return answer(0, result);
        });
        server.on("/bizuser.deleteTerminal", req -> {
            JSONObject r = req.json();
            JSONArray list = devices.get(r.getString("bizMateId"));
            if (list == null || !list.removeIf(d -> ((JSONObject) d).getString("imei").equals(r.getString("imei")))) {
                return answer(ERR_USER_NOT_EXIST, null);
            }
            return answer(0, null);
        });
        server.on("/bizuser.unsubscribe", req -> {
            String phone = phoneOf(accounts, req.json().getString("bizMateId"));
            if (phone == null) return answer(ERR_USER_NOT_EXIST, null);
            accounts.remove(phone);
            return answer(0, null);
        });
    }

    /** A question of the security check; its right answer (the second of three) is kept by phone and question. */
    private static JSONObject question(MstpServer server, String phone, int qId, String desc, String right, String... wrong) {
        JSONArray answers = new JSONArray();
        String[] values = {wrong[0], right, wrong[1]};
        for (int i = 0; i < values.length; i++) {
            JSONObject answer = new JSONObject();
            answer.put("id", qId * 10L + i);
            answer.put("value", values[i]);
            answers.add(answer);
        }
        server.<Long>store("user.secRight").put(phone + "/" + qId, qId * 10L + 1);
        JSONObject question = new JSONObject();
        question.put("qId", qId);
        question.put("qDesc", desc);
        question.put("answerList", answers);
        return question;
    }

    /** The user's next login is from a device the server does not know (a test's own seed). */
    public static void newDevice(MstpServer server, String phone) {
        server.<JSONObject>store("user.accounts").get(phone).put("newDevice", true);
    }

    /** Adds a device on which the user has logged in (a test's seed). */
    public static void addDevice(MstpServer server, String uaid, String imei, String platform, String machine, long loginTime) {
        JSONObject device = new JSONObject();
        device.put("bizMateId", uaid);
        device.put("imei", imei);
        device.put("platform", platform);
        device.put("machine", machine);
        device.put("loginTime", loginTime);
        server.<JSONArray>store("user.devices").computeIfAbsent(uaid, k -> new JSONArray()).add(device);
    }

    /** The security questions and answers the server keeps for a user, or null. */
    public static JSONArray secretsOf(MstpServer server, String uaid) {
        return server.<JSONArray>store("user.secrets").get(uaid);
    }

    /** The imeis of the user's devices the server keeps. */
    public static List<String> devicesOf(MstpServer server, String uaid) {
        List<String> imeis = new ArrayList<>();
        for (Object d : server.<JSONArray>store("user.devices").getOrDefault(uaid, new JSONArray())) {
            imeis.add(((JSONObject) d).getString("imei"));
        }
        return imeis;
    }

    /** A 1x1 grey PNG: the image code's picture. */
    private static final String PLAIN_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    /** The image code last handed out (what the user reads in the picture). */
    public static String lastImgCode(MstpServer server) {
        String code = null;
        for (String c : server.<String>store("user.imgCodes").values()) code = c;
        return code;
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

    /**
     * A password as the app sends it. What the secure keyboard sealed ({key, data, type}: the session key under the
     * server's SM2 key, the typed text under the session key) is opened with the server's keyboard key; the app's hash
     * type 1 seals the typed text itself. Any other value is the password as sent.
     */
    private static String opened(String password) {
        if (password == null || !password.startsWith("{")) return password;
        try {
            JSONObject sealed = JSONObject.parseObject(password);
            SinoCryptoLib lib = SinoCryptoLib.getInstance();
            long serverKey = lib.createSM2PrvKeyObjectFromMem(0, Hex.decode(KEYBOARD_KEY), 32, null, 0);
            byte[] sessionKey = lib.cryptImportDataEx(serverKey, WiBASE64Encoder.httpDecode(sealed.getString("key")));
            // the app's symmetric algorithm 34 (SM4, level 81, with the app's fixed iv)
            byte[] typed = lib.cryptDecrypt(81, sessionKey, "mstpexamplecomcn".getBytes(StandardCharsets.UTF_8),
                    WiBASE64Encoder.httpDecode(sealed.getString("data")), 0);
            return typed == null ? null : new String(typed, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null; // not opened: matches no password
        }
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
