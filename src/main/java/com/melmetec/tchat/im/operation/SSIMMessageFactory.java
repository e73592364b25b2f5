/*
 * Builds the ChatMessageForNetwork objects that go out over IM: new text, @, file, image, voice
 * and context (scenario) messages, plus forwarded and resent copies of stored ChatMessage records.
 * The creator methods follow one pattern. They derive the message type from isGroup, force
 * encryption to 0 for groups, and turn the value 5 into encryption 0 with isForward 2. They fill
 * the sender fields and serialize a MessageContent bean to JSON as the message content. The
 * forward and resend builders also change the passed database record in place (status 4, the new
 * message's seq, msgId cleared or kept), so the caller can persist that record next to the
 * returned message. Private helpers compute burn-after-read time, rebuild context-video JSON and
 * choose a local path or a URL for forward previews.
 */
package com.melmetec.tchat.im.operation;

import android.content.Context;
import android.text.TextUtils;

import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextVideoBody;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SSIMMessageFactory {
	/**
	 * Burn-after-read time that getFireReadTime gives every image (content type 1), whatever its
	 * size; no other member reads it.
	 */
	public static final int VIDEO_TIME = 10;

	/**
	 * 创建@消息ChatMessageForNetwork对象
	 * 
	 * @param isGroup
	 *            是否为群聊消息
	 * @param receiverId
	 *            接受者用户的Id
	 * @param text
	 *            消息内容
	 * @param atType
	 *            At消息类型
	 * @param validReceivers
	 *            被At的用户
	 * @param companyID
	 *            公司Id
	 * @param senderId
	 *            发送者用户的id
	 * @param senderName
	 *            发送者用户的name
	 * @return ChatMessageForNetwork对象
	 */
	public static ChatMessageForNetwork createATMessage(boolean isGroup, String receiverId, String text, int atType, String validReceivers, String companyID, String senderId, String senderName) {
		ChatMessageForNetwork message = new ChatMessageForNetwork();
		// Group messages get type 1 and one-to-one messages get 0; every creator in this class
		// uses the same mapping.
		message.setMessageType(isGroup ? 1 : 0);
		// @ messages are always built unencrypted with an empty session key, whatever the chat
		// type.
		message.setEncryptMethod(0);
		// Only atType 3 changes the content type (to 7); every other @ type is sent with text
		// content type 0, but the same text JSON body.
		if (atType == 3) {
			message.setMessageContentType(7);
		} else {
			message.setMessageContentType(0);
		}
		message.setMessageAtType(atType);
		message.setValidReceivers(validReceivers);
		message.setReceiverID(receiverId);
		message.setIsReply(1);
		message.setCompanyID(companyID);
		message.setCompanyName(null);
		message.setSenderID(senderId);
		// A null or empty sender name falls back to the sender id's string form, so the name field
		// is never left empty when the id is set.
		message.setSenderName(TextUtils.isEmpty(senderName) ? String.valueOf(senderId) : senderName);
		message.setSessionKey("");
		message.setIsForward(0);
		message.setAuthorId("0");
		message.setAuthorName(null);
		MessageContent.TextMessageContent msgTextContent = new MessageContent.TextMessageContent();
		msgTextContent.setContent(text);
		// The content is the JSON of a TextMessageContent bean, not the raw text.
		message.setMessageContent(JsonTools.bean2Json(msgTextContent));
		return message;
	}

	/**
	 * 创建图片、语音、文件消息ChatMessageForNetwork对象
	 * 
	 * @param isGroup
	 *            是否为群聊消息
	 * @param receiverId
	 *            接受者用户的Id
	 * @param filePath
	 *            文件路径或文件id
	 * @param encryptMethod
	 *            加密方式
	 * @param msgContentType
	 *            消息内容类型
	 * @param audioDuration
	 *            语音时长
	 * @param companyID
	 *            发消息给群时的群组企业ID
	 * @param senderId
	 *            发送者用户的id
	 * @param senderName
	 *            发送者用户的name
	 * @param thumbPath
	 *            缩略图路径
	 * @return ChatMessageForNetwork对象
	 */
	public static ChatMessageForNetwork createFileMessage(boolean isGroup, String receiverId, String filePath, int encryptMethod, int msgContentType, String audioDuration,
			String companyID, String senderId, String senderName, String thumbPath) {
		ChatMessageForNetwork message = new ChatMessageForNetwork();
		// Here 5 is not treated as an encryption mode: it is turned into 0 and remembered so that
		// isForward is set to 2 further down.
		boolean hasCallReply = encryptMethod == 5;

		if (hasCallReply) {
			encryptMethod = 0;
		}
		// Groups always send with encryption 0, overriding the caller, so the burn-after-read
		// branch below can never run for a group message.
		if (isGroup) {
			encryptMethod = 0;
		}
		message.setMessageType(isGroup ? 1 : 0);
		message.setEncryptMethod(encryptMethod);
		message.setMessageContentType(msgContentType);
		message.setReceiverID(receiverId);
		message.setIsReply(1);
		message.setCompanyID(companyID);
		message.setCompanyName(null);
		message.setSenderID(senderId);
		message.setSenderName(TextUtils.isEmpty(senderName) ? String.valueOf(senderId) : senderName);
		message.setSessionKey("");
		// Only encryption 4 gets a fire-read time, and the path string stands in as the text: a
		// non-image with a 120-character path gives ceil(2.4)=3, times 10 = 30.
		if (encryptMethod == 4) {
			message.setFireReadTime(getFireReadTime(msgContentType, filePath));
		}
		if (hasCallReply) {
			message.setIsForward(2);
		} else {
			message.setIsForward(0);
		}
		message.setAuthorId("0");
		message.setAuthorName(null);
		// For content types other than 1, 2 and 4 the filePath string itself is sent as the
		// content, without JSON wrapping.
		String msgContent = filePath;
		switch (msgContentType) {
		case 1:// 图片发送0x01
			MessageContent.ImageMessageContent msgImageContent = new MessageContent.ImageMessageContent();
			msgImageContent.setFileID("");
			msgImageContent.setFileName(filePath);
			msgImageContent.setThumbPath(thumbPath);
			msgImageContent.setFileSize(FileUtil.getFileSizeLengthChat(filePath) + "");
			msgContent = JsonTools.bean2Json(msgImageContent);
			break;
		case 2:// 语音文件0x02
			MessageContent.AudioMessageContent audioContent = new MessageContent.AudioMessageContent();
			audioContent.setFileName(filePath);
			audioContent.setFileSize(FileUtil.getFileSize(filePath));
			audioContent.setDuration(audioDuration);
			msgContent = JsonTools.bean2Json(audioContent);

			break;
		case 4:// 一般文件0x04
			MessageContent.FileMessageContent msgFileContent = new MessageContent.FileMessageContent();
			// 文件不存在认为已上传成功
			if (!FileUtil.exited(filePath)) {
				msgFileContent.setFileID(filePath);
				msgFileContent.setFileName(ConfigData.getInstance().getFileName());
				msgFileContent.setFileSize(ConfigData.getInstance().getFileSize());
			} else {
				// For a local file the id stays empty and the path and its byte length are
				// recorded instead.
				msgFileContent.setFileID("");
				msgFileContent.setFileName(filePath);
				msgFileContent.setFileSize(FileUtil.getFileLength(filePath) + "");
			}
			msgContent = JsonTools.bean2Json(msgFileContent);
			break;
		default:
			break;
		}
		message.setMessageContent(msgContent);
		return message;
	}

	/**
	 * Same group and value-5 handling as the file creator. Only encryption 1 attaches the
	 * encrypted random content and the caller's session key; otherwise the session key is never
	 * set here.
	 */
	public static ChatMessageForNetwork createTextMessage(boolean isGroup, String receiverId, String text, int encryptMethod, String sessionKey, String companyID, String senderId, String senderName) {
		ChatMessageForNetwork message = new ChatMessageForNetwork();
		boolean hasCallReply = encryptMethod == 5;

		if (hasCallReply) {
			encryptMethod = 0;
		}
		if (isGroup) {
			encryptMethod = 0;
		}
		message.setMessageType(isGroup ? 1 : 0);
		message.setEncryptMethod(encryptMethod);
		message.setMessageContentType(0);
		message.setReceiverID(receiverId);
		message.setIsReply(1);
		message.setCompanyID(companyID);
		message.setCompanyName(null);
		message.setSenderID(senderId);
		message.setSenderName(TextUtils.isEmpty(senderName) ? String.valueOf(senderId) : senderName);

		if (encryptMethod == 4) {
			// The time comes from the text length, in steps of 10 per started 50 characters: null
			// or empty gives 0, 1 to 50 characters give 10, and 51 characters give ceil(1.02)=2,
			// so 20.
			message.setFireReadTime(getFireReadTime(0, text));
		}
		if (hasCallReply) {
			message.setIsForward(2);
		} else {
			message.setIsForward(0);
		}
		message.setAuthorId("0");
		message.setAuthorName(null);
		MessageContent.TextMessageContent msgTextContent = new MessageContent.TextMessageContent();
		msgTextContent.setContent(text);
		String msgContent = JsonTools.bean2Json(msgTextContent);
		// The plain JSON content is still set below even when the encrypted variant is attached.
		if (encryptMethod == 1) {
			message.setMsgEncryptContent(SCPSystemUtil.createEncryptRandomContent(text));
			message.setSessionKey(sessionKey);
		}

		message.setMessageContent(msgContent);
		return message;
	}

	/**
	 * Parses "yyyyMMdd HH:mm:ss" in the default time zone and returns epoch seconds as a string;
	 * an unparseable string leaves timestamp at 0, so the result is "0".
	 */
	public static String dateTimeToTimeStamp(String date) {
		long timestamp = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		try {
			Date d = sdf.parse(date);
			timestamp = d.getTime();
		} catch (ParseException e) {
		}
		// Integer division truncates the milliseconds, so 1999 ms becomes "1".
		return String.valueOf(timestamp / 1000);
	}

	/**
	 * Chooses the preview text for a forwarded item from the view model; any combination that no
	 * branch matches returns "".
	 */
	public static String getForwardContent(Context context, ChatViewModel data) {
		String content = "";
		if (data == null)
			return "";

		// The order of these checks matters: content type 0 wins over template type 100, and
		// template 100 wins over the image and file branches.
		if (data.getMessageContentType() == 0) {
			content = data.getTextContent();
		} else if (data.getTemplateType() == 100) {// 会议通知
			content = CPResourceUtil.getStringContent("meeting_invite");
		} else if (data.getMessageContentType() == 1) {
			content = getFilePathOrUrl(data);
		} else if (data.getMessageContentType() == 4) {
			content = CPResourceUtil.getStringContent("chat_type_file");
		} else if (data.getMessageContentType() == 14 && data.getTemplateType() == 3) {// 视频消息
			content = getFilePathOrUrl(data);
		}

		return content;

	}

	/**
	 * Builds the forwarded copy and also rewrites databaseData (status, seq, ids, content, author,
	 * forward fields) so that the stored record matches what is sent; the caller is expected to
	 * save it afterwards.
	 */
	public static ChatMessageForNetwork getForwardMessage(ChatMessage databaseData, ChatViewModel sendData) {
		ChatMessageForNetwork message = new ChatMessageForNetwork();
		// 转发第一步，改变原数据库中的值，置为重发，清空id
		databaseData.setMsgStatus(4);
		// The seq comes from the freshly created message, so the stored record and the outgoing
		// message carry the same value.
		databaseData.setSeq(message.getSeq());
		message.setMsgId(null);
		databaseData.setMsgId(null);
		// 复制一些通用属性
		message.setIsSend(1);
		message.setMessageType(databaseData.getMessageType());
		message.setSenderID(databaseData.getSenderID());
		message.setSenderName(databaseData.getSenderName());
		message.setReceiverID(databaseData.getReceiverID());
		message.setCompanyID(databaseData.getCompanyID());
		message.setCompanyName(databaseData.getCompanyName());
		// 创建消息内容
		String msgNormalContent = databaseData.getMessageContent(); // 创建还原后的json串
		// The sender and receiver branches differ only in the bean class into which types 1 and 4
		// are parsed (ImageMessageContent versus FileMessageContent); type 14 is handled the same
		// way in both.
		if (sendData.isSendMsg()) { // 是否为发送方的消息
			// 判断转发的被转类型
			if (databaseData.getMessageContentType() == 14) { // 情景类型消息
				if (sendData.getTemplateType() == 3) { // 情景视频
					// Context video (type 14, template 3) gets its JSON rebuilt; buildVideoContent
					// casts databaseData to SSChatMessageTemplate, so for this case the record
					// must be that subclass.
					message.setMessageContent(buildVideoContent(databaseData, sendData));
				} else {
					message.setMessageContent(msgNormalContent);
				}
			} else if (databaseData.getMessageContentType() == 1 || databaseData.getMessageContentType() == 4) { // 文件图片
				// The file id is replaced with the stored file URL, and the thumbnail id and name
				// come from the view model; the re-serialized JSON is written back to databaseData
				// as well.
				MessageContent.ImageMessageContent imageBody = JsonTools.json2BeanObject(msgNormalContent, MessageContent.ImageMessageContent.class);
				imageBody.setFileID(databaseData.getFileUrl());
				imageBody.setThumbFileId(sendData.getThumbFileUrl());
				imageBody.setFileName(sendData.getFilePath());
				msgNormalContent = JsonTools.bean2Json(imageBody);

				message.setMessageContent(msgNormalContent);
				databaseData.setMessageContent(msgNormalContent);
			} else {
				message.setMessageContent(msgNormalContent);
			}
		} else {
			if (databaseData.getMessageContentType() == 14) {
				if (sendData.getTemplateType() == 3) {
					message.setMessageContent(buildVideoContent(databaseData, sendData));
				} else {
					message.setMessageContent(msgNormalContent);
				}
			} else if (databaseData.getMessageContentType() == 1 || databaseData.getMessageContentType() == 4) { // 文件图片
				MessageContent.FileMessageContent imageBody = JsonTools.json2BeanObject(msgNormalContent, MessageContent.FileMessageContent.class);
				imageBody.setFileID(databaseData.getFileUrl());
				imageBody.setThumbFileId(sendData.getThumbFileUrl());
				imageBody.setFileName(sendData.getFilePath());
				msgNormalContent = JsonTools.bean2Json(imageBody);

				message.setMessageContent(msgNormalContent);
				databaseData.setMessageContent(msgNormalContent);
			} else {
				message.setMessageContent(msgNormalContent);
			}
		}
		message.setMessageContentType(databaseData.getMessageContentType());
		message.setEncryptMethod(databaseData.getEncryptMethod());
		message.setFireReadTime(databaseData.getFireReadTime());
		message.setIsReply(databaseData.getIsReply());
		message.setSessionKey(databaseData.getSessionKey());
		message.setMessageAtType(databaseData.getMessageAtType());
		message.setValidReceivers(databaseData.getValidReceivers());
		message.setMsgEncryptContent(databaseData.getMsgEncryptContent());
		// 创建最终发送和要存聊天记录时的ChatContentData json
		if (databaseData.getMessageContentType() == 14) {
			if (sendData.getTemplateType() == 3) { // 情景视频
				message.setChatContentData(buildContextTemplate(databaseData, sendData, message, "").exportValidSendData());
			} else {
				message.setChatContentData(databaseData.getChatContentData());
			}
		} else {
			message.setChatContentData(databaseData.getChatContentData());
		}
		message.setChatMessageType(databaseData.getChatMessageType());
		message.setWiType(databaseData.getWiType());
		message.setCreatedTime(databaseData.getCreatedTime());
		// Shared items mark original message type 2 on both the outgoing message and the stored
		// record.
		if (sendData.isShare()) {
			message.setOriginalMessageType(2);
			databaseData.setOriginalMessageType(2);
		}
		message.setIsForward(1);
		String forwardTimeStamp = dateTimeToTimeStamp(sendData.getMsgTime());
		// 作者id无效时以被转发消息的发送者为作者
		if (StringUtil.parseLong(databaseData.getAuthorId()) <= 0) {
			message.setAuthorId(sendData.getSenderID());
			message.setAuthorName(sendData.getSenderName());
			message.setForwardTime(forwardTimeStamp);
		} else {
			message.setAuthorId(databaseData.getAuthorId());
			message.setAuthorName(databaseData.getAuthorName());
			message.setForwardTime(databaseData.getForwardTime());
		}

		// The record takes the author of the outgoing message, but it always gets the new forward
		// timestamp, even when the message kept an older one.
		databaseData.setAuthorId(message.getAuthorId());
		databaseData.setAuthorName(message.getAuthorName());
		databaseData.setForwardTime(forwardTimeStamp);
		databaseData.setIsForward(message.getIsForward());
		databaseData.setIsSend(message.getIsSend());

		return message;
	}

	/**
	 * Resends a stored message almost unchanged: every field is copied back, and only status, seq,
	 * time and possibly msgId on the record are changed first.
	 */
	public static ChatMessageForNetwork getResendMessage(ChatMessage databaseData) {
		ChatMessageForNetwork message = new ChatMessageForNetwork();
		// 重发第一步，改变原数据库中的值
		databaseData.setMsgStatus(4);
		databaseData.setSeq(message.getSeq());
		// The record's time is reset to now in the same pattern that dateTimeToTimeStamp parses.
		databaseData.setMsgTime(DateUtil.getCurrentTime("yyyyMMdd HH:mm:ss"));
		// 消息重发时保留带"-"的消息id，否则清空
		String msgId = databaseData.getMsgId();
		// A msgId containing "-" is kept on both objects; any other non-empty id is cleared on
		// both; a null or empty id leaves the new message's id at its default.
		if (!TextUtils.isEmpty(msgId)) {
			if (msgId.contains("-")) {
				message.setMsgId(msgId);
			} else {
				message.setMsgId(null);
				databaseData.setMsgId(null);
			}
		}
		// 复制一些通用属性
		message.setMessageType(databaseData.getMessageType());
		message.setSenderID(databaseData.getSenderID());
		message.setSenderName(databaseData.getSenderName());
		message.setReceiverID(databaseData.getReceiverID());
		message.setCompanyID(databaseData.getCompanyID());
		message.setCompanyName(databaseData.getCompanyName());
		// 创建消息内容
		message.setMessageContent(databaseData.getMessageContent());
		message.setMessageContentType(databaseData.getMessageContentType());
		message.setEncryptMethod(databaseData.getEncryptMethod());
		message.setFireReadTime(databaseData.getFireReadTime());
		// Unlike forwarding, the isForward flag, author and forward time are copied as stored and
		// are not recomputed.
		message.setIsForward(databaseData.getIsForward());
		message.setAuthorId(databaseData.getAuthorId());
		message.setAuthorName(databaseData.getAuthorName());
		message.setForwardTime(databaseData.getForwardTime());
		message.setIsReply(databaseData.getIsReply());
		message.setSessionKey(databaseData.getSessionKey());
		message.setMessageAtType(databaseData.getMessageAtType());
		message.setValidReceivers(databaseData.getValidReceivers());
		message.setMsgEncryptContent(databaseData.getMsgEncryptContent());
		message.setIsSend(databaseData.getIsSend());
		message.setChatContentData(databaseData.getChatContentData());
		message.setChatMessageType(databaseData.getChatMessageType());
		message.setWiType(databaseData.getWiType());
		message.setCreatedTime(databaseData.getCreatedTime());
		return message;
	}

	/**
	 * 创建情景ChatMessageForNetwork对象
	 * 
	 * @param isGroup
	 *            是否为群聊消息
	 * @param receiverId
	 *            接受者用户的Id
	 * @param jsonContent
	 *            json格式消息内容
	 * @param encryptMethod
	 *            加密方式，群聊消息不加密
	 * @param msgContentType
	 *            消息内容类型
	 * @param contextType
	 *            情景类型
	 * @param receiverName
	 *            接收者用户的name
	 * @param companyID
	 *            公司Id
	 * @param senderId
	 *            发送者用户的id
	 * @param senderName
	 *            发送者用户的name
	 * @return ChatMessageForNetwork对象
	 */
	public static ChatMessageForNetwork createContextMessage(boolean isGroup, String receiverId, String jsonContent, int encryptMethod, int msgContentType, int contextType, String receiverName,
			String companyID, String senderId, String senderName) {
		ChatMessageForNetwork message = new ChatMessageForNetwork();

		// Only groups force encryption to 0 here; there is no value-5 handling and no fire-read
		// time, so the caller's encryptMethod is used as given for one-to-one messages.
		if (isGroup) {
			encryptMethod = 0;
		}
		message.setMessageType(isGroup ? 1 : 0);
		message.setEncryptMethod(encryptMethod);
		message.setMessageContentType(msgContentType);
		message.setReceiverID(receiverId);
		message.setIsReply(1);
		message.setChatMessageType(2);
		message.setCompanyID(companyID);
		message.setCompanyName(null);
		message.setSenderID(senderId);
		message.setSenderName(TextUtils.isEmpty(senderName) ? String.valueOf(senderId) : senderName);
		message.setSessionKey("");

		// The template is built with content type 14 regardless of msgContentType, and the content
		// is added under the given context type.
		SSChatMessageTemplate sochatDo = new SSChatMessageTemplate(message, 14, 2, contextType);
		sochatDo.addContextContentData(jsonContent, contextType);

		sochatDo.setMsgStatus(4);
		sochatDo.setIsSend(1);
		sochatDo.setPlaintextStatus(1);
		sochatDo.setReceiverName(receiverName);
		sochatDo.setIsReply(1);
		// The exported send data becomes the message's ChatContentData and is then copied back
		// onto the template; the template itself is not returned.
		message.setChatContentData(sochatDo.exportValidSendData());
		sochatDo.setChatContentData(message.getChatContentData());
		message.setIsForward(0);
		message.setAuthorId("0");
		message.setAuthorName(null);
		// Context messages keep the caller's raw JSON as content instead of wrapping it in a
		// MessageContent bean.
		message.setMessageContent(jsonContent);// 情景消息内容存json数据
		return message;
	}

	/**
	 * Same as the ten-argument createFileMessage, except that fileShowName is also stored, and
	 * only on image content.
	 */
	public static ChatMessageForNetwork createFileMessage(boolean isGroup, String receiverId, String filePath, int encryptMethod, int msgContentType, String audioDuration,
			String companyID, String senderId, String senderName, String thumbPath, String fileShowName) {
		ChatMessageForNetwork message = new ChatMessageForNetwork();
		boolean hasCallReply = encryptMethod == 5;

		if (hasCallReply) {
			encryptMethod = 0;
		}
		if (isGroup) {
			encryptMethod = 0;
		}
		message.setMessageType(isGroup ? 1 : 0);
		message.setEncryptMethod(encryptMethod);
		message.setMessageContentType(msgContentType);
		message.setReceiverID(receiverId);
		message.setIsReply(1);
		message.setCompanyID(companyID);
		message.setCompanyName(null);
		message.setSenderID(senderId);
		message.setSenderName(TextUtils.isEmpty(senderName) ? String.valueOf(senderId) : senderName);
		message.setSessionKey("");
		if (encryptMethod == 4) {
			message.setFireReadTime(getFireReadTime(msgContentType, filePath));
		}
		if (hasCallReply) {
			message.setIsForward(2);
		} else {
			message.setIsForward(0);
		}
		message.setAuthorId("0");
		message.setAuthorName(null);
		String msgContent = filePath;
		switch (msgContentType) {
		case 1:// 图片发送0x01
			MessageContent.ImageMessageContent msgImageContent = new MessageContent.ImageMessageContent();
			msgImageContent.setFileID("");
			msgImageContent.setFileName(filePath);
			msgImageContent.setThumbPath(thumbPath);
			msgImageContent.setFileSize(FileUtil.getFileSizeLengthChat(filePath) + "");
			msgImageContent.setFileShowName(fileShowName);
			msgContent = JsonTools.bean2Json(msgImageContent);
			break;
		case 2:// 语音文件0x02
			MessageContent.AudioMessageContent audioContent = new MessageContent.AudioMessageContent();
			audioContent.setFileName(filePath);
			audioContent.setFileSize(FileUtil.getFileSize(filePath));
			audioContent.setDuration(audioDuration);
			msgContent = JsonTools.bean2Json(audioContent);

			break;
		case 4:// 一般文件0x04
			MessageContent.FileMessageContent msgFileContent = new MessageContent.FileMessageContent();
			// 文件不存在认为已上传成功
			if (!FileUtil.exited(filePath)) {
				msgFileContent.setFileID(filePath);
				msgFileContent.setFileName(ConfigData.getInstance().getFileName());
				msgFileContent.setFileSize(ConfigData.getInstance().getFileSize());

			} else {
				msgFileContent.setFileID("");
				msgFileContent.setFileName(filePath);
				msgFileContent.setFileSize(FileUtil.getFileLength(filePath) + "");
			}
			msgContent = JsonTools.bean2Json(msgFileContent);
			break;
		default:
			break;
		}
		message.setMessageContent(msgContent);
		return message;
	}

	/**
	 * Returns "" for null input. Otherwise it updates the "ContentVideo" body held in the record's
	 * content map in place and returns its JSON, or falls back to the stored content when there is
	 * no such body.
	 */
	private static String buildVideoContent(ChatMessage databaseData, ChatViewModel sendData) {
		if (databaseData == null || sendData == null) {
			return "";
		}
		// 用转发数据更新情景视频的json数据
		SSChatMessageTemplate sochatDo = (SSChatMessageTemplate) databaseData;
		SSContextVideoBody SSContextVideoBody = (SSContextVideoBody) sochatDo.getChatMessageContentMap().get("ContentVideo");
		if (SSContextVideoBody != null) {
			// The remote file URL is used as the file id when present, else the local path; the
			// file name is always the local path.
			if (!TextUtils.isEmpty(sendData.getFileUrl())) {
				SSContextVideoBody.setFileID(sendData.getFileUrl());
			} else {
				SSContextVideoBody.setFileID(sendData.getFilePath());
			}
			SSContextVideoBody.setFileName(sendData.getFilePath());
			return JsonTools.bean2Json(SSContextVideoBody);
		} else {
			return databaseData.getMessageContent();
		}
	}

	/**
	 * Creates a new context template (type 14, context 3) around the outgoing message. An empty or
	 * "null" json means the video body is read from databaseData, which must be an
	 * SSChatMessageTemplate holding a "ContentVideo" entry, because this path has no null check.
	 */
	private static SSChatMessageTemplate buildContextTemplate(ChatMessage databaseData, ChatViewModel sendData, ChatMessageForNetwork message, String json) {
		SSChatMessageTemplate sochatDo = new SSChatMessageTemplate(message, 14, 2, 3);
		if (TextUtils.isEmpty(json)||"null".equalsIgnoreCase(json)) {

			SSContextVideoBody SSContextVideoBody = (SSContextVideoBody) ((SSChatMessageTemplate) databaseData).getChatMessageContentMap().get("ContentVideo");
			if (!TextUtils.isEmpty(sendData.getFileUrl())) {
				SSContextVideoBody.setFileID(sendData.getFileUrl());
			} else {
				SSContextVideoBody.setFileID(sendData.getFilePath());
			}
			SSContextVideoBody.setFileName(sendData.getFilePath());
			sochatDo.addContextContentData(JsonTools.bean2Json(SSContextVideoBody), 3);

		} else {
			sochatDo.addContextContentData(json, 3);
		}
		// The template's file URL follows the same rule, preferring the remote URL over the local
		// path.
		if (!TextUtils.isEmpty(sendData.getFileUrl())) {
			sochatDo.setFileUrl(sendData.getFileUrl());
		} else {
			sochatDo.setFileUrl(sendData.getFilePath());
		}
		return sochatDo;
	}

	private static int getFireReadTime(int msgContentType, String textContent) {
		int fireReadTime = 0;
		// Images always get VIDEO_TIME; other types use the text length, and null or empty text
		// gives 0.
		if (msgContentType == 1) {
			fireReadTime = VIDEO_TIME;
		} else if (!TextUtils.isEmpty(textContent)) {
			// The float division is needed: with integer division 49 characters would give 0
			// instead of ceil(0.98)*10 = 10.
			fireReadTime = (int) Math.ceil(textContent.length() / 50f) * 10;
		}
		return fireReadTime;
	}

	/**
	 * Returns the local path if that file exists; otherwise the thumbnail URL, and the full file
	 * URL only when the thumbnail URL is empty.
	 */
	private static String getFilePathOrUrl(ChatViewModel data) {
		String content = "";
		String filePath = data.getFilePath();
		if (!FileUtil.isFileExist(filePath)) {// 本地路径不存在用url或者缩略图url
			if (TextUtils.isEmpty(data.getThumbFileUrl())) {
				filePath = data.getFileUrl();
			} else {
				filePath = data.getThumbFileUrl();
			}
		}
		content = filePath;
		return content;
	}
}
