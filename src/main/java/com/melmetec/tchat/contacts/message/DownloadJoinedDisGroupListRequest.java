package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * Request for changes to the user's joined discussion groups since version. userId is the current
 * user at construction time.
 */
public class DownloadJoinedDisGroupListRequest extends WiMessage{
	private String userId;
	private String companyId;
	private int version;
	/**
	 * Only the parameter name is spelled verison. It is stored as version.
	 */
	public DownloadJoinedDisGroupListRequest(String cpyId , int verison) {
		super(0x1611);
		this.userId = Base.getCurrentUserUaid();
		this.companyId = cpyId;
		this.version = verison;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @return the companyId
	 */
	public String getCompanyId() {
		return companyId;
	}
	
	/**
	 * @return the cpyId
	 */
	public String getCpyId() {
		return companyId;
	}
	/**
	 * @param cpyId the cpyId to set
	 */
	public void setCpyId(String cpyId) {
		this.companyId = cpyId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @param companyId the companyId to set
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	@Override
	public String toString() {
		return "";
	}

	/**
	 * @return the userId
	 */
	public String getUAId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUAId(String userId) {
		this.userId = userId;
	}
	
	public int getlVersion(){
		return version;
	}
	public void setlVersion(int version){
		this.version = version;
	}
}
