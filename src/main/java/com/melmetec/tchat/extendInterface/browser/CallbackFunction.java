package com.melmetec.tchat.extendInterface.browser;

/**js回调监听事件
 */
public interface CallbackFunction {

	/**js回调监听事件
	 *@param callbackId
	 *			回调方法id
	 *@param status
	 *			状态
	 */
	public abstract void onCallBack(String callbackId,String status);
	
	/**js回调监听事件
	 *@param callbackId
	 *			回调方法id
	 *@param data
	 *          业务员数据
	 *@param status
	 *			业务状态
	 */
	public abstract void onCallBack(String callbackId,String data,String status);

}
