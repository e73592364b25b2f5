/*
 * Models one chat message and converts it to and from JSON. parseJsonToObj reads each known key
 * only when it is present and non-null. It fills fields through setters and the helpers addTo,
 * addMessageBody and putExtAttr, which create their collections lazily and skip duplicates, and it
 * hands each body to MessageBody.parseJsonToObj. jsonToLocalMsg runs the same parse over a JSON
 * array and adds a command body to status records. check validates a message before sending, and
 * toJson writes it back out, asking each body for its own JSON. The push-template methods store
 * their JSON as an extension attribute, so they must run before toJson for it to be included.
 */
package com.melmetec.mstplib.message;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息类
 */
public class Message
{
	private static final String TAG = Message.class.getSimpleName();

	private static final String ATTR_MSGID = "msgId";
	private static final String ATTR_LOCAL_STORAGE_ID = "id";
	private static final String ATTR_FROM = "from";
	private static final String ATTR_TOS = "mstpIdList";
	private static final String ATTR_GROUPID = "groupId";
	private static final String ATTR_CHAT_TYPE = "chatType";
	private static final String ATTR_PRIORITY = "priority";
	private static final String ATTR_NEED_REPLY = "needReply";
	private static final String ATTR_EXP_TIME = "expTime";
	private static final String ATTR_TIMESTAMP = "timestamp";
	private static final String ATTR_PUSH_TYPE = "pushType";
	private static final String ATTR_MSG_TYPE = "messageType";
	private static final String ATTR_BUSINESS_TYPE = "businessType";
	private static final String ATTR_BODIES = "bodies";
	private static final String ATTR_EXT_ATTRS = "extAttrs";
	private static final String ATTR_SEQID = "seqId";
	private static final String ATTR_GROUP_VERSION = "version";
	private static final String ATTR_GROUP_MEMBER_COUNT = "groupMemberCount";

	/**
	 * Broadcast records carry receivers under this key as well as under mstpIdList, and
	 * parseJsonToObj feeds both into mTos.
	 */
	private static final String ATTR_STATUS_TOS = "tos";
	// 广播命令类型解析
	private static final String ATTR_GROUP_ID = "groupID";
	/**
	 * optMessageID, status and groupID are read only by jsonToLocalMsg for status records;
	 * cmdMessageID is read by parseJsonToObj and replaces msgId.
	 */
	private static final String ATTR_OPT_MSG_ID = "optMessageID";
	private static final String ATTR_CMD_MSG_ID = "cmdMessageID";
	private static final String ATTR_MSG_STATUS = "status";
	// 广播命令类型 end

	private static final String FIELD_ATTR_KEY = "key";
	/**
	 * Extension attributes travel as an array with one object per map entry, holding these two
	 * keys.
	 */
	private static final String FIELD_ATTR_VALUE = "value";

	/**
	 * A record whose messageType equals this value is treated by jsonToLocalMsg as a status record
	 * and gets an extra MSTPCMD body.
	 */
	private static final int ATTR_TYPE_STATUS_MSG = 1;

	/**
	 * The push template is stored as a JSON string in the extension attribute with this key, and
	 * the short names below are the template's own keys.
	 */
	private static final String PARA_PUSH_PUSH = "__push";
	private static final String PARA_PUSH_BY = "by";
	private static final String PARA_PUSH_CF = "cf";
	private static final String PARA_PUSH_CNT = "cnt";
	private static final String PARA_PUSH_FMT = "fmt";
	private static final String PARA_PUSH_NK = "nk";
	private static final String PARA_PUSH_PTID = "ptid";
	private static final String PARA_PUSH_GRP = "grp";
	private static final String PARA_PUSH_INFO = "info";
	/**
	 * "cf" is 0 when the content is carried in "cnt" and 1 when no content was given; "by" is 0
	 * for a template written by setPushTempletId and 1 for one built by makePushTemplet.
	 */
	private static final int PARA_PUSH_CNT_FROM_CNT = 0;
	private static final int PARA_PUSH_TEMPL_ID = 0;
	private static final int PARA_PUSH_TEMPL_SELF_DEF = 1;
	private static final int PARA_PUSH_TEMPL_SELF_MSG = 1;

	public static final int PUSHTYPE_APNS = 1;

