package com.melmetec.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server commands of the contacts part: users and their companies, friends and friend invitations, the
 * company organisation (departments with their users, company users, company invitations) and discussion groups. The
 * paths are those of tchat.contacts.config.MessageTypeDefine; requests and answers are derived from the fields of
 * com.melmetec.tchat.contacts.message (Gson maps JSON keys to field names).
 * State (a test seeds it with the static helpers):
 * "users" uaid to {bizMateId, name, mobile, email, telephone, nickName, orgs: [orgId], posts: {orgId: post},
 * authentication (VERIFIED / UNVERIFIED, a test puts it on the user addUser returns)};
 * "companies" orgId to {orgId, orgName, status (SIGNED / UNSIGNED), departments: [{departmentId, departmentName,
 * parentId, users: [uaid]}], roles: [{roleId, bizMateId}] (role "-1" is the boss)};
 * "friends" uaid to [uaid]; "friendInvites" "from/to" to the invitation (a ContactMessage; a pending one is also a flow
 * task, its id "from/to"); "cpyInvites" task id to its flow variables; "disgroups" groupId to {groupId, groupName,
 * groupType, createUserId, createCompanyId, members, version}; "permissions" "orgId/uaid" to [bisCode]; "groupings"
 * uaid to [{groupId, groupName, members}]. The app takes a company's root department to have the company's id
 * (ContactsCache: getDepartment(orgId, orgId)); its edits need one such.
 */
public final class ContactsHandlers {
    private ContactsHandlers() {
    }

    public static void register(MstpServer server) {
        registerUsers(server);
        registerFriends(server);
        registerOrganisation(server);
        registerOrgEditing(server);
        registerDisGroups(server);
        registerDisGroupMembers(server);
    }

    // ---- seeding ----

    /** A user with name and mobile. */
    public static JSONObject addUser(MstpServer server, String uaid, String name, String mobile) {
        JSONObject u = new JSONObject();
        u.put("bizMateId", uaid);
        u.put("name", name);
        u.put("nickName", name);
        u.put("mobile", mobile);
        u.put("orgs", new JSONArray());
        u.put("posts", new JSONObject());
        server.<JSONObject>store("users").put(uaid, u);
        server.<List<String>>store("friends").putIfAbsent(uaid, new ArrayList<String>());
        return u;
    }

    /** Makes two users friends. */
    public static void befriend(MstpServer server, String a, String b) {
        friendsOf(server, a).add(b);
        friendsOf(server, b).add(a);
    }

    /** A company with one root department, or a department under parentId; returns the department. */
    public static JSONObject addDepartment(MstpServer server, String orgId, String orgName, String deptId, String deptName,
                                           String parentId) {
        JSONObject company = server.<JSONObject>store("companies").computeIfAbsent(orgId, k -> {
            JSONObject c = new JSONObject();
            c.put("orgId", orgId);
            c.put("orgName", orgName);
            c.put("departments", new JSONArray());
            return c;
        });
        JSONObject dept = new JSONObject();
        dept.put("departmentId", deptId);
        dept.put("departmentName", deptName);
        dept.put("parentId", parentId);
        dept.put("users", new JSONArray());
        company.getJSONArray("departments").add(dept);
        return dept;
    }

    /** Puts a user into a company's department (the user joins the company), with a post there when one is given. */
    public static void addToDepartment(MstpServer server, String orgId, String deptId, String uaid, String post) {
        if (post != null) server.<JSONObject>store("users").get(uaid).getJSONObject("posts").put(orgId, post);
        addToDepartment(server, orgId, deptId, uaid);
    }

    private static void addToDepartment(MstpServer server, String orgId, String deptId, String uaid) {
        JSONObject user = server.<JSONObject>store("users").get(uaid);
        if (!user.getJSONArray("orgs").contains(orgId)) user.getJSONArray("orgs").add(orgId);
        department(server, orgId, deptId).getJSONArray("users").add(uaid);
    }

    /**
     * A company invitation (an OA flow task) for the user with that mobile; returns the task id. The invited user is
     * sent its notice (oaflow_invitationFriend, type 536871174: the InviteInfo that TContacts.processOaFlowInvite reads),
     * now if signed in, else on the next sign-in.
     */
    public static String inviteToCompany(MstpServer server, String orgId, String inviterUaid, String mobile) {
        JSONObject company = server.<JSONObject>store("companies").get(orgId);
        JSONObject inviter = server.<JSONObject>store("users").get(inviterUaid);
        JSONObject vars = new JSONObject();
        vars.put("inviterBizMateId", inviterUaid);
        vars.put("inviterName", inviter.getString("name"));
        vars.put("inviterOrgId", orgId);
        vars.put("inviterOrgName", company.getString("orgName"));
        vars.put("invitationType", "COLLEAGUE");
        vars.put("invitationChannel", "SMS");
        vars.put("invitationStatus", "INVITED");
        vars.put("smsPhoneNum", mobile);
        String taskId = server.newId("task");
        server.<JSONObject>store("cpyInvites").put(taskId, vars);
        String invitee = uaidOfMobile(server, mobile);
        if (invitee != null) {
            JSONObject notice = new JSONObject();
            for (String key : new String[]{"inviterBizMateId", "inviterName", "inviterOrgId", "inviterOrgName", "invitationStatus"}) {
                notice.put(key, vars.getString(key));
            }
            notice.put("inviterMobile", inviter.getString("mobile"));
            notice.put("cpyState", company.getString("status"));
            notice.put("taskId", taskId);
            push(server, invitee, "oaflow", "invitationFriend", notice);
        }
        return taskId;
    }

    /** A company's signing status (SIGNED / UNSIGNED), as the company list and the company details send it. */
    public static void setCompanyStatus(MstpServer server, String orgId, String status) {
        server.<JSONObject>store("companies").get(orgId).put("status", status);
    }

    /** The user holds that role in the company (role "-1": the boss). */
    public static void addRole(MstpServer server, String orgId, String uaid, String roleId) {
        JSONObject company = server.<JSONObject>store("companies").get(orgId);
        if (company.getJSONArray("roles") == null) company.put("roles", new JSONArray());
        JSONObject role = new JSONObject();
        role.put("roleId", roleId);
        role.put("bizMateId", uaid);
        company.getJSONArray("roles").add(role);
    }

    // ---- users and companies ----

