/*
 * Plain holder for one train ticket's passenger name, seat number, seat type and wicket. Every
 * field is a String that starts as null and is written and read only through its matching setter
 * and getter.
 */
package com.melmetec.chatui.bean;

public class TrainInfo {


	/**
	 * passengerName : passengerName
	 */

	private String passengerName;
	/**
	 * seatNo : 12车12B号
	 */

	private String seatNo;
	/**
	 * seatType : 商务座
	 */

	private String seatType;
	/**
	 * wicket : 12号检票口
	 */

	private String wicket;

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public void setWicket(String wicket) {
		this.wicket = wicket;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public String getSeatType() {
		return seatType;
	}

	public String getWicket() {
		return wicket;
	}
}
