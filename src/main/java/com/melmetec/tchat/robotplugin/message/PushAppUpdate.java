package com.melmetec.tchat.robotplugin.message;

import com.melmetec.tchat.message.WiMessage;

/**
 *	微应用或小程序应用更新提醒推送
 */
public class PushAppUpdate extends WiMessage
{
	/**
	 * Push message id 536872468 marks a server-side push rather than a reply to a request.
	 */
	public PushAppUpdate() {
		super(536872468);
	}
	/**
	 * 应用更新类型	1	数字	是	应用更新类型(0服务号1微应用2智能应用)
	 */
	private long category ;

	/**
	 * 应用的标识	2	数字	是	应用的标识
	 */
	private long appletId ;

	/**
	 * 版本号，小程序为最新能使用的基础库版本号
	 */
	private String versionNum ;

	/**
	 * 最小兼容版本号，小程序用到：原生支持局部更新时需要使用的最小基础库版本号
	 */
	private String minCompVersion ;

	/**
	 * 服务号更新时要使用
	 */
	private String cpyId;
	public String getCpyId(){
		return  cpyId;
	}
	public void setCpyId(String v){
		cpyId = v;
	}

	/**
	 * 应用更新类型	1	数字	是	应用更新类型(0服务号1微应用2智能应用)
	 */
	public long getCategory() {
		return this.category ;
	}

	/**
	 * 应用更新类型	1	数字	是	应用更新类型(0服务号1微应用2智能应用)
	 */
	public void setCategory(long category) {
		this.category = category;
	}

	/**
	 * 应用的标识	2	数字	是	应用的标识
	 */
	public long getAppletId() {
		return this.appletId ;
	}

	/**
	 * 应用的标识	2	数字	是	应用的标识
	 */
	public void setAppletId(long appletId) {
		this.appletId = appletId;
	}

	/**
	 * 版本号，小程序为最新能使用的基础库版本号
	 */
	public String getVersionNum() {
		return this.versionNum ;
	}

	/**
	 * 版本号，小程序为最新能使用的基础库版本号
	 */
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

	/**
	 * 最小兼容版本号，小程序用到：原生支持局部更新时需要使用的最小基础库版本号
	 */
	public String getMinCompVersion() {
		return this.minCompVersion ;
	}

	/**
	 * 最小兼容版本号，小程序用到：原生支持局部更新时需要使用的最小基础库版本号
	 */
	public void setMinCompVersion(String minCompVersion) {
		this.minCompVersion = minCompVersion;
	}

	@Override
	public String toString() {
		// Returns an empty string, so logs never show the update details.
		return "";
	}
}
