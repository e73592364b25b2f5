/*
 * Turns an ExpressionPackage into an EaseEmojiconGroupEntity that the emoji menu can show. A
 * caller passes a package to initEmojiGroupEntity, or a subclass loads its own package and
 * overrides the no-argument form. Both paths end in prepareGroupEntity, which converts each
 * Expression through createEaseEmojicon and stores the result in groupEntity. prepareRecentEmoji
 * then fills the group's recent list from the same package, and it must run after groupEntity
 * exists. Subclasses can override the conversion step to change paths or identity codes.
 */
package com.melmetec.chatui.menu.emoji;

import com.melmetec.tchat.im.emoji.bean.Expression;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情基类
 * 
 */
public class EaseBaseExpression{


	/**
	 * Replaced on each successful prepareGroupEntity. It stays null until then, and while it is
	 * null prepareRecentEmoji does nothing.
	 */
	protected EaseEmojiconGroupEntity groupEntity;

	protected String identityCode;
	
	protected ExpressionPackage expressionPackage;
	
	/**
	 * 重置Expression对象为EaseEmojicon对象
	 * @param exp
	 * @param type
	 * @param basePath
	 * @return
	 */
	protected EaseEmojicon createEaseEmojicon(Expression exp, EaseEmojicon.Type type , String basePath){
        // A null Expression gives null, and both loops below skip such results.
        if (exp == null){
            return null;
        }
        EaseEmojicon easeEmojicon = new EaseEmojicon();
        easeEmojicon.setType(type);
        easeEmojicon.setName(exp.getExpDesc());
        // Paths are joined by plain concatenation, so basePath must end with its separator: base
        // "p/" and "a.png" give "p/a.png".
        easeEmojicon.setIconPath(basePath + exp.getExpPngPath());
        easeEmojicon.setBigIconPath(basePath + exp.getExpGifPath());
        String identity = getEmojiIdentityCode(exp.getGroupName() , exp.getExpDesc());
        easeEmojicon.setIdentityCode(identity);
        easeEmojicon.setEmojiText(exp.getExpDesc());
        easeEmojicon.setGroupName(exp.getGroupName());
        return easeEmojicon;
    }
	
	
	/**
	 * Joins with a hyphen: group "g" and text "smile" give "g-smile".
	 */
	protected String getEmojiIdentityCode(String groupName, String emojiText){
		StringBuffer sb = new StringBuffer();
		sb.append(groupName);
		sb.append("-");
		sb.append(emojiText);
        return sb.toString();
    }
    
	/**
	 * 返回表情包对象
	 * @return
	 */
	public ExpressionPackage getExpressionPackage() {
		return expressionPackage;
	}

	/**
	 * 返回转化后的表情对象。
	 * @return
	 */
	public EaseEmojiconGroupEntity getGroupEntity() {
		return groupEntity;
	}
	
	/**
	 * 初始化转换数据,对外的接口
	 * @param pkg
	 * @return
	 */
	public boolean initEmojiGroupEntity(ExpressionPackage pkg){
		// The package is stored before the checks, so a null or refused package is still kept
		// here.
		expressionPackage = pkg;
		if (pkg == null){
			return false;
		}
		String pkgName = pkg.getName();
		// Packages whose names appear in EmojiConstant.groupName are refused here.
		if(EmojiConstant.groupName.contains(pkgName)){
			return false;
		}
		
		return prepareGroupEntity(pkg, EaseEmojicon.Type.BIG_EXPRESSION);
	}
	
	
	protected boolean prepareGroupEntity(ExpressionPackage pkg, EaseEmojicon.Type type){
		if (pkg == null){
			return false;
		}
		
		List<Expression> list = pkg.getExpList();
		// A null or empty expression list returns false and leaves any earlier groupEntity
		// untouched.
		if (list == null || list.isEmpty()){
			return false;
		}
		identityCode = pkg.getName();
		groupEntity = new EaseEmojiconGroupEntity();
		List<EaseEmojicon> easeList = new ArrayList<EaseEmojicon>(list.size());
		for (Expression exp : list) {
			EaseEmojicon easeEmojicon = createEaseEmojicon(exp, type, pkg.getPath());
			if (easeEmojicon != null) {
				easeList.add(easeEmojicon);
			}
		}
		groupEntity.setTag(1);
		groupEntity.setEmojiconList(easeList);
		groupEntity.setIconPath(pkg.getPath() + pkg.getNormalTabImg());
		groupEntity.setType(type);
		groupEntity.setName(pkg.getName());
		
		return true;	
	}
	
	protected void prepareRecentEmoji(ExpressionPackage pkg, EaseEmojicon.Type type){
		if (groupEntity == null){
			return;
		}
		List<Expression> expList = pkg.getExpRecentList();
		List<EaseEmojicon> recentList = new ArrayList<EaseEmojicon>();
		if (expList != null && !expList.isEmpty()){
			for (Expression exp : expList) {
				EaseEmojicon easeEmojicon = createEaseEmojicon(exp, type, pkg.getPath());
				if (easeEmojicon != null) {
					recentList.add(easeEmojicon);
				}
			}
		}
		// Always sets a list, replacing any earlier one; the list is empty when the package has no
		// recent expressions.
		groupEntity.setRecentEmojiList(recentList);
	}
	
	
	/**
	 * 初始化表情数据
	 * @return
	 */
	public boolean initEmojiGroupEntity(){
		// The base form has no package of its own, so it reports failure; subclasses override it.
		return false;
	}
	
}