    private static void registerUsers(MstpServer server) {
        // DownloadCompanyListRequest / GetFriendInfoRequest {bizMateId} -> the profile and the companies the user is in
        server.on("/user.get.getInfo", req -> {
            JSONObject user = user(server, req.json().getString("bizMateId"));
            if (user == null) return answer("-1", "no such user", null);
            JSONObject result = profile(user);
            JSONArray orgList = new JSONArray();
            for (Object orgId : user.getJSONArray("orgs")) {
                JSONObject company = server.<JSONObject>store("companies").get((String) orgId);
                JSONObject org = new JSONObject();
                org.put("orgId", orgId);
                org.put("orgName", company.getString("orgName"));
                org.put("isActive", 1);
                org.put("status", company.getString("status"));
                orgList.add(org);
            }
            result.put("orgList", orgList);
            return answer("0", "", result);
        });
        // DownloadUserInfoRequest {orgId, bizMateId} -> DownloadUserInfoResult
        server.on("/user.get.getOrganizationUser", req -> {
            JSONObject body = req.json();
            JSONObject user = user(server, body.getString("bizMateId"));
            if (user == null) return answer("-1", "no such user", null);
            String orgId = body.getString("orgId");
            JSONObject result = profile(user);
            result.put("orgId", orgId);
            result.put("phone", user.getString("telephone"));
            result.put("authentication", user.getString("authentication"));
            String post = user.getJSONObject("posts").getString(orgId);
            if (post != null) {
                JSONObject position = new JSONObject();
                position.put("positionId", post);
                position.put("positionName", post);
                result.put("position", new JSONArray(java.util.Collections.singletonList(position)));
            }
            JSONObject company = server.<JSONObject>store("companies").get(orgId);
            if (company != null) {
                result.put("orgName", company.getString("orgName"));
                for (Object d : company.getJSONArray("departments")) {
                    JSONObject dept = (JSONObject) d;
                    if (dept.getJSONArray("users").contains(user.getString("bizMateId"))) {
                        result.put("deptId", dept.getString("departmentId"));
                        result.put("deptName", dept.getString("departmentName"));
                    }
                }
            }
            return answer("0", "", result);
        });
        // SearchMembersRequest {mobile} -> SearchMembersResult of the user with that mobile
        server.on("/user.get.getUserByPhone", req -> {
            String mobile = req.json().getString("mobile");
            for (JSONObject user : server.<JSONObject>store("users").values()) {
                if (user.getString("mobile").equals(mobile)) {
                    JSONObject result = new JSONObject();
                    result.put("bizMateId", user.getString("bizMateId"));
                    result.put("name", user.getString("name"));
                    result.put("nickName", user.getString("nickName"));
                    return answer("0", "", result);
                }
            }
            return answer("-1", "no user with that mobile", null);
        });
        // DownloadUserConnsRequest {UAId, uPhones} -> the registered users among the phone numbers
        server.on("/connection.downloadUserConns", req -> {
            JSONArray phones = req.json().getJSONArray("uPhones");
            JSONArray conns = new JSONArray();
            for (JSONObject user : server.<JSONObject>store("users").values()) {
                if (phones != null && phones.contains(user.getString("mobile"))) {
                    JSONObject c = new JSONObject();
                    c.put("cpyId", "-1");
                    c.put("UAId", user.getString("bizMateId"));
                    c.put("uName", user.getString("name"));
                    c.put("uPhone", user.getString("mobile"));
                    conns.add(c);
                }
            }
            JSONObject result = new JSONObject();
            result.put("userConns", conns);
            return answer("0", "", result);
        });
    }

    // ---- friends ----

