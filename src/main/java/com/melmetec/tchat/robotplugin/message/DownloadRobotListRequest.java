/*
 * Asks for a list of apps filtered by category and, when known, by company. The constructor passes
 * code 1095 to WiMessage and fills the fields, and setters can overwrite any of them later.
 */
package com.melmetec.tchat.robotplugin.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 *	应用商店-下载应用商店列表请求
 */
public class DownloadRobotListRequest extends WiMessage
{
	private int category = 2;
	private String orgId;
	private String platformId = "1";
	private String channelId = "";

	public DownloadRobotListRequest(String cpyId,long prodId,int category) {
		super(1095);
		// orgId is filled only when SCPSystemUtil reports that cpyId is not a friend-company id;
		// otherwise it stays null.
		if(!SCPSystemUtil.isFriendCompanyId(cpyId)){
			this.orgId = cpyId;
		}
		this.category = category ;
		platformId = "1";
		// The product id is stored as its decimal string in channelId, which getProdId returns.
		// For example, prodId 12 gives "12".
		channelId = String.valueOf(prodId);
	}

	public int getCategory(){return category ;}

	public void setCategory(int category){this.category = category ;}

	/**
	 * 企业号(查找全部0x0)
	 */
	public void setOrgId(String orgId){
		this.orgId = orgId ;
	}
	public String getOrgId(){
		return this.orgId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getProdId() {
		return channelId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setProdId(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public String toString() {
		return "";
	}
}
