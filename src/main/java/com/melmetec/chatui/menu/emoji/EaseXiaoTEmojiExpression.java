/*
 * Looks up the expression package for the EMOJICON_KEY_XT key when built, and makes a
 * BIG_EXPRESSION group only if the package exists and its name equals that key. The overload that
 * takes a package always returns false.
 */
package com.melmetec.chatui.menu.emoji;

import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;

public class EaseXiaoTEmojiExpression extends EaseBaseExpression {
    
    private ExpressionPackage expressionPackage = null;
    public EaseXiaoTEmojiExpression() {
        expressionPackage = IMExpressionManager.getInstance().getExpressionPackage(EmojiConstant.EMOJICON_KEY_XT);
    }
    
    @Override
    protected String getEmojiIdentityCode(String groupName, String emojiName) {
        // groupName is ignored; every code is a fixed prefix, the separator and the emoji name,
        // the same prefix EmojiConstant.getExpressionPath tests for.
        return "动画表情" +
                EmojiConstant.EMOJICON_NAME_SPILT + 
                emojiName;
    }

    @Override
    public boolean initEmojiGroupEntity() {
        if(expressionPackage == null) {
            return false;
        }
        
        String name = expressionPackage.getName();
        
        // A package found under the key but carrying a different name yields no group.
        if(!EmojiConstant.EMOJICON_KEY_XT.equals(name)) {
            return false;
        }
        return prepareGroupEntity(expressionPackage, EaseEmojicon.Type.BIG_EXPRESSION);
    }

    @Override
    public boolean initEmojiGroupEntity(ExpressionPackage expressionPackage) {
        return false;
    }
}
