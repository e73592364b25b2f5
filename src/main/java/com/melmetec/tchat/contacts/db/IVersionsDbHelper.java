package com.melmetec.tchat.contacts.db;

/**
 * @className: IVersionsDbHelper.java
 * @description: 版本表操作接口。
 */
public interface IVersionsDbHelper {

    /**
     * 保存该协作组的版本号
     *
     * @param cpyId cpyId 协作组id
     * @param type
     * @param versions
     */
    int saveVersion(String cpyId, int type, int versions);


    /**
     * 获取版本号
     *
     * @param cpyId cpyId 协作组id
     * @param type
     */
    int getVersion(String cpyId, int type);

    /**
     * 删除某个协作组的版本
     */
    int delVersionByCompanyId(String cpyId);

    /**
     * 删除所有的版本
     */
    int delAllVersion();


}
