/*
 * Maps discussion-group server error codes to localized messages, which
 * CPResourceUtil.getStringContent supplies once, when the enum is initialized. Each constant keeps
 * its int code and text for getCode and getMsg. ContactsErrorCodeManager adds all of them to its
 * combined list, after the friend codes and before the company codes.
 */
package com.melmetec.tchat.contacts.error;

import com.melmetec.tchat.util.CPResourceUtil;

/**
 * 群组相关的异常集中在这里
 */
public enum GroupErrorCodeEnum {

    /********讨论组模块 */
    ERR_CREATE_GROUP(200, CPResourceUtil.getStringContent("scp_contact_the_server_is_busy")), //服务器繁忙
    /**
     * The codes here mix small numbers from 200 to 222 with 80118001, 80118002, 80118011,
     * 80118012, 8011803 and 99999. Constants stay in declaration order whatever their number, so
     * the position of a constant says nothing about its code.
     */
    ERR_GROUPID_NO_EXIST(80118001, CPResourceUtil.getStringContent("scp_contact_discussion_group_has_been_disbanded")), //讨论组已被解散
    ERR_GROUPUSER_NO_EXIST(80118002, CPResourceUtil.getStringContent("scp_contact_discussion_group_do_not_exist")), //你已非讨论组成员
    ERR_GROUPUSER_NOTINCOMP(203, CPResourceUtil.getStringContent("scp_contact_compid_do_not_match")), //群组的所属企业id与用户的所属企业id不匹配
    ERR_GROUP_USER_MORE(204, CPResourceUtil.getStringContent("scp_contact_discussion_group_members_exceed_maximum")), //讨论组成员超出最大限定
    ERR_GROUP_NOT_MANAGER(205, CPResourceUtil.getStringContent("scp_contact_cannot_add_members")), //无权邀请讨论组用户
    ERR_GROUP_NOT_CREATER(8011803, CPResourceUtil.getStringContent("scp_contact_cannot_delete_members")), //无权踢出讨论组用户
    ERR_GROUP_RECIVE_STATUS_NO_EXIST(207, CPResourceUtil.getStringContent("scp_contact_message_reception_status_does_not_exist")), //消息接收状态不存在
    /**
     * Code 208 also belongs to CpyBaseErrorCodeEnum.ERR_GROUP_DO_NOT_SUPPORT_SPECIAL_CHAR, which
     * reads a different resource key. The combined list therefore has two 208 entries, each with
     * its own text.
     */
    ERR_GROUP_DO_NOT_SUPPORT_SPECIAL_CHAR(208, CPResourceUtil.getStringContent("scp_contact_no_support_for_expressions")), //不支持表情
    ERR_GROUP_APPLICANT_EXIST(209, CPResourceUtil.getStringContent("scp_contact_users_are_already_in_the_discussion_group")), //用户已是讨论组成员
    ERR_GROUP_ADMIN_INVITE(210, CPResourceUtil.getStringContent("scp_contact_cant_invite_users")), //您不能邀请管理员
    ERR_GROUP_ANNID_NO_EXIST(211, CPResourceUtil.getStringContent("scp_contact_announcement_id_does_not_exist")), //公告id不存在
    ERR_GROUP_INNER_DISCUSS_NO_APPLICANT(212, CPResourceUtil.getStringContent("scp_contact_groups_do_not_support_active_user_additions")), //企业内讨论组不支持主动用户添加
    ERR_GROUP_MEMBER_MDY_OTHER_NAME(213, CPResourceUtil.getStringContent("scp_contact_business_card_information")), //成员的群名片信息不同于本人
    ERR_GROUP_NO_OWNER_DEL_MANAGER(214, CPResourceUtil.getStringContent("scp_contact_administrator_cannot_be_canceled")), //非群主不能取消管理员
    ERR_GROUP_NO_OWNER_ADD_MANAGER(215, CPResourceUtil.getStringContent("scp_contact_administrator_cannot_be_set")), //非群主不能设置管理员
    ERR_GROUP_SEND_STATUS_NO_EXIST(216, CPResourceUtil.getStringContent("scp_contact_message_sending_status_does_not_exist")), //消息发送状态不存在
    ERR_GROUP_TYPE_MDY_WRONG(217, CPResourceUtil.getStringContent("scp_contact_modifying_discussion_group_type_errors")), //修改讨论组类型错误
    ERR_GROUP_USER_NO_INVITED(218, CPResourceUtil.getStringContent("scp_contact_the_user_was_not_invited")), //用户未被邀请
    ERR_GROUP_NO_MEMBER_AUTHORITY(80118011, CPResourceUtil.getStringContent("scp_contact_permission_to_perform_this_operation")), //群成员无权进行此操作
    ERR_GROUP_INVITE_USER_ALL_INACTIVE(220, CPResourceUtil.getStringContent("scp_contact_group_membership_was_not_activated")), //邀请用户全部未处于激活状态
    ERR_GROUP_INVITE_USER_PART_INACTIVE(221, CPResourceUtil.getStringContent("scp_contact_unregistered_members")), //邀请用户部分未处于激活状态
    ERR_GROUP_USER_IDENTITY_NOT_EXIST(222, CPResourceUtil.getStringContent("scp_contact_user_authentication_failed")), //用户身份不存在
    ERR_GROUP_USER_INVITE_NOT_ACTIVITE(99999, CPResourceUtil.getStringContent("scp_contact_invitation_user_not_activite")), // 邀请用户未被激活
    /**
     * Shares its resource key with FriendErrorCodeEnum.ERR_CONNS_USER_INVITE_RESULT_FEEDBACK, so
     * 80118012 and 190017 show the same message.
     */
    ERR_GROUP_USER_INVITE_RESULT_FEEDBACK(80118012, CPResourceUtil.getStringContent("scp_contact_invitation_results_have_been_feedback")),//邀请结果已被反馈
    ;

    /**
     * Filled once by the constructor with the text looked up for the constant; nothing in this
     * enum reassigns it.
     */
    private String msg;
    private int code;


    /**
     * Takes (code, msg) in the same order as each constant's arguments, and stores both for the
     * two getters below.
     */
    private GroupErrorCodeEnum(int code, String msg) {
        this.msg = msg;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
