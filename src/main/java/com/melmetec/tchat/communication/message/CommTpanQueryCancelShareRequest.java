/*
 * Names the shares to cancel, as a list of ids on one disk; both fields start null and are filled
 * only through the setters.
 */
package com.melmetec.tchat.communication.message;

import java.util.List;

public class CommTpanQueryCancelShareRequest extends CommBaseMessage {

	private List<String> shareIds;
	private String diskId;
	
	public CommTpanQueryCancelShareRequest() {
		super(295);
	}

	public String getDiskId() {
		return diskId;
	}

	public List<String> getShareIds() {
		return shareIds;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public void setShareIds(List<String> shareIds) {
		this.shareIds = shareIds;
	}


	@Override
	public String toString() {
		// The text opens with TpanQueryCancelShareRequest, without the Comm prefix, so log
		// searches must use that name.
		return "TpanQueryCancelShareRequest{" +
				"diskId='" + diskId + '\'' +
				", shareIds=" + shareIds +
				'}';
	}
}
