/*
 * Shared applet base: stores the RobotItem given by init and turns open(Context, String) into a
 * no-op for subclasses.
 */
package com.melmetec.tchat.robotplugin.model;

import android.content.Context;

public abstract class BaseApplet implements IApplet {

	public RobotItem robotItem;

	@Override
	public void open(Context context, String param) {
		// do nothing
	}

	public RobotItem getRobotItem() {
		return robotItem;
	}

	public void init(RobotItem robotItem) {
		this.robotItem = robotItem;
	}
	
}
