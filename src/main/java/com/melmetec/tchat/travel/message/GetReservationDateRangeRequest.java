package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * Asks how far ahead the organisation's staff may book, sent with command id 66; answered by
 * GetReservationDateRangeResult.
 */
public class GetReservationDateRangeRequest extends WiMessage {

	private String orgId;

	public GetReservationDateRangeRequest(String orgId) {
		super(66);
		// orgId is kept as given, null included; nothing checks it here.
		this.orgId = orgId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
