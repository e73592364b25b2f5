package com.melmetec.tchats.extension.message.bean;

import java.util.Comparator;

/**
 * Orders models by amount, largest first, with an amount of -1 placed ahead of every other value.
 */
public class AmountComparator implements Comparator<SortModel>{

	@Override
	public int compare(SortModel lhs, SortModel rhs) {
		if(lhs==null || rhs==null){
			return 0; 
		}
		// A -1 on the left wins before any size test, and two -1 entries compare as equal.
		if(lhs.getAmount()==-1){
			return rhs.getAmount()==-1 ? 0 : -1;
		}
		if(rhs.getAmount()==-1){
			return 1;
		}
		// Equal amounts return 0, so ties compare as equal.
		if(lhs.getAmount()>rhs.getAmount()){
			return -1;
		}else if(lhs.getAmount()<rhs.getAmount()){
			return 1;
		}else{
			return 0;
		}
	}

}
