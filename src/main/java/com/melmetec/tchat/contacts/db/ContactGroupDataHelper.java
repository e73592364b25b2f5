/*
 * Converts contact groups and members between GroupItem/MemberItem objects and Room entities,
 * fetching a DAO from the injected IContactRoomDbHelper on each call. Search keys link the
 * records: getSearchKey derives a group's key from its own search key, its gId and a colon.
 * deleteGroupItem uses that key to remove matching member and group rows before it deletes the
 * group by id. Most methods return 0 or null when input fails validation or no DAO is available.
 * Only deleteGroupItems holds dbLock.
 */
package com.melmetec.tchat.contacts.db;

import android.text.TextUtils;

import com.melmetec.tchat.contacts.db.room.IContactRoomDbHelper;
import com.melmetec.tchat.contacts.db.room.dao.GroupItemDao;
import com.melmetec.tchat.contacts.db.room.dao.MemberItemDao;
import com.melmetec.tchat.contacts.db.room.entity.GroupItemEntity;
import com.melmetec.tchat.contacts.db.room.entity.MemberItemEntity;
import com.melmetec.tchat.contacts.message.ContactItem;
import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.MemberItem;
import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录群组数据库操作类
 */
public class ContactGroupDataHelper implements IContactGroupDataHelper
{
    /**
     * 数据库加锁操作对象
     */
    private final Object dbLock = new Object();
    /**
     * Room数据库辅助类
     */
    private final IContactRoomDbHelper mContactRoomDbHelper;

    private static final int BASE_GROUPID_NUM = -10000;
    public static final int GROUP_ITEM_COMMONMEETING = 1;
    public static final int GROUP_ITEM_TELMEETING = 2;
    public static final int GROUP_ITEM_MEETINGROOM = 3;

    /**
     * Keeps the helper rather than the DAOs, so each operation asks for its DAO anew and copes
     * with a null one.
     */
    public ContactGroupDataHelper(IContactRoomDbHelper routeRoomDbHelper)
    {
        mContactRoomDbHelper = routeRoomDbHelper;
    }

