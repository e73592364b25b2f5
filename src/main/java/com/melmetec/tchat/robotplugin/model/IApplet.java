/*
 * Contract for every applet: upadate, open with or without a string parameter, and unstall with a
 * context.
 */
package com.melmetec.tchat.robotplugin.model;

import android.content.Context;

/**
 * 
 * 功能说明 ：机器人接口
 * 
 */
public interface IApplet {

	public void upadate();

	public void open(Context context);

	public void open(Context context, String param);

	public void unstall(Context context);
}
