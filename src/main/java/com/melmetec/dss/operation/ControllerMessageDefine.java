/*
 * Keeps one static list of controller messages, created empty when the class loads and returned by
 * reference to every caller.
 */
package com.melmetec.dss.operation;

import com.melmetec.tchat.base.ControllerMessage;

import java.util.ArrayList;

public class ControllerMessageDefine {
	
	protected static ArrayList<ControllerMessage> sControlAllMsgList = null;
    static{
    	sControlAllMsgList = new ArrayList<ControllerMessage>();
    }
    
    private static ControllerMessage[] sarrayControlCmdMsg = new ControllerMessage[]{};
    
    /**
     * Returns the shared list itself, so changes any caller makes are seen by all others.
     */
    public static ArrayList<ControllerMessage> getControllerMessage() {
    	return sControlAllMsgList;
    }

}
