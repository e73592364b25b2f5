/*
 * Holds a default selection for the province and city picker: a node id, the chosen province and
 * the chosen city, each set and read directly without validation.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

/**
 * 默认选定对象
 */


public class SelectProvienceCityData {
    private String selectID;//选中节点ID
    /**
     * Package-private, so other classes in this package can read and assign it without the setter.
     */
    ProvinceBean mSelPrivience;//选中省
    CityBean mSelCity;//选中市

    public String getSelectID() {
        return selectID;
    }

    public void setSelectID(String selectID) {
        this.selectID = selectID;
    }

    public ProvinceBean getmSelPrivience() {
        return mSelPrivience;
    }

    public void setmSelPrivience(ProvinceBean mSelPrivience) {
        this.mSelPrivience = mSelPrivience;
    }

    public CityBean getmSelCity() {
        return mSelCity;
    }

    public void setmSelCity(CityBean mSelCity) {
        this.mSelCity = mSelCity;
    }

    @Override
    public String toString() {
        return "SelectProvienceCityData [selectID=" + selectID
                + ", mSelPrivience=" + mSelPrivience + ", mSelCity=" + mSelCity
                + "]";
    }

}
