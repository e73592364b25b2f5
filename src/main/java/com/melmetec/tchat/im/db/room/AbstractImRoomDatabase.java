/*
 * Declares the abstract Room database type for instant messaging, which exposes one
 * package-private accessor for each of seven DAOs. ImRoomDbHelper hands this class to initRoom,
 * casts the opened database back to it, and forwards each of its public DAO getters to the
 * matching accessor here.
 */
package com.melmetec.tchat.im.db.room;

import com.melmetec.tchat.db.wcdb.WcdbRoomDatabase;
import com.melmetec.tchat.im.db.room.dao.ChatMessageDao;
import com.melmetec.tchat.im.db.room.dao.ConversationsDao;
import com.melmetec.tchat.im.db.room.dao.FavoriteGifDao;
import com.melmetec.tchat.im.db.room.dao.GroupMsgStatusDao;
import com.melmetec.tchat.im.db.room.dao.MstpMsgTempDao;
import com.melmetec.tchat.im.db.room.dao.MelmetecNotifyDao;
import com.melmetec.tchat.im.db.room.dao.UnDecodeMsgDao;

/**
 * Function: 即时通讯db定义类
 */
public abstract class AbstractImRoomDatabase extends WcdbRoomDatabase {
    /**
     * Suffix that initDb appends to the database path when it is missing. For example, "user1"
     * becomes "user1_im.db".
     */
    static final String IM_DB_POSFIX = "_im.db";

    /**
     * Public version constant of value 1. initDb registers an empty Migration array, so it
     * supplies no upgrade steps between versions.
     */
    public static final int VERSION = 1;

    /**
     * 聊天记录数据访问接口
     */
    abstract ChatMessageDao getChatMessageDao();

    /**
     * 收藏的gif图记录持久化数接口
     */
    abstract FavoriteGifDao getFavoriteGifDao();

    /**
     * 群组聊天消息状态数据访问接口
     */
    abstract GroupMsgStatusDao getGroupMsgStatusDao();

    /**
     * 推送缓存消息数据访问接口
     */
    abstract MstpMsgTempDao getMstpMsgTempDao();

    /**
     * 不做处理的提醒通知的数据访问接口
     */
    abstract MelmetecNotifyDao getMelmetecNotifyDao();

    /**
     * 离线无法解密的消息持久化数据接口
     */
    abstract UnDecodeMsgDao getUnDecodeMsgDao();

    /**
     * 会话数据访问数据接口
     */
    abstract ConversationsDao getConversationsDao();

}