    private static void registerFriends(MstpServer server) {
        // GetFriendListRequest {bizMateId} -> GetFriendListResult {userProfileList: [FriendUser]}
        server.on("/user.get.getContacts", req -> {
            JSONArray list = new JSONArray();
            for (String uaid : friendsOf(server, req.json().getString("bizMateId"))) {
                JSONObject u = user(server, uaid);
                JSONObject f = new JSONObject();
                f.put("bizMateId", uaid);
                f.put("name", u.getString("name"));
                f.put("nickName", u.getString("nickName"));
                f.put("email", u.getString("email"));
                list.add(f);
            }
            JSONObject result = new JSONObject();
            result.put("userProfileList", list);
            return answer("0", "", result);
        });
        // GetGroupTreeRequest {bizMateId} -> GetGroupTreeResult {groupNodes: [{groupProfile, groupMemberList}],
        // noGroupMemberList: [UserProfile]}: the user's groupings of friends (the friends circle's "my groups", made by
        // the grouping commands of the organisation's editing below) and the friends in none
        server.on("/user.get.getGroupTree", req -> {
            JSONArray none = new JSONArray();
            JSONArray nodes = new JSONArray();
            Set<Object> grouped = new LinkedHashSet<>();
            for (Object g : groupingsOf(server, req.json().getString("bizMateId"))) {
                JSONObject grouping = (JSONObject) g;
                JSONArray members = new JSONArray();
                for (Object uaid : grouping.getJSONArray("members")) members.add(new JSONObject().fluentPut("bizMateId", uaid));
                nodes.add(new JSONObject().fluentPut("groupProfile", new JSONObject().fluentPut("groupId", grouping.get("groupId"))
                        .fluentPut("groupName", grouping.get("groupName"))).fluentPut("groupMemberList", members));
                grouped.addAll(grouping.getJSONArray("members"));
            }
            for (String uaid : friendsOf(server, req.json().getString("bizMateId"))) {
                if (!grouped.contains(uaid)) none.add(new JSONObject().fluentPut("bizMateId", uaid));
            }
            JSONObject result = new JSONObject();
            result.put("groupNodes", nodes);
            result.put("noGroupMemberList", none);
            return answer("0", "", result);
        });
        // InviteFriendRequest {processDefinitionKey, variables: InviteFlow (inviteesUnique: the invitee's id, or its mobile
        // when invitationChannel is SMS)} -> the invitation (a ContactMessage of the
        // invitee's history, status 1 pending) waits for the invitee, who is told by a push (conns_pushFriendInvite)
        server.on("/oaflow.startProcess", req -> {
            JSONObject flow = req.json().getJSONObject("variables");
            String from = flow.getString("inviterBizMateId");
            String to = flow.getString("inviteesUnique");
            if ("SMS".equals(flow.getString("invitationChannel"))) to = uaidOfMobile(server, to); // the SMS way names a mobile
            if (user(server, to) == null) return answer("-1", "no such user", null);
            if ("COLLEAGUE".equals(flow.getString("invitationType"))) { // into the inviter's company: a company invitation
                inviteToCompany(server, flow.getString("inviterOrgId"), from, user(server, to).getString("mobile"));
                return answer("0", "", new JSONObject());
            }
            if (friendsOf(server, from).contains(to)) return answer("-1", "already friends", null);
            JSONObject invite = new JSONObject();
            invite.put("businessType", 0);
            invite.put("cpyId", "-1");
            invite.put("UAId", from);
            invite.put("uName", user(server, from).getString("name"));
            invite.put("friendId", to);
            invite.put("uFriendName", user(server, to).getString("name"));
            invite.put("mark", flow.getString("smsPhoneNum"));
            invite.put("status", 1);
            invite.put("timestamp", System.currentTimeMillis() / 1000); // seconds, as the client reads them
            server.<JSONObject>store("friendInvites").put(from + "/" + to, invite);
            push(server, to, "conns", "pushFriendInvite", inviteVersion(server, true));
            return answer("0", "", new JSONObject());
        });
        // GetInviteHisRequest {UAId, cpyId, lVersion, fromUAId, fromCpyId} -> GetInviteHisResult {inviteHisInfo:
        // {version, opList: [{opType 2 (add), inviteList: [ContactMessage]}]}}: the invitations to UAId or from fromUAId
        server.on("/connection.getInviteHis", req -> {
            JSONObject body = req.json();
            JSONArray list = new JSONArray();
            for (JSONObject invite : server.<JSONObject>store("friendInvites").values()) {
                if (invite.getString("friendId").equals(body.getString("UAId"))
                        || invite.getString("UAId").equals(body.getString("fromUAId"))) {
                    list.add(invite);
                }
            }
            JSONObject op = new JSONObject();
            op.put("opType", 2);
            op.put("inviteList", list);
            JSONObject info = inviteVersion(server, false);
            info.put("opList", new JSONArray(java.util.Collections.singletonList(op)));
            JSONObject result = new JSONObject();
            result.put("inviteHisInfo", info);
            return answer("0", "", result);
        });
        // InviteResultRequest {UAId (who answers), toUAId (the inviter), isAgree (3 agrees, 2 refuses, as
        // ContactDetailActivity sends)} -> friends when agreed; the inviter is told (conns_pushFriendInviteConfirm) and
        // both contact lists change (bizuser_changeContact)
        server.on("/connection.inviteResult", req -> {
            JSONObject body = req.json();
            String me = body.getString("UAId");
            String inviter = body.getString("toUAId");
            JSONObject invite = server.<JSONObject>store("friendInvites").get(inviter + "/" + me);
            if (invite == null || invite.getIntValue("status") != 1) return answer("-1", "no such invitation", null);
            boolean agreed = body.getIntValue("isAgree") == 3;
            invite.put("status", agreed ? 2 : 3);
            push(server, inviter, "conns", "pushFriendInviteConfirm", inviteVersion(server, true));
            if (agreed) {
                befriend(server, me, inviter);
                push(server, me, "bizuser", "changeContact", new JSONObject());
                push(server, inviter, "bizuser", "changeContact", new JSONObject());
            }
            return answer("0", "", new JSONObject());
        });
        // DeleteFriendRequest {bizMateId, friendBizMateId} -> no longer friends, both ways; both contact lists change
        // (bizuser_changeContact)
        server.on("/bizuser.deleteContact", req -> {
            JSONObject body = req.json();
            String me = body.getString("bizMateId");
            String friend = body.getString("friendBizMateId");
            if (!friendsOf(server, me).remove(friend)) return answer("-1", "not a friend", null);
            friendsOf(server, friend).remove(me);
            push(server, me, "bizuser", "changeContact", new JSONObject());
            push(server, friend, "bizuser", "changeContact", new JSONObject());
            return answer("0", "", new JSONObject());
        });
    }

    // ---- friend requests as flow tasks (the contacts tab's "Friends": InviteFriendListActivity) ----

    /**
     * The tasks /oaflow.queryTaskList lists: the company invitations, and each pending friend request (task id: its
     * "from/to") with the flow variables the friends' screen reads (invitationType FRIEND, the friends' company "-1").
     */
    private static Map<String, JSONObject> tasks(MstpServer server) {
        Map<String, JSONObject> tasks = new LinkedHashMap<>(server.<JSONObject>store("cpyInvites"));
        for (Map.Entry<String, JSONObject> request : server.<JSONObject>store("friendInvites").entrySet()) {
            JSONObject invite = request.getValue();
            if (invite.getIntValue("status") != 1) continue;
            JSONObject vars = new JSONObject();
            vars.put("inviterBizMateId", invite.getString("UAId"));
            vars.put("inviterName", invite.getString("uName"));
            vars.put("inviterMobile", user(server, invite.getString("UAId")).getString("mobile"));
            vars.put("inviterOrgId", "-1");
            vars.put("invitationType", "FRIEND");
            vars.put("invitationStatus", "INVITED");
            vars.put("smsPhoneNum", user(server, invite.getString("friendId")).getString("mobile"));
            tasks.put(request.getKey(), vars);
        }
        return tasks;
    }

    /**
     * A friend request's task answered (/oaflow.handleBatchTask, variables.invitationStatus AGREED or REJECTED): the
     * invited user's answer, as /connection.inviteResult takes it. Returns the refusal when it fails, else null.
     */
    private static String answerFriendRequest(MstpServer server, JSONObject task) {
        String[] fromTo = task.getString("taskId").split("/");
        JSONObject answer = new JSONObject();
        answer.put("UAId", fromTo[1]);
        answer.put("toUAId", fromTo[0]);
        answer.put("isAgree", "AGREED".equals(task.getJSONObject("variables").getString("invitationStatus")) ? 3 : 2);
        String reply = server.handle(new MstpServer.Request("POST", "/connection.inviteResult", null, answer.toJSONString(),
                null, new HashMap<String, String>()));
        return "0".equals(JSONObject.parseObject(reply).getString("resultCode")) ? null : reply;
    }

    // ---- company organisation ----

