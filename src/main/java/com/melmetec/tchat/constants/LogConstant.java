/*
 * Holds logging constants: int codes 1 to 5 for Activity lifecycle points, two action names, and,
 * in the nested EventType and EventName classes, the type and name texts of recorded events. There
 * are no methods and no state.
 */
package com.melmetec.tchat.constants;

/**
 * 日志记录所需要的常量值。
 * 1.埋点（Android端）
 *
 */
public class LogConstant {
	
	/** 打开Activity触发 */
	public static final int ACTIVITY_CREATE = 1;
	/** Activity切换到前台触发 */
	public static final int ACTIVITY_RESUME = 2;
	
	/** Activity切换到后台触发*/
	public static final int ACTIVITY_PAUSE = 3;
	/** Activity销毁之前触发 */
	public static final int ACTIVITY_STOP = 4;
	/** Activity彻底销毁触发，表示这个Actvity的生命周期结束 */
	public static final int ACTIVITY_DESTROY = 5;
	
	
	/**
	 * These texts are the prefixes of EVENT_REGISTER_* and EVENT_LOGIN_* in EventName, which add
	 * _success or _fail.
	 */
	public static final String ACTION_REGISTER = "register";
	public static final String ACTION_LOGIN = "login";
	
	public static class EventType {
		/**
		 * 点击触发，例如点击按钮或者某个下拉按钮。
		 */
		public static final String TYPE_CLICK = "click";
		
		/**
		 * 滑动操作触发。
		 */
		public static final String TYPE_SLIDE = "slide";
		
		/**
		 * 事件发生则记录，例如分享事件。
		 */
		public static final String TYPE_EVENT_HANDLER = "eventHandler";
		
		/**
		 * 系统事件被触发时记录
		 */
		public static final String TYPE_SYSTEM_EVENT = "systemEvent";
	}
	
	public static class EventName {

		/**
		 * 按钮点击事件
		 */
		public static final String BUTTON_CLICK = "buttonClick";
		
		public static final String PAGE_IN = "pageIn";
		public static final String PAGE_OUT = "pageOut";
		
		
		public static final String EVENT_FEATURE = "feature";
		/**
		 * The only non-ASCII value in this class, so it compares equal after storage or transfer
		 * only through an encoding that keeps Chinese text, such as UTF-8.
		 */
		public static final String EVENT_FEATURE_LOGIN = "登录";
		
		public static final String EVENT_REGISTER_SUCCESS = "register_success";
		public static final String EVENT_REGISTER_FAIL = "register_fail";
		
		public static final String EVENT_LOGIN_SUCCESS = "login_success";
		public static final String EVENT_LOGIN_FAIL = "login_fail";
		
	}
}
