/*
 * Builds the display model for one chat message from either a stored ChatMessage or a received
 * AppImMessageWrapper. Each constructor copies the header fields and then decodes the body
 * according to messageContentType. The ChatMessage constructor first parses the body into
 * msgContentDO through doGetMsgContentDO and then casts it per type. The wrapper constructor
 * passes the TerminalProtocolMessageContent to initMessageContentInfo, which fills the same text,
 * file, audio, red-envelope and context-template fields by side effect. Both paths turn the raw
 * time string into msgTime4View with doConvertTime and finish by copying fileName into
 * fileRealName. After construction the object is a mutable bean, and a few getters such as
 * getForwardTime, isFired and isFireMsg compute their answer instead of returning the field.
 */
package com.melmetec.tchat.im.imviewmodel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.im.constant.SSEmojiDataConstant;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.communicationprotocol.AppImMessageWrapper;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.im.message.communicationprotocol.TerminalProtocolMessage;
import com.melmetec.tchat.im.message.communicationprotocol.TerminalProtocolMessageContent;
import com.melmetec.tchat.im.message.contextmessage.SSChatMessageTemplate;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSBaseContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSLocationContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSOAContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSTpanShareContext;
import com.melmetec.tchat.im.message.contextmessage.contextdata.SSWebLinkShareContext;
import com.melmetec.tchat.im.message.contextmessage.contextui.AbstractContextMessageBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextPictureBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextTextBody;
import com.melmetec.tchat.im.message.contextmessage.contextui.SSContextVideoBody;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Fields fall into groups: the message header, per-type body fields filled from the content,
 * context-template display parts, red-envelope data and quoted-reply data. A group that does not
 * match the message's content type keeps its Java default unless a setter changes it.
 */
public class ChatViewModel {
    /**
     * proDuration uses this value both as a threshold and as a divisor, so durations above it are
     * scaled down and rounded, while smaller ones are shown as they are.
     */
    private static final int DEFAULT_TIME = 1000;
    private static String patternTimeYMD = "yyyy/MM/dd";
    /**
     * Parse pattern for msgTime and forwardTime. doConvertTime depends on this fixed layout,
     * because it cuts the hour and minute out of the raw string by character position.
     */
    private static String patternTimeYMDHMS = "yyyyMMdd HH:mm:ss";
    private int messageContentType ;          // 消息内容的类型 
    private int messageType ;   // 消息类型
    private boolean isMarked;  // 是否被标记
    private String msgId;      // 消息id
    private String msgSeq;    // 消息序列号
    private long msgCreateTime;//创建时间
    private String conversionId; // 会话id
    private boolean isForward;      // 是否是转发过来的消息
    private boolean isShare;      //是否是分享过来的消息
    private String authorId;      //消息作者id
    private String authorName;      //消息作者名字
    private String forwardTime;     //消息转发时间
    private String senderName; // 发出方的名字
    private String senderID;
    private String receiverID;
    private String photoPath;  // 用户头像路径
    private String nickName;  // 用户昵称
    /**
     * doIsSendMsg counts any non-zero value as sent. The audio, file and context-template parsers
     * test for exactly 1, so any value other than 0 or 1 is sent for isSendMsg() but takes the
     * receive branch in those parsers.
     */
    private int isSend;        // 是否是接受的 0 表示接受，1表示发送
    private int msgStatus;    // 消息状态
    private int isReplyed;    // 是否回复了消息
    private int isFiredAck;  //是否离开界面,是否给发送消息端发送已阅后自焚确认
    /**
     * isFired() is true only for the value 3, and getIsFired returns the raw number. The wrapper
     * constructor always starts it at 0.
     */
    private int isFired;   //是否已阅后销毁
    private int fireReadTime;  //阅后时间
    private int isImgDel;    //图片是否被删除
    private int isArcPlayed ;     // 是否播放过 消息为语音消息
    private int messageAtType;     // 消息@的类型
    private long rowId ;     // 数据表的id
    /**
     * isFireMsg() returns true only for 4, and iniTextMessageContentInfo separately tests for 1.
     */
    private int encryptMethod;  //消息加密类型
    private int plaintextStatus; // 消息明文状态
    private String msgEncryptContent; // 消息的加密内容
    private boolean showEncryptContent = true; // 是否显示加密消息
    /**
     * Both constructors derive this from msgTime through doConvertTime. Calling setMsgTime later
     * does not recompute it.
     */
    private String msgTime4View;    // 呈现界面的时间
    private String msgTime;    // 消息的时间
    private String groupVersion; // 群组版本号
    private int groupMemberCount ;  // 群组数量
    private int unreadCount ;   // 群未读消息条数
    private int hasreadCount;   //已读总数
    private int serviceGroupCount = 0; // 服务组消息计数
    /**
     * Set only by the ChatMessage constructor or setRawData. A model built from a wrapper keeps it
     * null.
     */
    private ChatMessage rawData; // 原始消息
    //region all 消息公用  内容
    private String textContent; // 文本消息内容 
    private boolean isBigExpress; //是否为大表情
    private boolean isLocationText;//位置信息
    private double latitude; // 纬度 
    private double longitude; // 经度
    private String locationAddr;// 位置地址 
    /**
     * In the ChatMessage path this comes from FileUtil.getIconType on the local file. In
     * initFileMessageContentInfo it comes from the fileType carried in the body.
     */
    private int filePictureType; // 文件类型 
    private String fileName; // 文件名称 
    /**
     * Holds a local path for sent media. initFileMessageContentInfo leaves it unset for received
     * or forwarded files, while the ChatMessage constructor fills it from the body's file name or
     * thumbnail path.
     */
    private String filePath; // 文件路径 
    private String fileSize; // 文件大小  
    /**
     * For stored messages the message's own fileUrl wins over the body's file id. The wrapper
     * constructor takes it from the wrapper's file id before the body is parsed.
     */
    private String fileUrl; // 文件从服务器下载地址 
    private int fileProcess; // 文件存储状态
    boolean isFileDownloading;//是否正在下载文件
    /**
     * Text written by proDuration: either a whole number after division by DEFAULT_TIME, or the
     * parsed double converted to text.
     */
    private String audioDuration; // 语音的时间
    //endregion
    private String thumbFileUrl;//thumb file id
    
    /**
     * Only the ChatMessage constructor fills this. It holds the body class that matches
     * messageContentType, the ChatMessage itself for type 14, or a bare Object for types it does
     * not handle. The wrapper constructor leaves it null.
     */
    private Object msgContentDO ;       // 消息内容的实体
    
    //region 上下文消息显示内容
    private int templateType; //上下文消息模板类型
    /**
     * When built from a wrapper, the concrete class depends on templateType: 100 and 4 decode to
     * SSTpanShareContext, 2 and 6 to SSOAContext, 5 to SSLocationContext, and 101 to
     * SSWebLinkShareContext.
     */
    private SSBaseContext baseContext;//上下文消息业务类型
    private SSContextTextBody titleText;//标题
    private SSContextTextBody contentText;//内容
    private SSContextPictureBody contentIcon;//图标
    private SSContextVideoBody contentVideo;// 视频用的
    private String companyID; // 公司标识
    //endregion

    //region  红包 资源变量
    MessageContent.RedEnvelopeMessageContent globleRedContent;
    private String redMark; // 标示
    private int redStatus; // 红包的状态
    private int rpId;//红包id
    //endregion
//region 回复的消息
    private String replyContent; // 回复的内容
    private String replySender; // 回复的发送方
    private int replyType; // 回复的类型
    private String replyUrl; // 回复的链接
    /**
     * 回复的视频时长
    */
    private String replyVideoDuration;
    
    /**
     * Only the wrapper constructor sets this, from the protocol message's version.
     */
    private float msgVersion; // 消息的版本号
    //endregion

	private String fileRealName; // 文件真实名
	private String extAttrs; //扩展属性
	private boolean isFriends; // 是否是好友
    /**
	 * 操作类型，取自通知内容的 publishStatus
	 */
	private long operType ;
    /**
     * 通知内容中的 annId
     */
	private long annId;
	/**
	 * Non-null only when the model was built from a wrapper or given one through the setter.
	 */
	private AppImMessageWrapper appImMessageWrapper = null;
	
	/**
	 * Leaves all fields at their defaults; msgId stays null until setMsgId is called.
	 */
	public ChatViewModel(){
	}
	
