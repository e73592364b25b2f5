/*
 * Callback that takes an action name and a message string; IMessageBusModel accepts one through
 * setRemoteDispatcher.
 */
package com.melmetec.tchat.business.impl;

public interface RemoteDispatcher {

	void onDispatch(String action, String strmsg);
}
