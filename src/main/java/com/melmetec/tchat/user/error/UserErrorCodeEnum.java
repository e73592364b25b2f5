/*
 * Maps user-account errors to numeric codes and localized messages. Each constant's message is
 * looked up through CPResourceUtil.getStringContent once, when the enum class is first
 * initialized. The fields are set only in the constructor and have no setters, so that text is
 * never re-read afterwards. Codes mix small numbers (101 to 126, 341 to 345) with eight-digit
 * ones. UserErrorCodeManager merges these constants with the other error enums into one list.
 */
package com.melmetec.tchat.user.error;

import com.melmetec.tchat.util.CPResourceUtil;

public enum UserErrorCodeEnum {
    // 已被其他用户注册绑定使用，请重新选择
    ERR_USER_REGISTERED(101, CPResourceUtil.getStringContent("error_code_user_registered101")),
    // 此手机号位未注册用户
    ERR_USER_UNREGISTER(102, CPResourceUtil.getStringContent("error_code_user_unregister102")),
    // 此手机号已被锁定
    ERR_USER_LOCKED(80116710, CPResourceUtil.getStringContent("error_code_user_locked103")),
    /**
     * Carries the same number in its name and its value, and uses a message key of its own.
     */
    ERR_USER_80116802(80116802, CPResourceUtil.getStringContent("error_code_user_locked_80116802")),

    ERR_USER_NOT_EXIST(104, CPResourceUtil.getStringContent("error_code_user_not_exist104")),
    // 此用户已经存在
    ERR_USER_EXIST(105, CPResourceUtil.getStringContent("error_code_user_exist105")),
    // 手机，密码错误
    ERR_PHONE_PWD_ERROR(106, CPResourceUtil.getStringContent("error_code_phone_pwd_error106")),
    // 验证码错误
    ERR_AUTH_CODE_ERROR(107, CPResourceUtil.getStringContent("error_code_auth_code_error107")),
    // 验证码超时
    ERR_AUTH_CODE_OVERTIME(108, CPResourceUtil.getStringContent("error_code_auth_code_overtime108")),
    // 无法重置密码
    ERR_CAN_NOT_RESETPWD(109, CPResourceUtil.getStringContent("error_code_can_not_resetpwd109")),

    /**
     * Declaration order and code order differ here: 121 is declared before 120, so ordinal() does
     * not follow the codes.
     */
    ERR_NEED_CODE(121, CPResourceUtil.getStringContent("error_code_need_code121")),
    ERR_CAN_NOT_GET_MSTPID(120, CPResourceUtil.getStringContent("error_code_can_not_get_mstpid120")),
    /**
     * Two constants share this line, with codes 122 and 123.
     */
    ERR_NO_LOGIN(122, CPResourceUtil.getStringContent("error_code_no_login122")), ERR_NO_ANSWER(123, CPResourceUtil.getStringContent("error_code_no_answer123")),
    ERR_NO_PASSWORD_PROTECT_QUEST(124, CPResourceUtil.getStringContent("error_code_no_password_protect_quest124")),
    ERR_NO_PASSWORD_PROTECT_QUEST_FIVE(125, CPResourceUtil.getStringContent("error_code_no_password_protect_quest_five125")),
    ERR_ANSWER_LOCK_ERR(126, CPResourceUtil.getStringContent("error_code_answer_lock_err126")),
    ERR_SECURITY_QUESTION_TIMEOUT_ERR(341, CPResourceUtil.getStringContent("error_code_security_question_timeout_err341")),
    ERR_NEED_SECANSWERLIST(342, CPResourceUtil.getStringContent("error_code_need_secanswerlist342")),
    ERR_UAID_PHONE_NOT_MATCH(343, CPResourceUtil.getStringContent("error_code_uaid_phone_not_match343")),
    ERR_SECANSWERLIST_WRONG(344, CPResourceUtil.getStringContent("error_code_secanswerlist_wrong344")),

    ERR_PUSH_USERPHONE_MODIFICATION_TO_OTHERS(345, CPResourceUtil.getStringContent("error_code_push_userphone_modification_to_others345")),
    /**
     * Uses code 80005001, the same number as ERR_USER_80005001 below. The two differ only in their
     * message key, so the code alone does not pick out one constant.
     */
    ERR_GET_VERIFY_CODE_TOO_MATCH(80005001, CPResourceUtil.getStringContent("error_code_get_verify_code_too_match")),
    ERR_NO_SET_PWD(80116604, CPResourceUtil.getStringContent("error_code_no_set_pwd")),
    ERR_DEL_USER_IN_APPROVAL(12000015, CPResourceUtil.getStringContent("error_code_del_user_in_approval")),
    ERR_DEL_USER_IN_COMPANY(80117008, CPResourceUtil.getStringContent("error_code_del_user_in_company")),

    /**
     * Same code as ERR_GET_VERIFY_CODE_TOO_MATCH, so a list built from values() holds two entries
     * with this number.
     */
    ERR_USER_80005001(80005001, CPResourceUtil.getStringContent("error_code_user_80005001")),
    ERR_USER_80005002(80005002, CPResourceUtil.getStringContent("error_code_user_80005002")),
    ERR_USER_80005010(80005010, CPResourceUtil.getStringContent("error_code_user_80005010")),
    ERR_USER_80005011(80005011, CPResourceUtil.getStringContent("error_code_user_80005011")),
    ERR_USER_80005012(80005012, CPResourceUtil.getStringContent("error_code_user_80005012")),
    ERR_USER_80005013(80005013, CPResourceUtil.getStringContent("error_code_user_80005013")),
    ERR_USER_80005014(80005014, CPResourceUtil.getStringContent("error_code_user_80005014")),
    ERR_USER_80005015(80005015, CPResourceUtil.getStringContent("error_code_user_80005015")),

    /**
     * The semicolon after this constant ends the list, so any new constant must be added before
     * it.
     */
    ERR_CUSTOMER_ADD_COMPLAINT_FAIL(80131001, CPResourceUtil.getStringContent("error_code_add_complaint_fail"));

    private int code;
    private String msg;

    /**
     * Only stores the two values and checks nothing, so uniqueness of codes is not enforced here.
     */
    private UserErrorCodeEnum(int code, String msg) {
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
