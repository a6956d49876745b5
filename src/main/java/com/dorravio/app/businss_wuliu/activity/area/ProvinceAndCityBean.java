/*
 * Pairs a Gson-parsed string map for a province or city with a checked flag, which both adapters
 * read when drawing rows; the no-arg constructor leaves map null.
 */
package com.dorravio.app.businss_wuliu.activity.area;

import com.google.gson.internal.LinkedTreeMap;

final public class ProvinceAndCityBean {
    public boolean checked = false;
    public LinkedTreeMap<String, String> map;


    public ProvinceAndCityBean(LinkedTreeMap<String, String> map) {
        this.map = map;
    }

    public ProvinceAndCityBean() {
    }


    @Override
    public String toString() {
        return "ProvinceAndCtiyBean{" +
                "b=" + checked +
                ", hashMap=" + map +
                '}';
    }
}
