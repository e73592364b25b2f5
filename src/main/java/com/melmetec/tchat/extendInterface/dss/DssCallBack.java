package com.melmetec.tchat.extendInterface.dss;

/**云签通回调事件
 */
public interface DssCallBack {
	
	/**回调事件
	 * @param data 业务数据
	 */
	public void callBack(DssResponseData data);

}
