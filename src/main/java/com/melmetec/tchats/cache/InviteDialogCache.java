package com.melmetec.tchats.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请对话框缓存
 * 
 * 
 */
public class InviteDialogCache {
	/** 被邀请的会话对话框id */
	public static List<String> inviteDialogIdList = new ArrayList<String>();
}
