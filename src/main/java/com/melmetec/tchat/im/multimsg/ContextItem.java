package com.melmetec.tchat.im.multimsg;

/**
 * 上下文
 * 
 * 辅助反序列化
 * body中的item节点
 * 
 */
public class ContextItem {
	/**
	 * 0 换行类型
	 * 
	 * 1. 文字类型 2. 图片类型 3. 嵌套类型 4. 网页类型
	 */
	int type;


	public int getType() {
		return type;
	}

	/**
	 * Changing type after construction does not change the Java subclass, so the two can disagree.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