    private static void registerOrganisation(MstpServer server) {
        // UpdateContactBookListRequest {orgId} -> UpdateContactBookListResult {organizationUserList}
        server.on("/user.get.getOrganizationUsers", req -> {
            String orgId = req.json().getString("orgId");
            JSONObject company = server.<JSONObject>store("companies").get(orgId);
            if (company == null) return answer("-1", "no such company", null);
            JSONArray users = new JSONArray();
            for (JSONObject user : server.<JSONObject>store("users").values()) {
                if (!user.getJSONArray("orgs").contains(orgId)) continue;
                JSONObject u = new JSONObject();
                u.put("bizMateId", user.getString("bizMateId"));
                u.put("name", user.getString("name"));
                u.put("orgId", orgId);
                u.put("orgName", company.getString("orgName"));
                users.add(u);
            }
            JSONObject result = new JSONObject();
            result.put("organizationUserList", users);
            return answer("0", "", result);
        });
        // DownloadCompanyDetailRequest {orgId, bizMateId} -> DownloadCompanyDetailResult {orgId, orgName, status, createPerson}
        server.on("/user.get.getOrganizationInfo", req -> {
            JSONObject company = server.<JSONObject>store("companies").get(req.json().getString("orgId"));
            if (company == null) return answer("-1", "no such company", null);
            JSONObject result = new JSONObject();
            for (String key : new String[]{"orgId", "orgName", "status"}) result.put(key, company.get(key));
            JSONArray roles = company.getJSONArray("roles"); // its creator: the boss, as the create-company form makes the applicant
            for (int i = 0; roles != null && i < roles.size(); i++) {
                JSONObject role = roles.getJSONObject(i);
                if ("-1".equals(role.getString("roleId"))) result.put("createPerson", role.getString("bizMateId"));
            }
            return answer("0", "", result);
        });
        // DownloadSomeoneRoleRequest {orgId, roleIdList ("-1": all roles), bizMateId, targetOrgId} -> DownloadSomeoneRoleResult
        // {roleWithUserList: [{roleInfoEntity: {roleId}, orgUserContact: {bizMateId}}]}: who holds those roles in targetOrgId
        server.on("/user.listRoleUser", req -> {
            JSONObject body = req.json();
            JSONObject company = server.<JSONObject>store("companies").get(body.getString("targetOrgId"));
            if (company == null) return answer("-1", "no such company", null);
            JSONArray wanted = body.getJSONArray("roleIdList");
            JSONArray list = new JSONArray();
            JSONArray roles = company.getJSONArray("roles");
            for (int i = 0; roles != null && i < roles.size(); i++) {
                JSONObject role = roles.getJSONObject(i);
                if (wanted != null && !wanted.contains("-1") && !wanted.contains(role.getString("roleId"))) continue;
                JSONObject info = new JSONObject();
                info.put("roleId", role.getString("roleId"));
                JSONObject user = new JSONObject();
                user.put("bizMateId", role.getString("bizMateId"));
                JSONObject item = new JSONObject();
                item.put("roleInfoEntity", info);
                item.put("orgUserContact", user);
                list.add(item);
            }
            JSONObject result = new JSONObject();
            result.put("roleWithUserList", list);
            return answer("0", "", result);
        });
        // GetDepartmentTreeRequest {orgId, targetDeptId} -> GetDepartmentTreeResult {root: DepartProfile} of that department
        server.on("/user.get.getDepartmentTree", req -> {
            JSONObject body = req.json();
            JSONObject company = server.<JSONObject>store("companies").get(body.getString("orgId"));
            if (company == null) return answer("-1", "no such company", null);
            JSONObject root = null;
            for (Object d : company.getJSONArray("departments")) {
                JSONObject dept = (JSONObject) d;
                String target = body.getString("targetDeptId");
                // the company's own id (or none) asks for the whole tree from its root department
                boolean whole = target == null || target.isEmpty() || target.equals(body.getString("orgId"));
                if (whole ? dept.getString("parentId") == null : target.equals(dept.getString("departmentId"))) {
                    root = tree(company, dept);
                }
            }
            JSONObject result = new JSONObject();
            result.put("root", root);
            return answer("0", "", result);
        });
        // AddDepartmentRequest {orgId, targetDeptId (the parent), newDeptName} -> AddDepartmentResult {newDeptId}
        server.on("/bizuser.addDepartment", req -> {
            JSONObject body = req.json();
            JSONObject company = server.<JSONObject>store("companies").get(body.getString("orgId"));
            if (company == null) return answer("-1", "no such company", null);
            String id = server.newId("d");
            addDepartment(server, company.getString("orgId"), company.getString("orgName"), id,
                    body.getString("newDeptName"), body.getString("targetDeptId"));
            JSONObject result = new JSONObject();
            result.put("newDeptId", id);
            return answer("0", "", result);
        });
        // ModifyCompanyUserRequest {cpyId, userInfo: CompanyUserInforForMdy} -> the user's name, work phone and email change
        server.on("/company.mdyUser", req -> {
            JSONObject info = req.json().getJSONObject("userInfo");
            JSONObject user = info == null ? null : user(server, info.getString("UAId"));
            if (user == null) return answer("-1", "no such user", null);
            for (String[] key : new String[][]{{"uName", "name"}, {"wPhone", "telephone"}, {"wEmail", "email"}}) {
                if (info.getString(key[0]) != null) user.put(key[1], info.getString(key[0]));
            }
            return answer("0", "", new JSONObject());
        });
        // UpdateOrganizationUserRequest {bizMateId, orgId, name, phone, photo, email, ...} -> the company user's name, work
        // phone, email and avatar (photo: the uploaded picture's address) change (an empty field is left as it is)
        server.on("/bizuser.updateOrganizationUser", req -> {
            JSONObject body = req.json();
            JSONObject user = user(server, body.getString("bizMateId"));
            if (user == null || !user.getJSONArray("orgs").contains(body.getString("orgId"))) {
                return answer("-1", "no such company user", null);
            }
            for (String[] key : new String[][]{{"name", "name"}, {"phone", "telephone"}, {"email", "email"}, {"photo", "photo"}}) {
                String value = body.getString(key[0]);
                if (value != null && !value.isEmpty()) user.put(key[1], value);
            }
            return answer("0", "", new JSONObject());
        });
        // UpdateInfoRequest {bizMateId, nickName, name, telephone, avatar, email, gender, birthday, nationality, certificate}
        // -> the user's own (friend circle) name, nickname, phone, email and avatar change (an empty field is left as it is)
        server.on("/bizuser.updateInfo", req -> {
            JSONObject body = req.json();
            JSONObject user = user(server, body.getString("bizMateId"));
            if (user == null) return answer("-1", "no such user", null);
            for (String[] key : new String[][]{{"name", "name"}, {"nickName", "nickName"}, {"telephone", "telephone"},
                    {"email", "email"}, {"avatar", "photo"}}) {
                String value = body.getString(key[0]);
                if (value != null && !value.isEmpty()) user.put(key[1], value);
            }
            return answer("0", "", new JSONObject());
        });
        // QueryCompanyInivteRequest {processVariableEquals: {smsPhoneNum, invitationType, invitationStatus}}
        // -> QueryCompanyInivteResult {data: [OaFlowData {id, variables: [{name, value}]}], total, totalPage}: the flow's
        // variables and the company's state now (cpyState)
        server.on("/oaflow.queryTaskList", req -> {
            JSONObject equals = req.json().getJSONObject("processVariableEquals");
            JSONArray data = new JSONArray();
            for (Map.Entry<String, JSONObject> task : tasks(server).entrySet()) {
                JSONObject vars = task.getValue();
                boolean other = false;
                for (String key : new String[]{"smsPhoneNum", "invitationType", "invitationStatus"}) {
                    String wanted = equals == null ? null : equals.getString(key);
                    if (wanted != null && !wanted.equals(vars.getString(key))) other = true;
                }
                if (other) continue;
                JSONArray list = new JSONArray();
                for (String name : vars.keySet()) {
                    JSONObject v = new JSONObject();
                    v.put("name", name);
                    v.put("value", vars.getString(name));
                    list.add(v);
                }
                JSONObject flow = new JSONObject();
                JSONObject company = server.<JSONObject>store("companies").get(vars.getString("inviterOrgId"));
                if (company != null) { // a friend request's task has the friends' company "-1", which the server does not keep
                    list.add(new JSONObject().fluentPut("name", "cpyState").fluentPut("value", company.getString("status")));
                }
                flow.put("id", task.getKey());
                flow.put("variables", list);
                data.add(flow);
            }
            JSONObject result = new JSONObject();
            result.put("data", data);
            result.put("total", data.size());
            result.put("totalPage", 1);
            return answer("0", "", result);
        });
        // ActivateCompanyRequest {tasks: [InviteConfirm {taskId, variables {invitationStatus}}]} -> the task ends; when
        // AGREED the invited user joins the company (its root department), when REJECTED nobody joins
        server.on("/oaflow.handleBatchTask", req -> {
            JSONArray tasks = req.json().getJSONArray("tasks");
            for (int i = 0; tasks != null && i < tasks.size(); i++) {
                if (server.<JSONObject>store("friendInvites").containsKey(tasks.getJSONObject(i).getString("taskId"))) {
                    String refused = answerFriendRequest(server, tasks.getJSONObject(i));
                    if (refused != null) return refused;
                    continue;
                }
                JSONObject vars = server.<JSONObject>store("cpyInvites").remove(tasks.getJSONObject(i).getString("taskId"));
                if (vars == null) return answer("-1", "no such invitation", null);
                if ("REJECTED".equals(tasks.getJSONObject(i).getJSONObject("variables").getString("invitationStatus"))) continue;
                JSONObject user = null;
                for (JSONObject u : server.<JSONObject>store("users").values()) {
                    if (u.getString("mobile").equals(vars.getString("smsPhoneNum"))) user = u;
                }
                if (user == null) return answer("-1", "no such user", null);
                JSONObject company = server.<JSONObject>store("companies").get(vars.getString("inviterOrgId"));
                JSONObject root = (JSONObject) company.getJSONArray("departments").get(0);
                addToDepartment(server, company.getString("orgId"), root.getString("departmentId"),
                        user.getString("bizMateId"));
            }
            return answer("0", "", new JSONObject());
        });
    }

