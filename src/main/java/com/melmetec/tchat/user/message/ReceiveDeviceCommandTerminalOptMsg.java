/*
 * Bean for the JSON body of a type-3 device command, parsed by
 * ReceiveDeviceCommand.getTerminalOptMsg, holding the operation time, its state and a description.
 * optTime is a boxed Long and may be null, while optState is an int that defaults to 0.
 */
package com.melmetec.tchat.user.message;

/**
 * 终端操作请求信息
 * 
 */
public class ReceiveDeviceCommandTerminalOptMsg {

	// 通知操作时间
	private Long optTime;
	// 操作状态 1-启用 2--禁用 3--删除
	private int optState;
	// 操作描述
	private String optDesc;

	public String getOptDesc() {
		return optDesc;
	}

	public int getOptState() {
		return optState;
	}

	public Long getOptTime() {
		return optTime;
	}

	public void setOptDesc(String optDesc) {
		this.optDesc = optDesc;
	}

	public void setOptState(int optState) {
		this.optState = optState;
	}

	public void setOptTime(Long optTime) {
		this.optTime = optTime;
	}

	@Override
	public String toString() {
		return "ReceiveDeviceCommandTerminalOptMsg{" +
				"optTime=" + optTime +
				", optState=" + optState +
				", optDesc='" + optDesc + '\'' +
				'}';
	}
}
