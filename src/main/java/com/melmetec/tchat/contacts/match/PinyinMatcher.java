/*
 * Wraps the per-part counts from PinyinIndex, where non-null counts mean found. The weight is
 * computed on first request from which parts consumed input. Highlighting maps each part back to
 * its position in the original string.
 */
package com.melmetec.tchat.contacts.match;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 
 * 拼音匹配
 * 
 */
public class PinyinMatcher extends BaseMatcher implements MultiMatchResult {

    private PinyinIndex index;
    
    private Object tag = null;
   
    
    public PinyinMatcher(PinyinIndex index, String input,int[] match) {
        super(input,  match);
        this.index = index;
    }

    /**
     * 计算权重
     */
    private void computeWeight() {
        if (mMatch == null || mMatch.length == 0) {
            mWeight = 0;
            return;
        }
        int minPosition = -1;
        int word = 0;
        boolean matchFirstWord = false;

        final int l = mMatch.length;
        for (int i = 0; i < l; i++) {

            // Only parts that consumed input count here. word counts the matched Chinese, letter
            // and digit parts, and minPosition is the first matched part of any type.
            if (mMatch[i] > 0) {

                int type = index.mMatchPartTypes[i];
                if (type == Indexable.TYPE_CHINESE || 
                		type == Indexable.TYPE_LETTER ||
                		type == Indexable.TYPE_DIGIT) {
                    word++;
                }
                if(i==0){
                    matchFirstWord = true;
                }

                if (minPosition == -1) {
                    minPosition = i; // 记录第一个匹配到的词元位置
                }
            }
        }

        // The first matched position goes in bits 16 and up, and 256 minus the word count goes in
        // bits 8 to 15. Example: counts [1,1] over two Chinese parts give word 2 and minPosition
        // 0, so 254 << 8 = 65024 with no partial flag.
        mWeight = ((256 - word) & 0xff) << 8 | minPosition << 16;

        // The result is marked partial unless part 0 matched and every word part in the string
        // consumed input.
        if (!matchFirstWord || word != index.getWordLength()) {
            mWeight = mWeight | WEIGHT_BITMASK_PART_OR_COMPLETE_MATCH;
        }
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
        if (!find()) {
            return null;
        }
        String pattern = index.getPattern();
        int[] matchs = getMatchs(); //每个词元匹配到的字符数
        int[] partIndex = index.getMatchPartIndexs();
        int[] partType = index.getMatchPartTypes();
        
        SpannableString ss = new SpannableString(pattern);
        
        int count = 0;
        for (int i:matchs) {
            if (i > 0) {
                int end;
                // A Chinese part highlights its single character however many input characters its
                // reading consumed. Other parts cover count characters from the part's start.
                if(partType[count] == Indexable.TYPE_CHINESE){
                    end = partIndex[count] + 1;
                    
                }else{
                    //是按照规则匹配，不是按照汉字位置匹配到的
                    end = partIndex[count] + i;
                }
                ss.setSpan(new ForegroundColorSpan(color), partIndex[count], end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            count++;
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
        
    @Override
    public SpannableString getHightlightParts(int index) {
        return null;
    }
    
}
