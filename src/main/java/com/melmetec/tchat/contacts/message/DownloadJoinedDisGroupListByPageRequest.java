package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * Paged request for the discussion groups the current user has joined in one company.
 */
public class DownloadJoinedDisGroupListByPageRequest extends WiMessage{
	
	private String userId;
	private String companyId;
	/**
	 * Used when paging is null: direction 1, starting at location 0, with up to 10000 entries.
	 */
	private int direction = 1;
	private long location = 0 ;
	private int num = 10000;
	public DownloadJoinedDisGroupListByPageRequest(String cpyId , Paging paging) {
		super(0x1610);
		userId = Base.getCurrentUserUaid();
		this.companyId = cpyId;
		// When paging is supplied, all three values are taken from it, including any zeros it
		// holds. No range check is done.
		if(paging != null){
			this.direction = paging.getDirection();
			this.location = paging.getLocation();
			this.num = paging.getNum();
		}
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
	 * @return the direction
	 */
	public int getDirection() {
		return direction;
	}
	/**
	 * @return the location
	 */
	public long getLocation() {
		return location;
	}
	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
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
	 * @param direction the direction to set
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(long location) {
		this.location = location;
	}
	/**
	 * @param num the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}
	@Override
	public String toString() {
		return "DownloadJoinedDisGroupListByPageRequest []";
	}
	/**
	 * @return the companyId
	 */
	public String getCpyId() {
		return companyId;
	}
	/**
	 * @param companyId the companyId to set
	 */
	public void setCpyId(String companyId) {
		this.companyId = companyId;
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

}
