/*
 * Reply carrying an organisation ID and a reservation range held as a long; they read as null and
 * 0 until set.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class GetReservationDateRangeResult extends WiMessage{
	
	private String orgId;
	private long range;
	public GetReservationDateRangeResult() {
		super(268435522);
	}
	public String getOrgId() {
		return orgId;
	}
	public long getRange() {
		return range;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setRange(long range) {
		this.range = range;
	}
	@Override
	public String toString() {
		// Log output shows orgId under the label cpyId.
		return "GetReservationDateRangeResult{" +
				", cpyId=" + orgId +
				", range=" + range +
				"}";
	}
}
