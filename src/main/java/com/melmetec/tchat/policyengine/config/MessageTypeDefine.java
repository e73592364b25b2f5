/*
 * Keeps a static lookup from message type number to URL, which can only be replaced as a whole.
 */
package com.melmetec.tchat.policyengine.config;

import com.melmetec.tchat.pub.WiMessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息type定义
 * 
 *
 */
public class MessageTypeDefine extends WiMessageType{
	/**消息url**/
	private static Map<Integer, String> sMessageUrls =  new HashMap<Integer, String>();
	
	public static String getMessageUrl(int msgType){
		// Returns null for any type missing from the map, including every type until
		// setMessageUrls is given a filled map.
		return sMessageUrls.get(msgType);
	}
	
	
	public static int setMessageUrls(Map<Integer, String> messageUrls){
		if(messageUrls != null){
			// Keeps the caller's map itself; a null argument leaves the old map in place and
			// returns 0, any other argument returns 1.
			sMessageUrls = messageUrls;
		}else{
			return 0;
		}
		
		return 1;		
	}
	
	
	
}
