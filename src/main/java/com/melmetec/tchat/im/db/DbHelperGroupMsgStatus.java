package com.melmetec.tchat.im.db;

import android.text.TextUtils;

import com.melmetec.mstplib.group.GroupMember;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCommunication;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.db.room.IImRoomDbHelper;
import com.melmetec.tchat.im.db.room.dao.GroupMsgStatusDao;
import com.melmetec.tchat.im.db.room.entity.GroupMsgStatusEntity;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 群聊已读未读状态类
 */
public class DbHelperGroupMsgStatus implements IGroupMsgStatusDbHelper {


    //添加未读用户ID的时候，限制最大的个数
    static final int UAID_QUERY_MAX = 200;
    private ITContacts iContacts;
    private ITCommunication mITCommunication;
    private ITContacts mITContactBase;

    private IChatMessageDbHelper mChatDbHelper;
    private static final String CLASS_NAME = "DbHelperGroupMsgStatus";

    private ArrayList<String> memberUIds = new ArrayList<>();

    private TIM im;

    private HashMap<String, ReceiveMsgStatusChange> msgStatusMap = new HashMap<>();


    private IImRoomDbHelper mImRoomDbHelper;

    public DbHelperGroupMsgStatus(TIM im) {
        this.im = im;
        this.mImRoomDbHelper=im.getmRoomDbHelper();
    }

    private void checkDumpMsgStatus(List<ReceiveMsgStatusChange> list) {
        if(msgStatusMap.size()>0){
            msgStatusMap.clear();
        }

        for (Iterator<ReceiveMsgStatusChange> iter = list.iterator(); iter.hasNext();){
            ReceiveMsgStatusChange status = iter.next();
            if (StringUtil.parseLong(status.getUaid()) <= 0) {
                iter.remove();
            }else {
                msgStatusMap.put(status.getMsgId() + "_" + status.getMstpId(), status);
            }
        }
        if(msgStatusMap.size()!=list.size()){
            list.clear();
            for (Map.Entry<String, ReceiveMsgStatusChange> entry : msgStatusMap.entrySet()) {
                list.add(entry.getValue());
            }
        }
        if (msgStatusMap.size() > 0) {
            msgStatusMap.clear();
        }
    }