    // ---- editing the organisation (the org list's "Manage": EditContactArchActivity, EditGroupArchActivity) ----

    /** The user holds that permission (a bisCode, e.g. "2_-1_address": contacts management) in the company. */
    public static void grant(MstpServer server, String orgId, String uaid, String bisCode) {
        server.<JSONArray>store("permissions").computeIfAbsent(orgId + "/" + uaid, k -> new JSONArray()).add(bisCode);
    }

    private static void registerOrgEditing(MstpServer server) {
        // DownloadOwnedAuthRequest {companyId, typeIdList, userIdList, filterByDate} -> DownloadOwnedAuthResult
        // {permissionList: [PermissionInfo {bisCode, companyId}]}: the listed users' permissions in the company whose
        // type (the bisCode's first part) is asked for
        server.on("/authority.listPermissionByUser", req -> {
            JSONObject body = req.json();
            JSONArray types = body.getJSONArray("typeIdList");
            JSONArray list = new JSONArray();
            for (Object uaid : body.getJSONArray("userIdList")) {
                JSONArray held = server.<JSONArray>store("permissions").get(body.getString("companyId") + "/" + uaid);
                for (int i = 0; held != null && i < held.size(); i++) {
                    if (types != null && !types.contains(held.getString(i).split("_")[0])) continue;
                    list.add(new JSONObject().fluentPut("bisCode", held.getString(i)).fluentPut("companyId", body.getString("companyId")));
                }
            }
            return answer("0", "", new JSONObject().fluentPut("permissionList", list));
        });
        // UpdateDepartmentRequest {orgId, targetDeptId, newDeptName} -> the department is renamed
        server.on("/bizuser.updateDepartment", req -> {
            JSONObject body = req.json();
            department(server, body.getString("orgId"), body.getString("targetDeptId"))
                    .put("departmentName", body.getString("newDeptName"));
            return answer("0", "", new JSONObject());
        });
        // DeleteDepartmentRequest {orgId, targetDeptId} -> the department and those under it are gone, their users are in
        // the root department (the one with the company's id, as ContactsCache.deleteOrgInfo takes it)
        server.on("/bizuser.deleteDepartment", req -> {
            JSONObject body = req.json();
            String orgId = body.getString("orgId");
            JSONObject dept = department(server, orgId, body.getString("targetDeptId"));
            JSONArray departments = server.<JSONObject>store("companies").get(orgId).getJSONArray("departments");
            List<JSONObject> gone = new ArrayList<>(java.util.Collections.singletonList(dept));
            for (int i = 0; i < gone.size(); i++) {
                for (Object d : departments) {
                    if (gone.get(i).getString("departmentId").equals(((JSONObject) d).getString("parentId"))) gone.add((JSONObject) d);
                }
            }
            departments.removeAll(gone);
            for (JSONObject d : gone) department(server, orgId, orgId).getJSONArray("users").addAll(d.getJSONArray("users"));
            return answer("0", "", new JSONObject());
        });
        // AddMembersRequest {orgId, targetDeptId, targetBizMateIdList} -> the users leave their departments for that one;
        // RemoveMembersRequest {orgId, targetDeptId, targetBizMateIdList} -> the users leave it for the root department
        for (String path : new String[]{"/bizuser.addMembers", "/bizuser.removeMembers"}) {
            server.on(path, req -> {
                JSONObject body = req.json();
                String orgId = body.getString("orgId");
                boolean add = path.endsWith("addMembers");
                JSONObject to = department(server, orgId, add ? body.getString("targetDeptId") : orgId);
                JSONArray users = body.getJSONArray("targetBizMateIdList");
                for (Object d : server.<JSONObject>store("companies").get(orgId).getJSONArray("departments")) {
                    JSONObject dept = (JSONObject) d;
                    if (add || dept.getString("departmentId").equals(body.getString("targetDeptId"))) {
                        dept.getJSONArray("users").removeAll(users);
                    }
                }
                to.getJSONArray("users").addAll(users);
                return answer("0", "", new JSONObject());
            });
        }
        // the friends' groupings of a user ("groupings": uaid to [{groupId, groupName, members}]), which
        // /user.get.getGroupTree gives: AddGroupRequest {bizMateId, newGroupName} -> {newGroupId}; UpdateGroupRequest
        // {bizMateId, targetGroupId, newGroupName}; DeleteGroupRequest {bizMateId, targetGroupIdList} (its friends are in
        // none again); AddGroupMembersRequest {bizMateId, targetGroupId, targetBizMateIdList} (the friends leave their
        // grouping for that one); RemoveGroupMembersRequest {bizMateId, targetGroupId, targetBizMateIdList} (in none again)
        server.on("/user.addGroup", req -> {
            JSONObject body = req.json();
            String id = server.newId("g");
            groupingsOf(server, body.getString("bizMateId")).add(new JSONObject().fluentPut("groupId", id)
                    .fluentPut("groupName", body.getString("newGroupName")).fluentPut("members", new JSONArray()));
            return answer("0", "", new JSONObject().fluentPut("newGroupId", id));
        });
        for (String path : new String[]{"/user.updateGroup", "/user.deleteGroup", "/user.addGroupMembers", "/user.removeGroupMembers"}) {
            server.on(path, req -> {
                JSONObject body = req.json();
                JSONArray groupings = groupingsOf(server, body.getString("bizMateId"));
                JSONArray ids = body.containsKey("targetGroupIdList") ? body.getJSONArray("targetGroupIdList")
                        : new JSONArray().fluentAdd(body.getString("targetGroupId"));
                JSONArray friends = body.getJSONArray("targetBizMateIdList");
                for (Object g : groupings.toArray()) {
                    JSONObject grouping = (JSONObject) g;
                    boolean target = ids.contains(grouping.getString("groupId"));
                    if (path.equals("/user.updateGroup") && target) grouping.put("groupName", body.getString("newGroupName"));
                    if (path.equals("/user.deleteGroup") && target) groupings.remove(grouping);
                    if (path.endsWith("GroupMembers") && (target || path.startsWith("/user.add"))) {
                        grouping.getJSONArray("members").removeAll(friends);
                    }
                    if (path.equals("/user.addGroupMembers") && target) grouping.getJSONArray("members").addAll(friends);
                }
                return answer("0", "", new JSONObject());
            });
        }
    }

