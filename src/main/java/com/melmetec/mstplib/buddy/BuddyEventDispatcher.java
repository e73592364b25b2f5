/*
 * Lazily created singleton that turns JSON buddy command messages into BuddyListener callbacks.
 * processBuddyCmdCallback takes the listener from the BuddyManager and keeps it in a field, then
 * parses the message and unwraps its data part. It switches on receivedMessageType and calls one
 * private handler, which reads its fields from the map and calls the listener, or logs when there
 * is none. The listener field persists between calls and is replaced on each accepted message.
 */
package com.melmetec.mstplib.buddy;

import com.alibaba.fastjson.JSON;
import com.melmetec.mstplib.BuddyManager;
import com.melmetec.mstplib.util.MstpLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友事件派发
 * 
 *
 */
public class BuddyEventDispatcher {

    /**
     * Written only by processBuddyCmdCallback just before it dispatches; the deal handlers read it
     * from here.
     */
    private BuddyListener listener;

    private static BuddyEventDispatcher instance;

    private BuddyEventDispatcher() {

    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static BuddyEventDispatcher getInstance() {
        if (BuddyEventDispatcher.instance == null) {
            BuddyEventDispatcher.instance = new BuddyEventDispatcher();
        }

        return BuddyEventDispatcher.instance;
    }

    /**
     * 好友添加
     * @param map
     */
    private void dealBuddyAdd(Map<String, Object> map) {
        MstpLog.info("dealBuddyAdd");
        // 邀请人
        long inviter = ((Number) map.get("inviter")).longValue();
        // The variable names are crossed: invitee_string holds the inviter id and inviter_string
        // the invitee id. The call below therefore passes the inviter first and the invitee
        // second.
        String invitee_string = String.valueOf(inviter);
        // 邀请受邀人
        long invitee = ((Number) map.get("invitee")).longValue();
        String inviter_string = String.valueOf(invitee);
        // 邀请人答案
        String answer = (String) map.get("answer");
        // 邀请人验证信息
        String comment = (String) map.get("comment");

        if (this.listener != null) {
            this.listener.onAddBuddy(invitee_string,
                    inviter_string,
                    comment,
                    answer);
        } else {
            MstpLog.info("dealBuddyAdd listener null");
        }

    }

    /**
     * 好友移除
     * @param map
     */
    private void dealBuddyRemove(Map<String, Object> map) {
        MstpLog.info("dealBuddyRemove");

        // 被移除好友cid
        Object cid = map.get("buddyMstpId");

        if (this.listener != null) {
            this.listener.onRemoveBuddy(String.valueOf(cid));
        } else {
            MstpLog.info("dealBuddyRemove listener null");
        }
    }

    /**
     * 更新好友信息
     * @param map
     */
    private void dealBuddyInfoUpdate(Map<String, Object> map) {
        MstpLog.info("dealBuddyInfoUpdate");
        // 好友cid
        String cid_string = (String) map.get("buddyMstpId");

        // 好友别名
        String nickname = (String) map.get("nickName");

        // 更新好友信息
        String extrainfo = (String) map.get("extraInfo");

        if (this.listener != null) {
            this.listener.onBuddyInfoChanged(cid_string, nickname, extrainfo);
        } else {
            MstpLog.info("dealBuddyInfoUpdate listener null");
        }
    }


    private void dealBuddyAddPolicyUpdate(Map<String, Object> map) {
        MstpLog.info("dealBuddyAddPolicyUpdate");

        // 更新的信息
        String extrainfo = (String) map.get("extraInfo");

        // 添加策略
        Integer policy = (Integer) map.get("policy");

        // 别名
        String nickname = (String) map.get("nickName");
        if (this.listener != null) {
            this.listener.onAddedPolicyChanged(AddPolicy.valueOf(policy),
                    nickname,
                    extrainfo);
        } else {
            MstpLog.info("dealBuddyAddPolicyUpdate listener null");
        }
    }

    /**
     * 添加好友结果处理
     * 
     * @param map
     */
    private void dealAddBuddyResult(Map<String, Object> map) {
        MstpLog.info("dealAddBuddyResult");

        // Unboxed in the comparisons below, so a missing ackCode throws there. That only happens
        // once a listener is set, because the null check returns first.
        Integer ackCode = (Integer) map.get("ackCode");

        long inviter = ((Number) map.get("inviter")).longValue();

        String invitersStr = String.valueOf(inviter);
        long invitee = ((Number) map.get("invitee")).longValue();

        String inviteeStr = String.valueOf(invitee);

        String comment = (String) map.get("comment");

        if (this.listener == null) {
            MstpLog.info("dealBuddyAddPolicyUpdate listener null");
            return;
        }
        // 0 means accepted and 1 means refused. Any other code, for example 2, produces no
        // callback.
        if (ackCode == 0) {
            // 通知上层被邀请人同意了
            this.listener.onAgreeAddBuddy(invitersStr,
                    inviteeStr,
                    comment);
        } else if (ackCode == 1) {
            // 通知上层用户被邀请人拒绝了
            this.listener.onRefuseAddBuddy(invitersStr,

                    inviteeStr,
                    comment);
        }
    }

    /**
     * 处理好友指令
     * @param buddyManager 好友管理监听器
     * @param cmdCode 指令类型
     * @param msg 信息
     */
    @SuppressWarnings("unchecked")
    public void processBuddyCmdCallback(BuddyManager buddyManager, int cmdCode,
            String msg) {
        // 判断监听管理器和监听器
        if (buddyManager == null
                || null == buddyManager.getBuddyListener()) {
            // Leaves the stored listener unchanged and drops the message without logging.
            return;
        }
        MstpLog.warn("processBuddyCmdCallback cmdCode is: %d", cmdCode);

        // Stored before dispatch because the private handlers read the field rather than taking a
        // parameter.
        listener = buddyManager.getBuddyListener();

        // 转译成map
        Map<String, Object> map =
                JSON.parseObject(msg, HashMap.class);

        // The cast unboxes an Integer. A missing or non-integer receivedMessageType throws.
        int receivedMessageType = (int) map.get("receivedMessageType");

        // 转成里层的map
        Object data = map.get("data");
        Map<String, Object> realMap;

        // data may arrive as a nested JSON object, which fastjson gives as a Map, or as a string
        // holding JSON, which needs a second parse.
        if (data instanceof String) {
            // data 为 JSON 字符串时需再解析一次
            realMap = JSON.parseObject((String) data, HashMap.class);
        } else {
            realMap = (Map<String, Object>) data;
        }

        // Example: receivedMessageType 0x0502 (1282) goes to dealAddBuddyResult. Types outside
        // 0x0501 to 0x0504 and 0x0509 are only logged.
        if (receivedMessageType == 0x0501) {
            dealBuddyAdd(realMap);
        } else if (receivedMessageType == 0x0502) {
            dealAddBuddyResult(realMap);
        } else if (receivedMessageType == 0x0503) {
            dealBuddyRemove(realMap);
        } else if (receivedMessageType == 0x0504) {
            dealBuddyInfoUpdate(realMap);
        } else if (receivedMessageType == 0x0509) {
            dealBuddyAddPolicyUpdate(realMap);
        } else {
            MstpLog.warn("unknown message type.");
        }

    }

}
