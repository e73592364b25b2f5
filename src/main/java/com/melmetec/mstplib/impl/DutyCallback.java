/*
 * Event callback that can also say whether a callback tag is its own.
 */
package com.melmetec.mstplib.impl;

public interface DutyCallback extends EventCallback {

	boolean isMyDuty(String CallbackTag);
}