    private static JSONArray groupingsOf(MstpServer server, String uaid) {
        return server.<JSONArray>store("groupings").computeIfAbsent(uaid, k -> new JSONArray());
    }

    // ---- discussion groups ----

    private static void registerDisGroups(MstpServer server) {
        Map<String, JSONObject> groups = server.store("disgroups");
        // CreateDisGroupRequest {groupName, userId, groupType, groupCreateUserLists: [{userId, companyId, userName}],
        // companyId} -> CreateDisGroupResult {groupId, mstpGroupId, groupVersion, invalidUserList}
        server.on("/group.createGroup", req -> {
            JSONObject body = req.json();
            String gid = server.newId(""); // a number, as the server's: the messaging library sends only to a positive group id
            Set<String> members = new LinkedHashSet<>();
            members.add(body.getString("userId"));
            JSONArray invalid = new JSONArray();
            JSONArray users = body.getJSONArray("groupCreateUserLists");
            for (int i = 0; users != null && i < users.size(); i++) {
                String uaid = users.getJSONObject(i).getString("userId");
                if (user(server, uaid) == null) invalid.add(uaid);
                else members.add(uaid);
            }
            JSONObject group = new JSONObject();
            group.put("groupId", gid);
            group.put("mstpGroupId", gid);
            group.put("groupName", body.getString("groupName"));
            group.put("groupType", body.getIntValue("groupType"));
            group.put("createUserId", body.getString("userId"));
            group.put("createCompanyId", body.getString("companyId"));
            group.put("members", new ArrayList<>(members));
            group.put("version", 1);
            groups.put(gid, group);
            server.setGroup(gid, members);
            tellInvited(server, group, body.getString("userId"), members); // the members it was created with are told
            JSONObject result = new JSONObject();
            result.put("groupId", gid);
            result.put("mstpGroupId", gid);
            result.put("groupVersion", 1);
            result.put("invalidUserList", invalid);
            return answer("0", "", result);
        });
        // QueryDisGroupInfoRequest {groupId} -> QueryDisGroupInfoResult
        server.on("/group.get.getGroupInfo", req -> {
            JSONObject group = groups.get(req.json().getString("groupId"));
            if (group == null) return answer("-1", "no such group", null);
            JSONObject result = groupInfo(server, group);
            result.put("gLevel", 1);
            result.put("messageType", 1);
            return answer("0", "", result);
        });
        // QueryDisGroupMembersRequest {groupId, version} -> QueryDisGroupMembersResult {userVersion, opList: [{opType 2
        // (joined), userList: [DisUserList]}]}
        server.on("/group.get.getGroupUser", req -> {
            JSONObject group = groups.get(req.json().getString("groupId"));
            if (group == null) return answer("-1", "no such group", null);
            JSONArray userList = new JSONArray();
            for (Object uaid : group.getJSONArray("members")) {
                JSONObject u = new JSONObject();
                u.put("userId", uaid);
                u.put("companyId", group.getString("createCompanyId"));
                u.put("groupUserName", user(server, (String) uaid).getString("name"));
                u.put("receiveStatus", 1);
                u.put("managerStatus", uaid.equals(group.getString("createUserId")) ? 1 : 0);
                userList.add(u);
            }
            JSONObject op = new JSONObject();
            op.put("opType", 2);
            op.put("userList", userList);
            JSONObject result = new JSONObject();
            result.put("userVersion", group.getIntValue("version"));
            result.put("opList", new JSONArray(java.util.Collections.singletonList(op)));
            return answer("0", "", result);
        });
        // DownloadJoinedDisGroupListRequest {userId, companyId, version} -> {groupVersion, opList: [{opType 2,
        // groupList: [GroupListInfo]}]}
        server.on("/group.get.downloadCpyGroupList", req -> {
            String me = req.json().getString("userId");
            JSONArray list = new JSONArray();
            for (JSONObject group : groups.values()) {
                if (group.getJSONArray("members").contains(me)) list.add(groupInfo(server, group));
            }
            JSONObject op = new JSONObject();
            op.put("opType", 2);
            op.put("groupList", list);
            JSONObject result = new JSONObject();
            result.put("groupVersion", groups.size());
            result.put("opList", new JSONArray(java.util.Collections.singletonList(op)));
            return answer("0", "", result);
        });
        // ModifyDisGroupInfoRequest {userId, groupId, groupName, groupType} -> {groupVersion}: a member renames it
        server.on("/group.mdyGroupInfo", req -> {
            JSONObject body = req.json();
            JSONObject group = member(groups, body.getString("groupId"), body.getString("userId"));
            if (group == null) return answer("-1", "not a member of the group", null);
            group.put("groupName", body.getString("groupName"));
            return versioned(group);
        });
        // QuitDisGroupRequest {groupId, userId} -> {groupVersion}: the member leaves; the members left are told
        // (discuss_pushGUserUpdate: ReceiveDiscussUserUpdate, optType 9 left, the one who left with sysValId 1)
        server.on("/group.quitGroup", req -> {
            JSONObject body = req.json();
            JSONObject group = member(groups, body.getString("groupId"), body.getString("userId"));
            if (group == null) return answer("-1", "not a member of the group", null);
            group.getJSONArray("members").remove(body.getString("userId"));
            server.setGroup(group.getString("groupId"), toStrings(group.getJSONArray("members")));
            String reply = versioned(group);
            tellMembers(server, group, toStrings(group.getJSONArray("members")), body.getString("userId"), 9,
                    java.util.Collections.singletonList(body.getString("userId")), 1);
            return reply;
        });
        // BreakDisGroupRequest {userId, groupId} -> {groupVersion}: only the creator dismisses the group; the members are
        // told (discuss_pushGroupDismiss)
        server.on("/group.dismissGroup", req -> {
            JSONObject body = req.json();
            JSONObject group = groups.get(body.getString("groupId"));
            if (group == null || !group.getString("createUserId").equals(body.getString("userId"))) {
                return answer("-1", "only the creator dismisses the group", null);
            }
            groups.remove(group.getString("groupId"));
            server.setGroup(group.getString("groupId"), new ArrayList<String>());
            String reply = versioned(group);
            JSONObject dismissed = new JSONObject(); // ReceiveDiscussDismiss, to every member
            dismissed.put("gId", group.getString("groupId"));
            dismissed.put("cpyId", group.getString("createCompanyId"));
            dismissed.put("groupVersion", group.getIntValue("version"));
            for (Object uaid : group.getJSONArray("members")) {
                push(server, (String) uaid, "discuss", "pushGroupDismiss", dismissed);
            }
            return reply;
        });
    }

