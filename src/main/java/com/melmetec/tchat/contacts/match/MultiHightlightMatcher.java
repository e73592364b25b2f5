/*
 * Pairs an optional plain-string result with an optional pinyin result for one entry. The setters
 * fill either slot, the two highlight methods delegate to whichever is present, and the generic
 * MatchResult methods carry no data of their own.
 */
package com.melmetec.tchat.contacts.match;

import android.text.SpannableString;

public class MultiHightlightMatcher implements MatchResult {
    
    SimpleMatcher    simpleMatcher   = null;
    PinyinMatcher    pinyinMatcher   = null;

    private Object tag              = null;
    
    /**
     * Returns null, as getMatchs does, and getWeight returns 0, so callers need the slot-specific
     * highlight methods to get anything shown.
     */
    @Override
    public SpannableString getHightlightPattern(int color) {
        return null;
    }

    @Override
    public int[] getMatchs() {
        return null;
    }

    @Override
    public int getWeight() {
        return 0;
    }
    
    @Override
    public void bindTag(Object tag){
        this.tag = tag;
    }
    
    /**
     * 获取绑定的数据对象
     * @return
     */
    @Override
    public Object getTag(){
        return this.tag;
    }
    
    /**
     * Returns null when no pinyin result was set, so callers must check before displaying; the
     * simple variant below behaves the same way.
     */
    public SpannableString getHightlightPatternForPinyin(int color){
        if(pinyinMatcher != null){
            return pinyinMatcher.getHightlightPattern(color);
        }
        return null;
    }
    
    public SpannableString getHightlightPatternForSimple(int color){
        if(simpleMatcher != null){
            return simpleMatcher.getHightlightPattern(color);
        }
        return null;
    }
    
    /**
     * 设置拼音匹配结果
     * @param pinyinMatcher
     */
    public void setPinyinMatcher(PinyinMatcher pinyinMatcher){
        this.pinyinMatcher = pinyinMatcher;
    }
    
    /**
     * 设置普通匹配结果
     * @param simpleMatcher
     */
    public void setSimpleMatcher(SimpleMatcher simpleMatcher){
        this.simpleMatcher = simpleMatcher;
    }
}
