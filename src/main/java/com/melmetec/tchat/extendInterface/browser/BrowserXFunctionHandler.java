package com.melmetec.tchat.extendInterface.browser;

/**
 * Extensions are looked up by getFunctionName, and results go back through CallbackFunction using
 * JS_RET_SUCCESSED or JS_RET_FIALED as the status string.
 */
public interface BrowserXFunctionHandler {
	
	//js调用成功返回码
	static final String JS_RET_SUCCESSED = "0";
	
	//js调用失败返回码
	static final String JS_RET_FIALED = "-1";
	
	/**获取h5调用的扩展方法名称
	 * @return
	 */
	public String getFunctionName();
	
	
	/**扩展方法调用
	 * @param webData
     *            保留数据
	 * @param callbackFun
	 *           h5回调方法
	 */
	public void handlerXFunction(String webData,CallbackFunction callbackFun);
	
}
