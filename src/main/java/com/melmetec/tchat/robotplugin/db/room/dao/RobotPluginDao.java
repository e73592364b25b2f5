package com.melmetec.tchat.robotplugin.db.room.dao;

import com.melmetec.tchat.robotplugin.db.room.entity.RobotPluginEntity;

import java.util.List;

/**
 * DAO for cached robot plugin rows, keyed by service account UAId plus company id. The update and
 * delete methods return the count of affected rows, so a result of 0 means no row matched.
 */
public interface RobotPluginDao {
    /**
     * 根据（服务号UAId＋企业Id）删除一条记录
     *
     * @param uaId
     * @param companyId
     * @return 返回受影响的记录
     */
    int deleteAppPlugin(long uaId, String companyId);

    /**
     * 根据(服务号的category, 企业Id)删除所有记录
     *
     * @param companyId
     * @param category  (服务号、企业智能用户)
     * @return
     */
    int deleteAllAppPlugin(String companyId, int category);

    /**
     * 根据(企业ID、服务号uAId)查询是否存在机器人
     *
     * @param uaId
     * @param companyId
     * @return
     */
    RobotPluginEntity getAppPluginByUAid(long uaId, String companyId);

    /**
     * 根据服务号的类型查询机器人列表
     *
     * @param category (服务号、企业智能用户、tchat小秘书)
     * @return
     */
    List<RobotPluginEntity> getAppPluginList(int category);

    /**
     * 根据服务号的类型、企业的id查询机器人列表
     *
     * @param category  (服务号、企业智能用户、tchat小秘书)
     * @param companyId
     * @return
     */
    List<RobotPluginEntity> getAppPluginList(String companyId, int category);

    /**
     * 批量插入数据
     *
     * @param pluginList
     * @return
     */
    long[] saveAppPluginList(List<RobotPluginEntity> pluginList);

    /**
     * 插入一条数据
     *
     * @param plugin
     * @return
     */
    long saveAppPlugin(RobotPluginEntity plugin);

    /**
     * 设置是否需要验证
     *
     * @param flag 是否需要验证 2： 不需要  3：需要
     */
    int updateRobotShowVerifyStatus(String companyId, long uaId, int flag);

    /**
     * 设置是否需要显示验证提问
     *
     * @param flag
     * @param category
     * @return
     */
    int resetRobotShowVerifyStatus(int flag, int category);

    /**
     * 设置是否需要显示免责声明
     *
     * @param flag
     * @param category
     * @return
     */
    int resetRobotShowStatus(int flag, int category);

    /**
     * 设置是否显示 mPlugin
     *
     * @param companyId
     * @param uaId       服务号ID
     * @param PluginSts 1: 显示   0：隐藏
     * @return
     */
    int updatePluginShowStatus(String companyId, long uaId, int PluginSts);

    /**
     * 设置 是否需要显示免责声明
     *
     * @param companyId
     * @param uaId      服务号UAID
     * @param status    1：显示  0：不显示
     * @return
     */
    int updateRobotShowDisclaimerStatus(String companyId, long uaId, int status);

    /**
     * 设置是否需要显示验证提问
     *
     * @param companyId
     * @param uaId
     * @param status
     * @return
     */
    int updateRobotShowVerifyTipStatus(String companyId, long uaId, int status);

    /**
     * 设置联系人界面的的联系人状态：1可以选，0不能选
     *
     * @return
     */
    int updateContactStatus(String companyId, long uaId, int flag);
}