    /**
     * 消息时间的转换
     * @param createTime 创建时间
     * @return String
     */
	private String doConvertTime(String createTime){
	    // A null or empty time and text that fails to parse both return an empty string, so a
	    // missing or malformed time shows as blank instead of raising an error.
	    if(TextUtils.isEmpty(createTime)){
	        return "";
	    }
	    SimpleDateFormat sdf = DateUtil.getSdf(patternTimeYMDHMS);
        Date now, date;
        try {
           date = sdf.parse(createTime);
        } catch (ParseException e) {
            return "";
        }
        // Builds the start of today from the current clock by zeroing hour, minute and second. The
        // YEAR, MONTH and DAY_OF_MONTH calls write back the current values and so change nothing.
        Calendar calTodayStart = Calendar.getInstance();
        calTodayStart.set(Calendar.YEAR, calTodayStart.get(Calendar.YEAR));  
        calTodayStart.set(Calendar.MONTH, calTodayStart.get(Calendar.MONTH));  
        calTodayStart.set(Calendar.DAY_OF_MONTH, calTodayStart.get(Calendar.DAY_OF_MONTH));  
        calTodayStart.set(Calendar.HOUR_OF_DAY, 0);  
        calTodayStart.set(Calendar.MINUTE, 0);  
        calTodayStart.set(Calendar.SECOND, 0);
        
        Calendar calYesTodayStart = Calendar.getInstance();
        calYesTodayStart.set(Calendar.YEAR, calYesTodayStart.get(Calendar.YEAR));  
        calYesTodayStart.set(Calendar.MONTH, calYesTodayStart.get(Calendar.MONTH));  
        // Subtracting one day relies on the lenient default Calendar to roll over. On the first of
        // a month, day 0 becomes the last day of the previous month, and on the first of January
        // it also moves back a year.
        calYesTodayStart.set(Calendar.DAY_OF_MONTH, calYesTodayStart.get(Calendar.DAY_OF_MONTH) -1 );  
        calYesTodayStart.set(Calendar.HOUR_OF_DAY, 0);  
        calYesTodayStart.set(Calendar.MINUTE, 0);  
        calYesTodayStart.set(Calendar.SECOND, 0);
        
        Calendar calTomorrowStart = Calendar.getInstance();
        calTomorrowStart.set(Calendar.YEAR, calTomorrowStart.get(Calendar.YEAR));  
        calTomorrowStart.set(Calendar.MONTH, calTomorrowStart.get(Calendar.MONTH));  
        // Adding one day rolls forward the same way, so on the last day of a month tomorrow's
        // start lands on the first of the next month.
        calTomorrowStart.set(Calendar.DAY_OF_MONTH, calTomorrowStart.get(Calendar.DAY_OF_MONTH) + 1);  
        calTomorrowStart.set(Calendar.HOUR_OF_DAY, 0);  
        calTomorrowStart.set(Calendar.MINUTE, 0);  
        calTomorrowStart.set(Calendar.SECOND, 0);  
        
        // getTime returns a new Date, so moving it to the message moment leaves calTodayStart
        // unchanged. From here on, now is just the parsed message time.
        now = calTodayStart.getTime();
        now.setTime(date.getTime());
        SimpleDateFormat sdf2 = DateUtil.getSdf(patternTimeYMD);
        String ymd = sdf2.format(date);
        // Index 8 of a yyyyMMdd HH:mm:ss string is the space, so characters 9 to 13 are HH:mm. A
        // time part of 14:05:30 yields 14:05, copied from the input rather than reformatted.
        String hm = createTime.substring(9, 14);
        StringBuilder hmBuilder = new StringBuilder(20);
        // The comparisons are strict. After today's start and before tomorrow's, only HH:mm is
        // shown. Between yesterday's start and today's, the localized yesterday text is prepended.
        // Anything else, including future days, shows yyyy/MM/dd followed by HH:mm.
        if (now.after(calTodayStart.getTime()) && now.before(calTomorrowStart.getTime()))   { 
            return hm;
        }else if(now.before(calTodayStart.getTime()) && now.after(calYesTodayStart.getTime())){
            // No separator is added between the resource text and the hour, so any spacing has to
            // come from the resource string itself.
            return hmBuilder.append(CPResourceUtil.getStringContent("time_yesterday_space")).append(hm).toString(); 
        }
        return hmBuilder.append(ymd).append(" ").append(hm).toString(); 
	}
    /**
     * 消息内容实体
     * @param message  消息发送对象
     * @return Object
     */
	private Object doGetMsgContentDO(ChatMessage message) {
		// Picks a parser by content type, and types 0, 9 and 10 share the text layout. The entity
		// starts as a bare Object, so unknown types, and type 7 with an @ type other than 3,
		// return that placeholder instead of null.
		String str = message.getMessageContent() ;
		int msgType = message.getMessageContentType() ;
		Object entity = new Object();
		switch(msgType) {
		case 0:
		case 9:
		case 10:
			entity = MessageContent.TextMessageContent.json2BeanObject(str) ;
			break ;
		case 1:
			entity = MessageContent.ImageMessageContent.json2BeanObject(str) ;
			break ;
		case 2:
			entity = MessageContent.AudioMessageContent.json2BeanObject(str) ;
			break ;
		case 3:
			// Red envelopes go through the generic JsonTools parser with the target class, while
			// the other body types use their own json2BeanObject.
			entity = JsonTools.json2BeanObject(str, MessageContent.RedEnvelopeMessageContent.class);
			break ;
		case 4:
			entity = MessageContent.FileMessageContent.json2BeanObject(str);
			break;
	    case 14:
	        // 上下文消息直接使用消息本身
			entity = message;
			break;
	    case 7:
	        // Type 7 is parsed as text only for @ type 3. The ChatMessage constructor casts
	        // msgContentDO to TextMessageContent under the same test, so the two checks have to
	        // stay in step.
	        if(message.getMessageAtType() == 3){
				entity = MessageContent.TextMessageContent.json2BeanObject(str) ;}
		}
		return entity ;
	}
	
	/**
	 * 是否是发送消息
	 * @return boolean
	 */
	private boolean doIsSendMsg(){
	    // Any non-zero isSend counts as sent, so isSendMsg() and the location-template branch of
	    // the ChatMessage constructor also accept values other than 1.
	    return (isSend != 0);    
	}
    /*
     * 
     * 以下为 红包消息内容的初始化
     */
	private MessageContent.MessageBody iniRedEnvlopMsgContentInfo(String msgContent) {
	    
	    // Casts the parsed body to RedEnvelopeMessageContent and keeps all of it in
	    // globleRedContent. The mark, status and envelope id are copied out for direct access. The
	    // ChatMessage constructor fills the same four fields for type 3.
	    MessageContent.MessageBody entity = (MessageContent.MessageBody)JsonTools.json2BeanObject(msgContent, MessageContent.RedEnvelopeMessageContent.class);
	    globleRedContent = (MessageContent.RedEnvelopeMessageContent) entity;
        redMark = ((MessageContent.RedEnvelopeMessageContent) entity).getMark();
        redStatus = ((MessageContent.RedEnvelopeMessageContent) entity).getRedStatus();
        rpId = ((MessageContent.RedEnvelopeMessageContent) entity).getRpId();
        return entity ;
	}
	private MessageContent.MessageBody iniTextMessageContentInfo(TerminalProtocolMessageContent terminalProtocolMessageContent,String msgContent) {
	    
		MessageContent.TextMessageContent textDO = MessageContent.TextMessageContent
				.json2BeanObject(msgContent);
		// The location test below calls startsWith on textContent with no null test, so this path
		// expects the text body to carry content. The ChatMessage path checks for empty text
		// before doing the same work.
		textContent = textDO.getContent();
		// Encryption method and ciphertext come from the protocol content rather than from the
		// text body.
		encryptMethod = terminalProtocolMessageContent.getEncryptMethod();
        msgEncryptContent = terminalProtocolMessageContent.getMsgEncryptContent();
        isBigExpress = SSEmojiDataConstant.isTusijiExpress(textContent);
        // showEncryptContent already starts as true, so on a fresh instance this keeps the
        // default, and other methods leave the flag unchanged.
        if (encryptMethod == 1) {
             showEncryptContent = true;
        }
        // Location text has the form "[location],lat,lng,address" with exactly four
        // comma-separated parts. "[location],39.9,116.4,Park" gives latitude 39.9 and longitude
        // 116.4. An address containing a comma makes it plain text, and a non-numeric coordinate
        // makes it plain text too.
        isLocationText = (textContent.startsWith("[location],") && textContent.split(",").length == 4);
        if(isLocationText){
            String[] arr = textContent.split(",");
            try {
                latitude = Double.valueOf(arr[1]);
                longitude = Double.valueOf(arr[2]);
                locationAddr = arr[3];
            } catch (NumberFormatException e) {
                isLocationText = false;
            }
        }
        return textDO;
	}

	/**
	 * 音频信息
	 * @param msgContent
	 * @return 
	 */
    private MessageContent.MessageBody initAudioMessageContentInfo(String msgContent) {
        MessageContent.AudioMessageContent audioDO = MessageContent.AudioMessageContent
                .json2BeanObject(msgContent);
        // Sent audio keeps the body's file name as the local filePath. Received audio stores it as
        // fileName together with the size text. Both directions then handle the duration the same
        // way.
        if(isSend == 1){
        	filePath = audioDO.getFileName();
        }else{
        	fileName = audioDO.getFileName();
        	fileSize = audioDO.getFileSize();
        }
        proDuration(audioDO.getDuration());
        return audioDO;
    }

