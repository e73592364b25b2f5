/*
 * Gathers error-code enum constants for this service into one list by flattening an array of enum
 * value arrays. The array has one row, the public server error enum.
 */
package com.melmetec.tchat.robotplugin.error;

import com.melmetec.tchat.error.ServerErrorCodeMgr;
import com.melmetec.tchat.error.ServerPublicErrorCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 错误码管理类
 */
public class RobotpluginErrorCodeManager extends ServerErrorCodeMgr {

    /**
     * 返回此服务的所有错误枚举
     *
     * @return
     */
    @Override
    public ArrayList<Enum> getServerErrorEnumList() {
        ArrayList<Enum> errorcodeList = new ArrayList<Enum>();
        // Each row is one enum's values(). The loop appends rows in array order, so a row added
        // later lands after the public codes.
        Enum[][] arr = {
                ServerPublicErrorCodeEnum.values()
        };
        for (int i = 0; i < arr.length; i++) {
            errorcodeList.addAll(Arrays.asList(arr[i]));
        }

        return errorcodeList;
    }
}
