/*
 * Declares the reporter contract that ReportManager looks up by the CLASS_NAME key and feeds each
 * built LogEvent to through reportEvent.
 */
package com.melmetec.tchat.log;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.log.bean.LogEvent;
import com.melmetec.tchat.log.bean.UIContent;

public interface IReporter extends ITBusiness {
	public static final String SERVER_EVENT_LOGIN = "server$login";

	public static final String CLASS_NAME = "com.melmetec.tchat.policyengine.TPolicy";

	@Deprecated
	public abstract UIContent getContent(String id, String event);

	public abstract void reportEvent(LogEvent logEvent);

}
