/*
 * Parses a fixed table of rows into a province list and a parallel list of city lists. Both public
 * methods walk the same rows in the same order, so the city list at index i belongs to the
 * province at index i. Each call builds new lists from the table, so a caller changing a result
 * does not affect later calls.
 */
package com.melmetec.browser.bean.selectProvinceWidget;

import java.util.ArrayList;

/**
 * The built-in data of the province picker, used when the page sends none: the provincial-level
 * regions with their administrative division codes, and for each its main cities. The city lists
 * are in the order of the provinces.
 */
public class ProvinceDataUtil {

    /** "province id,name|city id,name|city id,name..." */
    private static final String[] DATA = {
            "110000,北京市|110100,北京市",
            "120000,天津市|120100,天津市",
            "130000,河北省|130100,石家庄市",
            "140000,山西省|140100,太原市",
            "150000,内蒙古自治区|150100,呼和浩特市",
            "210000,辽宁省|210100,沈阳市|210200,大连市",
            "220000,吉林省|220100,长春市",
            "230000,黑龙江省|230100,哈尔滨市",
            "310000,上海市|310100,上海市",
            "320000,江苏省|320100,南京市|320500,苏州市",
            "330000,浙江省|330100,杭州市|330200,宁波市",
            "340000,安徽省|340100,合肥市",
            "350000,福建省|350100,福州市|350200,厦门市",
            "360000,江西省|360100,南昌市",
            "370000,山东省|370100,济南市|370200,青岛市",
            "410000,河南省|410100,郑州市",
            "420000,湖北省|420100,武汉市",
            "430000,湖南省|430100,长沙市",
            "440000,广东省|440100,广州市|440300,深圳市",
            "450000,广西壮族自治区|450100,南宁市",
            "460000,海南省|460100,海口市",
            "500000,重庆市|500100,重庆市",
            "510000,四川省|510100,成都市",
            "520000,贵州省|520100,贵阳市",
            "530000,云南省|530100,昆明市",
            "540000,西藏自治区|540100,拉萨市",
            "610000,陕西省|610100,西安市",
            "620000,甘肃省|620100,兰州市",
            "630000,青海省|630100,西宁市",
            "640000,宁夏回族自治区|640100,银川市",
            "650000,新疆维吾尔自治区|650100,乌鲁木齐市",
    };

    public static ArrayList<ProvinceBean> getProvinceData() {
        ArrayList<ProvinceBean> provinces = new ArrayList<>();
        for (String row : DATA) {
            // split takes a regex, so the bar is escaped. Part 0 is the province:
            // "210000,辽宁省|210100,沈阳市|210200,大连市" gives id 210000 and name 辽宁省.
            String[] item = row.split("\\|")[0].split(",");
            provinces.add(new ProvinceBean(Long.parseLong(item[0]), item[1]));
        }
        return provinces;
    }

    public static ArrayList<ArrayList<CityBean>> getCityData() {
        ArrayList<ArrayList<CityBean>> cities = new ArrayList<>();
        for (String row : DATA) {
            String[] parts = row.split("\\|");
            ArrayList<CityBean> list = new ArrayList<>();
            // Starts at 1 to skip the province part; the row above yields cities 210100 沈阳市 and
            // 210200 大连市, in row order.
            for (int i = 1; i < parts.length; i++) {
                String[] item = parts[i].split(",");
                list.add(new CityBean(Long.parseLong(item[0]), item[1]));
            }
            // Added even when empty, so the outer list keeps one entry per row and stays aligned
            // with getProvinceData.
            cities.add(list);
        }
        return cities;
    }
}
