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
		// A -1 on the left wins before any size test, so two -1 entries each report the other as
		// larger.
		if(lhs.getAmount()==-1){
			return -1;
		}
		if(rhs.getAmount()==-1){
			return 1;
		}
		// Equal amounts return 1 rather than 0, so ties never compare as equal.
		if(lhs.getAmount()>rhs.getAmount()){
			return -1;
		}else{
			return 1;
		}
	}

}