    /**
     * 处理时长
     * @param times
     */
    private void proDuration(String times) {
        // Null or empty text leaves audioDuration unchanged. A value above DEFAULT_TIME is divided
        // and rounded: 3500 gives 3.5, which rounds to 4 and is shown as 4. A value at or below
        // the limit is shown as the double itself, so 800 becomes 800.0 and 1000 becomes 1000.0.
        if (!TextUtils.isEmpty(times)) {
            double timed = StringUtil.parseDouble(times);
            if (timed > DEFAULT_TIME) {
                audioDuration = String.valueOf(Math.round(timed / DEFAULT_TIME));
            } else {
                audioDuration = String.valueOf(timed);
            }
        }
    }

    /**
     * 10 位的秒级时间转换为毫秒
     * @param time
     * @return
     */
    private long secondToMillionsecond(long time) {
        try {
            // The digit count is the only test. A 10-digit value such as 1234567890 is taken as
            // seconds and becomes 1234567890000, while a 13-digit millisecond value or any other
            // length comes back unchanged.
            return String.valueOf(time).length() == 10 ? time * 1000L : time;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
	/**
	 * 初始化上下文消息内容数据
	 * @param terminalProtocolMessageContent
	 */
	private void initContextMessageContentInfo(TerminalProtocolMessageContent terminalProtocolMessageContent) {
		// The template JSON is read from chatContentData, not from the message content. Its
		// templateType chooses which display keys and context class are read below, and a template
		// number not listed leaves every display field null.
		MessageContent.IMContextMessageContent chatMessageTemplateDO = JsonTools.json2BeanObject(terminalProtocolMessageContent.getChatContentData(), MessageContent.IMContextMessageContent.class);   	
		templateType = chatMessageTemplateDO.getTemplateType();
		MessageContent.SSContextMessageContent ssContextMessageContentDO = chatMessageTemplateDO.getContentData();
		HashMap displayDataJson = ssContextMessageContentDO.getDisplayData();
		switch(templateType){
			// Template 100 reads only the TITLE and CONTENT parts, so contentIcon stays null for
			// it.
			case 100:
				if(ssContextMessageContentDO.getContextData() != null){
					baseContext = (SSBaseContext) JsonTools.json2BeanObject(ssContextMessageContentDO.getContextData().getContextInfor(), SSTpanShareContext.class);
				}
				if(displayDataJson != null){
					titleText = JsonTools.json2BeanObject((String) displayDataJson.get("TITLE"), SSContextTextBody.class);
					contentText = JsonTools.json2BeanObject((String) displayDataJson.get("CONTENT"), SSContextTextBody.class);
				}
				break;	
			// Template 2 is the only one whose display keys carry the OA_ prefix. The ChatMessage
			// constructor reads the same three OA_ keys for it.
			case 2:
				if(ssContextMessageContentDO.getContextData() != null){
					baseContext = (SSBaseContext) JsonTools.json2BeanObject(ssContextMessageContentDO.getContextData().getContextInfor(), SSOAContext.class);
				}
				if(displayDataJson != null){
					titleText = JsonTools.json2BeanObject((String) displayDataJson.get("OA_Title"), SSContextTextBody.class);
					contentText = JsonTools.json2BeanObject((String) displayDataJson.get("OA_Content"), SSContextTextBody.class);
					contentIcon = JsonTools.json2BeanObject((String) displayDataJson.get("OA_Icon"), SSContextPictureBody.class);
				}
				break;
			case 3:
				// Video template 3. A sent video opens the local file to get the name, icon type
				// and formatted size, and a missing file reports a length of 0. A received video
				// takes its name from the remote file name and keeps the size text from the body.
				contentVideo = JsonTools.json2BeanObject((String) displayDataJson.get("ContentVideo"), SSContextVideoBody.class);
				if(contentVideo!=null){
					if(isSend == 1){
						filePath = contentVideo.getFileName();
						File file = new File(filePath);
						fileName = file.getName();
						filePictureType = FileUtil.getIconType(file);
						fileSize = StringUtil.formatFileSize(file.length());
						proDuration(contentVideo.getDuration());
					}else{
						fileName = FileUtil.getFileNameByString(contentVideo.getFileName());
						fileSize = contentVideo.getFileSize();
						proDuration(contentVideo.getDuration());
					}
				}
				break;
			case 5:
				if(ssContextMessageContentDO.getContextData() != null){
					baseContext = (SSBaseContext) JsonTools.json2BeanObject(ssContextMessageContentDO.getContextData().getContextInfor(), SSLocationContext.class);
				}
				if(displayDataJson != null){
					titleText = JsonTools.json2BeanObject((String) displayDataJson.get("TITLE"), SSContextTextBody.class);
					contentText = JsonTools.json2BeanObject((String) displayDataJson.get("CONTENT"), SSContextTextBody.class);
					contentIcon = JsonTools.json2BeanObject((String) displayDataJson.get("ICON"), SSContextPictureBody.class);
				}
				// Location template 5. A sent message reads the snapshot path from the filePath
				// key of the raw content JSON. A received one names the image after fileUrl plus
				// .jpg, which works because the wrapper constructor assigns fileUrl before this
				// runs.
				if(isSend == 1){
				 JSONObject obj = JSON.parseObject(terminalProtocolMessageContent.getMessageContent());
			     if (obj != null) {
				 filePath = obj.getString("filePath");
			     fileName = FileUtil.getFileNameByString(filePath);
				  }

				}else
				{
				fileName = FileUtil.getFileNameByString(fileUrl)+".jpg";
			    }
				break;
			case 101:
				if(ssContextMessageContentDO.getContextData() != null){
					baseContext = (SSBaseContext) JsonTools.json2BeanObject(ssContextMessageContentDO.getContextData().getContextInfor(), SSWebLinkShareContext.class);
				}
				if(displayDataJson != null){
					titleText = JsonTools.json2BeanObject((String) displayDataJson.get("TITLE"), SSContextTextBody.class);
					contentText = JsonTools.json2BeanObject((String) displayDataJson.get("CONTENT"), SSContextTextBody.class);
					contentIcon = JsonTools.json2BeanObject((String) displayDataJson.get("ICON"), SSContextPictureBody.class);
				}
				break;
			// Template 6 decodes its context as SSOAContext, as template 2 does, but reads the
			// plain TITLE, CONTENT and ICON keys.
			case 6:
				if(ssContextMessageContentDO.getContextData() != null){
					baseContext = (SSBaseContext) JsonTools.json2BeanObject(ssContextMessageContentDO.getContextData().getContextInfor(), SSOAContext.class);
				}
				if(displayDataJson != null){
					titleText = JsonTools.json2BeanObject((String) displayDataJson.get("TITLE"), SSContextTextBody.class);
					contentText = JsonTools.json2BeanObject((String) displayDataJson.get("CONTENT"), SSContextTextBody.class);
					contentIcon = JsonTools.json2BeanObject((String) displayDataJson.get("ICON"), SSContextPictureBody.class);
				}
				break;
			// Template 4 uses the same context class as template 100 but also reads the ICON part.
			case 4:
				if(ssContextMessageContentDO.getContextData() != null){
					baseContext = (SSBaseContext) JsonTools.json2BeanObject(ssContextMessageContentDO.getContextData().getContextInfor(), SSTpanShareContext.class);
				}
				if(displayDataJson != null){
					titleText = JsonTools.json2BeanObject((String) displayDataJson.get("TITLE"), SSContextTextBody.class);
					contentText = JsonTools.json2BeanObject((String) displayDataJson.get("CONTENT"), SSContextTextBody.class);
					contentIcon = JsonTools.json2BeanObject((String) displayDataJson.get("ICON"), SSContextPictureBody.class);
				}
				break;
		 
		}
	}
	
   /**
    * 文件信息
    * @param msgContent
    * @return 
    */
	private MessageContent.MessageBody initFileMessageContentInfo(String msgContent){
		MessageContent.FileMessageContent fileMsgEntity = MessageContent.FileMessageContent.json2BeanObject(msgContent);
		// A sent file that was not forwarded holds a local path in the body's fileName. That file
		// gives the displayed name and the size, and File.length returns 0 for a file that is
		// missing. Forwarded and received files take the remote name and the size text from the
		// body instead.
		if(isSend == 1 && !this.isForward){//发送
			this.filePath = fileMsgEntity.getFileName();
			File tempFile = new File(this.filePath);
			this.fileName = tempFile.getName();
			this.filePictureType = fileMsgEntity.getFileType();
			
			this.fileSize = StringUtil.formatFileSize(tempFile.length());
		}else{//接收
			fileName = FileUtil.getFileNameByString(fileMsgEntity.getFileName());
			long length = StringUtil.parseLong(fileMsgEntity.getFileSize());
			// When the size text parses to 0, it is shown as given. Otherwise the parsed number is
			// passed through StringUtil.formatFileSize.
			if(length == 0){
				this.fileSize = fileMsgEntity.getFileSize();
			}else{
				fileSize = StringUtil.formatFileSize(length);
			}
			this.filePictureType = fileMsgEntity.getFileType();
		}
		return fileMsgEntity;
	}
	
	/**
	 * 图片
	 * @param msgContent
	 * @return
	 */
	private MessageContent.MessageBody initImageMessageContentInfo(String msgContent) {
	    // In this path images use the file-body parser, so no thumbnail path or thumbnail id is
	    // filled. The ChatMessage constructor instead parses images as ImageMessageContent and
	    // reads both.
	    return initFileMessageContentInfo(msgContent);
	}
	
	
	/**
	 * 初始化消息体
	 * @param terminalProtocolMessageContent
	 * @return
	 */
	private MessageContent.MessageBody initMessageContentInfo(TerminalProtocolMessageContent terminalProtocolMessageContent) {
		// Dispatches on the protocol content type and fills fields by side effect. The wrapper
		// constructor ignores the returned body, so the fields are what count. Context templates
		// and received @ reminders return null after filling their fields, and any other type
		// returns null with nothing filled.
		String msgContent = terminalProtocolMessageContent.getMessageContent();
		int contentType = terminalProtocolMessageContent.getMessageContentType();
		switch (contentType) {
		case 0:
		case 9:
		case 10:
			return this.iniTextMessageContentInfo(terminalProtocolMessageContent,msgContent);
		case 1:
			return this.initImageMessageContentInfo(msgContent);
		case 2:
			return this.initAudioMessageContentInfo(msgContent);
		case 3:
			return this.iniRedEnvlopMsgContentInfo(msgContent);
		case 4:
			return this.initFileMessageContentInfo(msgContent);
		case 14:
			this.initContextMessageContentInfo(terminalProtocolMessageContent);
			break;
		case 7:
			   // For @ type 3, a sent message shows its own text with one fixed phrase swapped for
			   // another, the same swap the ChatMessage constructor makes. A received one shows
			   // the sender's name followed by the localized remindme string.
			   if(terminalProtocolMessageContent.getMessageAtType() == 3){
				   if(isSend != 0) {
				   MessageContent.TextMessageContent mb = MessageContent.TextMessageContent
							.json2BeanObject(msgContent);
				   this.textContent = mb.getContent().replace("T\u4e86", "\u63d0\u9192\u4e86");
				   return mb;
				   }else {
					   this.textContent = terminalProtocolMessageContent.getSenderName()+CPResourceUtil.getStringContent("remindme");
				   }
			   }
		}
		return  null;
	}
	
	/*
	 * 以下是获得和set方法
	 */
	/**
	 * 获得 id
	 * 
	 * @return
	 */
	public String getMsgId() {
		return msgId;
	}

	/**
	 * 设置 id
	 * 
	 * @param msgId
	 */
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	/**
	 * 获得 发送方名字
	 * 
	 * @return
	 */
	public String getSenderName() {
		return senderName;
	}

	/**
	 * 设置 发送方名字
	 * 
	 * @param senderName
	 */
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}



	/**
	 * 获得 创建时间
	 * 
	 * @return
	 */
	public long getMsgCreateTime() {
		return msgCreateTime;
	}

	/**
	 * 设置  创建时间
	 * 
	 * @param createTime
	 */
	public void setMsgCreateTime(long createTime) {
		this.msgCreateTime = createTime;
	}

	/**
	 * 获得 用户头像路径
	 * 
	 * @return
	 */
	public String getPhotoPath() {
		return photoPath;
	}
 
	/**
	 * 设置 用户头像路径
	 * 
	 * @param photoPath
	 */
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * 获得 聊天内容
	 * 
	 * @return
	 */
	public String getTextContent() {
		return textContent;
	}

	/**
	 * 设置 聊天内容
	 * 
	 * @param textContent
	 */
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	/**
	 * 获得 是否是发送
	 * 
	 * @return
	 */
	public int getIsSend() {
		return isSend;
	}

	/**
	 * 设置  是否是发送
	 * 
	 * @param isSend
	 */
	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	/**
	 * 获得 通过状态
	 * 
	 * @return
	 */
	public int getMsgStatus() {
		return msgStatus;
	}

	/**
	 * 设置 通过状态
	 * 
	 * @param status
	 */
	public void setMsgStatus(int status) {
		this.msgStatus = status;
	}


	/**
	 * 获得 序列号
	 * 
	 * @return
	 */
	public String getMsgSeq() {
		return msgSeq;
	}

	/**
	 * 设置 序列号
	 * 
	 * @param seq
	 */
	public void setMsgSeq(String seq) {
		this.msgSeq = seq;
	}

	/**
	 * 获得 消息类型
	 * 
	 * @return
	 */
	public int getMessageType() {
		return messageType;
	}

	/**
	 * 设置 消息类型
	 * 
	 * @param messageType
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * 获得 是否被回复了
	 * 
	 * @return
	 */
	public int getIsReplyed() {
		return isReplyed;
	}

	/**
	 * 设置 是否被回复了
	 * 
	 * @param isReplyed
	 */
	public void setIsReplyed(int isReplyed) {
		this.isReplyed = isReplyed;
	}

	public boolean isAcked() {
		// True only when isReplyed is exactly 1.
		return isReplyed == 1;
	}

	/**
	 * 获得 row 的id
	 * 
	 * @return
	 */
	public long getRowId() {
		return rowId;
	}

	/**
	 * 设置 row 的id
	 * 
	 * @param rowId
	 */
	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	/**
	 * 获得 图片/文件文件路径
	 * 
	 * @return
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * 设置 图片文件路径
	 * 
	 * @param filePath
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * 获得 图片/文件地址
	 * 
	 * @return
	 */
	public String getFileUrl() {
		return fileUrl;
	}

	/**
	 * 设置 图片地址
	 * 
	 * @param rawUrl
	 */
	public void setFileUrl(String rawUrl) {
		this.fileUrl = rawUrl;
	}

	public String getThumbFileUrl() {
		return thumbFileUrl;
	}
	
	public void setThumbFileUrl(String fileUrl){
		this.thumbFileUrl = fileUrl;
	}
	/**
	 * 获得 实体类 消息实体类 
	 * @return
	 */
	public Object getMsgContentDO() {
		return msgContentDO;
	}

	/**
	 * 设置 实体类
	 * 
	 * @param msgContentDO
	 */
	public void setMsgContentDO(Object msgContentDO) {
		this.msgContentDO = msgContentDO;
	}

	/**
	 * 获得 图片/文件 大小
	 * 
	 * @return
	 */
	public String getFileSize() {
		return fileSize;
	}

	/**
	 * 设置 图片/文件 大小
	 * 
	 * @param fileSize
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * 获得 图片/文件 名称
	 * 
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * 设置  图片/文件 名称
	 * 
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 获得  是否播放了 消息为语音消息
	 * 
	 * @return
	 */
	public int getIsArcPlayed() {
		return isArcPlayed;
	}

	/**
	 * 设置  是否播放了 消息为语音消息
	 * 
	 * @param isArcPlayed
	 */
	public void setIsArcPlayed(int isArcPlayed) {
		this.isArcPlayed = isArcPlayed;
	}

	/**
	 * 获得 群组的版本号
	 * 
	 * @return
	 */
	public String getGroupVersion() {
		return groupVersion;
	}

	/**
	 * 设置 群组的版本号
	 * 
	 * @param msgVersion
	 */
	public void setGroupVersion(String msgVersion) {
		this.groupVersion = msgVersion;
	}

	/**
	 * 获得 消息@的类型
	 * 
	 * @return
	 */
	public int getMessageAtType() {
		return messageAtType;
	}

	/**
	 * 设置 消息@的类型
	 * 
	 * @param messageAtType
	 */
	public void setMessageAtType(int messageAtType) {
		this.messageAtType = messageAtType;
	}

	/**
	 * 获得 未读的消息个数
	 * 
	 * @return
	 */
	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * 设置 未读的消息个数
	 * 
	 * @param unreadCount
	 */
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * 获得 消息的类型，是普通的文本消息还是一些控制消息
	 * 
	 * @return
	 */
	public int getMessageContentType() {
		return messageContentType;
	}

	/**
	 * 设置 消息的类型，是普通的文本消息还是一些控制消息
	 * 
	 * @param messageContentType
	 */
	public void setMessageContentType(int messageContentType) {
		this.messageContentType = messageContentType;
	}

	/**
	 * 获得 消息的时间
	 * 
	 * @return
	 */
	public String getMsgTime() {
		return msgTime;
	}

	/**
	 * 设置 消息的时间
	 * 
	 * @param msgTime
	 */
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	/**
	 * 获得 消息的呈现时间
	 * 
	 * @return
	 */
	public String getMsgTime4View() {
		return msgTime4View;
	}

	/**
	 * 设置 消息的呈现时间
	 * 
	 * @param msgTime4View
	 */
	public void setMsgTime4View(String msgTime4View) {
		this.msgTime4View = msgTime4View;
	}
	/**
	 * 获得 群组通知消息的人数
	 * 
	 * @return
	 */
	public int getGroupMemberCount() {
		return groupMemberCount;
	}

	/**
	 * 设置 群组通知消息的人数
	 * 
	 * @param groupMemberCount
	 */
	public void setGroupMemberCount(int groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}


	public String getConversionId() {
		return conversionId;
	}

	
	public void setConversionId(String conversionId) {
		this.conversionId = conversionId;
	}

	 

	/**
	 * 转换时间
	 * 
	 * @param createTime
	 * @return
	 */
	public String convertTime(String createTime) {
		// Uses the same formatting as msgTime4View but reads the current clock on each call. The
		// same input can therefore give plain HH:mm today and a yesterday label after midnight.
		return this.doConvertTime(createTime);
	}


	@Override
	public String toString() {
		// Lists most header, text, location and file fields. Reply, red-envelope, share and
		// context-template data are not included.
		return "ChatViewModel [messageContentType=" + messageContentType
				+ ", messageType=" + messageType 
				+ ", isMarked=" + isMarked
				+ ", msgId=" + msgId + ", msgSeq=" + msgSeq + ", msgCreateTime="
				+ msgCreateTime + ", conversionId=" + conversionId
				+ ", , isForward=" + isForward + ", authorId=" + authorId
				+ ", authorName=" + authorName + ", forwardTime=" + forwardTime + ", senderName=" + senderName
				+ ", senderID=" + senderID + ", receiverID=" + receiverID
				+ ", photoPath=" + photoPath + ", isSend=" + isSend
				+ ", msgStatus=" + msgStatus + ", isReplyed=" + isReplyed
				+ ", rowId=" + rowId + ", messageAtType=" + messageAtType
				+ ", isFiredAck=" + isFiredAck + ", groupVersion="
				+ groupVersion + ", groupMemberCount=" + groupMemberCount
				+ ", unreadCount=" + unreadCount + ", hasreadCount="
				+ hasreadCount + ", serviceGroupCount=" + serviceGroupCount
				+ ", textContent=" + textContent + ", encryptMethod="
				+ encryptMethod + ", plaintextStatus=" + plaintextStatus
				+ ", msgEncryptContent=" + msgEncryptContent
				+ ", isBigExpress=" + isBigExpress + ", isLocationText="
				+ isLocationText + ", latitude=" + latitude + ", longitude="
				+ longitude + ", locationAddr=" + locationAddr
				+ ", filePictureType=" + filePictureType + ", fileName="
				+ fileName + ", filePath=" + filePath + ", fileSize="
				+ fileSize + ", fileUrl=" + fileUrl + ", fileProcess="
				+ fileProcess + ", isFileDownloading=" + isFileDownloading
				+ ", audioDuration=" + audioDuration + ", isArcPlayed="
				+ isArcPlayed + ", msgContentDO=" + msgContentDO  + "]";
	}

	@Override
	public boolean equals(Object o) {
		// Compares exact classes, so a subclass instance never equals a ChatViewModel. Two models
		// match when their msgId strings are equal and their isSend values match, so a sent copy
		// and a received copy with one id stay distinct.
		if (o == null || !o.getClass().equals(ChatViewModel.class)) {
			return false;
		}
		ChatViewModel model = (ChatViewModel) o;
		if (model.getMsgId().equals(getMsgId())
				&& model.getIsSend() == getIsSend()) {
			return true;
		}
		return false;
	}

	public int getIsImgDel() {
		return isImgDel;
	}

	public void setIsImgDel(int isImgDel) {
		this.isImgDel = isImgDel;
	}

	public int getIsFiredAck() {
		return isFiredAck;
	}
 
	public boolean isFired() {
		// Only the value 3 counts as fired.
		return isFired == 3;
	}
    
	public int getIsFired() {
		return isFired;
	}

	public void setIsFired(int isFired) {
		this.isFired = isFired;
	}
	
	public int getFireReadTime() {
		return fireReadTime;
	}

	public void setFireReadTime(int fireReadTime) {
		this.fireReadTime = fireReadTime;
	}
	
	
	/**
	 * 获得 客服组消息已阅总数
	 * @return
	 */
	public int getHasreadCount() {
		return hasreadCount;
	}

	/**
	 * 设置 客服组消息已阅总数
	 * @param hasreadCount
	 */
	public void setHasreadCount(int hasreadCount) {
		this.hasreadCount = hasreadCount;
	}
	

	/**
	 * @param isFiredAck the isFiredAck to set
	 */
	public void setIsFiredAck(int isFiredAck) {
		this.isFiredAck = isFiredAck;
	}


	public boolean isFileDownloading() {
		return isFileDownloading;
	}


	public void setFileDownloading(boolean isFileDownloading) {
		this.isFileDownloading = isFileDownloading;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return 是否为阅后即焚消息
	 */
	public boolean isFireMsg() {
		// True only when encryptMethod is 4.
		return encryptMethod == 4;
	}

	/**
	 * @return the encryptMethod
	 */
	public int getEncryptMethod() {
		return encryptMethod;
	}

	/**
	 * @return the fileProcess
	 */
	public int getFileProcess() {
		return fileProcess;
	}

	/**
	 * @param fileProcess the fileProcess to set
	 */
	public void setFileProcess(int fileProcess) {
		this.fileProcess = fileProcess;
	}

	/**
	 * @param encryptMethod the encryptMethod to set
	 */
	public void setEncryptMethod(int encryptMethod) {
		this.encryptMethod = encryptMethod;
	}

	/**
	 * @return the isBigExpress
	 */
	public boolean isBigExpress() {
		return isBigExpress;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	public boolean isLocationText() {
		return isLocationText;
	}

	public void setLocationText(boolean isLocationText) {
		this.isLocationText = isLocationText;
	}

	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the locationAddr
	 */
	public String getLocationAddr() {
		return locationAddr;
	}

	/**
	 * @param locationAddr the locationAddr to set
	 */
	public void setLocationAddr(String locationAddr) {
		this.locationAddr = locationAddr;
	}

	/**
	 * @param isBigExpress the isBigExpress to set
	 */
	public void setBigExpress(boolean isBigExpress) {
		this.isBigExpress = isBigExpress;
	}

	/**
	 * @return the msgEncryptContent
	 */
	public String getMsgEncryptContent() {
		return msgEncryptContent;
	}

	/**
	 * @param msgEncryptContent the msgEncryptContent to set
	 */
	public void setMsgEncryptContent(String msgEncryptContent) {
		this.msgEncryptContent = msgEncryptContent;
	}

	/**
	 * @return the plaintextStatus
	 */
	public int getPlaintextStatus() {
		return plaintextStatus;
	}

	/**
	 * @param plaintextStatus the plaintextStatus to set
	 */
	public void setPlaintextStatus(int plaintextStatus) {
		this.plaintextStatus = plaintextStatus;
	}

	/**
	 * @return the showEncryptContent
	 */
	public boolean isShowEncryptContent() {
		return showEncryptContent;
	}

	/**
	 * @param showEncryptContent the showEncryptContent to set
	 */
	public void setShowEncryptContent(boolean showEncryptContent) {
		this.showEncryptContent = showEncryptContent;
	}

	/**
	 * @return the serviceGroupCount
	 */
	public int getServiceGroupCount() {
		return serviceGroupCount;
	}

	/**
	 * @param serviceGroupCount the serviceGroupCount to set
	 */
	public void setServiceGroupCount(int serviceGroupCount) {
		this.serviceGroupCount = serviceGroupCount;
	}

	/**
	 * @return the senderID
	 */
	public String getSenderID() {
		return senderID;
	}

	/**
	 * @param senderID the senderID to set
	 */
	public void setSenderID(String senderID) {
		this.senderID = senderID;
	}

	/**
	 * @return the receiverID
	 */
	public String getReceiverID() {
		return receiverID;
	}

	/**
	 * @param receiverID the receiverID to set
	 */
	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}

	/**
	 * @return the isForward
	 */
	public boolean isForward() {
		return isForward;
	}

	/**
	 * @param isForward the isForward to set
	 */
	public void setForward(boolean isForward) {
		this.isForward = isForward;
	}

	/**
	 * @return isShare
	 */
	public boolean isShare() {
		return isShare;
	}

	/**
	 * @param isShare the isShare to set
	 */
	public void setShare(boolean isShare) {
		this.isShare = isShare;
	}

	/**
	 * @return the authorId
	 */
	public String getAuthorId() {
		return authorId;
	}

	/**
	 * @param authorId the authorId to set
	 */
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	/**
	 * @return the authorName
	 */
	public String getAuthorName() {
		return authorName;
	}

	/**
	 * @param authorName the authorName to set
	 */
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}


	/**
	 * @return the audioDuration
	 */
	public String getAudioDuration() {
		return audioDuration;
	}

	/**
	 * @param audioDuration the audioDuration to set
	 */
	public void setAudioDuration(String audioDuration) {
		this.audioDuration = audioDuration;
	}

	/**
	 * @return the redMark
	 */
	public String getRedMark() {
		return redMark;
	}

	/**
	 * @param redMark the redMark to set
	 */
	public void setRedMark(String redMark) {
		this.redMark = redMark;
	}

	/**
	 * @return the globleRedContent
	 */
	public MessageContent.RedEnvelopeMessageContent getGlobleRedContent() {
		return globleRedContent;
	}

	/**
	 * @param globleRedContent the globleRedContent to set
	 */
	public void setGlobleRedContent(MessageContent.RedEnvelopeMessageContent globleRedContent) {
		this.globleRedContent = globleRedContent;
	}

	/**
	 * @return the redStatus
	 */
	public int getRedStatus() {
		return redStatus;
	}

	/**
	 * @param redStatus the redStatus to set
	 */
	public void setRedStatus(int redStatus) {
		this.redStatus = redStatus;
	}

	/**
	 * @return the companyID
	 */
	public String getCompanyID() {
		return companyID;
	}

	/**
	 * @param companyID the companyID to set
	 */
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	/**
	 * @return the forwardTime
	 */
	public String getForwardTime() {
	    String SEPERATOR = java.io.File.separator;   //判断替换之前普通消息的时间格式
		// Three stored forms are accepted. Text containing a colon is parsed as yyyyMMdd HH:mm:ss
		// and shown as yyyy/MM/dd. Text containing the platform path separator, which is / on
		// Android, is taken as already formatted. Anything else is read as seconds. A colon form
		// that fails to parse formats time 0.
		if(forwardTime!=null&&forwardTime.contains(":")){
			SimpleDateFormat sdf = DateUtil.getSdf(patternTimeYMDHMS);
			long time =0;
			try {
			    time = sdf.parse(forwardTime).getTime() ;
			} catch (ParseException e) {}
			return	getDateToString(time);
		}else if(forwardTime!=null&&forwardTime.contains(SEPERATOR)){
			return forwardTime;
		}else if(forwardTime!=null){
			// Text that is not a number throws NumberFormatException from Long.valueOf. A value of
			// 1234567890 is multiplied by 1000 to give milliseconds and then formatted as
			// yyyy/MM/dd.
			Long currentSeconds = Long.valueOf(forwardTime);  
			return DateUtil.getSdf(patternTimeYMD).format(new Date(currentSeconds * 1000));
		}
		return forwardTime;
	}
	private static String getDateToString(long time) {
	    return DateUtil.getSdf(patternTimeYMD).format(time);
      }
	/**
	 * @param forwardTime the forwardTime to set
	 */
	public void setForwardTime(String forwardTime) {
		this.forwardTime = forwardTime;
	}


	/**
	 * @return the isFriends
	 */
	public boolean isFriends() {
		return isFriends;
	}


	/**
	 * @param isFriends the isFriends to set
	 */
	public void setIsFriends(boolean isFriends) {
		this.isFriends = isFriends;
	}


	/**
	 * @param isFriends the isFriends to set
	 */
	public void setFriends(boolean isFriends) {
		// setIsFriends and setFriends both write the same field.
		this.isFriends = isFriends;
	}

	 
	/**
	 * @return the isGroupMsg
	 */
	public boolean isGroupMsg() {
		// Group chats are messageType 1.
		return messageType == 1;
	}


	/**
	 * @return the sendMsg
	 */
	public boolean isSendMsg() {
		return doIsSendMsg();
	}

	/** 解析消息内容实体 **/
	public Object getMsgContentDO(ChatMessage message) {
		// Parses the given message without storing the result; the constructor is what keeps the
		// result in msgContentDO.
		return this.doGetMsgContentDO(message);
	}
	
	private String getConversationId(ChatMessage message) {
		// Resolves to the other side of the chat. A group message always uses the receiver id. A
		// one-to-one message uses the receiver when sent and the sender when received. So if A
		// sends to B, A's copy gives B, and B's copy gives A.
		return message.isGroupMsg() ? message.getReceiverID()
				: (message.isSendMsg() ? message.getReceiverID() : message
						.getSenderID());
	}


	/**
	 * Stays 0 unless the template 7 or 8 notify parse in the ChatMessage constructor, or the
	 * setter, assigns it.
	 */
	public long getOperType() {
		return operType;
	}


	public void setOperType(long operType) {
		this.operType = operType;
	}


	public long getAnnId() {
		return annId;
	}


	public void setAnnId(long annId) {
		this.annId = annId;
	}

	/**
	 * Holds the ChatMessage passed to the constructor, so the view can reach fields this model
	 * does not copy.
	 */
	public ChatMessage getRawData() {
		return rawData;
	}

	public void setRawData(ChatMessage rawData) {
		this.rawData = rawData;
	}

    //根据本地消息构造
	public ChatViewModel(ChatMessage message) {
	    // A null message returns at once and leaves every field at its default.
	    if(message == null ){
            return ;
        }
		companyID = message.getCompanyID();
		// An empty or null id is stored as an empty string, which keeps msgId non-null for
		// equals().
		if(TextUtils.isEmpty(message.getMsgId())){
			this.msgId = "";
		}else{
			this.msgId = message.getMsgId();
		}
		this.rowId = message.getRowId();
		this.senderName = message.getSenderName();
		this.messageContentType = message.getMessageContentType() ;
		this.rawData = message;
		// The casts in the type branches below rely on doGetMsgContentDO having produced the body
		// class that matches the same message's content type.
		this.msgContentDO = this.doGetMsgContentDO(message);
		this.isSend = message.getIsSend();
		this.msgStatus = message.getMsgStatus();
		this.msgSeq = message.getSeq();
		this.messageType = message.getMessageType();
		this.isReplyed = message.getIsReplyed();
		this.fileProcess = 0;
		this.isFileDownloading = false;
		this.conversionId = this.getConversationId(message);
		this.isFiredAck = message.getIsFiredAck();		
		this.isFired = message.getIsFired();
		this.fireReadTime = message.getFireReadTime();
		this.isImgDel = message.getIsImgDel();
		this.senderID = message.getSenderID();
		this.receiverID = message.getReceiverID();
		this.msgCreateTime = message.getCreatedTime();
		// A forward flag of 1 marks a forward and 2 marks a share. An original message type of 2
		// also forces share, so a message with flag 1 and original type 2 ends up as both a
		// forward and a share.
		this.isForward = (message.getIsForward() == 1);
		this.isShare = (message.getIsForward() == 2);
		if (message.getOriginalMessageType() == 2) {
			this.isShare = true;
		}
		this.authorId = message.getAuthorId();
		this.authorName = message.getAuthorName();
		this.forwardTime = message.getForwardTime();
		this.messageAtType = message.getMessageAtType();
		this.isArcPlayed = message.getIsArcPlayed();
		this.msgTime = message.getMsgTime();
		// Converted once here, relative to the clock at construction time.
		this.msgTime4View = this.doConvertTime(msgTime);
		this.unreadCount = message.getUnreadCount();
		this.hasreadCount = message.getHasreadCount();
		this.serviceGroupCount = message.getServiceGroupCount();
		// File, image and audio bodies follow one pattern. The body's file name becomes filePath,
		// the displayed name comes from that path, the message's fileUrl wins over the body's file
		// id, and the size text is parsed and then formatted.
		if (messageContentType == 4) {
			MessageContent.FileMessageContent fileDO = (MessageContent.FileMessageContent) msgContentDO;
			this.filePath = fileDO.getFileName();
			this.filePictureType = FileUtil.getIconType(new File(this.filePath));
			this.fileName = WiCacheTools.getFileNameByFilePath(this.filePath);
			if(TextUtils.isEmpty(message.getFileUrl())){
				this.fileUrl = fileDO.getFileID();
			}else{
				this.fileUrl = message.getFileUrl();
			}
			this.fileSize = StringUtil.formatFileSize(StringUtil.parseLong(fileDO
					.getFileSize()));
		} else if (messageContentType == 1) {
			MessageContent.ImageMessageContent imageDO = (MessageContent.ImageMessageContent) msgContentDO;
			// The thumbnail path is used only when it is non-empty and the file exists on disk. If
			// the thumbnail was deleted, the full image name is used instead.
			if(!TextUtils.isEmpty(imageDO.getThumbPath()) && FileUtil.isExists(imageDO.getThumbPath())){
				this.filePath = imageDO.getThumbPath() ;
			}else{
				this.filePath = imageDO.getFileName();
			}
			this.filePictureType = FileUtil.getIconType(new File(this.filePath));
			this.fileName = WiCacheTools.getFileNameByFilePath(this.filePath);
			this.encryptMethod = message.getEncryptMethod();
			if(TextUtils.isEmpty(message.getFileUrl())){
				this.fileUrl = imageDO.getFileID();
			}else{
				this.fileUrl = message.getFileUrl();
			}
			// Only this constructor fills thumbFileUrl; a model built from a wrapper leaves it
			// null.
			this.thumbFileUrl = imageDO.getThumbFileId();
			this.fileSize = StringUtil.formatFileSize(StringUtil.parseLong(imageDO
					.getFileSize()));
		} else if (messageContentType == 2) {
			MessageContent.AudioMessageContent audioDO = (MessageContent.AudioMessageContent) msgContentDO;
			this.filePath = audioDO.getFileName();
			this.filePictureType = FileUtil.getIconType(new File(this.filePath)) ;
			this.fileName = WiCacheTools.getFileNameByFilePath(this.filePath) ;
			if(TextUtils.isEmpty(message.getFileUrl())){
				this.fileUrl = audioDO.getFileID();
			}else{
				this.fileUrl = message.getFileUrl();
			}
			this.fileSize = StringUtil.formatFileSize(StringUtil
					.parseLong(audioDO.getFileSize()));
	        this.proDuration(audioDO.getDuration());
		} else if (messageContentType == 0
				|| messageContentType == 9
				|| messageContentType == 10) {
			MessageContent.TextMessageContent textDO = (MessageContent.TextMessageContent) msgContentDO;
			// The text body is null-checked here, and location parsing runs only for non-empty
			// text. plaintextStatus and the simple encrypted content are copied only in this path.
			if(textDO!=null){
				this.textContent = textDO.getContent();
			}
			this.encryptMethod = message.getEncryptMethod();
			this.plaintextStatus = message.getPlaintextStatus();
	        this.msgEncryptContent = message.getSimpleEncryptContent();
	        if(!TextUtils.isEmpty(textContent)){
	            isBigExpress = SSEmojiDataConstant.isTusijiExpress(textContent);
		        isLocationText = (textContent.startsWith("[location],") && textContent.split(",").length == 4);
		        if(isLocationText){
		            String[] arr = textContent.split(",");
		            try {
		                latitude = Double.valueOf(arr[1]);
		                longitude = Double.valueOf(arr[2]);
		                locationAddr = arr[3];
		            } catch (NumberFormatException e) {
		                isLocationText = false;
		            }
		        }
	        }
		} else if (messageContentType == 7) {
			if(message.getMessageAtType() == 3){
				// msgContentDO is a TextMessageContent here because doGetMsgContentDO parsed it
				// under the same @ type 3 test.
				this.textContent = ((MessageContent.TextMessageContent) msgContentDO)
					.getContent().replace("T\u4e86", "\u63d0\u9192\u4e86");
			}
		}else if (messageContentType == 14) {
			// For type 14 the ChatMessage itself has to be an SSChatMessageTemplate, which matches
			// doGetMsgContentDO storing the message as the content. The template's already-decoded
			// display map and context object are read directly, with no JSON parsing.
			SSChatMessageTemplate chatMessageTemplate =(SSChatMessageTemplate) message;
			if(chatMessageTemplate != null){
				this.templateType = chatMessageTemplate.getTemplateType();
				if(chatMessageTemplate.getTemplateType()== 2){
					HashMap<String,AbstractContextMessageBody> displayData  = chatMessageTemplate.getChatMessageContentMap();
					baseContext = chatMessageTemplate.getChatMessageContext();
					if(displayData != null){
						titleText = (SSContextTextBody) displayData.get("OA_Title");
						contentText = (SSContextTextBody) displayData.get("OA_Content");
						contentIcon = (SSContextPictureBody) displayData.get("OA_Icon");
					}
				}else if(chatMessageTemplate.getTemplateType()== 6){
					HashMap<String,AbstractContextMessageBody> displayData  = chatMessageTemplate.getChatMessageContentMap();
					baseContext = chatMessageTemplate.getChatMessageContext();
					if(displayData != null){
						titleText = (SSContextTextBody) displayData.get("TITLE");
						contentText = (SSContextTextBody) displayData.get("CONTENT");
						contentIcon = (SSContextPictureBody) displayData.get("ICON");
					}
				}else if(chatMessageTemplate.getTemplateType()== 3){
					// When the video body is present, it fills the file fields the same way media
					// messages do, including preferring the message's own fileUrl.
					contentVideo= (SSContextVideoBody)chatMessageTemplate.getChatMessageContentMap().get("ContentVideo");
					if(contentVideo != null){
						this.filePath = contentVideo.getFileName();
						this.filePictureType = FileUtil.getIconType(new File(this.filePath));
						this.fileName = WiCacheTools.getFileNameByFilePath(this.filePath);
						if(TextUtils.isEmpty(message.getFileUrl())){
							this.fileUrl = contentVideo.getFileID();
						}else{
							this.fileUrl = message.getFileUrl();
						}
						this.fileSize = StringUtil.formatFileSize(StringUtil.parseLong(contentVideo
								.getFileSize()));
						this.proDuration(contentVideo.getDuration());
					}
				}else if(chatMessageTemplate.getTemplateType()== 4){
					HashMap<String,AbstractContextMessageBody> displayData  = chatMessageTemplate.getChatMessageContentMap();
					baseContext = chatMessageTemplate.getChatMessageContext();
					if(displayData != null){
						titleText = (SSContextTextBody) displayData.get("TITLE");
						contentText = (SSContextTextBody) displayData.get("CONTENT");
						contentIcon = (SSContextPictureBody) displayData.get("ICON");
					}
				}else if(chatMessageTemplate.getTemplateType()== 100){
					HashMap<String,AbstractContextMessageBody> displayData  = chatMessageTemplate.getChatMessageContentMap();
					baseContext = chatMessageTemplate.getChatMessageContext();
					if(displayData != null){
						titleText = (SSContextTextBody) displayData.get("TITLE");
						contentText = (SSContextTextBody) displayData.get("CONTENT");
					}
				}else if(chatMessageTemplate.getTemplateType()== 5){
					HashMap<String,AbstractContextMessageBody> displayData  = chatMessageTemplate.getChatMessageContentMap();
					baseContext = chatMessageTemplate.getChatMessageContext();
					if(displayData != null){
						titleText = (SSContextTextBody) displayData.get("TITLE");
						contentText = (SSContextTextBody) displayData.get("CONTENT");
						contentIcon = (SSContextPictureBody) displayData.get("ICON");
					}
					// A sent location snapshot takes its path from the filePath key of the content
					// JSON and its URL from the template. Unlike the wrapper path, fileName is set
					// here only for received snapshots, as fileUrl plus .jpg.
					if(doIsSendMsg()) {
						JSONObject obj = JSON.parseObject(chatMessageTemplate.getMessageContent());
						if (obj != null && doIsSendMsg()) {
							filePath = obj.getString("filePath");
						}
						fileUrl =chatMessageTemplate.getFileUrl();
					}else{
						fileName = FileUtil.getFileNameByString(chatMessageTemplate.getFileUrl())+".jpg";
						fileUrl = chatMessageTemplate.getFileUrl();
					}
				}else if(chatMessageTemplate.getTemplateType()== 101){
					HashMap<String,AbstractContextMessageBody> displayData  = chatMessageTemplate.getChatMessageContentMap();
					baseContext = chatMessageTemplate.getChatMessageContext();
					if(displayData != null){
						titleText = (SSContextTextBody) displayData.get("TITLE");
						contentText = (SSContextTextBody) displayData.get("CONTENT");
						contentIcon = (SSContextPictureBody) displayData.get("ICON");
					}
				}else if(chatMessageTemplate.getTemplateType()== 7||chatMessageTemplate.getTemplateType()== 9||chatMessageTemplate.getTemplateType()== 8){
                    HashMap<String,AbstractContextMessageBody> displayData  = chatMessageTemplate.getChatMessageContentMap();
                    // The nested notify content is parsed with a Gson JsonParser, while the outer
                    // message content goes through JsonTools.
                    JsonParser jsonparser = new JsonParser();
                    // Templates 7 and 8 carry a ReceiveMelmetecNotify whose content is itself JSON.
                    // annId and publishStatus are read from it as strings. A non-numeric value
                    // becomes 0, and operType is only set when annId is positive.
                    if (templateType == 7
                            || templateType == 8) {
                      ReceiveMelmetecNotify melmetecMessage = JsonTools.json2BeanObject(chatMessageTemplate.getMessageContent(), ReceiveMelmetecNotify.class);
                      if (melmetecMessage != null && !TextUtils.isEmpty(melmetecMessage.getContent())) {
                        JsonElement element = jsonparser.parse(melmetecMessage.getContent());
                        if (element != null && element.isJsonObject()) {
                          JsonObject obj = element.getAsJsonObject();
                          if (obj != null && obj.get("annId") != null)  {
                            String percentStr = obj.get("annId").getAsString();
                            long percentLong = 0;
                            try {
                              percentLong = Long.valueOf(percentStr);
                            } catch (NumberFormatException e) {
                            }
                            setAnnId(percentLong);
                            if(percentLong>0&&obj!=null&&obj.get("publishStatus")!=null){
                              String operTypeStr = obj.get("publishStatus").getAsString();
                              long operTypeLong = 0;
                              try {
                                operTypeLong=Long.valueOf(operTypeStr);
                              } catch (NumberFormatException e) {
                              }
                              setOperType(operTypeLong);
                            }
                          }
                        }
                      }
                }

                  // After the notify fields, templates 7, 8 and 9 all take the context object and
                  // the TITLE and CONTENT parts, and none of them reads an icon.
                  baseContext = chatMessageTemplate.getChatMessageContext();
                  if(displayData != null){
                      titleText = (SSContextTextBody) displayData.get("TITLE");
                      contentText = (SSContextTextBody) displayData.get("CONTENT");
                  }
                } 
		    }
		} else if (messageContentType == 3) {
			// Fills the same four red-envelope fields that iniRedEnvlopMsgContentInfo sets on the
			// wrapper path.
			MessageContent.RedEnvelopeMessageContent redDO = (MessageContent.RedEnvelopeMessageContent) msgContentDO;
			this.globleRedContent = redDO;
			this.redMark = redDO.getMark();
			this.redStatus = redDO.getRedStatus();
			this.rpId = redDO.getRpId();
		}
		 
		// A non-empty replyContent is JSON for the quoted message. Its content, sender, type, url
		// and time fill the five reply fields. Without it they stay null or 0.
		if(!TextUtils.isEmpty(message.getReplyContent())){
			MessageContent.ReplyMessageContext replyMessageContext = MessageContent.ReplyMessageContext.json2BeanObject(message.getReplyContent());
			this.replyContent = replyMessageContext.getContent();
			this.replySender = replyMessageContext.getSender();
			this.replyType = replyMessageContext.getType();
			this.replyUrl = replyMessageContext.getUrl();
			this.replyVideoDuration = replyMessageContext.getTime();
		}
		// Copied last, after every branch has settled fileName.
		fileRealName = fileName;
	}

	//根据协议消息构造
	public ChatViewModel(AppImMessageWrapper appImMessageWrapper) {
		// A null wrapper returns at once and leaves every field at its default.
		if (appImMessageWrapper == null) {
			return;
		}
		TerminalProtocolMessage terminalProtocolMessage = appImMessageWrapper.getTerminalProtocolMessage();
		TerminalProtocolMessageContent terminalProtocolMessageContent = appImMessageWrapper.getTerminalProtocolMessageContent();
		this.appImMessageWrapper = appImMessageWrapper;
		this.companyID = terminalProtocolMessage.getCompanyID();
		this.msgId = appImMessageWrapper.getMsgId();
		this.rowId = appImMessageWrapper.getLocalStorageId();
		this.senderName = terminalProtocolMessageContent.getSenderName();
		this.messageContentType = terminalProtocolMessage.getMessageContentType();
		// Message direction from the wrapper becomes isSend, and it has to be set before
		// initMessageContentInfo, whose parsers branch on isSend being 1.
		this.isSend = appImMessageWrapper.getMsgDirection();
		this.msgStatus = appImMessageWrapper.getMsgStatus();
		this.msgSeq = String.valueOf(appImMessageWrapper.getSeq());
		this.messageType = terminalProtocolMessage.getMessageType();
		// State that only local storage tracks, such as the reply flag, fire acknowledgement,
		// image deletion, playback and read counts, starts at 0 for a protocol message.
		this.isReplyed = 0;
		this.fileProcess = 0;
		this.isFileDownloading = false;
		this.conversionId = appImMessageWrapper.getConversationId();
		this.isFiredAck = 0;
		this.isFired = 0;
		this.fireReadTime = terminalProtocolMessageContent.getFireReadTime();
		this.isImgDel = 0;
		this.senderID = terminalProtocolMessageContent.getSenderID();
		this.receiverID = terminalProtocolMessageContent.getReceiverID();
		// The sequence number doubles as the creation time. The next line turns it into msgTime
		// text and treats a 10-digit seq as seconds.
		this.msgCreateTime = appImMessageWrapper.getSeq();
		// Author and forward time are copied only for forwards, so a shared message with flag 2
		// keeps them null.
		this.isForward = (terminalProtocolMessageContent.getIsForward() == 1);
		if (isForward) {
			this.authorId = terminalProtocolMessageContent.getAuthorId();
			this.authorName = terminalProtocolMessageContent.getAuthorName();
			this.forwardTime = terminalProtocolMessageContent.getForwardTime();
		}
		this.isShare = (terminalProtocolMessageContent.getIsForward() == 2);
		this.messageAtType = terminalProtocolMessageContent.getMessageAtType();
		this.isArcPlayed = 0;
		this.msgTime = DateUtil.returnSecondTime(secondToMillionsecond(appImMessageWrapper.getSeq()), "yyyyMMdd HH:mm:ss");
		this.msgTime4View = this.doConvertTime(msgTime);
		this.unreadCount = 0;
		this.hasreadCount = 0;
		this.serviceGroupCount = 0;
		this.msgVersion = appImMessageWrapper.getTerminalProtocolMessage().getVersion();
		// Assigned before initMessageContentInfo because the received location-template branch
		// builds fileName from fileUrl.
		this.fileUrl = appImMessageWrapper.getFileID();
		this.encryptMethod = terminalProtocolMessageContent.getEncryptMethod();
		this.initMessageContentInfo(terminalProtocolMessageContent);
		// Runs last so it copies the fileName that initMessageContentInfo chose, as the
		// ChatMessage constructor does.
		fileRealName = fileName;
	}

	public String getReplyContent() {
		return replyContent;
	}


	/**
	 * @param replyContent the replyContent to set
	 */
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}