	/**
	 * mLocalStorageId and mSeqId are set only inside parseJsonToObj, have no setters, and are not
	 * written by toJson.
	 */
	private long mLocalStorageId;
	private long mSeqId;
	private String mMsgId;
	private String mFrom;
	/**
	 * Order matters: getTo returns the first entry and setTo inserts at the front, while addTo
	 * appends; setTos stores the given list as it is.
	 */
	private List<String> mTos;
	private String mGroupId;
	private int mPushType;
	private List<MessageBody> mBodies;
	/**
	 * Null until the first putExtAttr call or setExtAttrs.
	 */
	private Map<String, String> mExtAttrs;
	private String mGroupVersion;
	private int mGroupMemberCount;

	private ChatType mChatType = ChatType.P2P; // 默认为单聊

	private MessagePriority mPriority = MessagePriority.NORMAL; // 默认为普通消息

	private boolean mNeedReply; // 默认为不需要服务端响应

	private long mExpTime;
	
	private long mTimestamp;
	
	private BusinessType mBusinessType = BusinessType.IM; // 默认为im
	
	/**
	 * Holds the last push template built, so that makeGroupPushTemplet can extend the one
	 * makePushTemplet just made.
	 */
	private JSONObject mApnsPushTypeDic;

	/**
	 * 构造函数
	 */
	public Message() {
		
	}

