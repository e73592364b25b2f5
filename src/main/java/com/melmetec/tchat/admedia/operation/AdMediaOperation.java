/*
 * Builds ad-media requests for the current account and answers the BaseOperation and LoadCallback
 * hooks. It reports which message types it handles, shows server error text for a return code, and
 * returns a cached file path by type. getAdMediaRequest reads the current uaid itself, so callers
 * get null instead of a request whenever that id is not valid.
 */
package com.melmetec.tchat.admedia.operation;

import com.melmetec.tchat.admedia.config.AdMediaConfig;
import com.melmetec.tchat.admedia.message.AdMediaRequest;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdMediaOperation extends BaseOperation implements
		LoadCallback {
	/**
	 * 本模块处理的消息类型
	 */
	private static int[] msgTypes = new int[] { 
		268435798,
		536871106
	};

	/**
	 * The state becomes the only entry of the action list. For example, state 4 with appId "a1"
	 * yields a request without a company id, while any other state sets it. The tId is set in
	 * every case.
	 */
	public AdMediaRequest getAdMediaRequest(int state, long tId, String appId,
				long sTime) {
		List<Integer> actList = new ArrayList<Integer>();
		actList.add(state);
		String ua = getCurrentUaid();
		// Returns before any request is built, so an invalid uaid never reaches AdMediaRequest.
		if (!SCPSystemUtil.isValidUaid(ua))
			return null;
		AdMediaRequest req = new AdMediaRequest(ua,actList);	
		
		// 类型 4 的请求不携带企业 ID
		if (state != 4) {
			req.setCompanyId(appId);
		}
		req.settId(tId);
		return req;
	}

	@Override
	public int onLoad(LoadItem item) {
		return 0;
	}

	/**
	 * 获取指定类型缓存目录下第一个文件的路径
	 * 
	 * @param type
	 *            类型
	 * @return 文件路径，不存在时返回空字符串
	 */
	public String getLocalFiles(int type) {
		// The type is appended with no separator. For example, type 3 gives ANNOIMAGEPATH followed
		// by "3".
		String path = AdMediaConfig.ANNOIMAGEPATH + type;
		String filePath = "";
		File f = new File(path);
		
		if (f.exists() && f.listFiles().length > 0) {
			// The first entry is simply whatever order File.listFiles returns, and that order is
			// not guaranteed to be sorted.
			filePath = f.listFiles()[0].getAbsolutePath();
		}

		return filePath;
	}

	public void release() {
		logd("release");
	}
	
	/**
	 * <pre>
	 * 在这里根据第一个retCode进行统一的错误码提示，是为了简化各个业务结果响应时的代码
	 * </pre>
	 */
	@Override
	public void toastRetCode(String retCode, String retMsg) {
		// The parsed code is used only to look up a description. The message is shown, keyed by
		// the original string, only when that description is non-empty.
		int code = StringUtil.parseInt(retCode);		
		String errorDescription = getServerErrorCode().getErrorCodeDescription(code);
		if(errorDescription != null && !errorDescription.isEmpty()) {
			getServerErrorCode().showServerErrorCode(retCode);
		}		
	}
	
	/**
	 * 列出了本模块对哪些消息管理进行处理
	 */
	@Override
	public int[] getBussinessMsgTypes(int type) {
		return msgTypes;
	}
}
