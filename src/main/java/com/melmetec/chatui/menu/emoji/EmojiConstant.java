/*
 * Holds the emoji group names and the fixed group order that sortGroupEntity ranks by. Identity
 * codes have the form group name, separator, emoji name; the helpers split them at the first
 * separator. getExpressionPath turns a code into a local file path for two group kinds and returns
 * null for all others.
 */
package com.melmetec.chatui.menu.emoji;

import android.text.TextUtils;

import com.melmetec.tchat.im.emoji.IMExpressionManager;
import com.melmetec.tchat.im.emoji.bean.Expression;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiConstant {
    
    public static final String EMOJICON_KEY_DEFAULT = "所有表情";
    
    public static final String EMOJICON_KEY_COLLECT_GIF = "我的收藏";
    
    public static final String EMOJICON_KEY_DGZ = "打工仔";
    
    public static final String EMOJICON_KEY_FSB = "滑稽大佬";
    
    /**
     * Unlike the other keys, this one ends with the separator.
     */
    public static final String EMOJICON_KEY_XT = "小T-";
    

    public static final String EMOJICON_NAME_SPILT = "-";
    
    /**
     * 兔斯基的表情包
     */
    public static final String EXEMPTING_KEY_TSJ = "兔斯基-";
    
    /**
     * Raw keys; the last one keeps its trailing separator.
     */
    public static List<String> groupName = new ArrayList<String>(){
        {
            add(EMOJICON_KEY_DEFAULT);
            add(EMOJICON_KEY_COLLECT_GIF);
            add(EMOJICON_KEY_DGZ);
            add(EMOJICON_KEY_XT);
        }
    };
    
    /**
     * Position is rank: 0 sorts first. Keys pass through getEmojiGroupName, so the trailing
     * separator of the XT key is removed before it is compared with group names.
     */
    public static List<String> groupOrder = new ArrayList<String>() {
        {
            add(getEmojiGroupName(EMOJICON_KEY_DEFAULT));
            add(getEmojiGroupName(EMOJICON_KEY_COLLECT_GIF));
            add(getEmojiGroupName(EMOJICON_KEY_DGZ));
            add(getEmojiGroupName(EMOJICON_KEY_XT));
            add("CuteGirl");
            add("汪蛋");
            add("小白人");
        }
    };
    
    /**
     * Removes only one trailing separator, so "a--" becomes "a-"; null or empty is returned as
     * given.
     */
    public static String removeNameSuffix(String name) {
        if(TextUtils.isEmpty(name)) {
            return name;
        }
        
        if(name.endsWith(EmojiConstant.EMOJICON_NAME_SPILT)) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }
    
    public static String getEmojiGroupName(String identityCode) {
        if(TextUtils.isEmpty(identityCode)) {
            return identityCode;
        }
        
        // The first separator splits the code: "abc-x-y" gives group "abc" and, in getEmojiName,
        // name "x-y".
        int index = identityCode.indexOf(EMOJICON_NAME_SPILT);
        if(index == -1) {
            return identityCode;
        }
        return identityCode.substring(0, index);
    }
    
    public static String getEmojiName(String identityCode) {
        if(TextUtils.isEmpty(identityCode)) {
            return identityCode;
        }
        
        int index = identityCode.indexOf(EMOJICON_NAME_SPILT);
        if(index == -1) {
            // A code with no separator is returned whole, so "abc" is both group and name.
            return identityCode;
        }
        return identityCode.substring(index + 1);
    }
    
    /**
     * 获取identityCode对应的动画或者大表情的本地资源文件路径(GIF 或 图片)
     */
    public static String getExpressionPath(String identityCode) {
        String groupName = getEmojiGroupName(identityCode);
        String emojiName = getEmojiName(identityCode);
        
        // A null or empty code stops here, before the contains calls below could fail on null.
        if(TextUtils.isEmpty(groupName) || TextUtils.isEmpty(emojiName)) {
            return null;
        }
        
        if(identityCode.contains("动画表情" + EmojiConstant.EMOJICON_NAME_SPILT)
                || identityCode.contains(EMOJICON_KEY_XT)) {
            //处理小T
            String packageName = EmojiConstant.removeNameSuffix(EMOJICON_KEY_XT);
            ExpressionPackage expressionPackage = IMExpressionManager.getInstance().getExpressionPackage(packageName);
            if(expressionPackage != null) {
                Expression expression = expressionPackage.getExpWithDesc(emojiName);
                if(expression != null) {
                    // Package path and GIF path are joined as they are, with no separator added.
                    return expressionPackage.getPath() + expression.getExpGifPath();
                }
            }
        } else if(identityCode.contains(EXEMPTING_KEY_TSJ) || identityCode.contains(EXEMPTING_KEY_TSJ)) {
            //处理兔斯基
            if(!"1".equals(SCPSystemUtil.getProductConfig("App_IM_RabbitGif"))) {
                // Builds the whole exempting group on each call, then scans it for an equal
                // identity code; when the config flag is "1" this lookup is skipped.
                List<EaseEmojicon> list = EmojiconExemptingData.getData().getEmojiconList();
                for (EaseEmojicon emojicon : list) {
                    if(emojicon.getIdentityCode().equals(identityCode)) {
                        return emojicon.getBigIconPath();
                    }
                }
            }
        }
        
        // Reached for codes of any other group, or when the package, expression or matching entry
        // is not found.
        return null;
        
    }
    
}
