/*
 * Holds the SQLite schema of the chat database as string constants. Each nested class names one
 * table and its columns, and builds a CREATE TABLE IF NOT EXISTS statement from those same names,
 * so the DDL and any query that uses the constants stay in step. Some classes also carry ALTER
 * TABLE statements that add columns to tables created before those columns existed, plus index and
 * trigger statements for the message table. Nothing here runs SQL; a caller executes the strings.
 * The group status trigger is declared on table_messages, so that table must be created before the
 * trigger statement runs.
 */
package com.melmetec.tchat.im.db;

public class IMTableInfo {

    /**
     * Schema of table_messages. Rows are keyed by the auto-increment rowId; msgId has no unique
     * constraint, so several rows can share one msgId.
     */
    public static class Table_ChatMessage {

        public static final String TABLE                    = "table_messages";
        /**
         * Declared INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases SQLite's rowid: values grow
         * with each insert and, because of AUTOINCREMENT, are not reused after deletes, which
         * keeps rowId-based paging in insertion order.
         */
        public static final String ROW_ID                   = "rowId";
        public static final String MSG_ID                   = "msgId";
        public static final String MSG_TIME                 = "msgTime";
        public static final String MSG_STATUS               = "msgStatus";
        /**
         * The constant is MSG_CONTENT_TYPE but the column is named msgType, so hand-written SQL
         * must use msgType.
         */
        public static final String MSG_CONTENT_TYPE         = "msgType";
        public static final String MSG_CONTENT              = "msgContent";
        public static final String MSG_ENCRYPT_CONTENT      = "msgEncryptContent";
        public static final String ENCRYPT_METHOD           = "encryptMethod";
        public static final String FILE_URL                 = "fileUrl";
        public static final String IS_SEND                  = "isSend";// 1 send,0
                                                                       // recv
        public static final String SENDER_ID                = "senderId";// sender
        public static final String SENDER_NAME              = "senderName";
        public static final String RECEIVER_ID              = "receiverId";
        public static final String RECEIVER_NAME            = "receiverName";
        public static final String COMPANY_ID               = "companyId";
        public static final String COMPANY_NAME             = "companyName";
        public static final String MSG_CATEGORY             = "msgCategory"; // 会话类型，私聊或群聊
        public static final String VALID_RECEIVER           = "validReceivers";
        public static final String IS_FIRED                 = "is_fired";
        public static final String FIRE_READ_TIME           = "fire_read_time";
        public static final String AUTHOR_ID                = "author_id";
        public static final String AUTHOR_NAME              = "author_name";
        public static final String IS_FORWARD               = "is_forward_msg";
        public static final String FORWARD_TIME             = "forward_time";
        public static final String IS_REPLY                 = "isReply";// 此消息是否是回复消息
        public static final String IS_REPLYED               = "isReplyed";
        public static final String READERS                  = "readers";// 群消息已读归属人
        public static final String IS_ARC_PLAYED            = "is_audio_played";// 语音消息是否播放过
        public static final String IS_FIREDACK              = "isFiredAck";
        public static final String IS_IMGDEL                = "isImgDel";
        public static final String MESSAGEATTYPE            = "messageAtType";//消息是否@我,1表示@我，0表示没有@我
        public static final String CHATCONTENTDATA          = "chatContentData";//会话内容的JSON数据
        public static final String CHATMESSAGETYPE          = "chatMessageType";//会话类型
        public static final String CONVERSATION_ID          = "conversationId";// 若发消息，则是会话的id
        public static final String EXT_ATTRS                = "extAttrs";//扩展参数消息
        public static final String APPUAID                  = "appUaid";
        public static final String EXT0                     = "ext0";
        public static final String EXT1                     = "ext1";
        public static final String EXT2                     = "ext2";

