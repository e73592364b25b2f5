package com.melmetec.tchat.business.define;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Logging, crash reporting and analytics service, looked up under the name LOGS.
 */
public interface ITLogsBase {

	String LOGS = "LOGS";

	/**
	 * 写入崩溃日志
	 * @param fileName 崩溃信息内容日志
	 */
	void toCrashFile(String fileName);

	/**
	 * 处理日志
	 * @param logLevel 日志级别
	 * @param tag 日志tag
	 * @param msg 日志内容
	 * @param codePartInfo 类名、方法名、行号
	 * @param className 类名
	 * @param methosName 方法名
	 */
	void handleLog(int logLevel, String tag, String msg, String codePartInfo,
			String className, String methosName);

	/**
	 * 日志写进文件
	 */
	void flush();

	/**
	 * 通知崩溃信息
	 * 
	 * @param crashType 崩溃类型
	 * @param content 崩溃内容
	 */
	void notifyCrash(int crashType, String content);

	/**
	 * 通知Activity 生命周期
	 * @param activity activity对象
	 * @param lifeType 执行 生命周期方法
	 */
	void notifyActivityLife(Activity activity, int lifeType);

	/**
	 * 通知Activity 生命周期，供H5使用
	 * @param activityNmae
	 * @param lifeType
	 */
	public void notifyActivityLifeForH5(String activityNmae, int lifeType);

	/**
	 * 事件统计
	 * @param eventId 事件id
	 * @param eventName 事件名称
	 * @param map 事件相关信息
	 */
	public void notifyAnalyticsEvent(String eventId, String eventName,
			java.util.Map<String, Object> map);

	/**
	 * 通知客户端登录事件
	 * @param login true for a login, false for a completed registration
	 */
	void notifyClientEvent(boolean login);

	/** 
	 * 记录用户启动界面的时间
	 * @param sTime 启动时间
	 */
	void notifyLauncherTime(long sTime);

	/**应用事件纪录**/
	public void notifyClientAction(String logType, String content);
	
	/**
	 * Records a client request, identified by the client id, API version, error type, resource,
	 * method and time.
	 */
	public void notifyClientAction(String reqClientId, String apiversion, String errType, String resource, String reqMethod, String preTime);
	
	/**
	 * Overload that takes only the client id.
	 */
	public void notifyClientAction(String reqClientId);
	
	/**
	 * Records an action together with its result, network content, status, post time and remark.
	 */
	public void notifyClientAction(String logType, String content, String resultCode,
			String netContent, String status, String postTime, String remark);
	
	/**
	 * Records an action whose details are given as key–value pairs.
	 */
	public void notifyClientAction(String logType, String type,
			java.util.Map<String, String> logMap);

	/**
	 * Records a user behaviour event by category, action, label and type.
	 */
	public void notifyBehaviorEvent(String category, String action, String label,
			String eventType, String extro);
	
	/**应用用户行为纪录**/
	public void notifyPageAction(String action, String pageType);
	
	/**
	 * Same as the two-argument page action, with extra key–value data.
	 */
	public void notifyPageAction(String action, String pageType, java.util.Map<String, String> logMap);
	
	/**
	 * Records a slide action on a page.
	 */
	public void notifySlideAction(String action, String pageType);
	
	/**
	 * Same as the slide action above, with extra key–value data.
	 */
	public void notifySlideAction(String action, String pageType, java.util.Map<String, String> logMap);
	
	/**
	 * Records a system-level action.
	 */
	public void notifySystemAction(String action, String type);
	
	/**
	 * Same as the system action above, with extra key–value data.
	 */
	public void notifySystemAction(String action, String type, java.util.Map<String, String> logMap);
	
	/**
	 * Records an event by id, type and label position.
	 */
	public void notifyEvent(String eventID, String eventType, String labelPos);

    /**
     * Same as the event above, with custom key–value data.
     */
    public void notifyEvent(String eventID, String eventType, String labelPos, Map<String, String> customEventMap);

    /**
     * 记录事件的mapLog
     * @param eventID
     * @param eventType
     */
    void notifyEnterFeatureEvent(String eventID, String eventType, String labelPos,
                                 Map<String, String> mapLog);

    /**
     * 记录小应用信息
     * @param webviewId
     * @param url
     */
    public void notifySmallApp(long webviewId, String url);

    /**
     * 记录小应用事件
     * @param appIdCompanyId appId_companyId
     * @param appName
     * @param eventType       事件类型
     * @param eventTarget     触发事件的对象
     * @param eventI
     */
    public void notifySmallAppEvent(String appIdCompanyId, String appName, String eventType,
                                    String eventTarget,
                                    String eventI);

    /**
     * 记录小应用事件，携带参数
     * @param appIdCompanyId appId_companyId
     * @param appName
     * @param eventType       事件类型
     * @param eventTarget     触发事件的对象
     * @param eventI
     * @param extraParms      其它额外参数
     */
    public void notifySmallAppEvent(String appIdCompanyId, String appName, String eventType,
                                    String eventTarget, String eventI, Map<String, String> extraParms);

	/**
	 * 删除日志
	 */
	void delLogByData();

    /**
     * 获取某一天日志信息
     * @param time 时间
     * @param filePaths 日志文件信息
     * @return 返回一天的日志
     */
	String getLogByData(long time, ArrayList<String> filePaths);

	/**
	 * 获取某一天日志信息，不删除文件
	 * @param time 时间
	 * @param filePaths 日志文件信息
	 */
	void getLogByDataNoDeleteFiles(long time, ArrayList<String> filePaths);

	/**
	 * 获取日志服务是否在工作
	 * @return 返回日志服务是否正在工作
	 */
	boolean isLogServiceWoring();

	/**
	 * 上传用户登录数据
	 * @param companyId
	 * @param phone
	 * @param extras
	 * @param noticeSettings
	 */
	void notifyLoginForCompany(String companyId, String phone,
			Map<String, Object> extras, List<String> noticeSettings);
}
