/*
 * Adds to the bus interface a handler that also takes a model type and a business type.
 */
package com.melmetec.tchat.business.impl;

public interface IMessageBusHandleImpl extends MessageBusInterface {
	public void handleMessage(int modelType, int bussinessType, String data);
}
