/*
 * Result message with code 268441857 (request code 6401 plus 268435456) holding the returned
 * AddrInfo list, which stays null until setAddrInfos is called.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

/**
 * 下载服务IP地址结果
 *
 */
public class GetServerIpResult extends WiMessage{
	private List<AddrInfo> addrInfos;
	
	public GetServerIpResult(){
		super(268441857);
	}

	public List<AddrInfo> getAddrInfos() {
		return addrInfos;
	}

	public void setAddrInfos(List<AddrInfo> addrInfos) {
		this.addrInfos = addrInfos;
	}
	

	@Override
	public String toString() {
		return "GetServerIpResult{" 
				+ "addrInfos=" + addrInfos +
				'}';
	}
}
