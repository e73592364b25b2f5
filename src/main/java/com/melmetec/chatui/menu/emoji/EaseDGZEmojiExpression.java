/*
 * Loads the package named "打工仔" at construction and builds its big-expression group through the
 * base class, but only when the loaded package has that exact name.
 */
package com.melmetec.chatui.menu.emoji;

import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;

/**
 * “打工仔”表情包
 */
public class EaseDGZEmojiExpression extends EaseBaseExpression {

	private ExpressionPackage expressionPackage = null;
	
	public EaseDGZEmojiExpression(){
		expressionPackage = IMExpressionManager.getInstance().getExpressionPackage("打工仔");
	}
	
	@Override
	public boolean initEmojiGroupEntity() {
		if (expressionPackage == null){
			return false;
		}
		String pkgName = expressionPackage.getName();
		if(!"打工仔".equals(pkgName)){
			return false;
		}
		return prepareGroupEntity(expressionPackage, EaseEmojicon.Type.BIG_EXPRESSION);
	}
	
	@Override
	public boolean initEmojiGroupEntity(ExpressionPackage pkg) {
		return false;
	}

}
