/*
 * Sends the requests of the settings screen: a bank card number query, a feedback or complaint
 * submission, and the upload of feedback attachments to the file server. The two request methods
 * return the raw sendRequest result. Each shows a progress dialog only when that result is 1,
 * keyed on one of the message types from getBussinessMsgTypes.
 */
package com.melmetec.tchat.user.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.download.message.FileUploadRequest;
import com.melmetec.tchat.message.bean.LocalFilePolicy;
import com.melmetec.tchat.user.message.GetBankCardNumRequest;
import com.melmetec.tchat.user.message.UploadQuestionRequest;
import com.melmetec.tchat.util.CPResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingOperation extends BaseOperation {
	
	public static final String TAG = "SettingOperation";
	
	public static final String EDIT_TYPE = "editType";
	public static final String VALUE_KEY = "value";
	
	@Override
	public int[] getBussinessMsgTypes(int paramInt) {
		// 268436537 is the key of the feedback dialog and 268435827 the key of the bank card
		// dialog.
		return new int[]{268436537, 268435827};
	}
	
	public int doGetBankCardNumRequest(int bankId,int businessType,int currency) {
		GetBankCardNumRequest request = new GetBankCardNumRequest(getCurrentUaid());
		request.setBankId(bankId);
		request.setBusinessType(businessType);
		request.setCurrency(currency);
		
		int reqTypeSet = sendRequest(request);
		if (1 == reqTypeSet) {
			showDlg(CPResourceUtil.getStringId("feedback_bankcard_querying"), 268435827);
		}
		
		return reqTypeSet;
	}
	
	public int doQuestionFeedbackRequest(String content, String contentNo, String complaintType,
										 String complainerContactInformation, List<String> complaintAnnexUrl) {
		// Without a content number nothing is sent and 0 is returned, which callers cannot tell
		// apart from a send that returned 0.
		if (TextUtils.isEmpty(contentNo)) {
			return 0;
		}
		UploadQuestionRequest request = new UploadQuestionRequest(getCurrentUaid(), content, contentNo, complaintType);
		// Optional fields are set only when supplied, so empty contact information or a null
		// attachment list leaves the request's defaults.
		if(!TextUtils.isEmpty(complainerContactInformation))
			request.setComplainerContactInformation(complainerContactInformation);
		if(complaintAnnexUrl != null)
			request.setComplaintAnnexUrl(complaintAnnexUrl);

		int reqTypeSet = sendRequest(request);
		if (1 == reqTypeSet) {
			showDlg(CPResourceUtil.getStringId("feedback_content_upload"), 268436537);
		}
		
		return reqTypeSet;
	}
	
	/**
	 * 重新使用大文件上传附件，某个附件发送失败时广播失败并停止
	 */
	public void doUploadFeedBackAttachToFileServer(Context ctx,ArrayList<String> complaintAnnexUrl) {
		if (null == complaintAnnexUrl || complaintAnnexUrl.size() <= 0) {
			return;
		}
		
		// Each attachment becomes its own upload with presign type 5 and the default source-file
		// policy.
		for(String attach : complaintAnnexUrl){
			FileUploadRequest uploadRequest = new FileUploadRequest();
			uploadRequest.setPresignType(5);//客户端投诉上传
			uploadRequest.setFilePath(attach);
			uploadRequest.setFilePolicy(LocalFilePolicy.getDefaultSrcFilePolicy());

			// The first attachment whose send returns 0 causes one failure broadcast and ends the
			// loop. Earlier attachments were already handed off, and later ones are never sent.
			if(0 == sendRequestNotNet(uploadRequest)){
				Intent intent = new Intent("feedback_file_upload_fail_action");
				intent.putExtra("isPicUploadDone", false);
				
				sendBroadcast(intent);
				return;
			}
		}
	}

}
