package com.melmetec.tchat.im.util;

import android.os.Handler;

import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.message.WiMessage;

/**
 * 消息监听管理器里面协助方法的集合
 */
public interface IMAssistant {

    /**
    * 从数据库查询消息
     * @param msgid
     * @return
     */
    ChatMessage getChatMessageByMsgIdFromDB(String msgid);
    /**
     联系人信息
     * @return
     */
    SSStaffContact queryUserInfo(String uaid, String companyID);

    /**
     * 读取用户头像
     * @param uaid 用户ID
     * @return
     */
    String queryUserIcon(String uaid, String companyID);

    /**
     * 查询消息的状态
     * @param groupId
     * @param msgId
     * @return
     */
    GroupMsgStatus queryGroupMsgStatusByMsgId(String groupId ,String msgId);


    /**
     * 是否为需要显示群聊的昵称
     * @param groupID
     * @return
     */
    boolean isShowGroupNickName(String groupID);

    /**
     * 预加载消息的各种附件
     */
    void prepareMessageAccessoryInfo(ChatViewModel mmessage);
    /**
     * 预加载消息的昵称
     */
    String prepareNickNameInfo(ChatViewModel message);

    /**
     * 加密消息从完成池获取消息
     * @param message
     * @return
     */
    ChatViewModel checkFireMessageIsInCache(ChatMessage message);

    /**
     * 准备加载头像
     * @param message
     */
    void prepareAvatarInfo(ChatViewModel message);

    /**
     * 发送消息到控制的公共方法
     * @param message
     * @param delayMillis 延迟时间
     */
    int  postMsgToController(WiMessage message, long delayMillis);

    /**
     * 获取返回值Handler
     * @return
     */
    Handler getImServerMsgHandler();

    /**
     * Second handler beside getImServerMsgHandler; the interface does not say which thread it runs
     * on.
     */
    Handler getImHelpHandler();

    /**
     * 获取群组的组织ID
     * @return
     */
     String  getGroupMstpId(String groupId, String companyId);

    /**
     * 获取群组成员的昵称
     * @param dSinGroupID
     * @param memberUid
     * @return
     */
    String getDisGroupMemberNickName(String dSinGroupID,String memberUid);

}
