/*
 * Stores and reads contact request and deletion notices through the ContactMessageDao reached via
 * the Room helper inherited from DbHelperVersions. fillContactMessage turns a ContactMessage into
 * an entity for saving; parseContactMessageEntity turns a stored entity back into a
 * ContactMessage. saveContactMessageList applies a batch of server operations under dbLock, then
 * records the batch's version through the inherited saveVersion. Each method returns a fallback (0
 * or null) when the DAO is unavailable.
 */
package com.melmetec.tchat.contacts.db;

import com.melmetec.tchat.contacts.db.room.IContactRoomDbHelper;
import com.melmetec.tchat.contacts.db.room.dao.ContactMessageDao;
import com.melmetec.tchat.contacts.db.room.entity.ContactMessageEntity;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.InviteHisInfo;
import com.melmetec.tchat.db.constants.DBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人申请、删除数据库操作类
 *
 */
public class DbHelperFriend extends DbHelperVersions implements IContactMessageDataHelper {

	/**
	 * Tag passed to DBLog.loge so logged errors show which class raised them.
	 */
	private static final String CLASS_NAME = "DbHelperFriend";

	/**
	 * Matched against getOpType() in saveContactMessageList. OPT_DEL (1) queues deletions, OPT_ADD
	 * (2) queues saves, and any other value is logged and skipped.
	 */
	public static final int OPT_DEL = 1; // 删除联系人
	public static final int OPT_ADD = 2;
	
	// 同步锁
	private final Object dbLock = new Object();
	
	public DbHelperFriend(IContactRoomDbHelper mContactRoomDbHelper) {
		super(mContactRoomDbHelper);
	}

	
	/**
	 * 更新最新的通知
	 * @param mContactMessage
	 * @return 返回rowid
	 */
	@Override
    public int updateContactMessage(ContactMessage mContactMessage) {
		// A null message returns -1, distinct from the 0 returned when the DAO is missing.
		if (null == mContactMessage)
			return -1;
		ContactMessageDao contactMessageDao = mContactRoomDbHelper.getContactMessageDao();
		if (null == contactMessageDao) return 0;

		// An update keeps what the stored row holds where the message has null (fillContactMessage skips nulls), so an
		// answered invitation keeps the inviter's name.
		ContactMessageEntity messageEntity = contactMessageDao.getContactMessage(mContactMessage.getCpyId(),
				mContactMessage.getBusinessType(), mContactMessage.getUAId(), mContactMessage.getFriendId());
		messageEntity = fillContactMessage(messageEntity != null ? messageEntity : new ContactMessageEntity(), mContactMessage);

		// The result comes straight from the DAO's save call and is narrowed from long to int, so
		// it wraps for values above Integer.MAX_VALUE.
		long saveContactMessage = contactMessageDao.saveContactMessage(messageEntity);

		return (int) saveContactMessage;
	}
    
    
    /**
     * 获取邀请列表
     * @param businessType
     * 		  联系人业务类型
     * @return ArrayList<ContactMessage>
     */
	@Override
    public ArrayList<ContactMessage> getInvitionList(int businessType) {
    	ContactMessageDao contactMessageDao = mContactRoomDbHelper.getContactMessageDao();
		// Returns null, not an empty list, when the DAO is missing, so callers must check for both
		// cases.
		if (null == contactMessageDao) return null;

		// The company key passed is the literal "-1", not a caller-supplied id;
		// parseContactMessageEntity also sets "-1" on every returned message.
		List<ContactMessageEntity> messageEntities =
				contactMessageDao.getContactMessageListByBusinessType("-1", businessType);

		ArrayList<ContactMessage> contactMessageList = parseContactMessageEntities(messageEntities);

		return contactMessageList;
	}
	
    /**
     * 获取邀请信息
     * @param uaId
     * @param friendId
     * @param businessType
     * @return ContactMessage
     */
	@Override
    public ContactMessage getInvitionContactMessage(
			String uaId, String friendId, int businessType) {
    	ContactMessageDao contactMessageDao = mContactRoomDbHelper.getContactMessageDao();
		if (null == contactMessageDao) return null;

		// Looks up with company key "-1", whereas updateContactMessage looks up with the message's
		// own cpyId.
		ContactMessageEntity messageEntity =
				contactMessageDao.getContactMessage(
						"-1", businessType, uaId, friendId);

    	// No stored invitation between the two gives null, as the callers check.
    	ContactMessage contactMessage = messageEntity == null ? null : parseContactMessageEntity(messageEntity);

    	return contactMessage;
	}

