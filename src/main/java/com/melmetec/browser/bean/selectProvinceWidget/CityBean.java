package com.melmetec.browser.bean.selectProvinceWidget;

/**
 * A 城市 of the province picker: its id and name; the picker shows the name.
 */
public class CityBean {
    private long id;
    private String name;

    public CityBean() {
    }

    public CityBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The picker shows toString, so it must return the plain name and nothing more.
     */
    @Override
    public String toString() {
        return name;
    }
}