        /**
         * Columns appear in a different order from the constants above, with isSend near the end;
         * this matters only to code that reads columns by position. Integer flags are NOT NULL
         * DEFAULT(0), so an insert that omits them stores 0, except chatMessageType, which
         * defaults to 1.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE
                + "("
                + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + MSG_ID + " TEXT," + MSG_TIME + " TEXT,"
                + MSG_STATUS + " INTEGER NOT NULL DEFAULT(0),"
                + MSG_CONTENT_TYPE + " INTEGER NOT NULL DEFAULT(0),"
                + MSG_CONTENT + " TEXT,"
                + MSG_ENCRYPT_CONTENT + " TEXT,"
                + SENDER_ID + " TEXT,"
                + RECEIVER_ID + " TEXT,"
                + SENDER_NAME + " TEXT,"
                + RECEIVER_NAME + " TEXT,"
                + MSG_CATEGORY + " INTEGER NOT NULL DEFAULT(0),"
                + ENCRYPT_METHOD + " INTEGER NOT NULL DEFAULT(0),"
                + COMPANY_ID + " TEXT,"
                + COMPANY_NAME + " TEXT,"
                + VALID_RECEIVER + " TEXT,"
                + IS_FIRED + " INTEGER NOT NULL DEFAULT(0),"
                + FIRE_READ_TIME + " INTEGER,"
                + IS_FORWARD + " INTEGER NOT NULL DEFAULT(0)," // 是否转发
                + AUTHOR_ID + " TEXT," // 原始发送人ID
                + AUTHOR_NAME + " TEXT,"
                + FORWARD_TIME + " TEXT,"
                + IS_REPLY + " INTEGER NOT NULL DEFAULT(0)," // 默认初始化为0//1表示是回复，默认为0
                + IS_REPLYED + " INTEGER NOT NULL DEFAULT(0)," // 默认初始化为0//1表示是回复，默认为0
                + READERS + " TEXT,"
                + IS_ARC_PLAYED + " INTEGER NOT NULL DEFAULT(0),"
                + IS_SEND + " INTEGER NOT NULL DEFAULT(0),"
                + FILE_URL + " TEXT," // 文件URL 针对语音消息,图片消息
                + IS_IMGDEL + " INTEGER NOT NULL DEFAULT(0)," // 图片消息接收并大图展示后，变为1，代表此图片是否显示 图片阅后即焚功能
                + IS_FIREDACK + " INTEGER NOT NULL DEFAULT(0)," // 文本消息接收并阅读后,变为2，代表阅后即焚 文本阅后即焚功能
                + MESSAGEATTYPE + " INTEGER NOT NULL DEFAULT(0)," // 是否是@类型消息，1表示被@
                + CHATCONTENTDATA + " TEXT,"
                + CHATMESSAGETYPE + " INTEGER NOT NULL DEFAULT(1),"
                + CONVERSATION_ID + " TEXT,"
                + EXT_ATTRS + " TEXT,"
                + APPUAID + " INTEGER,"
                + EXT0 + " TEXT,"
                + EXT1 + " TEXT,"
                + EXT2 + " TEXT)";
        /**
         * Composite index on (msgId, isSend). SQLite can use it to filter on msgId alone or on
         * msgId together with isSend, but not on isSend alone.
         */
        public static final String CREATE_CHATMSGINDEX_SQL    = "CREATE INDEX IF NOT EXISTS idxChatMsg1 ON " + TABLE + "(" + MSG_ID + "," + IS_SEND + ")";
        /**
         * Five-column index led by companyId, senderId and receiverId. A query uses it only as far
         * as its leading columns are matched by equality: companyId plus senderId benefits,
         * receiverId alone does not.
         */
        public static final String CREATE_CHATMSGINDEX22_SQL  = "CREATE INDEX IF NOT EXISTS idxChatMsg22 ON " + TABLE + "(" + COMPANY_ID + "," + SENDER_ID + "," + RECEIVER_ID
                + "," + MSG_CATEGORY + "," + IS_FIREDACK + ")";
        /**
         * Removes an index named idxChatMsg2 if present. IF EXISTS makes this a no-op on databases
         * that never had that index, so it can run on any upgrade path.
         */
        public static final String DROP_CHATMSGINDEX2_SQL     = "DROP INDEX IF EXISTS idxChatMsg2";
        /**
         * Index on (companyId, msgCategory, msgStatus). A filter on companyId and msgStatus that
         * skips msgCategory can use only the companyId part.
         */
        public static final String CREATE_CHATMSGINDEX3_SQL   = "CREATE INDEX IF NOT EXISTS idxChatMsg3 ON " + TABLE + "(" + COMPANY_ID + "," + MSG_CATEGORY + ","
                + MSG_STATUS + ")";
        /**
         * SQLite requires a non-null default when ALTER TABLE ADD declares NOT NULL. DEFAULT(1)
         * meets that and gives every existing row the value 1. The statement fails with a
         * duplicate column error if the column already exists.
         */
        public static final String ADD_CHATMESSAGETYPE_SQL    = "ALTER TABLE " + TABLE + " ADD " + CHATMESSAGETYPE + " INTEGER NOT NULL DEFAULT(1) ;";
        /**
         * None of these ADD statements gives a default, so existing rows hold NULL in the new
         * column until they are written.
         */
        public static final String ADD_CONTENTDATA_SQL        = "ALTER TABLE " + TABLE + " ADD " + CHATCONTENTDATA + " TEXT ;";
        public static final String ADD_CONVERSATION_ID_SQL    = "ALTER TABLE " + TABLE + " ADD " + CONVERSATION_ID + " INTEGER ;";
        public static final String ADD_EXT_ATTRS_SQL          = "ALTER TABLE " + TABLE + " ADD " + EXT_ATTRS + " TEXT ;";
        public static final String ADD_EXT_APPUAID_SQL        = "ALTER TABLE " + TABLE + " ADD " + APPUAID + " INTEGER ;";
    }

