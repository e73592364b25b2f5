/*
 * Holds a start and an end location as two longs. They are set together by the two-argument
 * constructor or one at a time by the setters. The no-argument constructor leaves both at 0, and
 * no order between them is checked.
 */
package com.melmetec.tchat.contacts.message;

/** 
* @ClassName: PagingResultInfo 
* @Description: 分页数据
*/
public class PagingResultInfo {
	
	
	private long startLocation;
	
	private long endLocation;
	
	
	public PagingResultInfo(long startLocation, long endLocation) {
		super();
		this.startLocation = startLocation;
		this.endLocation = endLocation;
	}

	public PagingResultInfo() {
	}

	public long getEndLocation() {
		return endLocation;
	}

	public long getStartLocation() {
		return startLocation;
	}

	public void setEndLocation(long endLocation) {
		this.endLocation = endLocation;
	}

	public void setStartLocation(long startLocation) {
		this.startLocation = startLocation;
	}

	@Override
	public String toString() {
		return "PagingResultInfo [startLocation=" + startLocation
				+ ", endLocation=" + endLocation + "]";
	}

	

}
