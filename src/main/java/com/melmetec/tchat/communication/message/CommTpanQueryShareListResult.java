/*
 * Wraps a list of ShareDetail entries as a reply. The field is null until setSharDetail is called,
 * and toString prints it through the list's own toString.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.ShareDetail;

import java.util.List;

public class CommTpanQueryShareListResult extends CommBaseMessage {
	private List<ShareDetail> sharDetail;
	
	public CommTpanQueryShareListResult() {
		super(268435750);
	}

	public List<ShareDetail> getSharDetail() {
		return sharDetail;
	}

	public void setSharDetail(List<ShareDetail> sharDetail) {
		this.sharDetail = sharDetail;
	}

	@Override
	public String toString() {
		return "CommTpanQueryShareListResult{" +
				"sharDetail=" + sharDetail +
				'}';
	}
}