    // ---- discussion group members: invited and removed by a member, the members told ----

    private static void registerDisGroupMembers(MstpServer server) {
        Map<String, JSONObject> groups = server.store("disgroups");
        // InviteJoinDisGroupRequest {userId, groupId, groupCreateUserLists: [GCUInfor {userId}]} -> InviteJoinDisGroupResult
        // {invalidUserList}: a member adds users; the invited are told (discuss_pushGroupInvite), the members before them
        // too (discuss_pushGUserUpdate: optType 2 invited, the new members with sysValId 2 joined)
        server.on("/group.inviteUser", req -> {
            JSONObject body = req.json();
            JSONObject group = member(groups, body.getString("groupId"), body.getString("userId"));
            if (group == null) return answer("-1", "not a member of the group", null);
            List<String> before = toStrings(group.getJSONArray("members")), added = new ArrayList<>();
            JSONArray invalid = new JSONArray();
            JSONArray users = body.getJSONArray("groupCreateUserLists");
            for (int i = 0; users != null && i < users.size(); i++) {
                String uaid = users.getJSONObject(i).getString("userId");
                if (user(server, uaid) == null) invalid.add(uaid);
                else if (!before.contains(uaid) && !added.contains(uaid)) added.add(uaid);
            }
            group.getJSONArray("members").addAll(added);
            server.setGroup(group.getString("groupId"), toStrings(group.getJSONArray("members")));
            JSONObject result = newVersion(group);
            result.put("invalidUserList", invalid);
            tellInvited(server, group, body.getString("userId"), added);
            tellMembers(server, group, before, body.getString("userId"), 2, added, 2);
            return answer("0", "", result);
        });
        // DeleteDisGroupMemberRequest {userId, groupId, delUserIdList} -> DeleteDisGroupMemberResult {groupVersion,
        // userVersion}: the creator removes members; the removed are told (discuss_pushGroupDel: ReceiveDiscussDel), the
        // members left too (discuss_pushGUserUpdate: optType 8 removed, the removed with sysValId 1 left)
        server.on("/group.delUser", req -> {
            JSONObject body = req.json();
            String me = body.getString("userId");
            JSONObject group = groups.get(body.getString("groupId"));
            if (group == null || !group.getString("createUserId").equals(me)) {
                return answer("-1", "only the creator removes members", null);
            }
            List<String> removed = new ArrayList<>();
            for (String uaid : toStrings(body.getJSONArray("delUserIdList"))) {
                if (!uaid.equals(me) && group.getJSONArray("members").remove(uaid)) removed.add(uaid);
            }
            server.setGroup(group.getString("groupId"), toStrings(group.getJSONArray("members")));
            JSONObject result = newVersion(group);
            result.put("userVersion", group.getIntValue("version"));
            JSONObject del = new JSONObject();
            del.put("gId", group.getString("groupId"));
            del.put("cpyId", group.getString("createCompanyId"));
            del.put("optUAId", me);
            del.put("optUName", nameOf(server, me));
            del.put("groupVersion", group.getIntValue("version"));
            for (String uaid : removed) push(server, uaid, "discuss", "pushGroupDel", del);
            tellMembers(server, group, toStrings(group.getJSONArray("members")), me, 8, removed, 1);
            return answer("0", "", result);
        });
    }

    private static String nameOf(MstpServer server, String uaid) {
        JSONObject user = user(server, uaid);
        return user == null ? uaid : user.getString("name");
    }

