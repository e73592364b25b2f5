/*
 * Result of a plain substring search, where mMatch holds start/end pairs. The weight comes from
 * the first occurrence and from whether the input is as long as the whole pattern. Highlighting
 * colours each pair.
 */
package com.melmetec.tchat.contacts.match;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 
 * 单纯字符串比较
 * 
 */
public class SimpleMatcher extends BaseMatcher implements MatchResult {

    private SimpleIndex index;
    
    private Object tag = null;
   
    public SimpleMatcher(SimpleIndex index, String input,int[] match) {
        super(input,  match);
        this.index = index;
    }

    /**
     * 计算权重
     */
    private void computeWeight() {
        if (mMatch == null || mMatch.length == 0) {
            mWeight = 0;
        }else {
        	// The start of the first occurrence goes in bits 16 and up, so "bc" in "abc" gives 1
        	// << 16. An input shorter or longer than the pattern adds the partial flag.
        	mWeight = mMatch[0] << 16;
        	
            // 输入与整个字符串长度不同，为局部匹配
            if (mInput.length() != index.getWordLength()) {
                mWeight = mWeight | WEIGHT_BITMASK_PART_OR_COMPLETE_MATCH;
            }
        }
        
        // Applied after both branches, so the example above totals 0x60010000.
        mWeight = mWeight | WEIGHT_BITMASK_NUMBER_OR_NAME_MATCH; //标记为普通字符串匹配，用于与拼音匹配区分
        
    }

    @Override
    public void bindTag(Object tag){
        this.tag = tag;
    }
    
    @Override
    public boolean find() {
        return mMatch != null;
    }

    @Override
    public SpannableString getHightlightPattern(int color) {
        int[] matchs = getMatchs(); //匹配位置列表
        String pattern = index.getPattern();
        
        SpannableString ss = new SpannableString(pattern);
        
        // Pairs with a negative start or a non-positive end are skipped. Without matches the
        // pattern is returned uncoloured.
        if(matchs != null && matchs.length%2==0){
        	for (int i=0;i<matchs.length;i+=2) {
        		int start = matchs[i];
        		int end = matchs[i+1];
        		if (start >=0 && end > 0) {
        			ss.setSpan(new ForegroundColorSpan(color), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		}
        	}
        }
        
        return ss;
    }

    @Override
    public int[] getMatchs() {
        return mMatch;
    }

    @Override
    public int getWeight() {
        if (mWeight == -1) {
            computeWeight();
        }
        return mWeight;
    }

    @Override
    public Object getTag(){
        return this.tag;
    }
}
