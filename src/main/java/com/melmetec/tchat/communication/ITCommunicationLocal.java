package com.melmetec.tchat.communication;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.bean.CommResponseMessage;
import com.melmetec.tchat.message.WiMessage;

/**
 * Local handling of requests, including a demo mode that answers with stored data in place of
 * server responses.
 */
public interface ITCommunicationLocal extends ITBusiness {

	public final static String COMMUNICATION_LOCAL = "CommunicationLocalTag";
	/*兼容Demo模式，服务器返回模拟数据*/
	public final static String DEMO_USERNAME = "10000000000";//测试服用户名
	public final static String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";

	/**
	 * Access modes are ordered so that READ_AND_WRITE (3) equals READ (1) plus WRITE (2).
	 */
	public final static int CLOSE = 0;//关闭
	public final static int READ = 1 ;//只读
	public final static int WRITE = 2 ;//只写
	public final static int READ_AND_WRITE = 3 ;//读写

	/*Demo模式是否打开*/
	public boolean isDemoModeOpen();

	/**
	 * Turns on or off the demo mode that isDemoModeOpen reports.
	 */
	public void setDemoModeOpen(boolean isOpen);

    /**
     * 读取externalAssets文件下的文件
     * @param message  读取的文件
     * @return 返回文件内容
     */
    public String readData(WiMessage message);

	/**
     * 将服务器返回的response内容写入业务层的xml文件
     * @param response 写入的文件
     */
	public void writeData(CommResponseMessage response);

	/**
     * 准备写入数据函数 建立文件
	 * @param message
	 */
	public void prepareForWriteData(WiMessage message);

	/**
     * 并发处理消息语句
     * @param commandId 命令id
	 * @param localCommand 命令
	 * @param req 请求
	 */
	public void handleChatMessage(int commandId, int localCommand, String req);

	/**
	 * 处理请求是否需要本地支持
	 *
	 * @param message
	 * @return 处理结果
	 */
	public int handleRequestByLocal(WiMessage message);
}
