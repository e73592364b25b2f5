/*
 * Response message for the whitelist request, carrying the whitelist as one String stored as
 * received without parsing; toString prints it in quotes, then the base message text.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class GetWhitelistdataResponse extends WiMessage {

	private String whiteList;

	public GetWhitelistdataResponse() {
        super(268443401);
    }

	public String getWhiteList() {
		return whiteList;
	}

	public void setWhiteList(String whiteList) {
		this.whiteList = whiteList;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(
                "GetWhitelistdataResponse{");
        sb.append("whiteList='").append(whiteList).append('\'');
        sb.append("} ").append(super.toString());
        return sb.toString();
	}

}