    /**
     * Schema of table_conversations. Its key is the composite (conversId, msgCategory, companyId)
     * set up in CREATE_SQL.
     */
    public static class Table_Conversations {

        public static final String TABLE                = "table_conversations";
        public static final String CONVERS_ID           = "conversId";             // 会话id
        /**
         * The column name is spelled converesName; SQL must use exactly this value.
         */
        public static final String CONVERS_NAME         = "converesName";          // 会话名称
        public static final String MSG_CATEGORY         = "msgCategory";           // 会话类型
        public static final String LAST_MSGID           = "lastMsgId";             // 最新消息id
        public static final String LAST_SENDER          = "lastSender";            // 最新消息的发送者
        public static final String LAST_SENDER_NAME     = "lastSenderName";        // 最新消息的发送者昵称
        public static final String LAST_CONTENT         = "lastContent";           // 最新消息的内容
        public static final String LAST_CONTENT_TYPE    = "lastContentType";       // 最新消息的内容类型
        public static final String LAST_MSG_TIME        = "lastMsgTime";           // 最新消息的时间
        public static final String TOP_TIME             = "topTime";               // 会话顶置时间
        public static final String COMPANY_ID           = "companyId";
        public static final String DRAFT_CONTENT        = "draft_content";         // 草稿内容
        public static final String ENCRYPT_TYPE         = "encrypt_type";          // 是否加密，1加密，0明文
        public static final String ENCRYPTMETHOD        = "encryptMethod";         // 加密方式
        public static final String ENCRYPTCONTENT       = "encryptContent";        // 加密内容
        public static final String MESSAGE_DND          = "messageDnd";            // 消息是否需要提醒 0需要，1不需要
        /**
         * Defaults to -1 in this table, whereas the message table's column of the same name
         * defaults to 0.
         */
        public static final String MESSAGEATTYPE        = "messageAtType";         // 屏蔽类型，其实是@的类型
        public static final String VALIDRECEIVERS       = "validReceivers";        // 参与成员的accountId,群发用
        public static final String ISFIRED              = "isFired";               // 是否是阅后即焚
        public static final String MSG_STATUS           = "msgStatus";             // 0代表消息已读，1代表未读
        public static final String AT_TYPE              = "atType";                // 有人@我
        public static final String AT_VALUE             = "atValue";               // 谁@我
        public static final String AT_MSGID             = "atMsgId";               // @消息 id, 查找消息表
        public static final String AT_ISSHOW            = "atISShow";
        public static final String LAST_TEMPLATETYPE    = "lastTemplateType";      // 最新消息的模板类型
        public static final String ISPUBLIC             = "ispublic";
        public static final String EXT0                 = "ext0";
        public static final String EXT1                 = "ext1";
        public static final String EXT2                 = "ext2";
        /**
         * These two column names are upper case, unlike the rest of the table. SQLite matches
         * column names without regard to ASCII case, so either spelling works in queries.
         */
        public static final String NOTICE_TYPE          = "NOTICE_TYPE";           //放通知类型的
        public static final String NOTICE_PARAM         = "NOTICE_PARAM";          // 通知拓展参数



