package com.melmetec.tchat.extendInterface.dss;

import com.melmetec.tchat.business.define.ITBusiness;

/**
 * Every device call reports through a DssCallBack instead of returning a value; getErrorMsg and
 * getErrCode describe only the most recent operation.
 */
public interface IUKeyAdapter extends ITBusiness {


	/*********************************	连接设备				*******************************/

	/** 连接设备，连接时，弹出UI对话框不允许点击取消连接。连接结束后 连接失败/成功都会回调对应事件
	 * @param timeout >超时时间 单位 miniSec, 如果 <小于 0， 会使用默认的超时时间.
	 * @param message >弹出框的消息提示
	 * @param cb >连接结果
	 */
	void connectedDevice(int timeout, String message, DssCallBack cb);


	/**断开设备
	 * @param cb >断开结果
     */
	void disconnectDevice(DssCallBack cb);


	/*********************************	密码相关			*******************************/

	/** 验证pin密码
	 * @param pin >输入pin
	 * @param cb >返回结果
	 */
	void verifyPin(String pin, DssCallBack cb);


	/**修改pin密码
	 * @param oldPin >旧密码
	 * @param newPin >新密码
	 * @param cb >返回结果
	 */
	void changePin(String oldPin, String newPin,DssCallBack cb);

	/**是否默认密码
	 * @param pin >被检查的密码
	 * @param cb >返回结果
	 */
	void isDefaultPin(String pin, DssCallBack cb);

	/*********************************	数据相关			*******************************/

	/**获取证书部分解析信息
	 * @param cb >返回结果
	 */
	void getCertInfo(DssCallBack cb);

	/**获取序列号
	 * @param cb >返回结果
	 */
	void getDeviceSN(DssCallBack cb);

	/**签名
	 * @param pin >解锁密码
	 * @param checkSignData> 用于前端签名数据检查
	 * @param cb >返回结果
	 */
	void verifySignAndSign(String pin,String checkSignData,DssCallBack cb);

	/*********************************	事件相关			*******************************/

	/**安装相关事件回调接口
	 * @param evt >事件回调接口
     */
	void installUKeyEvent(IUKeyEvent evt);



    /**
	 *读取证书数据
	 */
	public void readCert(DssCallBack cb);

    /**
     * 判断证书文件是不是有效的文件
     * @param bits 证书数据
     * @return true 如果是有效的证书数据返回true，否则返回false
     */
    boolean isValidDevice(String bits);

	/**
	 *获取最后一次操作异常信息
	 */
	public String getErrorMsg();

	/**
	 *获取最后一次操作异常错误码
	 */
	int getErrCode();

	/**
	 *获取证书数据
	 *@return 证书解析后的数据
	 */
	public String cosinfoToString(CertSignInfo info);

}
