/*
 * Reply to the available authorisation letters request, holding two separate lists of
 * ValidAuthorized entries and a BigDecimal total. Nothing here links the total to the list
 * contents; each field is stored exactly as set and starts null.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.math.BigDecimal;
import java.util.List;

public class ListMyAvailableAuthLettersResult extends WiMessage {
	
	/**
	 * Setters keep the list references they are given, so callers sharing a list see each other's
	 * changes.
	 */
	private List<ValidAuthorized> adviseAuthorizedInfoEntityList;//授权列表
	private List<ValidAuthorized> authorizedInfoEntityList;
	private BigDecimal totalAmount;//总金额
	public ListMyAvailableAuthLettersResult() {
		super(268435504);
	}
	public List<ValidAuthorized> getAdviseAuthorizedInfoEntityList() {
		return adviseAuthorizedInfoEntityList;
	}
	public List<ValidAuthorized> getAuthorizedInfoEntityList() {
		return authorizedInfoEntityList;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public void setAdviseAuthorizedInfoEntityList(
			List<ValidAuthorized> adviseAuthorizedInfoEntityList) {
		this.adviseAuthorizedInfoEntityList = adviseAuthorizedInfoEntityList;
	}
	public void setAuthorizedInfoEntityList(
			List<ValidAuthorized> authorizedInfoEntityList) {
		this.authorizedInfoEntityList = authorizedInfoEntityList;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	
}