        /**
         * With a composite primary key, conversId "42" with msgCategory 0 and with msgCategory 1
         * in one company are two separate rows. A second insert with all three values equal
         * conflicts.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE
                + "("
                + CONVERS_ID + " TEXT,"
                + CONVERS_NAME + " TEXT,"
                + MSG_CATEGORY + " INTEGER DEFAULT(0),"
                + LAST_MSGID + " TEXT,"
                + LAST_SENDER + " TEXT,"
                + LAST_SENDER_NAME + " TEXT,"
                + LAST_CONTENT + " TEXT,"
                + LAST_CONTENT_TYPE + " INTEGER,"
                + LAST_MSG_TIME + " TEXT,"
                + TOP_TIME + " TEXT,"
                + COMPANY_ID + " TEXT,"
                + DRAFT_CONTENT + " TEXT,"
                + ENCRYPT_TYPE + " INTEGER DEFAULT(0),"
                + ENCRYPTMETHOD + " INTEGER,"
                + ENCRYPTCONTENT + " TEXT,"
                + MESSAGE_DND + " INTEGER DEFAULT(0),"
                + MESSAGEATTYPE + " INTEGER DEFAULT(-1),"
                + VALIDRECEIVERS + " TEXT,"
                + ISFIRED + " INTEGER DEFAULT(0),"
                + MSG_STATUS + " INTEGER NOT NULL DEFAULT(0),"
                + AT_TYPE + " INTEGER NOT NULL DEFAULT(0),"
                + AT_VALUE + " TEXT,"// 谁@我 好几个人，就是accountId的key字符串
                + AT_MSGID + " TEXT,"// @消息 id, 查找消息表
                + AT_ISSHOW + " INTEGER NOT NULL DEFAULT(0),"
                + LAST_TEMPLATETYPE + " INTEGER NOT NULL DEFAULT(0),"
                + ISPUBLIC + " INTEGER DEFAULT(0),"
                + NOTICE_TYPE + " INTEGER DEFAULT(0),"
                + NOTICE_PARAM + " TEXT,"
                + EXT0 + " TEXT,"
                + EXT1 + " TEXT,"
                + EXT2 + " TEXT,"
                + "PRIMARY KEY(" + CONVERS_ID + "," + MSG_CATEGORY + "," + COMPANY_ID + "))";

        /**
         * Existing rows read 0 in the integer columns added here and NULL in NOTICE_PARAM, which
         * has no default. ALTER ADD fails if the column already exists, so each statement runs
         * only against a table that lacks the column.
         */
        public static final String ADD_ISPUBLIC_SQL = "ALTER TABLE " + TABLE + " ADD " + ISPUBLIC + " INTEGER DEFAULT(0);";
        public static final String ADD_NOTICE_TYPE_SQL = "ALTER TABLE " + TABLE + " ADD " + NOTICE_TYPE + " INTEGER DEFAULT(0);" ;
        public static final String ADD_NOTICE_PARAM_SQL = "ALTER TABLE " + TABLE + " ADD " + NOTICE_PARAM + " TEXT;" ;
        public static final String ADD_LASTTEMPLATETYPE_SQL = "ALTER TABLE " + TABLE + " ADD " + LAST_TEMPLATETYPE + " INTEGER DEFAULT(0);";


    }