	/**
	 * @return the replySender
	 */
	public String getReplySender() {
		return replySender;
	}


	/**
	 * @param replySender the replySender to set
	 */
	public void setReplySender(String replySender) {
		this.replySender = replySender;
	}


	/**
	 * @return the replyType
	 */
	public int getReplyType() {
		return replyType;
	}


	/**
	 * @param replyType the replyType to set
	 */
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}


	/**
	 * @return the replyUrl
	 */
	public String getReplyUrl() {
		return replyUrl;
	}


	/**
	 * @param replyUrl the replyUrl to set
	 */
	public void setReplyUrl(String replyUrl) {
		this.replyUrl = replyUrl;
	}


	/**
	 * @return the replyVideoDuration
	 */
	public String getReplyVideoDuration() {
		return replyVideoDuration;
	}


	/**
	 * @param replyVideoDuration the replyVideoDuration to set
	 */
	public void setReplyVideoDuration(String replyVideoDuration) {
		this.replyVideoDuration = replyVideoDuration;
	}

	/**
	 * Set only for type 14 messages; other types keep 0.
	 */
	public int getTemplateType() {
		return templateType;
	}


	public void setTemplateType(int templateType) {
		this.templateType = templateType;
	}


	public boolean isMarked() {
		return isMarked;
	}


	public void setMarked(boolean isMarked) {
		this.isMarked = isMarked;
	}


	/**
	 * @return the baseContext
	 */
	public SSBaseContext getBaseContext() {
		return baseContext;
	}


	/**
	 * @param baseContext the baseContext to set
	 */
	public void setBaseContext(SSBaseContext baseContext) {
		this.baseContext = baseContext;
	}


	/**
	 * @return the msgVersion
	 */
	public float getMsgVersion() {
		return msgVersion;
	}


	/**
	 * @param msgVersion the msgVersion to set
	 */
	public void setMsgVersion(float msgVersion) {
		this.msgVersion = msgVersion;
	}


	/**
	 * Neither constructor sets this; only setExtAttrs does.
	 */
	public String getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(String extAttrs) {
		this.extAttrs = extAttrs;
	}


	public int getFilePictureType() {
		return filePictureType;
	}


	public void setFilePictureType(int filePictureType) {
		this.filePictureType = filePictureType;
	}

	/**
	 * Fixed at construction from fileName; calling setFileName afterwards does not change it.
	 */
	public String getFileRealName() {
		return fileRealName;
	}


	public void setFileRealName(String fileRealName) {
		this.fileRealName = fileRealName;
	}
	public AppImMessageWrapper getAppImMessageWrapper() {
		return appImMessageWrapper;
	}

	
	public void setAppImMessageWrapper(AppImMessageWrapper appImMessageWrapper) {
		this.appImMessageWrapper = appImMessageWrapper;
	}

	
	public SSContextTextBody getTitleText() {
		return titleText;
	}


	/**
	 * @param titleText the titleText to set
	 */
	public void setTitleText(SSContextTextBody titleText) {
		this.titleText = titleText;
	}


	/**
	 * @return the contentText
	 */
	public SSContextTextBody getContentText() {
		return contentText;
	}


	/**
	 * @param contentText the contentText to set
	 */
	public void setContentText(SSContextTextBody contentText) {
		this.contentText = contentText;
	}


	/**
	 * @return the contentIcon
	 */
	public SSContextPictureBody getContentIcon() {
		return contentIcon;
	}


	/**
	 * @param contentIcon the contentIcon to set
	 */
	public void setContentIcon(SSContextPictureBody contentIcon) {
		this.contentIcon = contentIcon;
	}

	public SSContextVideoBody getContentVideo() {
		return contentVideo;
	}

	public void setContentVideo(SSContextVideoBody contentVideo) {
		this.contentVideo = contentVideo;
	}

	/**
	 * @return the 红包编号
	 */
	public int getRpId() {
		// Filled for red-envelope messages by either constructor; other types keep 0.
		return rpId;
	}


	/**
	 * @param rpId the 红包编号
	 */
	public void setRpId(int rpId) {
		this.rpId = rpId;
	}

}
