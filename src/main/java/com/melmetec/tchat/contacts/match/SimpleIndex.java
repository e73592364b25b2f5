/*
 * Plain substring search. match records every non-overlapping, case-sensitive occurrence of the
 * input as start/end pairs and hands them to a SimpleMatcher. The word length is just the
 * pattern's character count.
 */
package com.melmetec.tchat.contacts.match;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 单纯字符串匹配
 * 
 */
public class SimpleIndex extends BaseIndex implements Matchable<SimpleMatcher> {

    public SimpleIndex(String pattern) {
        super(pattern);
    }

    /**
     * 获取字符串中有效词的数量
     * @return
     */
    @Override
    public int getWordLength(){
        return this.mPattern == null? 0 : mPattern.length();
    }
    
    /**
     * 匹配某个字符串是否匹配
     * @param input
     * @return
     */
    @Override
    public SimpleMatcher match(String input) {
        int[] match = null;
        // 空关键字会使 indexOf 停在原位，不做匹配
        if (mPattern != null && input != null && input.length() > 0) {
            int index = 0;
            List<Integer> indexList = new ArrayList<Integer>();
	        // Searching resumes after each occurrence, so "abab" with "ab" gives [0,2,2,4], while
	        // "aaa" with "aa" gives only [0,2].
	        while ((index = mPattern.indexOf(input, index)) >= 0) {
	        	indexList.add(Integer.valueOf(index));
	        	indexList.add(Integer.valueOf(index + input.length()));
	            index += input.length();
	        }
	        if (indexList.size() > 0 && indexList.size() % 2 == 0) {
	        	match = new int[indexList.size()];
	        	for (int i =0; i < indexList.size();i++) {
	        		match[i] = indexList.get(i);
	        	}
            }
        }
        return new SimpleMatcher(this, input, match);
    }
}
