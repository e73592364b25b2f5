/*
 * Holds the picker's menu data: a list of provinces and a nested list of city lists. Setters store
 * the given list itself and getters return it, so every holder shares, and sees changes to, the
 * same lists.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

import java.util.ArrayList;

/**
 * 实体类
 */


public class SelectProvinceCityBean {

    //省
    private ArrayList<ProvinceBean> mProvinceList;
    //市
    private ArrayList<ArrayList<CityBean>> mCityList;

    public ArrayList<ProvinceBean> getmProvinceList() {
        return mProvinceList;
    }

    public void setmProvinceList(ArrayList<ProvinceBean> mProvinceList) {
        this.mProvinceList = mProvinceList;
    }

    public ArrayList<ArrayList<CityBean>> getmCityList() {
        return mCityList;
    }

    public void setmCityList(ArrayList<ArrayList<CityBean>> mCityList) {
        this.mCityList = mCityList;
    }

    @Override
    public String toString() {
        return "SelectProvinceCityBean [mProvinceList=" + mProvinceList
                + ", mCityList=" + mCityList + "]";
    }


}
