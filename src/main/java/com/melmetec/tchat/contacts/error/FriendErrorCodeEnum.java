/*
 * Maps friend-list server error codes to localized messages. CPResourceUtil.getStringContent
 * supplies each message once, when the enum is initialized, and getCode and getMsg return the
 * stored values. ContactsErrorCodeManager places these constants second in its combined list,
 * after the public server codes.
 */
package com.melmetec.tchat.contacts.error;

import com.melmetec.tchat.util.CPResourceUtil;

public enum FriendErrorCodeEnum {
    /**
     * Codes 190001 to 190018 are declared in order with no gaps. For every constant but the last,
     * ordinal() therefore equals the code minus 190001; for example, 190005 has ordinal 4.
     */
    CONNS_ERR_INVITED_UAER_ALL_NOT_EXIST(190001, CPResourceUtil.getStringContent("scp_contact_neither_of_the_newly_invited_users_exists")),// 新邀请用户都不存在
    CONNS_ERR_INVITED_UAER_PART_NOT_EXIST(190002, CPResourceUtil.getStringContent("scp_contact_the_new_invitation_user_section_does_not_exist")), // 新邀请用户部分不存在
    ERR_CONNS_DO_NOT_SUPPORT_SPECIAL_CHAR(190003, CPResourceUtil.getStringContent("scp_contact_support_for_expressions_or_special_characters")), //不支持表情或特殊字符
    ERR_CONNS_USER_NOT_INVITED(190004, CPResourceUtil.getStringContent("scp_contact_users_not_invited")), // 用户未被邀请过。
    ERR_CONNS_USER_NOT_FRIEND(190005, CPResourceUtil.getStringContent("scp_contact_not_a_good_friend")), // 他不是你的好友。
    ERR_CONNS_INSERT_CLASS_INFO(190006, CPResourceUtil.getStringContent("scp_contact_group_added_failure")), // 新增分类保存不成功
    ERR_CONNS_EXSITED_CLASS_INFO(190007, CPResourceUtil.getStringContent("scp_contact_the_group_already_exists")), // 新增已存在的分类
    ERR_CONNS_USER_ALL_NOT_REGIST(190008, CPResourceUtil.getStringContent("scp_contact_user_not_registered")), // 用户全部未注册
    ERR_CONNS_USER_PART_NOT_REGIST(190009, CPResourceUtil.getStringContent("scp_contact_existing_user_unregistered")), // 部分用户未注册
    ERR_CONNS_TRANSFER_CLASSIFY_INFO(190010, CPResourceUtil.getStringContent("scp_contact_failure_to_adjust_group_processing_of_friends")), // 好友调整分组失败
    ERR_CONNS_USER_CLASS_NO_FRIEND(190011, CPResourceUtil.getStringContent("scp_contact_users_have_no_friends_in_this_group")), // 用户在这个分组上没有好友
    ERR_CONNS_FORBID_MODIFY_SELF_NAME(190012, CPResourceUtil.getStringContent("scp_contact_no_modification_of_your_nickname")), // 不能修改自己的昵称。
    ERR_CONNS_FORBID_DELETE_SELF(190013, CPResourceUtil.getStringContent("scp_contact_forbid_deleting_oneself")), // 不能删除自己。
    ERR_CONNS_USER_CLASS_NOT_EXIST(190014, CPResourceUtil.getStringContent("scp_contact_grouping_does_not_exist")), // 此分组不存在。
    ERR_CONNS_USER_PHONE_INVITE(190015, CPResourceUtil.getStringContent("scp_contact_invalid_mobile_phone_number")),//无效的手机号
    ERR_CONNS_USER_PHONE_REGISTED(190016, CPResourceUtil.getStringContent("scp_contact_mobile_phone_number_registered")),//手机号已注册
    /**
     * Uses the same resource key as GroupErrorCodeEnum.ERR_GROUP_USER_INVITE_RESULT_FEEDBACK, so
     * codes 190017 and 80118012 resolve to the same text.
     */
    ERR_CONNS_USER_INVITE_RESULT_FEEDBACK(190017, CPResourceUtil.getStringContent("scp_contact_invitation_results_have_been_feedback")),//邀请结果已经反馈
    ERR_CONNS_USER_IS_FRIEND(190018, CPResourceUtil.getStringContent("scp_contact_slready_a_good_friend")),//已是好友
    /**
     * Code 80117600 also belongs to CpyBaseErrorCodeEnum.ERR_OPERATION_80117600, whose message
     * comes from the key error_80117600. The combined list holds both entries.
     */
    ERR_CONNS_USER_NO_PERMISSION(80117600, CPResourceUtil.getStringContent("scp_contact_80117600")),//无权限
    ;


    /**
     * Set only by the constructor below; getMsg returns this stored text, not the resource key.
     */
    private String msg;
    private int code;

    FriendErrorCodeEnum(int code, String msg) {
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
