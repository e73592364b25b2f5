/*
 * Sorts SortModel contacts by sortLetters, then by name within the same letter. "*" goes before
 * every other letter and "#" after every other letter. Other letters use String order, and a null
 * sortLetters or name throws NullPointerException.
 */
package com.melmetec.tchats.extension.message.bean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    private static final String PINYIN_COM_JING = "#";
    private static final String PINYIN_COM_XING = "*";
	
    @Override
    public int compare(SortModel lhs, SortModel rhs) {
		if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
		    if(lhs.getName().equals(rhs.getName())) {
		        return 0;
		    }else {
		        return lhs.getName().compareTo(rhs.getName());
		    }
		} else {
		    // Example: "*" vs "A" gives -1, "A" vs "#" gives -1, "#" vs "*" falls to the next test
		    // and gives 1.
		    if( PINYIN_COM_XING.equals(lhs.getSortLetters()) ||
		            PINYIN_COM_JING.equals(rhs.getSortLetters())) {
		        return -1;
		    }else if(PINYIN_COM_JING.equals(lhs.getSortLetters()) ||
		            PINYIN_COM_XING.equals(rhs.getSortLetters())) {
		        return 1;
		    }else {
		        return lhs.getSortLetters().compareTo(rhs.getSortLetters());
		    }
		}
    }
}
