/*
 * Declares the stick device transport: a handshaked send-and-wait that throws
 * StickDeviceCodeException, separate send and receive calls that must be paired, and closing.
 */
package com.melmetec.yqt.stickdevice.protocol;

import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

public interface IfProtoocol {
	
	/** 使用第1,2个参数，发送命令，长时间使用第3个参数，等待接收请求 */
	byte[] sendAndReceiveMessageWithHandshake(RequestPackage req, byte handshakeCode, long time_out)throws StickDeviceCodeException;
	
	/** 仅发送命令请求 */
	int sendMessage(byte[] msgData);
	
	/** 仅接收（需要和发送命令一一对应） */
	byte[] receiveMessage(long timeoutMls);
	
	/** 关闭设备 */
	void closeDevice();

}