	/**
	 * <p>
	 * Title: parseJsonToObj
	 * </p>
	 * <p>
	 * Description:将json字符串解析成消息对象
	 * </p>
	 * 
	 * @param jsonMsg
	 * @return
	 */
	public static Message parseJsonToObj(String jsonMsg) {
		// A null or empty string yields null, not an empty message.
		if (TextUtils.isEmpty(jsonMsg)) {
			Log.e(TAG, "json string is empty");
			return null;
		}

		JSONObject json = JSONObject.parseObject(jsonMsg);
		Message msg = new Message();

		// Every field follows this pattern; absent keys leave the defaults (P2P, NORMAL, IM,
		// false, 0).
		if (json.containsKey(ATTR_MSGID) && json.get(ATTR_MSGID) != null) {
			msg.setMsgId(json.getString(ATTR_MSGID));
		}

		if (json.containsKey(ATTR_FROM) && json.get(ATTR_FROM) != null) {
			msg.setFrom(json.getString(ATTR_FROM));
		}

		// Entries go through addTo, so order is kept and repeats are dropped; for example
		// ["5","7","5"] gives [5,7].
		if (json.containsKey(ATTR_TOS) && json.get(ATTR_TOS) != null) {
			JSONArray toArray = json.getJSONArray(ATTR_TOS);
			for (int toI = 0; toI < toArray.size(); toI++) {
				msg.addTo(toArray.getString(toI));
			}
		}

		if (json.containsKey(ATTR_GROUPID) && json.get(ATTR_GROUPID) != null) {
			msg.setGroupId(json.getString(ATTR_GROUPID));
		}

		if (json.containsKey(ATTR_BUSINESS_TYPE) && json.get(ATTR_BUSINESS_TYPE) != null)
		{
			msg.setBusinessType(BusinessType.valueOf(json.getIntValue(ATTR_BUSINESS_TYPE)));
		}

		if (json.containsKey(ATTR_CHAT_TYPE) && json.get(ATTR_CHAT_TYPE) != null) {
			msg.setChatType(ChatType.valueOf(json.getIntValue(ATTR_CHAT_TYPE)));
		}

		if (json.containsKey(ATTR_PRIORITY) && json.get(ATTR_PRIORITY) != null) {
			// MessagePriority.valueOf returns null for anything but 0 or 1, so other values leave
			// the priority null.
			msg.setPriority(MessagePriority.valueOf(json.getIntValue(ATTR_PRIORITY)));
		}

		if (json.containsKey(ATTR_NEED_REPLY) && json.get(ATTR_NEED_REPLY) != null) {
			msg.setNeedReply(json.getBoolean(ATTR_NEED_REPLY));
		}

		if (json.containsKey(ATTR_EXP_TIME) && json.get(ATTR_EXP_TIME) != null) {
			msg.setExpTime(json.getLong(ATTR_EXP_TIME));
		}

		if (json.containsKey(ATTR_TIMESTAMP) && json.get(ATTR_TIMESTAMP) != null) {
			msg.setTimestamp(json.getLong(ATTR_TIMESTAMP));
		}

		if (json.containsKey(ATTR_PUSH_TYPE) && json.get(ATTR_PUSH_TYPE) != null) {
			msg.setPushType(json.getIntValue(ATTR_PUSH_TYPE));
		}

		if (json.containsKey(ATTR_BODIES) && json.get(ATTR_BODIES) != null) {
			JSONArray bodyArray = json.getJSONArray(ATTR_BODIES);

			for (int bodyI = 0; bodyI < bodyArray.size(); bodyI++) {
				// Each element is parsed again from its string form; a body whose msgType maps to
				// no body class comes back null and is skipped.
				MessageBody bodyTemp = MessageBody.parseJsonToObj(bodyArray.getString(bodyI));
				if (bodyTemp != null) {
					msg.addMessageBody(bodyTemp);
				}
			}

		}

		if (json.containsKey(ATTR_EXT_ATTRS) && json.get(ATTR_EXT_ATTRS) != null) {
			JSONArray attrsArray = json.getJSONArray(ATTR_EXT_ATTRS);

			for (int attrI = 0; attrI < attrsArray.size(); attrI++) {
				JSONObject attrObj = attrsArray.getJSONObject(attrI);
				// A later entry with the same key overwrites an earlier one; a missing key or
				// value is stored as null.
				msg.putExtAttr(attrObj.getString(FIELD_ATTR_KEY), attrObj.getString(FIELD_ATTR_VALUE));
			}
		}
		// seqId 解析
		if (json.containsKey(ATTR_SEQID) && json.get(ATTR_SEQID) != null) {
			// Assigned directly because these fields have no setters.
			msg.mSeqId = json.getLong(ATTR_SEQID);
		}

		if (json.containsKey(ATTR_GROUP_VERSION) && json.get(ATTR_GROUP_VERSION) != null) {
			msg.mGroupVersion = json.getString(ATTR_GROUP_VERSION);
		}

		if (json.containsKey(ATTR_GROUP_MEMBER_COUNT) && json.get(ATTR_GROUP_MEMBER_COUNT) != null) {
			msg.mGroupMemberCount = json.getIntValue(ATTR_GROUP_MEMBER_COUNT);
		}

		if (json.containsKey(ATTR_LOCAL_STORAGE_ID) && json.get(ATTR_LOCAL_STORAGE_ID) != null) {
			msg.mLocalStorageId = json.getLong(ATTR_LOCAL_STORAGE_ID);
		}

		//广播过来的消息，需要额外处理的地方
		if (json.containsKey(ATTR_STATUS_TOS) && json.get(ATTR_STATUS_TOS) != null){
			// Parsed from the field's string form, so it may arrive either as a JSON array or as a
			// string holding one; entries are appended after the mstpIdList ones, with repeats
			// skipped.
			JSONArray toArray = JSONArray.parseArray(json.getString(ATTR_STATUS_TOS));
			if (toArray != null)
			{
				for (int i = 0; i < toArray.size(); ++i)
				{
					msg.addTo(toArray.getString(i));
				}
			}

		}

		//cmdMessageID
		if (json.containsKey(ATTR_CMD_MSG_ID) && json.get(ATTR_CMD_MSG_ID) != null){
			// This runs after msgId was read, so cmdMessageID wins when both are present.
			msg.setMsgId(json.getString(ATTR_CMD_MSG_ID));
		}

		return msg;
	}