    /**
     * 删除联系人申请
     * @param mContactMessage
     * @return 受影响的行数
     */
	private int delContactMessage(ContactMessage mContactMessage) {
		ContactMessageEntity contactMessageEntity = new ContactMessageEntity();
		contactMessageEntity.setCpyId(mContactMessage.getCpyId());
		contactMessageEntity.setUaId(mContactMessage.getUAId());
		contactMessageEntity.setFriendId(mContactMessage.getFriendId());
		contactMessageEntity.setBusinessType(mContactMessage.getBusinessType());

		ContactMessageDao contactMessageDao = mContactRoomDbHelper.getContactMessageDao();

		if (null == contactMessageDao) {
			return 0;
		}

		return contactMessageDao.deleteContactMessage(contactMessageEntity);
    }


	/**
     * 保存收到的联系人申请请求信息
     * @param cpyId
     * @param inviteHisInfo
     */
	@Override
    public int saveContactMessageList(String cpyId,InviteHisInfo inviteHisInfo){
   	 	// A null inviteHisInfo is logged and returns -1 without touching the database or the
   	 	// version.
   	 	if(null == inviteHisInfo) {
   	 		DBLog.loge(null, CLASS_NAME, "saveContactMessageList", "[saveContactMessageList] -- params error : inviteHisInfo == null *** ");
   	 		return -1;
   	 	}
   	 	ArrayList<InviteHisInfo.OperationOption> opList = inviteHisInfo.getOpList();

		// count stays -1 unless the batch completes; on success, the method returns saveVersion's
		// result instead of count.
		int count = -1;
		boolean success = false;
   	 	
   	 	// Only this method takes dbLock, so concurrent batch saves on one instance run one at a
   	 	// time; other methods here do not wait on it.
   	 	synchronized (dbLock) {
			try {

				List<ContactMessageEntity> addEntities = new ArrayList<>();
				List<ContactMessageEntity> delEntities = new ArrayList<>();

				// With a null or empty opList, both queues stay empty, the DAO calls are skipped
				// and success still becomes true. The version is therefore saved anyway, for
				// example saveVersion(cpyId, 8, version) for an empty batch.
				if (null != opList && opList.size() > 0) {

					for (InviteHisInfo.OperationOption opItem : opList) {
						int opType = opItem.getOpType();
						ArrayList<ContactMessage> invitelist = opItem.getInviteList();
						if (null == invitelist)
							continue;

						for (ContactMessage contactMessage : invitelist) {
							if (null == contactMessage)
								continue;

							// Example: an option with opType 1 holding two messages queues two
							// deletions, one with opType 2 queues saves, and one with opType 3 is
							// only logged. Null lists and null messages are skipped before this
							// point.
							if (OPT_DEL == opType)  {
								// 从消息通知数据库中删除申请通知
								delEntities.add(fillContactMessage(new ContactMessageEntity(), contactMessage));
							} else if (OPT_ADD == opType)  {
								// 保存到消息通知数据库中
								addEntities.add(fillContactMessage(new ContactMessageEntity(), contactMessage));
							} else {
								DBLog.loge(null, CLASS_NAME, "saveContactMessageList",
										"[saveContactMessageList] -- unkown option type: " + opType
												+ ", detail: " + contactMessage.toString());
							}
						}
					}
				}

				ContactMessageDao contactMessageDao = mContactRoomDbHelper.getContactMessageDao();

				if (null == contactMessageDao) {
					// Returning here leaves success false but bypasses the final return, so the
					// caller gets 0 and no version is saved.
					return 0;
				}

				int deleted = 0;
				// Deletions run before additions, whatever their order in opList.
				if (!delEntities.isEmpty())
					deleted = contactMessageDao.deleteContactMessage(delEntities);
				if (!addEntities.isEmpty())
					contactMessageDao.saveContactMessageList(addEntities);
				count = deleted;

				success = true;

			} catch (Exception e) {
				// Any exception from building entities or from the DAO is logged, leaving success
				// false; the caller then gets -1 and the version is left unchanged.
				DBLog.loge(null, CLASS_NAME, "saveContactMessageList",
						"[saveContactMessageList] -- "+  e.getMessage());
			}
		}

		//保存版本信息
		return success ? saveVersion(cpyId, 8, inviteHisInfo.getVersion()) : count;
	}
    