    /**
     * Schema of table_favorite_gif, keyed by an auto-increment rowId. gifurl has no unique
     * constraint, so the same URL can be stored in more than one row.
     */
    public static class Table_Favorite_Gif {
        public static final String TABLE          = "table_favorite_gif";
        public static final String ROW_ID = "rowId";
        public static final String CPYID = "companyId";
        public static final String GID = "gId";
        public static final String GIFURL = "gifurl";
        public static final String GIFNAME = "gifname";
        public static final String GIFPATH = "gifpath";
        public static final String COLLECTTIME = "collecttime";
        /**
         * Per CREATE_SQL, EXT0 to EXT4 are TEXT columns and EXT5 to EXT9 are INTEGER.
         */
        public static final String EXT0           = "ext0";
        public static final String EXT1           = "ext1";
        public static final String EXT2           = "ext2";
        public static final String EXT3           = "ext3";
        public static final String EXT4           = "ext4";
        public static final String EXT5           = "ext5";
        public static final String EXT6           = "ext6";
        public static final String EXT7           = "ext7";
        public static final String EXT8           = "ext8";
        public static final String EXT9           = "ext9";

        /**
         * companyId here has INTEGER affinity, unlike the TEXT companyId columns elsewhere, so a
         * numeric string such as "123" written to it is stored as the number 123.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE
                + "("
                + ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CPYID + " INTEGER,"
                + GID   + " INTEGER,"
                + GIFURL + " TEXT,"
                + GIFNAME + " TEXT,"
                + GIFPATH + " TEXT,"
                + COLLECTTIME + " INTEGER,"
                + EXT0 + " TEXT, "
                + EXT1 + " TEXT, "
                + EXT2 + " TEXT, "
                + EXT3 + " TEXT, "
                + EXT4 + " TEXT, "
                + EXT5 + " INTEGER, "
                + EXT6 + " INTEGER, "
                + EXT7 + " INTEGER, "
                + EXT8 + " INTEGER, "
                + EXT9 + " INTEGER)";

        /**
         * ALTER_SQL and ALTER_COLUMN line up by index: ALTER_SQL[0] adds the column named in
         * ALTER_COLUMN[0]. A new upgrade step must go into both arrays at the same position so the
         * name still matches its statement.
         */
        public static final String[] ALTER_SQL    = new String[] {"ALTER TABLE " + TABLE + " ADD " + COLLECTTIME + " INTEGER;"};
        public static final String[] ALTER_COLUMN = new String[] {COLLECTTIME};

    }

    /**
     * Schema of table_undecode_msg. msgId is the primary key, so there is at most one row per
     * message id, and a second insert for the same id conflicts unless it replaces the row.
     */
    public static final class Table_UnDecode_Msg {

        public static final String TABLE         = "table_undecode_msg";
        public static final String MSG_ID        = "msgId";
        /**
         * The column itself is named state.
         */
        public static final String MSG_STATE     = "state";
        public static final String MSG_CONTENT   = "msgContent";//存放上次失败重试保存的内容
        /**
         * The column name is spelled timeStampe and is stored as INTEGER.
         */
        public static final String TIME_STAMPE   = "timeStampe";
        public static final String EXT0          = "ext0";
        public static final String EXT1          = "ext1";
        public static final String EXT2          = "ext2";

        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE
                + "("
                + MSG_ID + " TEXT  PRIMARY KEY,"
                + TIME_STAMPE + " INTEGER,"
                + MSG_CONTENT + " TEXT,"
                + MSG_STATE + " INTEGER,"//0：没有作任何修改，1：已解密
                + EXT0 + " TEXT, "
                + EXT1 + " TEXT, "
                + EXT2 + " TEXT)";
    }

    /**
     * Schema of table_melmetec_notify. The key (cpyId, fromUAId) allows one row per sender per
     * company, so a later notice from the same sender in the same company must replace or update
     * the existing row.
     */
    public static final class Table_Melmetec_Notify {

        public static final String TABLE           = "table_melmetec_notify";
        /**
         * The column is named cpyId here, not companyId as in the message and conversation tables.
         */
        public static final String COMPANY_ID      = "cpyId";
        public static final String FROMUAID        = "fromUAId";
        public static final String TITLE           = "title";
        public static final String DESC            = "desc";
        public static final String TOGROUPID       = "toGroupId";
        public static final String TIME            = "time";
        public static final String PLATFORM        = "platform";
        public static final String CONTENT         = "content";
        public static final String EXTRA           = "extra";
        public static final String VERSION         = "version";
        public static final String EXT0            = "ext0";
        public static final String EXT1            = "ext1";
        public static final String EXT2            = "ext2";
        public static final String EXT3            = "ext3";
        public static final String EXT4            = "ext4";
        public static final String EXT5            = "ext5";

