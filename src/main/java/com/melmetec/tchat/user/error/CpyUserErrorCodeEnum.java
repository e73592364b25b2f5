/*
 * Pairs each company-user error with a numeric code from 336 to 340 and a message read through
 * CPResourceUtil.getStringContent, once, when the enum class is first initialized;
 * UserErrorCodeManager merges these constants with the other error enums.
 */
package com.melmetec.tchat.user.error;

import com.melmetec.tchat.util.CPResourceUtil;

public enum CpyUserErrorCodeEnum {
    ERR_CPY_ROLEID_NO_EXIST(336, CPResourceUtil.getStringContent("error_code_roleid_no_exist336")),
    ERR_CPY_CANNOTDEL_MANAGERSELF(337, CPResourceUtil.getStringContent("error_code_cannotdel_managerself337")),
    ERR_USER_NO_DUPLICATE(338, CPResourceUtil.getStringContent("error_code_user_no_duplicate338")),
    ERR_CPY_CANNOTMDY_PHONENUM(339, CPResourceUtil.getStringContent("error_code_cannotmdy_phonenum339")),
    ERR_ORG_USER_NOT_EXIST(340, CPResourceUtil.getStringContent("error_code_org_user_not_exist340"));
    private String msg;
    private int code;

    /**
     * Stores the text already resolved, so msg keeps the string read at class initialization for
     * the life of the class.
     */
    private CpyUserErrorCodeEnum(int code, String msg) {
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
