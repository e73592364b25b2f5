/*
 * Gives ServerErrorCodeMgr one flat list that holds the error constants of four enums.
 */
package com.melmetec.tchat.user.error;

import com.melmetec.tchat.contacts.error.CpyBaseErrorCodeEnum;
import com.melmetec.tchat.error.ServerErrorCodeMgr;
import com.melmetec.tchat.error.ServerPublicErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 错误码管理
 */
public class UserErrorCodeManager extends ServerErrorCodeMgr {
    public static final String TAG = "UserErrorCodeManager";

    @Override
    public ArrayList<Enum> getServerErrorEnumList() {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        ArrayList<Enum> ems = new ArrayList<Enum>();
        // This order sets the list order: company base errors, then company-user errors, user
        // errors and public server errors. Constants with equal codes in different enums are all
        // kept.
        Enum[][] errorEnums = {CpyBaseErrorCodeEnum.values(), CpyUserErrorCodeEnum.values(), UserErrorCodeEnum.values(), ServerPublicErrorCodeEnum.values()};
        for (int i = 0, len = errorEnums.length; i < len; i++) {
            ems.addAll(Arrays.asList(errorEnums[i]));
        }
        return ems;
    }
}
