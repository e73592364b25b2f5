/*
 * Sends the requests for editing a user's profile picture: deleting it, uploading the image file
 * to a file server, and registering an uploaded icon's URL. uploadLoadImg prepares the image with
 * BitmapTools.portraitPicture and passes it to doUploadUserIconToFileServer. uploadUserIcon sends
 * an icon list whose single entry comes from buildIconListInfo. Progress dialogs are keyed on the
 * two message types that getBussinessMsgTypes reports.
 */
package com.melmetec.tchat.user.operation;

import android.text.TextUtils;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.download.message.FileUploadRequest;
import com.melmetec.tchat.message.bean.LocalFilePolicy;
import com.melmetec.tchat.user.message.DelUserIconRequest;
import com.melmetec.tchat.user.message.UploadUserIconRequest;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.CPResourceUtil;

import java.util.ArrayList;

/**
 * 个人信息编辑的 Operation
 */
public class SetPeopleDetailEditOperation extends BaseOperation {
	/**
	 * Wraps a URL in an icon entry of the given type, with an empty auth string and file type 1.
	 * uploadUserIcon uses type 3.
	 */
	private UploadUserIconRequest.IconListInfo buildIconListInfo(int iType, String icondownloadurl) {
		// 设置上传参数
		UploadUserIconRequest.IconInfo iconInfo = new UploadUserIconRequest.IconInfo();
		UploadUserIconRequest.IconListInfo iconListInfo = new UploadUserIconRequest.IconListInfo();
		iconListInfo.setIconType(iType);
		iconInfo.setUrl(icondownloadurl);
		iconInfo.setUrlAuth("");
		iconInfo.setFileType(1);
		iconListInfo.setIconInfo(iconInfo);
		return iconListInfo;
	}
	
	/** 
	 * 删除用户头像
	 */
	public void delUserImg(String uaId) {
		String company = getCurrentCompanyId();
		int reqId = sendRequest(new DelUserIconRequest(company, uaId));
		// The dialog appears only when sendRequest returns 1, and it is keyed on 268436739, one of
		// the types listed by getBussinessMsgTypes.
		if (1 == reqId) {
			showDlg(CPResourceUtil.getStringId("del_userimg_ing"), 268436739);
		}
	}

	public void doUploadUserIconToFileServer(String downloadUrl, String filePath) {
		FileUploadRequest uploadIconRequest = new FileUploadRequest();
		uploadIconRequest.setFilePath(filePath); // 文件全路径
		uploadIconRequest.setFilePolicy(LocalFilePolicy.getDefaultHeadImgFilePolicy());

		// A null or empty downloadUrl selects presign type 2 instead of a fixed upload URL.
		// uploadLoadImg(String) always takes this branch because it passes null.
		if(TextUtils.isEmpty(downloadUrl)){
			//未指定上传地址时，按预签名类型获取
			uploadIconRequest.setPresignType(2);
		}else {
			uploadIconRequest.setGetUploadUrl(downloadUrl);
		}

		if (sendRequest(uploadIconRequest) == 1) {// 请求已发送
			showDlg(CPResourceUtil.getStringId("upload_pic_please_wait"), false, 268436737);
		}
	}

	@Override
	public int[] getBussinessMsgTypes(int businessId) {
		// These must stay the message types that the dialogs in delUserImg and
		// doUploadUserIconToFileServer use.
		return new int[] { 268436737, 268436739 };
	}

	/**
	 * 上传用户头像
	 */
	public void uploadLoadImg(String imgPath) {
		if (TextUtils.isEmpty(imgPath)) {
			return;
		}
		final String filePath = BitmapTools.portraitPicture(imgPath);
		doUploadUserIconToFileServer(null, filePath);

		// The cache is cleared after the upload is attempted, whether or not the request was sent.
		ConfigData.getInstance().clearCacheData();
	}
	/**
	 * 上传用户头像
	 */
	public void uploadLoadImg(String downloadUrl,String imgPath) {
		// Both arguments are required. If either is empty, nothing is uploaded and the cache is
		// kept.
		if (TextUtils.isEmpty(downloadUrl)||TextUtils.isEmpty(imgPath)) {
			return;
		}
		final String filePath = BitmapTools.portraitPicture(imgPath);
		doUploadUserIconToFileServer(downloadUrl, filePath);

		ConfigData.getInstance().clearCacheData();
	}
	
	/**
	 * 上传用户头像
	 */	
	public int uploadUserIcon(String url) {
		ArrayList<UploadUserIconRequest.IconListInfo> iconList = new ArrayList<UploadUserIconRequest.IconListInfo>();
		UploadUserIconRequest.IconListInfo iconListInfo = buildIconListInfo(3, url);
		iconList.add(iconListInfo);
		
		UploadUserIconRequest request = new UploadUserIconRequest(getCurrentCompanyId(), iconList, getCurrentUaid());
		request.setIconList(iconList);
		request.setUAId(getCurrentUaid());
		request.setCpyId(getCurrentCompanyId());
		// Returns 0 when the request was sent and -1 otherwise, the reverse of sendRequest's
		// convention that 1 means sent.
		return sendRequest(request) == 1 ? 0 : -1;
	}
}
