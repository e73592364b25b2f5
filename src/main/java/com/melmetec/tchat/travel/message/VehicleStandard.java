/*
 * Holds two integer lists for a vehicle standard: types and limit prices. The accessors pass the
 * lists in and out as given, and no code here keeps their lengths or orders aligned.
 */
package com.melmetec.tchat.travel.message;

import java.util.List;

/**
 * 交通工具标准
 */
public class VehicleStandard {
    private List<Integer> vehicleType;
    private List<Integer> vehicleLimitPrice;

    public List<Integer> getVehicleLimitPrice() {
        return vehicleLimitPrice;
    }

    public List<Integer> getVehicleType() {
        return vehicleType;
    }

    public void setVehicleLimitPrice(List<Integer> vehicleLimitPrice) {
        this.vehicleLimitPrice = vehicleLimitPrice;
    }

    public void setVehicleType(List<Integer> vehicleType) {
        this.vehicleType = vehicleType;
    }
}
