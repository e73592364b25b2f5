/*
 * Submits a user feedback entry for a business subject, made of a title, content and type, under
 * message code 1081. Attachment URLs and contact details are optional and are added afterwards
 * through their setters.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/** 
 * 功能描述：上传问题  反馈
 */

public class UploadQuestionRequest extends WiMessage{
	/**
	 * These three constants are the values meant for complaintTypeEnum. That field is a plain
	 * String, so the constructor accepts any text without checking it against them.
	 */
	public static final String  TYPE_FUNCTION_COMPLAINT = "FUNCTION_COMPLAINT";
	public static final String  TYPE_OPINION_CONTENT = "OPINION_CONTENT";
	public static final String  TYPE_SYSTEM_ERROR = "SYSTEM_ERROR";
	
	private String  bizMateId;                //业务主体Id
	private String  complaintTitle;										//投诉标题
	private String  complaintContent;									//投诉内容
	private String  complaintTypeEnum;								//投诉类型
	/**
	 * Stays null unless setComplaintAnnexUrl is called, since the constructor creates no empty
	 * list; a list that is set is stored as given, without copying.
	 */
	private List<String>  complaintAnnexUrl;					//投诉附件URL
	/**
	 * Also stays null until its setter runs, so a request without contact details carries null
	 * here rather than an empty string.
	 */
	private String complainerContactInformation;		//投诉者联系信息
	
	public UploadQuestionRequest(String bizMateId,String complaintTitle,String complaintContent,String complaintTypeEnum) {
		super(1081);
		this.bizMateId = bizMateId;
		this.complaintTitle = complaintTitle;
		this.complaintContent = complaintContent;
		this.complaintTypeEnum = complaintTypeEnum;
	}
	public String getBizMateId() {
		return bizMateId;
	}

	public String getComplainerContactInformation() {
		return complainerContactInformation;
	}

	public List<String> getComplaintAnnexUrl() {
		return complaintAnnexUrl;
	}

	public String getComplaintContent() {
		return complaintContent;
	}

	public String getComplaintTitle() {
		return complaintTitle;
	}

	public String getComplaintTypeEnum() {
		return complaintTypeEnum;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	public void setComplainerContactInformation(String complainerContactInformation) {
		this.complainerContactInformation = complainerContactInformation;
	}

	public void setComplaintAnnexUrl(List<String> complaintAnnexUrl) {
		this.complaintAnnexUrl = complaintAnnexUrl;
	}

	public void setComplaintContent(String complaintContent) {
		this.complaintContent = complaintContent;
	}

	public void setComplaintTitle(String complaintTitle) {
		this.complaintTitle = complaintTitle;
	}

	public void setComplaintTypeEnum(String complaintTypeEnum) {
		this.complaintTypeEnum = complaintTypeEnum;
	}


}
