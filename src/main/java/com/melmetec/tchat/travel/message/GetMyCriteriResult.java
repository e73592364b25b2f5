/*
 * Carries a criteria reply as a plain data holder on top of WiMessage: the constructor fixes the
 * message code, and every field starts null until a setter fills it. Hotel limits arrive as
 * HotelLimitPriceInfo entries, each pairing an int city type with an int limit. They sit beside
 * city type info, a vehicle standard, allowed flight cabin and train seat category codes, and
 * organisation, company and user identifiers.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.List;

public class GetMyCriteriResult extends WiMessage {

	/**
	 * List setters store the caller's list reference as is, so later changes to that list show
	 * through the matching getter.
	 */
	private List<CityTypeInfo> cityTypeInfos;
	private VehicleStandard vehicleStandard;
	private List<HotelLimitPriceInfo> hotelLimitPriceInfos;
	private String orgId;
	private String bizMateId;//业务客户ID
	private List<Integer> flightCabinTypes;//飞机舱位类别
	private List<Integer> trainSeatTypes;//列车座位类别
	private String cpyId;
	private String uaId;
	/**
	 * Sets only the message code; all data fields stay null until set.
	 */
	public GetMyCriteriResult() {
		super(268435811);
	}
	public String getBizMateId() {
		return bizMateId;
	}
	public List<CityTypeInfo> getCityTypeInfos() {
		return cityTypeInfos;
	}
	public String getCpyId() {
		return cpyId;
	}
	public List<Integer> getFlightCabinTypes() {
		return flightCabinTypes;
	}
	public List<HotelLimitPriceInfo> getHotelLimitPriceInfos() {
		return hotelLimitPriceInfos;
	}
	public String getOrgId() {
		return orgId;
	}
	public List<Integer> getTrainSeatTypes() {
		return trainSeatTypes;
	}

	public VehicleStandard getVehicleStandard() {
		return vehicleStandard;
	}
	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}
	public void setCityTypeInfos(List<CityTypeInfo> cityTypeInfos) {
		this.cityTypeInfos = cityTypeInfos;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setFlightCabinTypes(List<Integer> flightCabinTypes) {
		this.flightCabinTypes = flightCabinTypes;
	}
	public void setHotelLimitPriceInfos(List<HotelLimitPriceInfo> hotelLimitPriceInfos) {
		this.hotelLimitPriceInfos = hotelLimitPriceInfos;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setTrainSeatTypes(List<Integer> trainSeatTypes) {
		this.trainSeatTypes = trainSeatTypes;
	}

	public void setVehicleStandard(VehicleStandard vehicleStandard) {
		this.vehicleStandard = vehicleStandard;
	}
	public String getUaId() {
		return uaId;
	}
	public void setUaId(String uaId) {
		this.uaId = uaId;
	}

	@Override
	public String toString() {
		return "";
	}

	
	
	
}
