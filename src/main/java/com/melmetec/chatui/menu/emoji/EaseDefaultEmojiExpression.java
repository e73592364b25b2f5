/*
 * Builds the default emoji group from the package named "所有表情", which the constructor loads. The
 * no-argument initEmojiGroupEntity checks that name and runs the overridden prepareGroupEntity.
 * That method converts each expression into a NORMAL emoji with a shadow icon, registers its text
 * pattern with EaseTextUtils, and then builds the recent list. If the package has no recent
 * expressions yet, the recent step first imports a JSON list kept by the TIM component into the
 * package.
 */
package com.melmetec.chatui.menu.emoji;

import android.text.TextUtils;

import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.TIM;
import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.emoji.bean.Expression;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情转换类。
 */
public class EaseDefaultEmojiExpression extends EaseBaseExpression {

	private final static String shadow_suffix = "_s.png";
	
	/**
	 * 注册表情到对应的表情包
	 * @param emojicon
	 */
	private void addSpannablePattern(EaseEmojicon emojicon){
		String keyWord = emojicon.getEmojiText();
		// A NORMAL emoji with no icon resource (0) registers its image path; every other emoji
		// registers its icon value.
		if(emojicon.getType() == EaseEmojicon.Type.NORMAL && emojicon.getIcon() == 0){
			EaseTextUtils.addPattern(keyWord, emojicon.getBigIconPath());
		}else{
			EaseTextUtils.addPattern(keyWord, emojicon.getIcon());
		}
	}

	
	private String getShadowFilePath(String filePath){
		if (TextUtils.isEmpty(filePath)){
			return "";
		}
		
		// The small icon path is the file path without its suffix, as FileUtil returns it, plus
		// "_s.png". If that gives "p/smile" for "p/smile.png", the icon is "p/smile_s.png".
		return FileUtil.getFileNameWithoutSuffix(filePath, false) + shadow_suffix;
	}
	
	@Override
	protected EaseEmojicon createEaseEmojicon(Expression exp, EaseEmojicon.Type type,
			String basePath) {
		if (exp == null){
            return null;
        }
        EaseEmojicon easeEmojicon = new EaseEmojicon();
        // The shadow image becomes the small icon and the full PNG becomes the big icon. An empty
        // shadow path drops the expression.
        String iconPath = getShadowFilePath(basePath + exp.getExpPngPath());
        if (TextUtils.isEmpty(iconPath)){
            return null;
        }
        easeEmojicon.setType(type);
        easeEmojicon.setName(exp.getExpDesc());
        easeEmojicon.setIconPath(iconPath);
        easeEmojicon.setBigIconPath(basePath + exp.getExpPngPath());
        // Unlike the base class, no hyphen is added: group "g" and text "smile" give "gsmile".
        String identity = exp.getGroupName() + exp.getExpDesc();
        easeEmojicon.setIdentityCode(identity);
        easeEmojicon.setEmojiText(exp.getExpDesc());
        easeEmojicon.setGroupName(exp.getGroupName());
        return easeEmojicon;
	}
	
	public EaseDefaultEmojiExpression(){
		expressionPackage = IMExpressionManager.getInstance().getExpressionPackage("所有表情");
	}
	
	@Override
	public boolean initEmojiGroupEntity() {
		if (expressionPackage == null){
			return false;
		}
		String pkgName = expressionPackage.getName();
		if(!"所有表情".equals(pkgName)){
			return false;
		}
		return prepareGroupEntity(expressionPackage, EaseEmojicon.Type.NORMAL);
	}
	
	
	@Override
	protected boolean prepareGroupEntity(ExpressionPackage pkg, EaseEmojicon.Type type) {
		if (pkg == null){
			return false;
		}
		
		List<Expression> list = pkg.getExpList();
		if (list == null || list.isEmpty()){
			return false;
		}
		identityCode = pkg.getName();
		groupEntity = new EaseEmojiconGroupEntity();
		List<EaseEmojicon> easeList = new ArrayList<EaseEmojicon>(list.size());
		for (Expression exp: list){
			EaseEmojicon easeEmojicon = createEaseEmojicon(exp, type, pkg.getPath());
			if (easeEmojicon != null) {
				easeList.add(easeEmojicon);
				// Each kept emoji's text is registered so that the text can be matched to its
				// image.
				addSpannablePattern(easeEmojicon);
			}
		}
		groupEntity.setTag(1);
		groupEntity.setEmojiconList(easeList);
		groupEntity.setIconPath(pkg.getPath() + pkg.getNormalTabImg());
		groupEntity.setType(type);
		groupEntity.setName(pkg.getName());
		
		// Runs after groupEntity is set, because the base recent step does nothing without it.
		prepareRecentEmoji(pkg, type);
		
		return true;
	}

	private EaseEmojicon find(String emojiText){
		List<EaseEmojicon> easeList = groupEntity.getEmojiconList();
		for (EaseEmojicon easeEmojicon : easeList) {
			if (emojiText.equals(easeEmojicon.getIdentityCode())){
				return easeEmojicon;
			}
		}
		return null;
	}
	
	private void getOldVersionRecentEmoji(ExpressionPackage pkg){
		String recents = ((TIM)Base.getComponent(TIM.class.getName())).getRecentEmoji();
		if(!TextUtils.isEmpty(recents)){
			List<EaseEmojicon> easeEmojiconList = JsonTools.jsonToList(recents,EaseEmojicon.class);
			if(easeEmojiconList != null){
				for(int i = 0;i < easeEmojiconList.size();i++){
					// Each stored entry is added to the package's recent list by its emoji text.
					pkg.addRecentExpWithDesc(easeEmojiconList.get(i).getEmojiText());
				}
				((TIM)Base.getComponent(TIM.class.getName())).setRecentEmoji("");
			}
		}
	}
	
	/**
	 * 读取最近表情
	 * @param pkg
	 * @param type
	 */
	@Override
	protected void prepareRecentEmoji(ExpressionPackage pkg, EaseEmojicon.Type type){
		List<Expression> expList = pkg.getExpRecentList();
		// The import runs only when the package has no recent expressions, so an existing list is
		// left as it is.
		if (expList == null || expList.isEmpty()){
			getOldVersionRecentEmoji(pkg);
		}
		super.prepareRecentEmoji(pkg, type);
	}
	
}