	/**
	 * <p>
	 * Title: jsonToLocalMsg
	 * </p>
	 * <p>
	 * Description:将消息转化为数据库返回的msg列表
	 * </p>
	 * 
	 * @param jsonMsg
	 * @return
	 */
	public static List<Message> jsonToLocalMsg(String jsonMsg) {

		// Empty input gives an empty list, but a parse that yields no array gives null, so callers
		// must handle both.
		List<Message> list = new ArrayList<Message>();
		if (TextUtils.isEmpty(jsonMsg)) {
			return list;
		}

		JSONArray array = JSONArray.parseArray(jsonMsg);
		//解析出错
		if (null == array)
		{
			return null;
		}
		
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			//必须含有消息类型
			if (!obj.containsKey(ATTR_MSG_TYPE) || obj.get(ATTR_MSG_TYPE) == null){
				continue;
			}
			// The record is serialized again and sent through parseJsonToObj, so the common fields
			// are read the same way for every record.
			Message msg = parseJsonToObj(obj.toString());
			if (msg != null) {
				//广播类型，需要额外赋值
				if (obj.getIntValue(ATTR_MSG_TYPE) == ATTR_TYPE_STATUS_MSG){
					// The status record becomes an MSTPCMD body: the cmd code comes from "status",
					// the content from "optMessageID", and "groupID" overrides any "groupId" read
					// earlier.
					MessageBody body = MessageBody.newInstance(MessageType.MSTPCMD);
					// newInstance does not pass the type on, and CmdMessageBody also serves
					// USERCMD, so the type is set explicitly.
					body.setMsgType(MessageType.MSTPCMD);
					if (obj.containsKey(ATTR_MSG_STATUS) && obj.get(ATTR_MSG_STATUS) != null){
						body.setCmdCode(obj.getIntValue(ATTR_MSG_STATUS));
					}
					//消息id
					if (obj.containsKey(ATTR_OPT_MSG_ID) && obj.get(ATTR_OPT_MSG_ID) != null){
						body.setContentField(obj.getString(ATTR_OPT_MSG_ID));
					}
					//groupID
					if (obj.containsKey(ATTR_GROUP_ID) && obj.get(ATTR_GROUP_ID) != null){
						msg.setGroupId(obj.getString(ATTR_GROUP_ID));
					}
					msg.addMessageBody(body);
				}
				list.add(msg);
			}
		}
		return list;
	}

	/**
	 * <p>
	 * Title: addMessageBody
	 * </p>
	 * <p>
	 * Description:添加消息body
	 * </p>
	 * 
	 * @param msgBody
	 */
	public void addMessageBody(MessageBody msgBody) {
		// Null bodies are ignored, and so are bodies already in the list by equals.
		if (msgBody == null) {
			return;
		}

		if (mBodies == null) {
			mBodies = new ArrayList<MessageBody>();
		}

		if (!mBodies.contains(msgBody)) {
			mBodies.add(msgBody);
		}
	}

	/**
	 * <p>
	 * Title: addTo
	 * </p>
	 * <p>
	 * Description:添加消息接收人
	 * </p>
	 * 
	 * @param to
	 */
	public void addTo(String to) {
		// Appends at the end; a null receiver is accepted and stored once.
		if (mTos == null) {
			mTos = new ArrayList<String>();
		}

		if (!mTos.contains(to)) {
			mTos.add(to);
		}
	}

	/**
	 * 消息内容合法性检查
	 */
	public void check() throws MstpException {
		// A P2P message needs exactly one receiver that parses as a long of at least 1, and no
		// group id; for example ["12"] passes, while ["0"] or ["a"] fails.
		if (mChatType == ChatType.P2P) {
			if (mTos == null || mTos.size() != 1 || TextUtils.isEmpty(mTos.get(0))) {
				throw new MstpException(-201, "tos is error");
			}
			
			// The MstpException thrown inside the try is not caught by the NumberFormatException
			// handler, so both failures surface as -201.
			try {
				long tos1 = Long.parseLong(mTos.get(0));
				if (tos1 < 1) {
					throw new MstpException(-201, "tos is invalid");
				}
			} catch (NumberFormatException e) {
				throw new MstpException(-201, "tos is invalid");
			}
			
			if (mGroupId != null) {
				throw new MstpException(-201, "groupId is not null");
			}
		} else if (mChatType == ChatType.GROUP) {
			// A group message needs a positive numeric group id. Receivers are optional, but each
			// one given must be a positive long; a null entry makes parseLong throw
			// NumberFormatException and is reported as invalid.
			if (TextUtils.isEmpty(mGroupId)) {
				throw new MstpException(-201, "groupId is null or empty");
			}
			
			try {
				long groupId = Long.parseLong(mGroupId);
				if (groupId < 1) {
					throw new MstpException(-201, "groupId is invalid");
				}
			} catch (NumberFormatException e) {
				throw new MstpException(-201, "groupId is invalid");
			}
			
			if (mTos != null && !mTos.isEmpty()) {
				for (String elem : mTos) {
					try {
						long to1 = Long.parseLong(elem);
						if (to1 < 1) {
							throw new MstpException(-201, "tos is invalid");
						}
					} catch (NumberFormatException e) {
						throw new MstpException(-201, "tos is invalid");
					}
				}
			}
		} else {
			// Any other chat type, including null, is rejected.
			throw new MstpException(-201, "chatType is invalid");
		}
		if (null == mBusinessType)
		{
			throw new MstpException(-201, "businessType is invalid");
		}
		List<MessageBody> bodies = getBodies();
		if (bodies == null || bodies.isEmpty()) {
			throw new MstpException(-201, "bodies is null or empty");
		}
		
		// Each body validates itself, and the first failure propagates.
		for (MessageBody body : bodies) {
			body.check();
		}
	}

	/**
	 * <p>
	 * Title: getBodies
	 * </p>
	 * <p>
	 * Description:获取消息body
	 * </p>
	 * 
	 * @return
	 */
	public List<MessageBody> getBodies() {
		return mBodies;
	}

	
	/**
	 * @return the mBusinessType
	 */
	public BusinessType getBusinessType()
	{
		return mBusinessType;
	}

	/**
	 * <p>
	 * Title: getChatType
	 * </p>
	 * <p>
	 * Description:返回聊天类型
	 * </p>
	 * 
	 * @return
	 */
	public ChatType getChatType() {
		return mChatType;
	}

	/**
	 * @return the mExpTime
	 */
	public long getExpTime() {
		return mExpTime;
	}

	/**
	 * @return the mExtAttrs
	 */
	public Map<String, String> getExtAttrs() {
		return mExtAttrs;
	}

	/**
	 * @return the mFrom
	 */
	public String getFrom() {
		return mFrom;
	}

	/**
	 * @return the mGroupId
	 */
	public String getGroupId() {
		return mGroupId;
	}

	/**
	 * @return the mGroupMemberCount
	 */
	public int getGroupMemberCount() {
		return mGroupMemberCount;
	}

	/**
	 * @return the mGroupVersion
	 */
	public String getGroupVersion() {
		return mGroupVersion;
	}

	public long getLocalStorageId() {
		return mLocalStorageId;
	}

	

	/**
	 * @return the mMsgId
	 */
	public String getMsgId() {
		return mMsgId;
	}

	/**
	 * @return the mPriority
	 */
	public MessagePriority getPriority() {
		return mPriority;
	}

	/**
	 * @return the mPushType
	 */
	public int getPushType() {
		return mPushType;
	}

	/**
	 * <p>
	 * Title: getReceiver
	 * </p>
	 * <p>
	 * Description:获取接收群ID以及成员， 格式如下：“groupID(userID,userID,userID)”
	 * </p>
	 * 
	 * @return
	 */
	public String getReceiver() {
		// For example, groupId "12" with tos ["3","4"] gives "12(3,4)"; with no receivers it gives
		// "12(null)", and a null group id gives "null(...)".
		String groupTos = null;
		if (mTos != null && mTos.size() > 0) {
			groupTos = TextUtils.join(",", mTos);
		}
		return mGroupId + "(" + groupTos + ")";
	}

	/**
	 * @return the mTimestamp
	 */
	public long getTimestamp() {
		return mTimestamp;
	}

	/**
	 * @return the first element of mTos
	 */
	public String getTo() {
		// Returns null when there are no receivers.
		if (mTos == null || mTos.size() == 0) {
			return null;
		}
		return mTos.get(0);
	}

	/**
	 * @return the mTos
	 */
	public List<String> getTos() {
		return mTos;
	}

	/**
	 * @return the mNeedReply
	 */
	public boolean isNeedReply() {
		return mNeedReply;
	}

	/**
	 * Returns -1 when groupName or name is null; otherwise it builds the template through
	 * makePushTemplet and then adds the group name. For example, name "a", group "g" and content
	 * "hi" give by 1 with info {nk:"a", cf:0, cnt:"hi", grp:"g"}.
	 */
	public int makeGroupPushTemplet(String name, String groupName, String content, String format) {
		if (groupName == null) {
			return -1;
		}
		
		int ret = makePushTemplet(name, content, format);
		if (ret != 0) {
			return ret;
		}

		try {
			// The attribute is rewritten because the string stored by makePushTemplet does not yet
			// contain "grp".
			mApnsPushTypeDic.getJSONObject(PARA_PUSH_INFO).put(PARA_PUSH_GRP, groupName);
			putExtAttr(PARA_PUSH_PUSH, mApnsPushTypeDic.toString());
		} catch (NullPointerException e) {
			return -1;
		}
		
		return 0;
	}

	/**
	 * Builds the template from scratch, replacing any earlier one, including one from
	 * setPushTempletId. "fmt" is added only when format is non-null, and the result is always 0
	 * once name is non-null.
	 */
	public int makePushTemplet(String name, String content, String format) {
		if (name == null) {
			return -1;
		}
		
		mApnsPushTypeDic = new JSONObject();
		mApnsPushTypeDic.put(PARA_PUSH_BY, PARA_PUSH_TEMPL_SELF_MSG);
		
		JSONObject info = new JSONObject();
		info.put(PARA_PUSH_NK, name);
		if (content != null) {
			info.put(PARA_PUSH_CF, PARA_PUSH_CNT_FROM_CNT);
			info.put(PARA_PUSH_CNT, content);
		} else {
			info.put(PARA_PUSH_CF, PARA_PUSH_TEMPL_SELF_DEF);
		}
		
		if (format != null) {
			info.put(PARA_PUSH_FMT, format);
		}
		mApnsPushTypeDic.put(PARA_PUSH_INFO, info);
		
		putExtAttr(PARA_PUSH_PUSH, mApnsPushTypeDic.toString());
		
		return 0;
	}

	/**
	 * <p>
	 * Title: putExtAttr
	 * </p>
	 * <p>
	 * Description:添加扩展属性
	 * </p>
	 * 
	 * @param key
	 * @param value
	 */
	public void putExtAttr(String key, String value) {
		// Putting a key that already exists replaces its value, which is how each push method
		// overwrites "__push".
		if (mExtAttrs == null) {
			mExtAttrs = new HashMap<String, String>();
		}

		mExtAttrs.put(key, value);
	}

	/**
	 * <p>
	 * Title: setBodies
	 * </p>
	 * <p>
	 * Description:设置消息body
	 * </p>
	 * 
	 * @param bodies
	 */
	public void setBodies(List<MessageBody> bodies) {
		this.mBodies = bodies;
	}

	
	public void setBusinessType(BusinessType businessType)
	{
		this.mBusinessType = businessType;
	}

	/**
	 * <p>
	 * Title: setChatType
	 * </p>
	 * <p>
	 * Description:设置聊天类型
	 * </p>
	 * 
	 * @param chatType
	 */
	public void setChatType(ChatType chatType) {
		this.mChatType = chatType;
	}

	/**
	 * @param mExpTime
	 *            the mExpTime to set
	 */
	public void setExpTime(long mExpTime) {
		this.mExpTime = mExpTime;
	}

	/**
	 * @param extAttrs
	 *            the mExtAttrs to set
	 */
	public void setExtAttrs(Map<String, String> extAttrs) {
		this.mExtAttrs = extAttrs;
	}

	/**
	 * @param from
	 *            the mFrom to set
	 */
	public void setFrom(String from) {
		this.mFrom = from;
	}

	/**
	 * @param groupId
	 *            the mGroupId to set
	 */
	public void setGroupId(String groupId) {
		this.mGroupId = groupId;
	}

	/**
	 * @param groupMemberCount
	 *            the mGroupMemberCount to set
	 */
	public void setGroupMemberCount(int groupMemberCount) {
		this.mGroupMemberCount = groupMemberCount;
	}

	/**
	 * @param groupVersion
	 *            the mGroupVersion to set
	 */
	public void setGroupVersion(String groupVersion) {
		this.mGroupVersion = groupVersion;
	}

	/**
	 * <p>
	 * Title: setMsgId
	 * </p>
	 * <p>
	 * Description:设置消息ID
	 * </p>
	 * 
	 * @param msgId
	 */
	public void setMsgId(String msgId) {
		this.mMsgId = msgId;
	}

	/**
	 * @param needReply
	 *            the mNeedReply to set
	 */
	public void setNeedReply(boolean needReply) {
		this.mNeedReply = needReply;
	}

	/**
	 * <p>
	 * Title: setPriority
	 * </p>
	 * <p>
	 * Description:设置消息优先级
	 * </p>
	 * 
	 * @param priority
	 */
	public void setPriority(MessagePriority priority) {
		this.mPriority = priority;
	}

	public int setPushTempletId(int templetId)
	{
		// Replaces any earlier template with one holding by 0 and the given ptid, and rewrites
		// "__push"; it always returns 0.
		mApnsPushTypeDic = new JSONObject();
		mApnsPushTypeDic.put(PARA_PUSH_BY,PARA_PUSH_TEMPL_ID);
		mApnsPushTypeDic.put(PARA_PUSH_PTID, templetId);

		putExtAttr(PARA_PUSH_PUSH, mApnsPushTypeDic.toString());

		return 0;
	}

	/**
	 * @param pushType
	 *            the mPushType to set
	 */
	public void setPushType(int pushType) {
		this.mPushType = pushType;
	}

	/**
	 * @param timestamp
	 *            the mTimestamp to set
	 */
	public void setTimestamp(long timestamp) {
		this.mTimestamp = timestamp;
	}

	/**
	 * <p>
	 * Title: setTo
	 * </p>
	 * <p>
	 * Description: 设置消息接收人，并且将接收人作为tos的开头元素
	 * </p>
	 * 
	 * @param to
	 */
	public void setTo(String to) {
		// Inserts at the front only when the receiver is absent; one that is already present keeps
		// its position, so with tos [1,2], setTo("2") leaves [1,2].
		if (mTos == null) {
			mTos = new ArrayList<String>();
		}

		if (!mTos.contains(to)) {
			mTos.add(0, to);
		}
	}

	/**
	 * @param tos
	 *            the mTos to set
	 */
	public void setTos(List<String> tos) {
		this.mTos = tos;
	}

	/**
	 * <p>
	 * Title: toJson
	 * </p>
	 * <p>
	 * Description:将消息转化为json字符串
	 * </p>
	 * 
	 * @return
	 */
	public String toJson() throws MstpException {

		// The message id, group id and group version are omitted when empty; tos, bodies and
		// extension attributes only when non-empty; the member count only when above 0. The enums
		// are written as their int values, and seqId and the local id are not written.
		JSONObject json = new JSONObject();

		if (!TextUtils.isEmpty(mMsgId)) {
			json.put(ATTR_MSGID, mMsgId);
		}

		json.put(ATTR_FROM, mFrom);

		if (mTos != null && !mTos.isEmpty()) {
			JSONArray toArray = new JSONArray();

			for (String toS : mTos) {
				toArray.add(toS);
			}

			json.put(ATTR_TOS, toArray);
		}

		if (!TextUtils.isEmpty(mGroupId)) {
			json.put(ATTR_GROUPID, mGroupId);
		}

		json.put(ATTR_CHAT_TYPE, mChatType.value());
		json.put(ATTR_PRIORITY, mPriority.value());
		json.put(ATTR_NEED_REPLY, mNeedReply);
		json.put(ATTR_EXP_TIME, mExpTime);
		json.put(ATTR_TIMESTAMP, mTimestamp);
		json.put(ATTR_PUSH_TYPE, mPushType);
		json.put(ATTR_BUSINESS_TYPE, mBusinessType.value());

		if (mBodies != null && !mBodies.isEmpty()) {
			JSONArray bodyArray = new JSONArray();

			for (MessageBody localBody : mBodies) {
				// A body without a message type throws MstpException here, which propagates to the
				// caller.
				bodyArray.add(localBody.toJson());
			}

			if (bodyArray.size() != 0) {
				json.put(ATTR_BODIES, bodyArray);
			}
		}

		if (mExtAttrs != null && !mExtAttrs.isEmpty()) {
			JSONArray attrsArray = new JSONArray();

			// For example, a map {"a":"1"} becomes [{"key":"a","value":"1"}], the same shape
			// parseJsonToObj reads back.
			for (Iterator<Map.Entry<String, String>> localIterator = mExtAttrs.entrySet().iterator(); localIterator.hasNext();) {
				JSONObject bodyObj = new JSONObject();
				Map.Entry<String, String> obj = localIterator.next();
				bodyObj.put(FIELD_ATTR_KEY, obj.getKey());
				bodyObj.put(FIELD_ATTR_VALUE, obj.getValue());
				attrsArray.add(bodyObj);
			}

			json.put(ATTR_EXT_ATTRS, attrsArray);
		}

		if (!TextUtils.isEmpty(mGroupVersion)) {
			json.put(ATTR_GROUP_VERSION, mGroupVersion);
		}
		if (mGroupMemberCount > 0) {
			json.put(ATTR_GROUP_MEMBER_COUNT, mGroupMemberCount);
		}
		return json.toString();
	}
}
