/*
 * Holds shared, process-wide emoji data in static fields: a fixed array of animated emoji names, a
 * mutable list of common gif names, a map and a flag exposed through getters and setters.
 * isTusijiExpress checks a name against the array first and the list second.
 */
package com.melmetec.tchat.im.constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情数据常量
 */
public class SSEmojiDataConstant {
	
	
	private static Map<String, String> comExpMap = new HashMap<String, String>();

    /**
     * Starts false and changes only through setHasNewExpression.
     */
    private static boolean hasNewExpression = false;
    
    /**
     * 只处理兔斯基表情，包含常用表情，和兔斯基表情，返回true
     */
    public static boolean isTusijiExpress(String tName){
    	// Calls equals on the stored names, so a null tName returns false. For example, "兔斯基-流泪"
    	// matches in the array and returns true without scanning commonGif.
    	boolean result = false;
    	for(String name:TUSIJI_ICON_NAME){
    		if(name.equals(tName)){
    			result = true;
    			break;
    		}
    	}
    	
    	// The list is scanned only after an array miss, and an empty commonGif gives false.
    	if(!result){
    		for(String nameItem:commonGif){
        		if(nameItem.equals(tName)){
        			result = true;
        			break;
        		}
        	}
    	}
    	
    	return result;
    }
    
    
	public static Map<String, String> getComExpMap() {
		return comExpMap;
	}

	/**
	 * Stores the given map itself rather than a copy, so later changes the caller makes show
	 * through getComExpMap.
	 */
	public static void setComExpMap(Map<String, String> comExpMap) {
		SSEmojiDataConstant.comExpMap = comExpMap;
	}

	public static boolean isHasNewExpression() {
		return hasNewExpression;
	}

	public static void setHasNewExpression(boolean hasNewExpression) {
		SSEmojiDataConstant.hasNewExpression = hasNewExpression;
	}

	/** 兔斯基动画表情名称 */
	public static String[] TUSIJI_ICON_NAME = { "动画表情-收到","动画表情-太棒了","动画表情-谢谢","动画表情-开会了","动画表情-没关系","动画表情-下班了","动画表情-辛苦了","动画表情-疑问","动画表情-哎"
			,"动画表情-拜拜","动画表情-大哭","动画表情-大笑","动画表情-愤怒","动画表情-加油","动画表情-忙忙忙","动画表情-无语","兔斯基-流泪","兔斯基-摆手","兔斯基-舞动","兔斯基-抖动"
			,"兔斯基-再见","兔斯基-星闪","兔斯基-奶瓶","兔斯基-睡觉","兔斯基-暧昧","兔斯基-鄙视","兔斯基-摇晃","兔斯基-生日","兔斯基-风光","兔斯基-爬墙"
			,"兔斯基-扭臀","兔斯基-热舞"
			};
	
	/** 常用表情 */
	public static List<String> commonGif =new ArrayList<>();
}
