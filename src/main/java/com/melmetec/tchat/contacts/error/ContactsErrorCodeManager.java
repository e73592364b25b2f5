/*
 * Gathers the constants of four error-code enums (the shared server codes, then the friend, group
 * and company ones) into one list through an override of ServerErrorCodeMgr's collector.
 */
package com.melmetec.tchat.contacts.error;

import com.melmetec.tchat.error.ServerErrorCodeMgr;
import com.melmetec.tchat.error.ServerPublicErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactsErrorCodeManager extends ServerErrorCodeMgr {

    public final static String TAG = "ContactsErrorCodemanager";


    /**
     * 获取errorCode的枚举类集合，这里主要是收集向服务器请求失败的ErrorCode，如联系人的errorCode集合
     */

    @Override
    public ArrayList<Enum> getServerErrorEnumList() {
        ArrayList<Enum> errorEnumList = new ArrayList<>();

        //将各个模块的错误码加入到此方法中（重要）
        Enum[][] errorCodeGroups = {ServerPublicErrorCodeEnum.values(), FriendErrorCodeEnum.values(), GroupErrorCodeEnum.values(), CpyBaseErrorCodeEnum.values()};
        for (Enum[] errorCodeEnums : errorCodeGroups) {
            errorEnumList.addAll(Arrays.asList(errorCodeEnums));
        }

        return errorEnumList;
    }
}
