/*
 * Orders MyLocalFileInfo entries by cTime, largest first; equal times or a null argument compare
 * as equal.
 */
package com.melmetec.tchats.extension.message.bean;

import java.util.Comparator;

public class MyFileTimeComparator implements Comparator<MyLocalFileInfo> {
	
	@Override
	public int compare(MyLocalFileInfo lhs, MyLocalFileInfo rhs) {
		if (lhs == null || rhs == null){
			return 0;
		}
		if(lhs.getcTime()>rhs.getcTime()){
			return -1;
		}else if(lhs.getcTime()<rhs.getcTime()){
			return 1;
		}else{
			return 0;
		}
	}

}
