package com.melmetec.tchat.contacts.db;

import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.MemberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 组信息存储操作接口扩展
 */

public interface IContactGroupDataHelper {

    /**
     * 往数据库插入一条群组数据
     *
     * @param groupItem 群组信息数据实体
     * @return 操作影响行数
     */
    int saveGroupItem(GroupItem groupItem);

    /**
     * 根据群组Id获取群组信息
     *
     * @param id 群组Id
     * @return 群组信息实体
     */
    GroupItem getGroupItem(String id);

    /**
     * 根据唯一标识Id获取群组详情
     * @param uniqueId 唯一标识Id
     */
    GroupItem getGroupItemByUniqueId(String uniqueId);


    /**
     * 根据群组Id删除群组
     *
     * @param id 群组Id
     * @return 影响行数
     */
    int deleteGroupItem(String id);

    /**
     * 根据唯一id删除群组信息
     * @param uniqueId 唯一标识Id
     */
    int deleteGroupItemByUniqueId(String uniqueId);

    /**
     * 根据MId删除群组
     *
     * @param mId
     * @return 影响行数
     */
    int deleteGroupItemsByMId(long mId);


    /**
     * 通过服务器上的id批量删除群组
     *
     * @param groupId
     * @return 影响行数
     */
    int deleteGroupItems(String[] groupId);


    /**
     * 根据搜索字符串查找群组
     *
     * @param str 要被搜索的字符串
     * @return 匹配的群组列表
     */
    ArrayList<GroupItem> getGroupItemBySearchKey(String str);

    /**
     * 根据组织id获取群组列表信息
     *
     * @param cpyGId 服务器上组织id
     * @return 群组列表
     */
    ArrayList<GroupItem> getGroupItemsByCpyGId(String cpyGId);


    /**
     * 获取某个群组的成员
     *
     * @param groupId
     * @return 群成员列表
     */
    List<MemberItem> getMemberItemsByGId(String groupId);


    /**
     * 获取某个群组的成员（所有成员都包括）
     *
     * @param groupId
     * @return 群成员列表
     */
    List<MemberItem> getMemberItems(String groupId);


    /**
     * 得到数据库item可能出现的最小的唯一GId值
     *
     * @return 最小的值
     */
    String getMinGId();


    /**
     * 得到最小的成员的UAId值,用于比较，保证唯一
     *
     * @return 最小的UAId
     */
    String getMinMemberUAId();


    /**
     * 插入某个群的成员
     *
     * @param memberItem
     */
    int saveMemberItem(MemberItem memberItem);

    /**
     * 保存群组列表
     * @param groups
     */
    int saveGroupItemList(List<GroupItem> groups);

    /**
     * 根据uaid 和 gid删除群中对应的成员
     *
     * @param uaId
     * @param gId
     */
    int deleteMemberItem(String uaId, String gId);


    /**
     * 根据uaid 和 gid获取群中对应的成员
     *
     * @param uaId
     * @param gId
     */
    MemberItem getMemberItem(String uaId, String gId);


}
