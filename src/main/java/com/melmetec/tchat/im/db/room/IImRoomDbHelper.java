package com.melmetec.tchat.im.db.room;

import com.melmetec.tchat.im.db.room.dao.ChatMessageDao;
import com.melmetec.tchat.im.db.room.dao.ConversationsDao;
import com.melmetec.tchat.im.db.room.dao.FavoriteGifDao;
import com.melmetec.tchat.im.db.room.dao.GroupMsgStatusDao;
import com.melmetec.tchat.im.db.room.dao.MstpMsgTempDao;
import com.melmetec.tchat.im.db.room.dao.MelmetecNotifyDao;
import com.melmetec.tchat.im.db.room.dao.UnDecodeMsgDao;

/**
 * Function: IM DB帮助类
 */
public interface IImRoomDbHelper {

    /**
     * 获取数据库实例对应的聊天消息记录持久化数访问接口
     */
    ChatMessageDao getChatMessageDao();

    /**
     * 获取数据库实例对应的会话数据库访问接口
     */
    ConversationsDao getConversationsDao();

    /**
     * 获取数据库实例对应的收藏的gif图记录持久化数访问接口
     */
    FavoriteGifDao getFavoriteGifDao();

    /**
     * 获取数据库实例对应的群组聊天消息状态数据库访问接口
     */
    GroupMsgStatusDao getGroupMsgStatusDao();

    /**
     * 获取数据库实例对应的推送缓存消息数据db访问接口
     */
    MstpMsgTempDao getMstpMsgTempDao();

    /**
     * 获取数据库实例对应的提醒通知数据访问接口
     */
    MelmetecNotifyDao getMelmetecNotifyDao();

    /**
     * 获取数据库实例对应的离线无法解密的消息持久化数据接口
     */
    UnDecodeMsgDao getUnDecodeMsgDao();


}
