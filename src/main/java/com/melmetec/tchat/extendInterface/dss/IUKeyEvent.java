/*
 * Callbacks that a key-device adapter uses to drive toast and progress-indicator UI and to report
 * connection changes; they are registered through IUKeyAdapter.installUKeyEvent.
 */
package com.melmetec.tchat.extendInterface.dss;

/**云签通事件回调接口
 */
public interface IUKeyEvent{

	//提示信息
	public void showToastTitle(String title);
	
	//hud显示标题
	public void showHUDTitle(String title);

	//hud显示在请求服务端标题
	public void showStartRequestHUDTitle(String title);
	
	//隐藏所有hud
	public void hideAllHUA();
	
	public void deviceDisconnected();
	
	public void deviceConnected();
	
}
