package com.melmetec.tchat.robotplugin;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.robotplugin.model.BaseApplet;

import java.util.List;

/**
 * Business interface for robots and applets. ROBOT is its identifying name.
 */
public interface IRobotContact extends ITBusiness {
    public static final String ROBOT = "robot";

    /**
     * [设置点对点会话是否处于激活态]
     *
     * @param companyId
     * @param uaid
     * @param contactStatus false为满屏 平时都为true
     */
    void setContactStatus(String companyId, long uaid, boolean contactStatus);
    /**
     * [获取当前类别下所有的应用]
     *
     * @param typeId
     * @param companyId
     */
    public List<BaseApplet> getAppPluginList(String companyId, long typeId);

    /**
     * [按照组织获取该组织下所有的app列表]
     *
     * @param companyId
     */
    List<BaseApplet> getAppPluginListForWork(String companyId, long typeId) ;

    /**
     * [获取配置的机器人列表,用于现实在首页]
     *
     */
    List<BaseApplet> getMainPageRobotList();

    /**
     * [获取配置的机器人列表退出当前企业]
     *
     */
    List<BaseApplet> getSettingRobotListOutSetting();
    /**
     * Returns the robots shown on the settings list, as opposed to getSettingRobotListOutSetting.
     */
    List<BaseApplet> getSettingRobotList();
    /**
     * [获取配置的机器人]
     *
     * @param companyId
     */
    List<BaseApplet> getWorkRobotList(long companyId);
    /**
     * Returns the common robot list. setCommonRobotList caches the ids of this list, keyed by
     * uaid.
     */
    List<BaseApplet> getCommonRobotList();
    /**
     * Looks up robots by both an enterprise id and a group id. Both ids are long here, while most
     * other methods take companyId as a String.
     */
    List<BaseApplet> getRobotListByGroupId(long companyId, long groupId);
    /**
     * Returns a single applet used as the enterprise square entry, not a list.
     */
    BaseApplet getEnterpriseSquareRobotItem();

    /**
     * [重置机器人的验证查看状态]
     *
     */
    public int resetRobotShowVerifyStatus();

    /**
     * [更新机器人的验证查看状态]
     *
     * @param uuid
     * @param status
     *            0/1 0:集团关闭验证的情况显示红色感叹号 1:集团开启验证的情况显示灰色感叹号
     */
    public int updateRobotShowVerifyStatus(long uuid, int status);

    /**
     * [更新机器人的验证提示查看状态]
     *
     * @param uuid
     */
    public int updateRobotShowVerifyTipStatus(long uuid);

    /**
     * [更新机器人的免责声明查看状态]
     *
     * @param uuid
     */
    public int updateRobotShowDisclaimerStatus(long uuid);

    /**
     * [更新机器人的状态]
     *
     * @param uuid
     * @param status
     */
    int updatePluginShowStatus(long uuid, int status);

    /**
     * [查询应用问题菜单]
     *
     * @param companyId
     */
    int queryAppQuestionMenus(String companyId);
    /**
     *
     * @param uuid
     * @param companyId
     */
    BaseApplet getAppPluginByUaid(long uuid, String companyId);

    /**
     *
     * @param uaid
     * @param companyId
     */
    BaseApplet getAppPluginByRealUaid(long uaid, String companyId);

    /**
     * Starts a download of the applet list for one enterprise. The return value is an int status,
     * not the list itself.
     */
    int downloadAppPluginList(String companyId);

    /**
     *
     * @param uuid
     * @param companyId
     */
    public BaseApplet getAppPluginByRealUaidFromCache(long uuid,
                                                      String companyId);

    /**
     * [设置默认应用列表]
     *
     * @param default_uaid_list
     */
    void setDefaultAppletList(List<Long> default_uaid_list);

    /**
     * [保存机器人本地排序]
     *
     * @param applets
     */
    void saveRobotLocalSrot(List<BaseApplet> applets);

    /**
     * [设置排序规则]
     */
    void setRobotSortRule(final int robot_sort_by);

    /**
     * [设置排序是否自动排序]
     *
     * @param autoRefreshSwticher
     *            true:自动排序 false:系统排序
     */
    void setSortAutoSwticher(final boolean autoRefreshSwticher);

    /**
     * [缓存机器人设置列表-用于删除更新机器人]
     *
     * @param lst
     */
    void setCommonRobotList(List<Long> lst);

    /**
     * [设置机器人处理机]
     *
     * @param assistant
     */
    void setRobotAssistant(IRobotAssistant assistant);

    /**
     * [机器人点击跳转]
     *
     * @param applet
     *
     */
    void onRobotItemClick(final BaseApplet applet, final int robotType);

    /**
     * [设置robot对应的ringtoneUri]
     *
     * @param uaid
     *
     */
    void setRingtoneUri(final long uaid, final String ringtoneUri);

    /**
     * [获取robot对应的ringtoneUri,通过uaid]
     *
     * @param uaid

     */
    String getRingtoneUri(final long uaid, final String default_uri);

    /**
     * [设置当前应用ringtoneName]
     *
     * @param uuid
     * @param ringtonName
     *            铃声名称
     */
    public void setAppRingtoneName(final long uuid, final String ringtonName);

    /**
     * [获取当前应用的ringtoneName]
     *
     * @param uuid
     */
    public String getRingtoneName(final long uuid);

    /**
     * [设置当前应用ringtoneUri]
     *
     * @param uuid
     * @param ringtonUri
     */
    public void setAppRingtoneUri(final long uuid, final String ringtonUri);

    /**
     * [获取当前应用的ringtoneUri]
     *  @param uuid
     */
    public String getAppRingtoneUri(final long uuid);
}
