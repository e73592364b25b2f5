/*
 * Turns a ChatMessage into a flat backup record made of ids, names, type codes and status. Reply,
 * encryption, forward, burn-after-reading and @-mention data go into five child beans. The
 * ChatMessage constructor does all the mapping in one pass. When the message has a file URL, the
 * constructor writes that URL back into the stored JSON, either into a file or audio content bean
 * or into the video or image display data of a context message. exceptionInfo is set only through
 * its setter.
 */
package com.melmetec.tchat.im.message;

import android.text.TextUtils;

import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextVideoBody;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;

import java.util.HashMap;

/**
 * 消息备份
 *
 */
public class MessageBackupInfo {

	/**
	 * Leaves every field at its default (null strings and child beans, zero numbers), so a record
	 * built this way has to be filled through the setters.
	 */
	public MessageBackupInfo() {
	}

	/**
	 * 消息类型
	 */
	private int messageType;

	/**
	 * 发件人
	 */
	private String senderId;

	/**
	 * 发件人昵称
	 */
	private String senderName;

	/**
	 * 接收者
	 */
	private String receiveId;

	/**
	 * 接收者昵称
	 */
	private String receiveName;

	/**
	 * 企业id
	 */
	private String companyId;

	/**
	 * 消息版本号
	 */
	private String version;

	/**
	 * 消息生成时间
	 */
	private long createTime;

	/**
	 * 是否为发送的消息
	 */
	private int isSend;

	/**
	 * 消息内容类型
	 */
	private int messageContentType;

	/**
	 * 消息内容
	 */
	private String messageContent;

	/**
	 * 消息源方式
	 */
	private int chatMessageType;

	private int status;

	private String messageId;

	private MessageExceptionInfo exceptionInfo;

	private MessageReplyInfo replyInfo;

	private MessageEncryptInfo encryptInfo;

	private MessageForwardInfo forwardInfo;

	private MessageFireInfo fireInfo;

	private MessageAtInfo atInfo;

	/**
	 * 多媒体扩展内容
	 */
	private String chatContentData;
	/**
	 * 文件地址
	 */
	private String fileUrl;

	/**
	 * Pattern used to parse both the message time and a non-numeric forward time into a long
	 * through DateUtil.stringToLong.
	 */
	public static final String DATE_FORMAT  = "yyyyMMdd HH:mm:ss";

