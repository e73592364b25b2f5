/*
 * Placeholder applet slot that ignores open and upadate; it can take its RobotItem in the
 * constructor instead of through init.
 */
package com.melmetec.tchat.robotplugin.model;

import android.content.Context;

/**
 * 
 * 功能说明 ：占位应用位
 * 
 */
public class PlaceHolderApp extends BaseApplet {

	public PlaceHolderApp(){}
	
	public PlaceHolderApp(RobotItem robot) {
		this.robotItem = robot;
	}

	@Override
	public void open(Context context) {
		//do nothing
	}
    @Override
    public void unstall(Context context) {
        robotItem = null;
    }

    @Override
    public void upadate() {
    }
}
