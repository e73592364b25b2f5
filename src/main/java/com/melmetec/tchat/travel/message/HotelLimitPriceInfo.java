/*
 * Pairs an int city type with an int price limit; both start at 0 until their setters run, and
 * toString prints them for logging.
 */
package com.melmetec.tchat.travel.message;

public class HotelLimitPriceInfo {

	private int cityType;//城市类型
	private int limitPrice;//限额
	public int getCityType() {
		return cityType;
	}
	public int getLimitPrice() {
		return limitPrice;
	}
	public void setCityType(int cityType) {
		this.cityType = cityType;
	}
	public void setLimitPrice(int limitPrice) {
		this.limitPrice = limitPrice;
	}
	@Override
	public String toString() {
		return "HotelLimitPriceInfos{" +
				"CityType=" + cityType +
				", LimitPrice=" + limitPrice +
				'}';
	}
}
