package com.melmetec.chatui.bean;

/**
 * Plain holder for one hotel order of a travel message: hotel name, address and room type;
 * every field starts null.
 */
public class HotelInfo {


	/**
	 * hotelName : 酒店名称
	 */

	private String hotelName;
	/**
	 * hotelAddress : 地址
	 */

	private String hotelAddress;
	/**
	 * hotelType : 房型
	 */

	private String hotelType;

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public void setHotelType(String hotelType) {
		this.hotelType = hotelType;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public String getHotelType() {
		return hotelType;
	}
}