        /**
         * toGroupId and ext3 to ext5 are INTEGER; every other column, time included, is TEXT.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE
                + "("
                + COMPANY_ID + " TEXT, "
                + FROMUAID + " TEXT, "
                + TITLE + " TEXT, "
                + DESC + " TEXT, "
                + TOGROUPID + " INTEGER, "
                + TIME + " TEXT, "
                + PLATFORM + " TEXT, "
                + CONTENT + " TEXT, "
                + EXTRA + " TEXT, "
                + EXT0 + " TEXT, "
                + EXT1 + " TEXT, "
                + EXT2 + " TEXT, "
                + EXT3 + " INTEGER, "
                + EXT4 + " INTEGER, "
                + EXT5 + " INTEGER, "
                + "PRIMARY KEY(" + COMPANY_ID + "," + FROMUAID + "))";
    }

    /**
     * Schema of table_group_msgstatus: one row per msgId that holds the unread and read account
     * lists along with their counts.
     */
    public static final class Table_GroupMsgStatus {

        public static final String TABLE               = "table_group_msgstatus";
        public static final String MSG_ID              = "msgId";
        public static final String GROUP_ID            = "groupId";
        /**
         * Each list is a single TEXT value. The counts are separate INTEGER columns that the
         * database does not derive from the lists.
         */
        public static final String UNREAD_UAIDES       = "unread_uaids";
        public static final String HASREAD_UAIDES      = "hasread_uaids";
        public static final String UNREAD_COUNT        = "unread_count";
        public static final String HASREAD_COUNT       = "hasread_count";

        public static final String EXT0                = "ext0";
        public static final String EXT1                = "ext1";
        public static final String EXT2                = "ext2";

        /**
         * msgId is the primary key, so each message id has at most one status row, even though
         * table_messages can hold several rows with that id.
         */
        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE
                + "("
                + MSG_ID + " TEXT  PRIMARY KEY,"
                + GROUP_ID + " INTEGER,"
                + UNREAD_UAIDES + " TEXT,"
                + HASREAD_UAIDES + " TEXT,"
                + UNREAD_COUNT + " INTEGER,"
                + HASREAD_COUNT + " INTEGER,"
                + EXT0 + " TEXT, "
                + EXT1 + " TEXT, "
                + EXT2 + " TEXT)";
        /**
         * Before any row is deleted from table_messages, this trigger deletes the status row whose
         * msgId equals the deleted row's msgId. Because msgId is not unique in table_messages,
         * deleting one of two rows that share msgId "m1" removes the single status row for "m1"
         * while the other message row remains. The statement has no IF NOT EXISTS, so it raises an
         * error if the trigger already exists.
         */
        public static final String CREATE_TRIGGER1_SQL = "CREATE TRIGGER "
                + "GroupMsgStatustrigger1 "
                + "before delete on " + IMTableInfo.Table_ChatMessage.TABLE + ""
                + " begin "
                + "delete from " + Table_GroupMsgStatus.TABLE + " where " + Table_GroupMsgStatus.MSG_ID + " = old." + Table_ChatMessage.MSG_ID + "; "
                + "end;";
    }

    /**
     * Schema of table_mstpmsg_temp: the same shape as table_undecode_msg but without the state
     * column, with one row per msgId.
     */
    public static final class Table_MstpMsgTemp {

        public static final String TABLE         = "table_mstpmsg_temp";
        public static final String MSG_ID        = "msgId";
        public static final String MSG_CONTENT   = "msgContent";//存放上次失败重试保存的内容
        public static final String TIME_STAMPE   = "timeStampe";
        public static final String EXT0          = "ext0";
        public static final String EXT1          = "ext1";
        public static final String EXT2          = "ext2";

        public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
                + TABLE
                + "("
                + MSG_ID + " TEXT  PRIMARY KEY,"
                + TIME_STAMPE + " INTEGER,"
                + MSG_CONTENT + " TEXT,"
                + EXT0 + " TEXT, "
                + EXT1 + " TEXT, "
                + EXT2 + " TEXT)";
    }

}
