/*
 * Turns a group command message, a JSON text, into calls on the GroupListener registered with a
 * GroupManager. One shared instance parses the optional "data" object into local values and then
 * uses the numeric "receivedMessageType" of the outer object to choose which listener callbacks to
 * fire. Fields missing from the payload reach the listener as null, 0 or an empty list. Nothing is
 * dispatched when there is no manager, no listener, no data or an unknown type.
 */
package com.melmetec.mstplib.group;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.GroupManager;
import com.melmetec.mstplib.util.MstpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 群事件处理器，用于根据收到的群cmd事件调用相应的群事件通知接口，通知调用方.
 * 
 */
public class GroupCmdHandler {

    /**
     * 类名称
     */
    private static String className = GroupCmdHandler.class.getName();

    /**
     * instance
     */
    private static GroupCmdHandler instance = null;

    /**
     * 私有化，不能外部实例化
     */
    private GroupCmdHandler() {
    }

    /**
     * 获得单例instance
     * 
     * @return
     */
    public static synchronized GroupCmdHandler getInstance() {
        // Lazy creation under the class lock, so concurrent callers all get the same handler.
        if (instance == null) {
            instance = new GroupCmdHandler();
        }
        return instance;
    }

    /**
     * 用于根据收到的群相关cmd事件调用group listener的相应群事件处理接口
     * 
     * @param groupManager
     * @param type
     * @param msg
     */
    public void dispatchGroupCmd(GroupManager groupManager, int type, String msg) {

        // With no manager or no registered listener there is nobody to notify, so the message is
        // not even parsed.
        if (groupManager == null) {
            return;
        }
        GroupListener listener = groupManager.getGroupListener();
        if (listener == null) {
            return;
        }
        // 解析获取数据
        JSONObject content = JSONObject.parseObject(msg);
        // Each value below keeps its default when its key is missing or null. Strings stay null,
        // the codes stay 0 and the lists stay empty, so loops over them simply make no calls.
        JSONObject json = null;

        String groupId = null;
        String extInfo = null;
        GroupMemberRole type2 = null;
        String inviter = null;
        String invitee = null;
        int return2 = 0;
        String applicant = null;
        String admin = null;
        String sponsor = null;
        int return3 = 0;
        String newOnwerId = null;
        List<String> memberIdList = new ArrayList<String>();
        List<String> quitIdList = new ArrayList<String>();
        List<String> muteIdList = new ArrayList<String>();

        // The whole dispatch, including reading the message type, happens only when "data" is
        // present and non-null; otherwise the message is ignored.
        if (content.containsKey("data") && null != content.get("data")) {
            String dataStr = content.getString("data");
            MstpLog.error("dealGroupCmdCallback dataStr=" + dataStr);
            json = JSONObject.parseObject(dataStr);
            if (json.containsKey("groupId") && null != json.get("groupId")) {
                groupId = json.getString("groupId");
            }
            if (json.containsKey("extInfo") && null != json.get("extInfo")) {
                extInfo = json.getString("extInfo");
            }
            if (json.containsKey("inviteeRole") && null != json.get("inviteeRole")) {
                // The role code goes through GroupMemberRole.valueOf, so 0 gives COMMON, 1 gives
                // ADMINISTRATOR and any other number gives null to onInvitionReceive.
                type2 = GroupMemberRole.valueOf(json.getIntValue("inviteeRole"));
            }
            if (json.containsKey("inviter") && null != json.get("inviter")) {
                inviter = json.getString("inviter");
            }
            if (json.containsKey("invitee") && null != json.get("invitee")) {
                invitee = json.getString("invitee");
            }
            if (json.containsKey("returnCode") && null != json.get("returnCode")) {
                return2 = json.getIntValue("returnCode");
            }
            if (json.containsKey("applicant") && null != json.get("applicant")) {
                // The applicant is read as a number and turned into text, for example 1001 becomes
                // "1001".
                applicant = String.valueOf(json.getLong("applicant"));
            }
            if (json.containsKey("admin") && null != json.get("admin")) {
                admin = json.getString("admin");
            }
            if (json.containsKey("sponsor") && null != json.get("sponsor")) {
                sponsor = json.getString("sponsor");
            }
            if (json.containsKey("muteStatus") && null != json.get("muteStatus")) {
                // muteStatus is used by cases 558 and 559. Only 1 means mute, and any other value,
                // including a missing key (0), is treated as unmute.
                return3 = json.getInteger("muteStatus");
            }
            if (json.containsKey("toMemberId") && null != json.get("toMemberId")) {
                newOnwerId = json.getString("toMemberId");
            }
            // The list is taken as JSON text and parsed as an array, and each element is added as
            // a string in array order.
            if (json.containsKey("joinList") && null != json.get("joinList")) {
                String joinFullList = json.getString("joinList");
                JSONArray array = JSONObject.parseArray(joinFullList);
                if (null != array) {
                    for (int i = 0; i < array.size(); i++) {
                        memberIdList.add(array.getString(i));
                    }
                }
            }
            if (json.containsKey("quitList") && null != json.get("quitList")) {
                String joinFullList = json.getString("quitList");
                JSONArray array = JSONObject.parseArray(joinFullList);
                if (null != array) {
                    for (int i = 0; i < array.size(); i++) {
                        quitIdList.add(array.getString(i));
                    }
                }
            }
            // memberList lists the members affected by a per-member mute or unmute in case 559.
            if (json.containsKey("memberList") && null != json.get("memberList")) {
                String memberList = json.getString("memberList");
                JSONArray array = JSONObject.parseArray(memberList);
                if (null != array) {
                    for (int i = 0; i < array.size(); i++) {
                        muteIdList.add(array.getString(i));
                    }
                }
            }
            // The type comes from the outer message, not from "data", and is narrowed from long to
            // int for the switch.
            final int receivedMessageTypeLong = (int) content.getLong("receivedMessageType").longValue();
            MstpLog.error("dealGroupCmdCallback receivedMessageTypeLong=" + receivedMessageTypeLong);
            // 分发群cmd事件
            switch (receivedMessageTypeLong) {
                // 成员加入 / 离开
                case 521:
                    // All joins are reported before any leaves, each once per id, in list order,
                    // with the same group id and extra info.
                    for (String memberId : memberIdList) {
                        listener.onMemberJoin(groupId, memberId, extInfo);
                        MstpLog.error("dealGroupCmdCallback onMemberJoin");
                    }
                    for (String memberId : quitIdList) {
                        listener.onMemberLeave(groupId, memberId, extInfo);
                        MstpLog.error("dealGroupCmdCallback onMemberLeave");
                    }
                    break;
                // 邀请加群被动加入
                case 547:
                    listener.onInvitionReceive(groupId, inviter, type2, extInfo);
                    MstpLog.error("dealGroupCmdCallback onInvitionReceive");
                    break;
                // 邀请加群结果
                case 551:
                    listener.onInvitionResult(groupId, invitee, return2, extInfo);
                    MstpLog.error("dealGroupCmdCallback onInvitionResult");
                    break;
                // 收到加群申请
                case 537:
                    listener.onJoinApplicationReceive(groupId, applicant, extInfo);
                    MstpLog.error("dealGroupCmdCallback onJoinApplicationReceive");
                    break;
                // 收到加群申请的审核结果
                case 541:
                    // Normalises the review result to the 0 or -1 contract of onJoinResult, for
                    // example 0 stays 0 and a code of 3 becomes -1.
                    return2 = (return2 == 0) ? return2 : -1;
                    listener.onJoinResult(groupId, admin, return2, extInfo);
                    MstpLog.error("dealGroupCmdCallback onJoinResult");
                    break;
                // 被拉进群
                case 557:
                    listener.onJoinNotify(groupId, inviter, extInfo);
                    MstpLog.error("dealGroupCmdCallback onJoinNotify");
                    break;
                // 全员禁言 / 解除全员禁言
                case 558:
                    if (return3 == 1) {
                        listener.onGroupMute(groupId, sponsor, extInfo);
                        MstpLog.error("dealGroupCmdCallback onGroupMute");
                    } else {
                        listener.onGroupUnmute(groupId, sponsor, extInfo);
                        MstpLog.error("dealGroupCmdCallback onGroupUnmute");
                    }
                    break;
                // 退出群
                case 555:
                    // The sponsor from the payload is what onQuitNotify receives as its second
                    // argument.
                    listener.onQuitNotify(groupId, sponsor, extInfo);
                    MstpLog.error("dealGroupCmdCallback onQuitNotify");
                    break;
                // 转让群主
                case 560:
                    // newOnwerId comes from the "toMemberId" key; if that key is absent the
                    // callback gets null.
                    listener.onGroupTransfer(groupId, sponsor, newOnwerId, extInfo);
                    MstpLog.error("dealGroupCmdCallback onGroupTransfer");
                    break;
                // 禁言 / 解除禁言成员
                case 559:
                    MstpLog.info("muteStatus=" + return3);
                    // One callback per member in memberList; if the list is empty, neither branch
                    // makes a call.
                    if (return3 == 1) {
                        for (String member : muteIdList) {
                            MstpLog.info("onMembersMute mstpId=" + member);
                            listener.onMembersMute(groupId, sponsor, member, extInfo);
                            MstpLog.error("dealGroupCmdCallback onMembersMute");
                        }
                    } else {
                        for (String member : muteIdList) {
                            MstpLog.info("onMembersUnmute mstpId=" + member);
                            listener.onMembersUnmute(groupId, sponsor, member, extInfo);
                            MstpLog.error("dealGroupCmdCallback onMembersUnmute");
                        }
                    }
                    break;
                // Message types not listed above are ignored without notifying the listener.
                default:
                    break;
            }

        }
    }
}
