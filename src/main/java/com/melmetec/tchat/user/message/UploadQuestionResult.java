/*
 * Holds the record id returned for an uploaded feedback entry. It is constructed empty with
 * message code 268436537, and the id is filled in through its setter.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/** 
 * 功能描述：上传问题 问题纪录
 */

public class UploadQuestionResult  extends WiMessage{
	private String complaintRecordId; 	//问题记录ID
	
	public UploadQuestionResult() {
		super(268436537);
	}

	public String getComplaintRecordId() {
		return complaintRecordId;
	}

	public void setComplaintRecordId(String complaintRecordId) {
		this.complaintRecordId = complaintRecordId;
	}

}
