package com.dorravio.app.businss_wuliu.activity.area;

import com.google.a.b.g;

final public class ProvinceAndCityBean {
    public boolean checked = false;
    public g<String, String> map;


    public ProvinceAndCityBean(g<String, String> map) {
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
