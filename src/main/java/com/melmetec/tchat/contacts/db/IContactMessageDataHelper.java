package com.melmetec.tchat.contacts.db;

import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.InviteHisInfo;

import java.util.ArrayList;

/**
 * @className: IContactMessageDataHelper
 * @description: 好友申请信箱数据操作接口扩展
 */
public interface IContactMessageDataHelper {

    /**
     * 根据cpyGId从服务器获取申请列表之后保存数据库
     * 此处的cpyGId 在好友的时候为空，其他为当前的协作组织
     *
     * @param cpyGId           组id
     * @param addInvitedInfors 邀请信件列表
     */
    int saveContactMessageList(String cpyGId, InviteHisInfo addInvitedInfors);

    /**
     * 根据类型获取好友邀请列表
     *
     * @param type 邀请类型
     * @return 邀请列表
     */
    ArrayList<ContactMessage> getInvitionList(int type);

    /**
     * 修改邀请信件
     *
     * @param message 新的消息内容
     */
    int updateContactMessage(ContactMessage message);


    /**
     * 根据cpyGId获取申请信息
     * 此处的cpyGId 在好友的时候为空，其他为当前的协作组织
     *
     * @param uaId
     * @param cpyGId 组id
     * @param type   邀请类型
     * @return 邀请信件实体
     */
    ContactMessage getInvitionContactMessage(String uaId, String cpyGId, int type);


    /**
     * 删除一批朋友圈通知
     */
    int deleteFriendCircelNotifications(ArrayList<ContactMessage> notifications);
}
