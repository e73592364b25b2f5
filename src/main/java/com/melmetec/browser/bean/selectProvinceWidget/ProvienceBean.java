/*
 * Bundles the data for a province and city picker: the menu content, the entry selected by
 * default, and a title. All three are plain fields set and read through getters and setters with
 * no checks, and toString includes the nested objects' own text.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

/**
 * 实体类
 */


public class ProvienceBean {
    private SelectProvinceCityBean provienceCityList;//菜单对象
    private SelectProvienceCityData selectProvienceCity;//默认选中对象
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SelectProvinceCityBean getProvienceCityList() {
        return provienceCityList;
    }

    public void setProvienceCityList(SelectProvinceCityBean provienceCityList) {
        this.provienceCityList = provienceCityList;
    }

    public SelectProvienceCityData getSelectProvienceCity() {
        return selectProvienceCity;
    }

    public void setSelectProvienceCity(SelectProvienceCityData selectProvienceCity) {
        this.selectProvienceCity = selectProvienceCity;
    }

    @Override
    public String toString() {
        return "ProvienceBean [provienceCityList=" + provienceCityList
                + ", selectProvienceCity=" + selectProvienceCity + ", title="
                + title + "]";
    }

}