    /**
     * Empty keys return 0 before the DAO is reached, so an empty key is never sent to the DAO as
     * the bare pattern "%/%".
     */
    private int deleteGroupItemByKey(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return 0;
        }

        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return 0;
        }
        return groupItemDao.deleteGroupItem(transferSpecial(key));
    }

    /**
     * Same guard and pattern as deleteGroupItemByKey, applied to member rows; returns the DAO's
     * count of deleted rows.
     */
    private int deleteMemberItemByKey(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return 0;
        }

        MemberItemDao memberItemDao = mContactRoomDbHelper.getMemberItemDao();
        if (memberItemDao == null)
        {
            return 0;
        }
        return memberItemDao.deleteMemberItem(transferSpecial(key));

    }

    private List<GroupItemEntity> fillGroupItemEntities(List<GroupItem> items)
    {
        List<GroupItemEntity> entityList = new ArrayList<GroupItemEntity>();
        for (GroupItem p : items)
        {
            entityList.add(fillGroupItemEntity(p));
        }
        return entityList;
    }

    /**
     * A null search key is not copied, which leaves whatever default the entity holds.
     */
    private GroupItemEntity fillGroupItemEntity(GroupItem item)
    {
        GroupItemEntity entity = new GroupItemEntity();
        entity.setGroupId(item.getgId());
        entity.setParentGId(item.getParentGId());

        String skeyStr = item.getSearchKey();
        if (skeyStr != null)
        {
            entity.setSearchKey(skeyStr);
        }

        return entity;
    }

    private MemberItemEntity fillMemberItemEntity(MemberItem item)
    {
        MemberItemEntity entity = new MemberItemEntity();
        entity.setGroupId(item.getgId());
        entity.setUaId(item.getUAId());

        String skeyStr = item.getSearchKey();
        if (skeyStr != null)
        {
            entity.setSearchKey(skeyStr);
        }

        return entity;
    }

    /**
     * Returns the gId of the first row that getGroupList gives, so the minimum depends on that
     * query's order. Returns "0" when there is no DAO or no row.
     */
    private String getMinGroupGId()
    {
        String mincGid = "0";
        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return mincGid;
        }

        List<GroupItemEntity> groupList = groupItemDao.getGroupList();
        if (groupList != null && groupList.size() > 0)
        {

            ContactItem item = parseGroupItemEntity(groupList.get(0));
            if(item != null)
            {
                mincGid = item.getgId();
            }

        }
        return mincGid;

    }

    /**
     * Same approach for members: returns the UAId of the first row that getMemberList returns,
     * otherwise "0".
     */
    private String getMinMemberItemUAId()
    {
        String minUAId = "0";

        MemberItemDao memberItemDao = mContactRoomDbHelper.getMemberItemDao();
        if (memberItemDao == null)
        {
            return minUAId;
        }

        List<MemberItemEntity> memberList = memberItemDao.getMemberList();
        if (memberList != null && memberList.size() > 0)
        {
            MemberItem item = parseMemberItemEntity(memberList.get(0));
            if(item != null)
            {
                minUAId = item.getUAId();
            }

        }

        return minUAId;

    }

    /**
     * Converts each entity in order. A null entity becomes a null element, because
     * parseGroupItemEntity returns null for it.
     */
    private ArrayList<GroupItem> parseGroupItemEntities(List<GroupItemEntity> dataList)
    {
        ArrayList<GroupItem> items = new ArrayList<GroupItem>();
        for (GroupItemEntity p : dataList)
        {
            items.add(parseGroupItemEntity(p));
        }
        return items;
    }

    private GroupItem parseGroupItemEntity(GroupItemEntity item)
    {
        if (item == null)
        {
            return null;
        }

        GroupItem groItem = new GroupItem(item.getGroupId(),item.getParentGId());

        String skeyStr = item.getSearchKey();
        if (skeyStr != null)
        {
            groItem.setSearchKey(skeyStr);
        }

        return groItem;
    }

    /**
     * Unlike parseGroupItemEntity, this copies the search key even when it is null and does not
     * check entities for null.
     */
    private ArrayList<GroupItem> parseGroupItemToGIds(List<GroupItemEntity> list)
    {
        ArrayList<GroupItem> gids = new ArrayList<GroupItem>();
        for (GroupItemEntity p : list)
        {
            GroupItem groupItem = new GroupItem(p.getGroupId(),p.getParentGId());
            groupItem.setSearchKey(p.getSearchKey());
            gids.add(groupItem);
        }
        return gids;
    }

    private ArrayList<MemberItem> parseMemberItemEntities(List<MemberItemEntity> dataList)
    {
        ArrayList<MemberItem> items = new ArrayList<MemberItem>();
        for (MemberItemEntity p : dataList)
        {
            items.add(parseMemberItemEntity(p));
        }
        return items;
    }

    private MemberItem parseMemberItemEntity(MemberItemEntity item)
    {
        if (item == null)
        {
            return null;
        }

        MemberItem memberItem = new MemberItem();
        memberItem.setgId(item.getGroupId());
        memberItem.setUAId(item.getUaId());

        String skeyStr = item.getSearchKey();
        if (skeyStr != null)
        {
            memberItem.setSearchKey(skeyStr);
        }

        return memberItem;
    }

    /**
     * Builds the pattern handed to the key-based DAO deletes: the key "/1:5:" becomes "%/" +
     * "/1:5:" + "%", that is "%//1:5:%".
     */
    private String transferSpecial(String val)
    {
        return "%/" + val + "%";
    }

    @Override
    public int deleteGroupItem(String gId)
    {
        if (!SCPSystemUtil.isValidGroupId(gId))
        {
            return 0;
        }

        int result = 0;
        // The group must be read before anything is deleted, because the key used below comes from
        // its stored search key.
        ContactItem groupItem = getGroupItem(gId);
        if (groupItem == null)
        {
            return result;
        }

        //删除成员
        String skeyStr = getSearchKey((GroupItem) groupItem);
        if (TextUtils.isEmpty(skeyStr))
        {
            return result;
        }

        int delMember = deleteMemberItemByKey(skeyStr);

        int delGroup = deleteGroupItemByKey(skeyStr);

        // The result is the total number of rows deleted.
        result = delMember + delGroup;

        // The group's own row is removed by exact id here, and that count is added to the total.
        int delRes = deleteGroupItemByUniqueId(groupItem.getgId());
        result += delRes;

        return result;
    }

    @Override
    public int deleteGroupItemByUniqueId(String gId)
    {
        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return 0;
        }

        return groupItemDao.deleteGroupItem(gId);
    }

    @Override
    public int deleteGroupItems(String[] gId)
    {

        if (gId == null || gId.length == 0)
        {
            return 0;
        }

        int result = 0;
        synchronized (dbLock)
        {

            try
            {
                for (String item : gId)
                {
                    result = deleteGroupItem(item);
                }

            } catch (Exception e)
            {
                DBLog.loge(null, "ContactGroupDataHelper", "deleteGroupItems", "[deleteGroupItems] -- " + e.getMessage());
                // The first exception ends the loop and the method returns -1, even when earlier
                // ids were already deleted.
                result = -1;
            }
        }

        return result;
    }

    @Override
    public int deleteGroupItemsByMId(long memberId)
    {
        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return 0;
        }
        return groupItemDao.deleteGroupList(memberId);
    }

    @Override
    public int deleteMemberItem(String gId, String UAId)
    {

        if (!SCPSystemUtil.isValidGroupId(gId))
        {
            return 0;
        }

        if (!SCPSystemUtil.isValidUaid(UAId))
        {
            return 0;
        }

        ContactItem groupItem = getGroupItem(gId);
        if (groupItem == null)
        {
            return 0;
        }

        MemberItemDao memberItemDao = mContactRoomDbHelper.getMemberItemDao();
        if (memberItemDao == null)
        {
            return 0;
        }

        String skeyStr = ((GroupItem) groupItem).getSearchKey();
        // The member key has a different form from getSearchKey's: search key "/1:" and gId "5"
        // give "/1:-5-", which is passed to the DAO with the UAId.
        skeyStr = skeyStr + "-" + groupItem.getgId() + "-";
        if (TextUtils.isEmpty(skeyStr))
        {
            return 0;
        }
        return memberItemDao.deleteMemberItem(skeyStr, UAId);

    }

    @Override
    public GroupItem getGroupItem(String gId)
    {
        if (!SCPSystemUtil.isValidGroupId(gId))
        {
            return null;
        }

        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return null;
        }

        return parseGroupItemEntity(groupItemDao.getGroupItem(gId));
    }

    @Override
    public ArrayList<GroupItem> getGroupItemBySearchKey(String key)
    {

        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return null;
        }

        return parseGroupItemEntities(groupItemDao.getGroupListByKey(key));
    }

    @Override
    public GroupItem getGroupItemByUniqueId(String index)
    {

        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return null;
        }
        return parseGroupItemEntity(groupItemDao.getGroupItem(index));
    }

    @Override
    public ArrayList<GroupItem> getGroupItemsByCpyGId(String cpyGId)
    {
        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return null;
        }
        return parseGroupItemToGIds(groupItemDao.getGroupList(cpyGId));
    }

    @Override
    public MemberItem getMemberItem(String gId, String UAId)
    {

        if (!SCPSystemUtil.isValidUaid(UAId))
        {
            return null;
        }

        if (TextUtils.isEmpty(gId))
        {
            return null;
        }

        MemberItemDao memberItemDao = mContactRoomDbHelper.getMemberItemDao();
        if (memberItemDao == null)
        {
            return null;
        }

        return parseMemberItemEntity(memberItemDao.getMemberItem(gId, UAId));
    }

    @Override
    public List<MemberItem> getMemberItems(String searchKey)
    {

        if (TextUtils.isEmpty(searchKey))
        {
            return null;
        }

        MemberItemDao memberItemDao = mContactRoomDbHelper.getMemberItemDao();
        if (memberItemDao == null)
        {
            return null;
        }

        return parseMemberItemEntities(memberItemDao.getMemberList(searchKey));
    }

    @Override
    public List<MemberItem> getMemberItemsByGId(String gId)
    {
        GroupItem groupItem = getGroupItem(gId);
        if (groupItem != null)
        {
            return getMemberItems(getSearchKey(groupItem));
        }
        return null;
    }

    @Override
    public String getMinGId()
    {
        return getMinGroupGId();
    }

    @Override
    public String getMinMemberUAId()
    {
        return getMinMemberItemUAId();
    }

    /**
     * Derived key for rows under a group: the group's search key, then its gId, then a colon; for
     * example "/1:" and "5" give "/1:5:". Returns null for a null item.
     */
    public String getSearchKey(GroupItem item)
    {
        if (item == null)
        {
            return null;
        }
        return item.getSearchKey()+item.getgId()+":";
    }

    @Override
    public int saveGroupItem(GroupItem items)
    {

        if (items == null)
        {
            return 0;
        }

        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return 0;
        }

        return (int) groupItemDao.saveGroupItem(fillGroupItemEntity(items));
    }

    @Override
    public int saveGroupItemList(List<GroupItem> items)
    {

        if (items == null || items.size() == 0)
        {
            return 0;
        }

        GroupItemDao groupItemDao = mContactRoomDbHelper.getGroupItemDao();
        if (groupItemDao == null)
        {
            return 0;
        }

        List<GroupItemEntity> list = fillGroupItemEntities(items);

        groupItemDao.saveGroupItem(list);

        return 1;
    }

    @Override
    public int saveMemberItem(MemberItem items)
    {

        if (items == null)
        {
            return 0;
        }

        MemberItemDao memberItemDao = mContactRoomDbHelper.getMemberItemDao();
        if (memberItemDao == null)
        {
            return 0;
        }

        MemberItemEntity entity = fillMemberItemEntity(items);

        return (int) memberItemDao.saveMemberItem(entity);
    }

}
