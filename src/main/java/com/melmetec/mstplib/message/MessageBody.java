/*
 * Abstract base for the typed body of a message. newInstance maps a MessageType to a concrete
 * subclass; parseJsonToObj creates one from a body's msgType and fills it through the abstract
 * setters, and toJson reads it back through the abstract getters. The content string is offered to
 * subclasses as a JSONObject when it parses as one, and as raw text otherwise. LOCATION and null
 * have no branch in newInstance, so such bodies come back null and are dropped by the parser.
 */
package com.melmetec.mstplib.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melmetec.mstplib.MstpException;

import java.io.Serializable;

/**
 * <p>Title:MessageBody</p>
 * <p>Description:消息正文基类</p>
 *
 */
public abstract class MessageBody implements Serializable
{


	private static final long serialVersionUID = 3347019513201018445L;
	private static final String TAG = MessageBody.class.getSimpleName();
	
	private static final String ATTR_MSTTYPE = "msgType";
	private static final String ATTR_MIMETYPE = "mimeType";
	private static final String ATTR_CMDCODE = "cmdCode";
	private static final String ATTR_CONTENT = "text";
	private static final String ATTR_EXTINFO = "extInfo";
	
	protected static final String ATTR_POLICY = "P";
	
	protected static final String ATTR_IMG_POLICY = "imagePolicy";
	protected static final String ATTR_FILE_NAME = "fileName";
	protected static final String ATTR_FILE_PATH = "filePath";
	protected static final String ATTR_FILE_SIZE = "fileSize";
	protected static final String ATTR_FILE_ID = "fileUrl";
	protected static final String ATTR_FILE_BULK = "bulk";
	protected static final String ATTR_DURATION = "duration";
	
	protected static final String ATTR_LATITUDE = "latitude";
	protected static final String ATTR_LONGITUDE = "longitude";
	protected static final String ATTR_ALTITUDE = "altitude";
	protected static final String ATTR_CITY = "city";
	
	protected static final String ATTR_WIDTH = "width";
	protected static final String ATTR_HEIGHT = "height";
	
	protected MessageType mMsgType;
	
	protected String mExtInfo;
	
	public MessageBody(){}
	/**
	 * @Description: 消息正文构造方法	
	 * @param msgType 消息体类型
	 */
	protected MessageBody(MessageType msgType)
	{
		this.mMsgType = msgType;
	}
	
	/**
	 * <p>Title:newInstance</p>
	 * <p>Description:获取相应类型的消息正文实例</p>
	 * @param msgType
	 * @return
	 */
	public static MessageBody newInstance(MessageType msgType) {
		// A null type yields null, as any type without a branch does.
		if (msgType == null) {
			return null;
		}
		switch (msgType) {
		case TXT:
			return new TextMessageBody();
		case USERCMD:
		// Both command types share CmdMessageBody, so the type field is what tells them apart.
		case MSTPCMD:
			return new CmdMessageBody();
		case FILE:
			return new FileMessageBody();
		case IMAGE:
			return new ImageMessageBody();
		case AUDIO:
			return new AudioMessageBody();
		case VIDEO:
			return new VideoMessageBody();
		default:
			return null;
		}
	}
	
	
	/**
	 * <p>Title:parseJsonToObj</p>
	 * <p>Description:将json字符串转化为消息对象</p>
	 * @param bodyJson
	 * @return
	 */
	public static MessageBody parseJsonToObj(String bodyJson)
	{
		JSONObject json = JSONObject.parseObject(bodyJson);
		MessageBody body = null;
		//获取消息类型
		if (json.containsKey(ATTR_MSTTYPE) && json.get(ATTR_MSTTYPE) != null)
		{
			// MessageType.valueOf returns null for unknown codes, and newInstance then returns
			// null too, so unknown bodies yield null.
			MessageType msgType = MessageType.valueOf(json.getIntValue(ATTR_MSTTYPE));
			body = MessageBody.newInstance(msgType);
			if (body != null)
			{
				// The subclass is built without a type, so the parsed type is recorded here; this
				// keeps USERCMD and MSTPCMD apart.
				body.setMsgType(msgType);
			}
		}
	
		if (body == null)
		{
			return null;
		}
		//mime type
		if (json.containsKey(ATTR_MIMETYPE) && json.get(ATTR_MIMETYPE) != null)
		{
			body.setMimeType(json.getString(ATTR_MIMETYPE));
		}
		//command code
		if (json.containsKey(ATTR_CMDCODE) && json.get(ATTR_CMDCODE) != null)
		{
			body.setCmdCode(json.getIntValue(ATTR_CMDCODE));
		}
		//content
		if (json.containsKey(ATTR_CONTENT) && json.get(ATTR_CONTENT) != null)
		{
			// The "text" content goes to setFieldFromPbContent, which decides between JSON and
			// plain text.
			body.setFieldFromPbContent(json.getString(ATTR_CONTENT));
		}
		//extern info
		if (json.containsKey(ATTR_EXTINFO) && json.get(ATTR_EXTINFO) != null)
		{
			body.setExtInfo(json.getString(ATTR_EXTINFO));
		}
		
		return body;
	}
	