    private boolean checkUAId(String uaid, GroupMsgStatus status) {
        if (status.getUnreadUAIds() != null && status.getUnreadUAIds().contains("" + uaid)) {
            String uaids = status.getUnreadUAIds();
            if (!TextUtils.isEmpty(uaids)) {
                String[] strs = uaids.split(GroupMsgStatus.DIVID);
                for (int i = 0; i < strs.length; i++) {
                    String uaidStr = strs[i];
                    if (uaidStr.equals(uaid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private String getAllUnreadUAIds(List<GroupMember> list, String myUaid) {

        StringBuilder allUAIds = new StringBuilder();
        ITCommunication base = getmITCommunication();
        if (memberUIds == null) {
            return "";
        }
        memberUIds.clear();
        for (GroupMember gm : list) {
            String uId = gm.getMember();
            memberUIds.add(uId);
        }
        if (memberUIds.size() > 0 && base != null) {
            int uIdSize = memberUIds.size();
            int ii = uIdSize / UAID_QUERY_MAX;
            int lastSize = uIdSize % UAID_QUERY_MAX;
            for (int jj = 0; jj <= ii; jj++) {
                int start = jj * UAID_QUERY_MAX;
                int end;
                if (jj == ii) {
                    end = start + lastSize;
                } else {
                    end = start + UAID_QUERY_MAX;
                }
                Map<String, String> map = base.getUAIds(memberUIds.subList(start, end));
                if (map != null) {
                    for (String key : map.keySet()) {
                        String tmpUaid = map.get(key);
                        if (!tmpUaid.equals(myUaid)) {
                            allUAIds.append(tmpUaid);
                            allUAIds.append(GroupMsgStatus.DIVID);
                        }

                    }
                }
            }
        }

        return allUAIds.toString();
    }


    private String getAllUnreadUAIdsByGroupMembers(String groupId, int groupMemberCount) {
        ITContacts iGroup = getiContacts();
        if (iGroup != null) {
            StringBuilder builder = null;
            ArrayList<QueryGroupResult.UserInfor> mmemberList = iGroup.getGroupMembers(groupId);
            if (mmemberList != null && mmemberList.size() > 0) {
                if (groupMemberCount > 0 && mmemberList.size() != groupMemberCount) {
                    return "";
                }
                builder = new StringBuilder();
                for (QueryGroupResult.UserInfor member : mmemberList) {
                    builder.append(member.getUAId() + GroupMsgStatus.DIVID);
                }
            }

            if (builder != null) {
                return builder.toString();
            }
        }
        return "";
    }

    //根据version获取未读成员列表
    private String getAllUnreadUAIdsByGroupMsgStatus(String groupId, String ext0) {
        GroupMsgStatusDao groupMsgStatusDao = mImRoomDbHelper.getGroupMsgStatusDao();
        if (groupMsgStatusDao == null) {
            return "";
        }
        List<GroupMsgStatusEntity> list = mImRoomDbHelper.getGroupMsgStatusDao().getAllUnreadUAIdsByGroupMsgStatus(groupId,ext0);
        if(list.size() > 0){
            return list.get(0).getUnreadUaids() + list.get(0).getHasreadUaids();
        }

        return "";

    }

    private String getLocalUnreadUAIds(String destGid, String ext0, int groupMemberCount) {

        String uids = getAllUnreadUAIdsByGroupMsgStatus(destGid, ext0);
        if (TextUtils.isEmpty(uids)) {
            return getAllUnreadUAIdsByGroupMembers(destGid, groupMemberCount);
        }
        return uids;
    }

    private List<Long> getUAIds(String uaids) {
        List<Long> list = new ArrayList<Long>();
        if (!TextUtils.isEmpty(uaids)) {
            String[] strs = uaids.split(GroupMsgStatus.DIVID);
            for (String str : strs) {
                long uaid = StringUtil.parseLong(str);
                if (uaid > 0) {
                    list.add(uaid);
                }
            }
        }
        return list;
    }

    private String getUnreadUAIds(String uaid, GroupMsgStatus status) {
        String uaids = status.getUnreadUAIds();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(uaids)) {
            String[] strs = uaids.split(GroupMsgStatus.DIVID);
            for (int i = 0; i < strs.length; i++) {
                String uaidStr = strs[i];
                if (!uaidStr.equals(uaid)) {
                    sb.append(uaidStr);
                    sb.append(GroupMsgStatus.DIVID);
                }
            }
        }
        return sb.toString();
    }

    private ITContacts getiContacts() {
        if (iContacts == null) {
            ITBusiness b = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if (b != null) {
                iContacts = (ITContacts) b;
            }
        }
        return iContacts;
    }

    private ITCommunication getmITCommunication() {
        if (mITCommunication == null) {
            ITBusiness b = Base.getComponent("com.melmetec.tchat.communication.CommunicationManager");
            if (b != null) {
                mITCommunication = (ITCommunication) b;
            }
        }
        return mITCommunication;
    }

    private ITContacts getmITContactBase() {
        if (mITContactBase == null) {
            ITBusiness b = Base.getComponent("com.melmetec.tchat.contacts.TContacts");
            if (b != null) {
                mITContactBase = (ITContacts) b;
            }
        }
        return mITContactBase;
    }

    public String getGroupIdByMstpId(String gMsgtpId) {
        ITContacts IC = getiContacts();
        if (IC != null) {
            return "" + IC.getGroupIdByMsgtpId(gMsgtpId);
        } else {
            DBLog.logd(null, CLASS_NAME,
                    "grtGroupId", "handleG2GHasReadStatus not install groupmsg");
        }
        return "0";
    }

    public String getGroupMstpId(String groupId) {
        ITContacts iC = getiContacts();
        if (iC != null) {
            return iC.getMsgtpIdByGroupId(groupId);
        } else {
            DBLog.logd(null, CLASS_NAME,
                    "getGroupMstpId", "GroupBase is not install");
        }

        return "";
    }


    /**
     * 根据消息id查找消息
     */
    @Override
    public GroupMsgStatus queryGroupMsgStatusByMsgId(String msgId) {

        GroupMsgStatusDao groupMsgStatusDao = mImRoomDbHelper.getGroupMsgStatusDao();
        if (groupMsgStatusDao == null) {
            return null;
        }
        List<GroupMsgStatusEntity> list = mImRoomDbHelper.getGroupMsgStatusDao().queryByMsgId(msgId);
        if(list.size() > 0){
            GroupMsgStatusEntity groupMsgStatusEntity = list.get(0);
            String groupId = groupMsgStatusEntity.getGroupId();
            String unreadUaids =  groupMsgStatusEntity.getUnreadUaids();
            String hasreadUaids = groupMsgStatusEntity.getHasreadUaids();
            int unreadCount = groupMsgStatusEntity.getUnreadCount();
            int hasreadCount = groupMsgStatusEntity.getHasreadCount();
            String ext0 = groupMsgStatusEntity.getExt0();
            int serverCount = StringUtil.parseInt(groupMsgStatusEntity.getExt1());
            return new GroupMsgStatus(groupId, msgId, unreadUaids, hasreadUaids, unreadCount, hasreadCount, ext0, serverCount);
        }
        return null;
    }

    /**
     * 恢复群聊消息已读未读状态
     */
    @Override
    public int recoveryGroupMsghasReadStatus(ChatMessage msg) {

        if (mImRoomDbHelper.getGroupMsgStatusDao() == null) {
            return 0;
        }
        String groupId = msg.getReceiverID();//群消息接收者存储生成的groupId。
        String readers = msg.getReaders();
        String unreaders = msg.getUnReaders();
        List<Long> hasReadMsg = TextUtils.isEmpty(readers) ? new ArrayList<Long>() : getUAIds(readers);
        List<Long> unReadMsg = TextUtils.isEmpty(unreaders) ? new ArrayList<Long>() : getUAIds(unreaders);


        GroupMsgStatusEntity gmse =new GroupMsgStatusEntity();
        gmse.setMsgId(msg.getMsgId());
        gmse.setGroupId(groupId);


        List<GroupMsgStatusEntity> list = mImRoomDbHelper.getGroupMsgStatusDao().queryByMsgId(msg.getMsgId(),groupId);
        if (list.size() > 0) {//已存在
            return 0;
        }else {
            gmse.setHasreadUaids(readers);
            gmse.setUnreadUaids(unreaders);
            gmse.setHasreadCount(hasReadMsg.size());
            gmse.setUnreadCount(unReadMsg.size());
            gmse.setExt1(String.valueOf(msg.getServiceGroupCount()));
            int count =(int)mImRoomDbHelper.getGroupMsgStatusDao().insert(gmse);
            if (count < 0) {
                DBLog.loge(null, CLASS_NAME,
                        "recoveryGroupMsghasReadStatus", "db.insert-->error-->");

            }
            return count;
        }

    }

    public void setChatDbHelper(IChatMessageDbHelper chatDbHelper) {
        mChatDbHelper = chatDbHelper;
    }

    public void setGroupBase(ITContacts iC) {
        iContacts = iC;
    }

    /**
     * 保存群聊消息已读未读状态
     */
    @Override
    public int setGroupMsgUnreadStatus(ChatMessage groupChatMessage,String msgId, String destGid, String gtid, int groupMemberCount, String myUaid) {
        if(groupChatMessage.getMessageAtType()!= 2&&groupChatMessage.getMessageAtType()!=3){
            if(groupMemberCount<=1){//群聊成员数小于2的情况，不设置未读已读消息
                return -1;
            }
        }

        if (mImRoomDbHelper.getGroupMsgStatusDao() == null) {
            return -1;
        }

        GroupMsgStatusEntity gmse =new GroupMsgStatusEntity();
        gmse.setMsgId(msgId);

        List<GroupMsgStatusEntity> list = mImRoomDbHelper.getGroupMsgStatusDao().queryByMsgId(msgId);
        if (list.size() > 0) {//存在
            return 0;
        }else{

            String uaids = "";
            int unreadCount = 0;
            if(groupChatMessage.getMessageAtType() == 2
                    || groupChatMessage.getMessageAtType() == 3){
                String receivers = groupChatMessage.getValidReceivers();
                if(!TextUtils.isEmpty(receivers)){
                    String[] ss = receivers.split(",");
                    StringBuilder builder = new StringBuilder();
                    for(String s : ss){
                        builder.append(s).append(GroupMsgStatus.DIVID);

                        unreadCount++;
                    }
                    uaids = builder.toString();
                }

            }else {
                String mstpId = getGroupMstpId(destGid);
                List<GroupMember> memberListServer = null;
                if(TextUtils.isEmpty(mstpId)){
                    DBLog.logd(null, CLASS_NAME,
                            "setGroupMsgUnreadStatus", "msgId = " + msgId + ", getGroupMstpId fail," + "groupId = " + destGid);
                    gmse.setMsgId(msgId);
                    gmse.setGroupId(destGid);
                    gmse.setUnreadCount(groupMemberCount- 1);
                    gmse.setHasreadCount(0);
                    gmse.setExt0(gtid);
                    gmse.setExt1(groupMemberCount- 1+ "");
                    mImRoomDbHelper.getGroupMsgStatusDao().insert(gmse);
                    return -1;
                }

                if (im != null && im.getmITCommunication() != null) {
                    memberListServer = im.getmITCommunication().queryGroupMemberByVersion(mstpId,gtid);
                }

                boolean useLocal = false;
                if (memberListServer != null) {
                    if(groupMemberCount != memberListServer.size()){
                        DBLog.logd(null, CLASS_NAME,
                                "setGroupMsgUnreadStatus", "msgId = " + msgId + ", queryGroupMemberByVersion fail,"
                                        + "groupMemberCount = " + groupMemberCount + ",memberListServer.size = " + memberListServer.size() );
                        return -1;
                    }
                }else{
                    uaids = getLocalUnreadUAIds(destGid, gtid, groupMemberCount);
                    if(TextUtils.isEmpty(uaids)){
                        DBLog.logd(null, CLASS_NAME,
                                "setGroupMsgUnreadStatus", "msgId = " + msgId + ", queryGroupMemberByVersion fail,"
                                        + "groupMemberCount = " + groupMemberCount + ",memberListServer is null.");
                        return -1;
                    }else{
                        useLocal = true;
                    }

                }

                if(!useLocal){
                    uaids = getAllUnreadUAIds(memberListServer, myUaid);
                }

                unreadCount = groupMemberCount - 1;

                DBLog.logd(null, CLASS_NAME, "setGroupMsgUnreadStatus","msgId = " + msgId + ", unreadCount = " + unreadCount);

            }

            GroupMsgStatusEntity groupMsgStatusEntity = new GroupMsgStatusEntity();
            groupMsgStatusEntity.setMsgId(msgId);
            groupMsgStatusEntity.setGroupId(destGid);
            groupMsgStatusEntity.setUnreadUaids(uaids);
            groupMsgStatusEntity.setHasreadUaids("");
            groupMsgStatusEntity.setUnreadCount(unreadCount);
            groupMsgStatusEntity.setHasreadCount(0);
            groupMsgStatusEntity.setExt0(gtid);
            groupMsgStatusEntity.setExt1((groupMemberCount - 1) + "");

            long count = mImRoomDbHelper.getGroupMsgStatusDao().insert(groupMsgStatusEntity);
            if (count < 0) {
                return -1;
            }

            return 1;

        }
    }


    /**
     * 修改未读消息为已读消息（单个）
     *
     * @param msgId     消息id
     * @param userId   用户uaId
     * @param mstpId   mstpid
     */
    @Override
    public int setGroupMsghasReadStatus(String msgId, String userId, String mstpId,ReceiveMsgStatusChange msgStatusChange) {

        if (mImRoomDbHelper.getGroupMsgStatusDao() == null) {
            return -1;
        }
        final String groupId = getGroupIdByMstpId(mstpId);
        GroupMsgStatus status = queryGroupMsgStatusByMsgId(msgId, mstpId);
        if (status == null) {
            DBLog.loge(null, CLASS_NAME,
                    "setGroupMsghasReadStatus", "setGroupMsghasReadStatus-->query msg fail!");
            return -1;
        }
        if (status.getUnreadCount() <= 0) {
            DBLog.loge(null, CLASS_NAME,
                    "setGroupMsghasReadStatus", "msg = " + msgId + " has read.");
            msgStatusChange.setbValidMsg(false);
            return 0;
        }
        if (!checkUAId(userId, status)) {
            msgStatusChange.setUnreadCount(status.getUnreadCount());
            msgStatusChange.setHasreadCount(status.getHasreadCount());
            msgStatusChange.setServiceGroupCount(status.getServerGroupCount());
            msgStatusChange.setbValidMsg(false);
            return -1;
        }
        int unreadCount = status.getUnreadCount() - 1;
        status.setUnreadCount(unreadCount < 0 ? 0 : unreadCount);
        status.setHasreadCount(status.getHasreadCount() + 1);
        if (TextUtils.isEmpty(status.getHasreadUAIds())) {
            status.setHasreadUAIds(userId + GroupMsgStatus.DIVID);
        } else {
            status.setHasreadUAIds(status.getHasreadUAIds() + userId + GroupMsgStatus.DIVID);
        }
        status.setUnreadUAIds(getUnreadUAIds(userId, status));

        GroupMsgStatusEntity entity = new GroupMsgStatusEntity();
        List<GroupMsgStatusEntity> list = mImRoomDbHelper.getGroupMsgStatusDao().queryByMsgId(msgId);
        if(list.size() > 0){
            entity = list.get(0);
        }


        entity.setGroupId(groupId);
        entity.setUnreadUaids(status.getUnreadUAIds());
        entity.setHasreadUaids(status.getHasreadUAIds());
        entity.setUnreadCount(status.getUnreadCount());
        entity.setHasreadCount(status.getHasreadCount());

        int count =(int)mImRoomDbHelper.getGroupMsgStatusDao().insert(entity);


        if (status.getUnreadCount() <= 0) {
            mChatDbHelper.changeReadedReplyStatusForGroupSendMsg(msgId,1);

        }

        msgStatusChange.setUnreadCount(status.getUnreadCount());
        msgStatusChange.setHasreadCount(status.getHasreadCount());
        msgStatusChange.setServiceGroupCount(status.getServerGroupCount());
        if (count < 0) {
            DBLog.loge(null, CLASS_NAME,
                    "setGroupMsghasReadStatus", "db.update-->error.");

        }

        return count;

    }

    /**
     * 修改未读消息为已读消息（批量）
     *
     * @param msgId 消息id
     * @param mstpId   mstpid
     * @param list  用户已读状态集合
     */
    @Override
    public int setGroupMsghasReadStatusBatch(String msgId,
                                             String mstpId,
                                             List<ReceiveMsgStatusChange> list) {
        GroupMsgStatusDao groupMsgStatusDao = mImRoomDbHelper.getGroupMsgStatusDao();
        if (groupMsgStatusDao == null) {
            return -1;
        }
        final String groupId = getGroupIdByMstpId(mstpId);
        GroupMsgStatus status = queryGroupMsgStatusByMsgId(msgId, mstpId);
        if (status == null) {
            DBLog.loge(null, CLASS_NAME,
                    "setGroupMsghasReadStatus", "setGroupMsghasReadStatus-->query msg fail!");
            return -1;
        }
        if (status.getUnreadCount() <= 0) {
            DBLog.loge(null, CLASS_NAME,
                    "setGroupMsghasReadStatusBatch", "msg = " + msgId + " has read.");
            for (ReceiveMsgStatusChange msgStatusChange : list) {
                msgStatusChange.setbValidMsg(false);
            }
            return 0;
        }
        checkDumpMsgStatus(list);
        int hasReadCount = 0;
        List<String> statusList = new ArrayList<String>();
        for (ReceiveMsgStatusChange msgStatusChange : list) {
            if (!checkUAId(msgStatusChange.getUaid(), status)) {
                msgStatusChange.setUnreadCount(status.getUnreadCount());
                msgStatusChange.setHasreadCount(status.getHasreadCount());
                msgStatusChange.setServiceGroupCount(status.getServerGroupCount());
                msgStatusChange.setbValidMsg(false);
                continue;
            }

            if (!statusList.contains(msgStatusChange.getUaid())) {
                statusList.add(msgStatusChange.getUaid());
                hasReadCount++;
            }
        }
        int unreadCount = status.getUnreadCount() - hasReadCount;
        status.setUnreadCount(unreadCount < 0 ? 0 : unreadCount);
        status.setHasreadCount(status.getHasreadCount() + hasReadCount);
        statusList.clear();
        for (ReceiveMsgStatusChange msgStatusChange : list) {
            if (msgStatusChange.isbValidMsg()) {
                if (TextUtils.isEmpty(status.getHasreadUAIds())) {
                    status.setHasreadUAIds(msgStatusChange.getUaid() + GroupMsgStatus.DIVID);
                } else {
                    status.setHasreadUAIds(status.getHasreadUAIds() + msgStatusChange.getUaid() + GroupMsgStatus.DIVID);
                }

                status.setUnreadUAIds(getUnreadUAIds(msgStatusChange.getUaid(), status));

                msgStatusChange.setUnreadCount(status.getUnreadCount());
                msgStatusChange.setHasreadCount(status.getHasreadCount());
                msgStatusChange.setServiceGroupCount(status.getServerGroupCount());
            }
        }

        List<GroupMsgStatusEntity> groupMsgStatusEntityList = mImRoomDbHelper.getGroupMsgStatusDao().queryByMsgId(msgId);
        int count = -1;

        if(groupMsgStatusEntityList.size() > 0){
            GroupMsgStatusEntity gmse = groupMsgStatusEntityList.get(0);
            gmse.setGroupId(groupId);
            gmse.setUnreadUaids(status.getUnreadUAIds());
            gmse.setHasreadUaids(status.getHasreadUAIds());
            gmse.setUnreadCount(status.getUnreadCount());
            gmse.setHasreadCount(status.getHasreadCount());
            count = (int)mImRoomDbHelper.getGroupMsgStatusDao().insert(gmse);
        }

        if (status.getUnreadCount() <= 0) {
            mChatDbHelper.changeReadedReplyStatusForGroupSendMsg(msgId,1);
        }

        if (count < 0) {

            DBLog.loge(null, CLASS_NAME,
                    "setGroupMsghasReadStatus", "db.update-->error-->");
        }
        return count;
    }

    /**
     * 根据消息id和mstpId查询消息状态
     *
     * @param msgId 消息id
     */
    private GroupMsgStatus queryGroupMsgStatusByMsgId(String msgId, String mstpId) {
        if (mImRoomDbHelper.getGroupMsgStatusDao() == null) {
            return null;
        }

        List<GroupMsgStatusEntity> list = mImRoomDbHelper.getGroupMsgStatusDao().queryByMsgId(msgId);
        if(list.size() > 0){
            GroupMsgStatusEntity entity = list.get(0);
            String groupId = entity.getGroupId();
            String unreadUAIds =  entity.getUnreadUaids();
            String hasreadUAIds = entity.getHasreadUaids();
            int unreadCount = entity.getUnreadCount();
            int hasreadCount = entity.getHasreadCount();
            String ext0 = entity.getExt0();
            int serverGroupCount = StringUtil.parseInt(entity.getExt1());
            if (!TextUtils.isEmpty(hasreadUAIds) && hasreadUAIds.contains(GroupMsgStatus.DIVID)) {
            } else if (!TextUtils.isEmpty(unreadUAIds) && unreadUAIds.contains(GroupMsgStatus.DIVID)) {
            } else {

                List<GroupMember> memberListServer = null;
                if (im != null && im.getmITCommunication() != null) {
                    memberListServer = im.getmITCommunication().queryGroupMemberByVersion(mstpId,ext0);
                }
                if (memberListServer != null) {
                    unreadUAIds = getAllUnreadUAIds(memberListServer,im.getCurrentUaid());
                    unreadCount = memberListServer.size() - 1;
                    hasreadUAIds = "";
                }
            }
             return new GroupMsgStatus(groupId, msgId, unreadUAIds, hasreadUAIds, unreadCount, hasreadCount,
                    ext0, serverGroupCount);

        }

        return null;
    }


}
