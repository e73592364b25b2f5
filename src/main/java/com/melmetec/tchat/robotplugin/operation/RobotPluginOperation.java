package com.melmetec.tchat.robotplugin.operation;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.robotplugin.message.DownloadBusinessTravellersRequest;
import com.melmetec.tchat.robotplugin.message.DownloadRobotListRequest;

/**
 * 应用商店业务层: builds the applet-list and business-list requests of TRobotContact and names the
 * replies and pushes that the module handles.
 */
public class RobotPluginOperation extends BaseOperation {

	/**
	 * 本模块处理的消息类型
	 */
	private static int[] msgTypes = new int[] {
		268436551,
		268436552,
		268436024,
		536872468
	};

	/**
	 * 应用市场标识, sent as the product id of the list requests
	 */
	private final long tid;

	public RobotPluginOperation(long tid) {
		this.tid = tid;
	}

	/**
	 * @param category 2 应用列表, 3 资源列表
	 */
	public DownloadRobotListRequest getDownloadAppPluginListRequest(String companyId, int category) {
		return new DownloadRobotListRequest(companyId, tid, category);
	}

	public DownloadBusinessTravellersRequest getBusinessTravellersRequest(String companyId, int category) {
		DownloadBusinessTravellersRequest request = new DownloadBusinessTravellersRequest(getCurrentUaid(), companyId, category);
		// Both requests carry tid as the product id; this one gets it through the setter after
		// construction.
		request.setProdId(tid);
		return request;
	}

	@Override
	public int[] getBussinessMsgTypes(int type) {
		// The type is not looked at: every call gets the same array, so a caller that changes it
		// changes the module's list.
		return msgTypes;
	}
}