	/** 
	* @Title: check 
	* @Description: 消息内容check
	*/
	public abstract void check() throws MstpException;
	
	/** 
	* @Title: getCmdCode 
	* @Description: 获取消息命令码
	*/
	protected abstract int getCmdCode();
	/**
	 * <p>Title:getExtInfo</p>
	 * <p>Description:获取扩展信息</p>
	 * @return
	 */
	public String getExtInfo()
	{
		return this.mExtInfo;
	}

	/**
	 * @Title: getMimeType
	 * @Description: 获取消息MIME TYPE
	 */
	protected abstract String getMimeType();

	/**
	 * <p>Title:getMsgType</p>
	 * <p>Description:获取消息体类型</p>
	 * @return
	 */
	public MessageType getMsgType()
	{
		return this.mMsgType;
	}
	/**
	 * <p>
	 * Title: getPbContentFromField
	 * </p>
	 * <p>
	 * Description:从描述rich media属性的字段中获取内容
	 * </p>
	 * 
	 * @return
	 */
	public abstract String getPbContentFromField();
	
	/** 
	* @Title: setCmdCode 
	* @Description: 设置命令码
	* @param cmdCode
	*/
	protected abstract void setCmdCode(int cmdCode);
	
	/** 
	* @Title: setContentField 
	* @Description: 初始化rich media属性字段
	* @param field
	*/
	protected abstract <T> void setContentField(T field);
	
	/**
	 * <p>Title:setExtInfo</p>
	 * <p>Description:设置扩展信息</p>
	 * @param extInfo
	 */
	public void setExtInfo(String extInfo)
	{
		this.mExtInfo = extInfo;
	}
	
	/**
	 * <p>Title:setFieldFromPbContent</p>
	 * <p>Description:通过传入的PB字符串对描述body属性的Field赋值</p>
	 * @param pbContent
	 */
	public void setFieldFromPbContent(String pbContent)
	{
		// Plain text that is not valid JSON makes fastjson throw; such text is passed on to
		// the string branch.
		JSONObject json = null;
		try
		{
			json = JSONObject.parseObject(pbContent);
		}
		catch (RuntimeException e)
		{
			json = null;
		}
		if (json != null)
		{
			// For example, {"a":1} reaches the subclass as a JSONObject, while hello reaches it as
			// a String, so setContentField must handle both.
			setContentField(json);
		}
		else
		{
			setContentField(pbContent);
		}		
	}
	
	
	/**
	 * @param mime
	 * @Title: setMimeType
	 * @Description: 设置消息MIME TYPE
	 */
	protected abstract void setMimeType(String mime);



	/**
	 * <p>Title:setMsgType</p>
	 * <p>Description:设置消息类型</p>
	 * @param msgType
	 */
	public void setMsgType(MessageType msgType)
	{
		this.mMsgType = msgType;
	}

	
	/** 
	* @Title: toJson 
	* @Description: 转为json数据格式
	* @throws MstpException 消息类型为空时
	*/
	public JSONObject toJson() throws MstpException
	{
		JSONObject json = new JSONObject();
		
		if (mMsgType == null)
		{
			// Every body needs a type, since its int code is the first key written.
			throw new MstpException(-201, "messageType error");
		}
		json.put(ATTR_MSTTYPE, mMsgType.value());
		
		String mimeType = getMimeType();
		if (!TextUtils.isEmpty(mimeType))
		{
			json.put(ATTR_MIMETYPE, mimeType);
		}
		
		// A command code of zero or below is left out.
		if (getCmdCode() > 0)
		{
			json.put(ATTR_CMDCODE, getCmdCode());
		}
		
		// The content is always written, whatever getPbContentFromField returns.
		json.put(ATTR_CONTENT, getPbContentFromField());
		
		if (!TextUtils.isEmpty(mExtInfo))
		{
			json.put(ATTR_EXTINFO, mExtInfo);
		}
		
		return json;
	}
}
