/*
 * Result holding a list of BillInfo entries under type code 0x9006. It is filled either by the
 * list constructor, or through setFroms after the no-argument constructor at the end of the class.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

import java.util.List;

public class DssGetFormsResult extends WiMessage {

	/**
	 * 列表信息
	 */
	private List<BillInfo> mFroms;

	/**
	 * @param forms
	 */
	public DssGetFormsResult(List<BillInfo> forms) {

		super(0x9006);

		// Stores the list reference as given, without copying it.
		this.mFroms = forms;
	}

	/**
	 * @return the froms
	 */
	public List<BillInfo> getFroms() {
		return mFroms;
	}

	/**
	 * @param froms
	 *            the froms to set
	 */
	public void setFroms(List<BillInfo> froms) {
		mFroms = froms;
	}

	@Override
	public String toString() {
		return "DSSGetFormsResult [froms=" + mFroms + "]";
	}

	public DssGetFormsResult() {

		super(0x9006);

	}

}