	/**
	 * Requires a non-null message, because each getter is called on it directly.
	 */
	public MessageBackupInfo(ChatMessage message) {

		messageId = message.getMsgId();
		messageType = message.getMessageType();
		senderId = message.getSenderID();
		receiveId = message.getReceiverID();
		companyId = message.getCompanyID();
		// The version is stored in its string form, so a version of 2 becomes "2".
		version = message.getVersion() + "";

		createTime = DateUtil.stringToLong(message.getMsgTime(),
				DATE_FORMAT);
		isSend = message.getIsSend();
		fileUrl = message.getFileUrl();
		chatContentData = message.getChatContentData();
		messageContentType = message.getMessageContentType();

		// With no file URL, the content is copied unchanged in the else branch; otherwise the URL
		// is written back into the content JSON below.
		if (!TextUtils.isEmpty(message.getFileUrl())) {
			MessageContent.FileMessageContent content = null;
			// 把文件地址写回各类内容中
			switch (messageContentType) {
			// Content types 4 and 1 parse the same way, into a file content bean whose fileID is
			// set after this switch.
			case 4:
			case 1:
				content = JsonTools.json2BeanObject(message.getMessageContent(), MessageContent.FileMessageContent.class);
				break;

			case 2:
				content = JsonTools.json2BeanObject(message.getMessageContent(), MessageContent.AudioMessageContent.class);
				break;

            // Type 14 parses chatContentData, not the message content, and can only rewrite
            // chatContentData; content stays null here, so messageContent falls through to the
            // plain copy below.
            case 14:

                MessageContent.IMContextMessageContent imContextContent = JsonTools.json2BeanObject(message.getChatContentData(),
                        MessageContent.IMContextMessageContent.class);

				if (imContextContent == null)
					break;

				// Template type 3 updates a video entry and type 5 an image entry; any other
				// template leaves chatContentData as it was copied above.
				int    templateType = imContextContent.getTemplateType();

				switch (templateType)
				{
					case 3: {
						// 视频内容
						MessageContent.SSContextMessageContent ssuiStdContextContent = imContextContent.getContentData();
						if (ssuiStdContextContent == null)
							break;
						// Both getContentData() and displayData are checked for null.
						HashMap<String, String> displayData = ssuiStdContextContent.getDisplayData();

						if (displayData == null)
							break;

						// The ContentVideo entry is itself a JSON string, so it is parsed into a
						// video body, given the file URL as its fileID and written back as JSON
						// under the same key.
						String contentVideo = displayData.get("ContentVideo");

						if (TextUtils.isEmpty(contentVideo))
							break;

						SSContextVideoBody ssContextVideoBody = JsonTools.json2BeanObject(contentVideo, SSContextVideoBody.class);
						ssContextVideoBody.setFileID(message.getFileUrl());
						displayData.put("ContentVideo", JsonTools.bean2Json(ssContextVideoBody));

						// The updated map and content bean are set back before the whole context
						// bean is serialized again into chatContentData.
						ssuiStdContextContent.setDisplayData(displayData);

						imContextContent.setContentData(ssuiStdContextContent);

						chatContentData = JsonTools.bean2Json(imContextContent);
						break;
					}

					case 5: {
						// 图片内容
						MessageContent.SSContextMessageContent ssuiStdContextContent = imContextContent.getContentData();
						if (ssuiStdContextContent == null)
							break;
						HashMap<String, String> displayData = ssuiStdContextContent.getDisplayData();

						if (displayData == null)
							break;

						// Image templates keep the file URL as a plain "fileID" entry in the
						// display map, not inside nested JSON.
						displayData.put("fileID", message.getFileUrl());

						ssuiStdContextContent.setDisplayData(displayData);

						imContextContent.setContentData(ssuiStdContextContent);

						chatContentData = JsonTools.bean2Json(imContextContent);
						break;
					}

					default:
						break;
				}
				break;
			default:
				break;
			}

			// A parsed file or audio bean gets the file URL as its fileID and is serialized back;
			// when parsing gave null, or the type has no bean, the original content is kept
			// instead.
			if (content != null) {
				content.setFileID(message.getFileUrl());
				messageContent = JsonTools.bean2Json(content);
			}else {
				// messageContent has not been assigned yet in this constructor and is still null,
				// so this check always copies the original content.
				if (TextUtils.isEmpty(messageContent)) {
					messageContent = message.getMessageContent();
				}
			}
		}else {
			messageContent = message.getMessageContent();
		}

		chatMessageType = message.getChatMessageType();
		senderName = message.getSenderName();
		status = message.getMsgStatus();
		receiveName = message.getReceiverName();

		replyInfo = new MessageReplyInfo();
		// The service group count is stored as text, so a count of 12 becomes "12".
		replyInfo.setGroupMemberCount(message.getServiceGroupCount() + "");
		replyInfo.setIsReply(message.getIsReply());
		replyInfo.setIsReplyed(message.getIsReplyed());
		replyInfo.setReaders(message.getReaders());

		encryptInfo = new MessageEncryptInfo();
		encryptInfo.setEncryptMethod(message.getEncryptMethod());
		encryptInfo.setMsgEncryptContent(message.getMsgEncryptContent());

		forwardInfo = new MessageForwardInfo();
		forwardInfo.setAuthorId(message.getAuthorId());
		forwardInfo.setAuthorName(message.getAuthorName());
		// The forward time may be numeric text or formatted date text. It is tried as an integer
		// first and, on NumberFormatException, parsed with DATE_FORMAT.
		String forwardTime = message.getForwardTime();
		if (!TextUtils.isEmpty(forwardTime)) {
			long forwardTimeLong = 0;
			try {
				// Integer.valueOf limits numeric forward times to the int range: "123" gives 123,
				// while a value above 2147483647 throws and goes to the date parse.
				forwardTimeLong = Integer.valueOf(forwardTime);
			} catch (NumberFormatException e) {
				forwardTimeLong = DateUtil.stringToLong(forwardTime,
						DATE_FORMAT);
			}

			// Only a positive result is stored, so a zero or negative result leaves forwardTime at
			// its default of 0.
			if (forwardTimeLong > 0) {
				forwardInfo.setForwardTime(forwardTimeLong);
			}
		}
		forwardInfo.setIsForward(message.getIsForward());

		fireInfo = new MessageFireInfo();
		fireInfo.setFireReadTime(message.getFireReadTime());
		fireInfo.setIsFired(message.getIsFired());

		atInfo = new MessageAtInfo();
		atInfo.setMessageAtType(message.getMessageAtType());
		atInfo.setValidReceivers(message.getValidReceivers());

	}