    /** The users added to a group by optUAId (not optUAId itself) are told (ReceiveDiscussInvite {gId, gInfo: GInfor}). */
    private static void tellInvited(MstpServer server, JSONObject group, String optUAId, java.util.Collection<String> uaids) {
        JSONObject info = new JSONObject();
        info.put("mstpGId", group.getString("mstpGroupId"));
        info.put("gType", group.getIntValue("groupType"));
        info.put("gName", group.getString("groupName"));
        info.put("optUAId", optUAId);
        info.put("optUName", nameOf(server, optUAId));
        info.put("optCpyId", group.getString("createCompanyId"));
        info.put("gUserNum", group.getJSONArray("members").size());
        JSONObject invite = new JSONObject();
        invite.put("gId", group.getString("groupId"));
        invite.put("gInfo", info);
        for (String uaid : uaids) {
            if (!uaid.equals(optUAId)) push(server, uaid, "discuss", "pushGroupInvite", invite);
        }
    }

    /** The members are told of the changed users (ReceiveDiscussUserUpdate; sysValId 2 joined, 1 left). */
    private static void tellMembers(MstpServer server, JSONObject group, List<String> members, String optUAId, int optType,
                                    List<String> changed, int sysValId) {
        JSONArray userList = new JSONArray();
        for (String uaid : changed) {
            JSONObject u = new JSONObject();
            u.put("UAId", uaid);
            u.put("gUName", nameOf(server, uaid));
            u.put("sysValId", sysValId);
            userList.add(u);
        }
        JSONObject update = new JSONObject();
        update.put("gId", group.getString("groupId"));
        update.put("cpyId", group.getString("createCompanyId"));
        update.put("optUAId", optUAId);
        update.put("optType", optType);
        update.put("groupVersion", group.getIntValue("version"));
        update.put("userList", userList);
        for (String uaid : members) push(server, uaid, "discuss", "pushGUserUpdate", update);
    }

    // ---- helpers ----

    /** A business push of the app server (its MSTP id is the app's tid) to a user. */
    private static void push(MstpServer server, String uaid, String classify, String method, JSONObject data) {
        String mstpId = server.mstpIdOf(uaid);
        server.pushFromAppServer(mstpId == null ? uaid : mstpId, String.valueOf(SCPSystemUtil.getTid()), classify,
                method, data.toJSONString());
    }

    /** The friend invitations' version, raised by each change when bump: {cpyId "-1", version}. */
    private static JSONObject inviteVersion(MstpServer server, boolean bump) {
        Map<String, Integer> counters = server.store("counters");
        JSONObject v = new JSONObject();
        v.put("cpyId", "-1");
        v.put("version", bump ? counters.merge("friendInvites", 1, Integer::sum) : counters.getOrDefault("friendInvites", 0));
        return v;
    }

    private static JSONObject user(MstpServer server, String uaid) {
        return uaid == null ? null : server.<JSONObject>store("users").get(uaid);
    }

    private static String uaidOfMobile(MstpServer server, String mobile) {
        for (JSONObject user : server.<JSONObject>store("users").values()) {
            if (user.getString("mobile").equals(mobile)) return user.getString("bizMateId");
        }
        return null;
    }

    private static List<String> friendsOf(MstpServer server, String uaid) {
        return server.<List<String>>store("friends").computeIfAbsent(uaid, k -> new ArrayList<String>());
    }

    private static JSONObject profile(JSONObject user) {
        JSONObject p = new JSONObject();
        for (String key : new String[]{"bizMateId", "name", "nickName", "mobile", "email", "telephone", "photo"}) {
            p.put(key, user.get(key));
        }
        return p;
    }

    private static JSONObject department(MstpServer server, String orgId, String deptId) {
        for (Object d : server.<JSONObject>store("companies").get(orgId).getJSONArray("departments")) {
            if (deptId.equals(((JSONObject) d).getString("departmentId"))) return (JSONObject) d;
        }
        throw new IllegalArgumentException("no department " + deptId + " in " + orgId);
    }

    /** A DepartProfile: the department, its users and its sub-departments. */
    private static JSONObject tree(JSONObject company, JSONObject dept) {
        JSONObject p = new JSONObject();
        p.put("departmentId", dept.getString("departmentId"));
        p.put("departmentName", dept.getString("departmentName"));
        p.put("parentId", dept.getString("parentId"));
        JSONArray users = new JSONArray();
        for (Object uaid : dept.getJSONArray("users")) {
            JSONObject u = new JSONObject();
            u.put("bizMateId", uaid);
            users.add(u);
        }
        p.put("userList", users);
        JSONArray children = new JSONArray();
        for (Object d : company.getJSONArray("departments")) {
            if (dept.getString("departmentId").equals(((JSONObject) d).getString("parentId"))) {
                children.add(tree(company, (JSONObject) d));
            }
        }
        p.put("departmentList", children);
        return p;
    }

    private static JSONObject groupInfo(MstpServer server, JSONObject group) {
        JSONObject g = new JSONObject();
        for (String key : new String[]{"groupId", "mstpGroupId", "groupName", "groupType", "createUserId",
                "createCompanyId"}) {
            g.put(key, group.get(key));
        }
        g.put("gType", group.getIntValue("groupType"));
        g.put("userNum", group.getJSONArray("members").size());
        g.put("userVersion", group.getIntValue("version"));
        JSONObject creator = user(server, group.getString("createUserId"));
        if (creator != null) g.put("createUserName", creator.getString("name"));
        return g;
    }

    private static JSONObject member(Map<String, JSONObject> groups, String gid, String uaid) {
        JSONObject group = gid == null ? null : groups.get(gid);
        return group != null && group.getJSONArray("members").contains(uaid) ? group : null;
    }

    private static String versioned(JSONObject group) {
        return answer("0", "", newVersion(group));
    }

    /** The group's next version: {groupVersion}. */
    private static JSONObject newVersion(JSONObject group) {
        group.put("version", group.getIntValue("version") + 1);
        JSONObject result = new JSONObject();
        result.put("groupVersion", group.getIntValue("version"));
        return result;
    }

    private static List<String> toStrings(JSONArray array) {
        List<String> out = new ArrayList<>();
        for (Object o : array) out.add(String.valueOf(o));
        return out;
    }

    /** The business reply that the app's HttpManager parses. */
    private static String answer(String code, String message, JSONObject result) {
        JSONObject o = new JSONObject();
        o.put("resultCode", code);
        o.put("resultMessage", message);
        o.put("result", result == null ? new JSONObject() : result);
        return o.toJSONString();
    }
}
