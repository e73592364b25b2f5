/*
 * Single-method listener that receives an event type, a JSON payload, an HTTP status and a
 * callback tag.
 */
package com.melmetec.mstplib.impl;

public interface EventCallback {
	int onEvent(int eventType,  String jsonString ,int httpStatus, String callbackTag);
}