	public MessageAtInfo getAtInfo() {
		return atInfo;
	}

	public String getChatContentData() {
		return chatContentData;
	}

	public int getChatMessageType() {
		return chatMessageType;
	}

	public String getCompanyId() {
		return companyId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public MessageEncryptInfo getEncryptInfo() {
		return encryptInfo;
	}

	/**
	 * Returns null unless setExceptionInfo was called, since neither constructor assigns this
	 * field.
	 */
	public MessageExceptionInfo getExceptionInfo() {
		return exceptionInfo;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public MessageFireInfo getFireInfo() {
		return fireInfo;
	}

	public MessageForwardInfo getForwardInfo() {
		return forwardInfo;
	}

	public int getIsSend() {
		return isSend;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public int getMessageContentType() {
		return messageContentType;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public MessageReplyInfo getReplyInfo() {
		return replyInfo;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public int getStatus() {
		return status;
	}

	public String getVersion() {
		return version;
	}

	public void setAtInfo(MessageAtInfo atInfo) {
		this.atInfo = atInfo;
	}

	public void setChatContentData(String chatContentData) {
		this.chatContentData = chatContentData;
	}

	public void setChatMessageType(int chatMessageType) {
		this.chatMessageType = chatMessageType;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setEncryptInfo(MessageEncryptInfo encryptInfo) {
		this.encryptInfo = encryptInfo;
	}

	public void setExceptionInfo(MessageExceptionInfo exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFireInfo(MessageFireInfo fireInfo) {
		this.fireInfo = fireInfo;
	}

	public void setForwardInfo(MessageForwardInfo forwardInfo) {
		this.forwardInfo = forwardInfo;
	}

	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageContentType(int messageContentType) {
		this.messageContentType = messageContentType;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public void setReplyInfo(MessageReplyInfo replyInfo) {
		this.replyInfo = replyInfo;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// companyId is not written into the text; a bare ", ," stands just before version.
		return "MessageBackupInfo{" +
				"messageType=" + messageType +
				", senderId=" + senderId +
				", receiveId=" + receiveId +
				", , version='" + version + '\'' +
				", createTime=" + createTime +
				", isSend=" + isSend +
				", messageContentType=" + messageContentType +
				", messageContent='" + messageContent + '\'' +
				", chatMessageType=" + chatMessageType +
				", senderName='" + senderName + '\'' +
				", status=" + status +
				", messageId='" + messageId + '\'' +
				", receiveName='" + receiveName + '\'' +
				", chatContentData='" + chatContentData + '\'' +
				", fileUrl='" + fileUrl + '\'' +
				", exceptionInfo=" + exceptionInfo +
				", replyInfo=" + replyInfo +
				", encryptInfo=" + encryptInfo +
				", forwardInfo=" + forwardInfo +
				", fireInfo=" + fireInfo +
				", atInfo=" + atInfo +
				'}';
	}
}
