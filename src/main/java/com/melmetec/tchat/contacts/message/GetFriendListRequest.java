/*
 * Request message for the current user's friend list, with page number and page size for paging.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
  * @doc  获取组好友列表 */
public class GetFriendListRequest extends WiMessage  {

	/*分页参数1*/
	private int pageNum = 1;
	/*分页参数2*/
	private int pageSize = 100000;

	/*用户UAID*/
	private String bizMateId ;

	/**
	 * Stamps the current user's id once from Base; paging starts at page 1 with size 100000, so
	 * one page normally covers the full list.
	 */
	public GetFriendListRequest(){
		super(0x1702);
		bizMateId = Base.getCurrentUserUaid();
	}



	public String getBizMateId() {
		return bizMateId;
	}


	public int getPageNum() {
		return pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String toString() {
		return "" ;
	}
}