    /**
         * 删除更新显示消息
     * @param filters 为空，删除所有数据，否则删除指定数据
     */
	@Override
    public int deleteFriendCircelNotifications(ArrayList<ContactMessage> filters){
    	int count = 0;

		ContactMessageDao contactMessageDao = mContactRoomDbHelper.getContactMessageDao();

		if (null == contactMessageDao) {
			return 0;
		}

		// A null filters list deletes every stored message through the no-argument delete. A
		// non-null but empty list instead sends an empty list to the list delete.
		if(null == filters){    //如果没有过滤器，认为删除所有的
			count += contactMessageDao.deleteContactMessage();
		} else {                           //指定过滤器删除相关的，按friendId和businessType定位记录
			List<ContactMessageEntity> messageEntities = new ArrayList<>();

			for (ContactMessage filter : filters){
				ContactMessageEntity messageEntity = new ContactMessageEntity();
				// Each filter entity carries company key "-1", the friendId and the businessType;
				// uaId is left unset.
				messageEntity.setCpyId("-1");
				messageEntity.setFriendId(filter.getFriendId());
				messageEntity.setBusinessType(filter.getBusinessType());
				messageEntities.add(messageEntity);
			}

			count += contactMessageDao.deleteContactMessage(messageEntities);
		}

		return count;
    }

	
	/**
	 * Null title, name, friend name or mark values leave the given entity's value (a stored row's, on an
	 * update) in place rather than overwriting it.
	 */
	private ContactMessageEntity fillContactMessage(ContactMessageEntity contactMessageEntity, ContactMessage message) {
		// The four key fields are always overwritten from the message, so a reused stored entity
		// takes the message's key.
		contactMessageEntity.setCpyId(message.getCpyId());
		contactMessageEntity.setUaId(message.getUAId());
		contactMessageEntity.setFriendId(message.getFriendId());
		contactMessageEntity.setBusinessType(message.getBusinessType());

		String title = message.getTitle();
		if (null != title)
			contactMessageEntity.setTitle(title);
		String uName = message.getuName();
		if (null != uName)
			contactMessageEntity.setUname(uName);
		String uFriendName = message.getuFriendName();
		if (null != uFriendName)
			contactMessageEntity.setFriendName(uFriendName);

		// Status and timestamp are copied without a null check, unlike the text fields around
		// them.
		contactMessageEntity.setStatus(message.getStatus());
		contactMessageEntity.setTimestamp(message.getTimestamp());

		String mark = message.getMark();
		if (null != mark)
			contactMessageEntity.setMark(mark);
		return contactMessageEntity;
	}

	/**
	 * Keeps the DAO's order, one ContactMessage per entity.
	 */
	private ArrayList<ContactMessage> parseContactMessageEntities(List<ContactMessageEntity> messageEntities) {

		ArrayList<ContactMessage> messageList = new ArrayList<>();
		for (ContactMessageEntity messageEntity : messageEntities) {
			messageList.add(parseContactMessageEntity(messageEntity));
		}
		return messageList;
	}

	private ContactMessage parseContactMessageEntity(ContactMessageEntity messageEntity) {
		ContactMessage contactMessage = new ContactMessage();
		// Every parsed message gets company key "-1", whatever cpyId the row was stored with.
		contactMessage.setCpyId("-1");
		contactMessage.setUAId(messageEntity.getUaId());
		contactMessage.setFriendId(messageEntity.getFriendId());

		// Skipping null text fields leaves the new ContactMessage's defaults for them.
		String uName = messageEntity.getUname();
		if (null != uName)
			contactMessage.setuName(uName);
		String uFriendName = messageEntity.getFriendName();
		if (null != uFriendName)
			contactMessage.setuFriendName(uFriendName);
		contactMessage.setBusinessType(messageEntity.getBusinessType());
		String mark = messageEntity.getMark();
		if (null != mark)
			contactMessage.setMark(mark);

		contactMessage.setStatus(messageEntity.getStatus());
		contactMessage.setTimestamp(messageEntity.getTimestamp());

		String title = messageEntity.getTitle();
		if (null != title)
			contactMessage.setTitle(title);
		return contactMessage;
	}
}
