/*
 * Applet slot whose open, unstall and upadate all do nothing; it only keeps the RobotItem from
 * init.
 */
package com.melmetec.tchat.robotplugin.model;

import android.content.Context;

/**
 * 
 * 功能说明 ：空白应用位
 * 
 */
public class BlankApplet extends BaseApplet {

	@Override
	public void open(Context context) {
		// 空白位设计上不做任何处理
	}

    @Override
    public void unstall(Context context) {
    }

    @Override
    public void upadate() {
    }
}
