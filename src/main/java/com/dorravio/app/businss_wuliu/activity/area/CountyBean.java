package com.dorravio.app.businss_wuliu.activity.area;

import com.google.a.b.g;

final public class CountyBean {
    public boolean checked = false;
    public g<String, String> map;


    public CountyBean(g<String, String> map) {
        this.map = map;
    }

    public CountyBean() {
    }


    @Override
    public String toString() {
        return "CountyBean{" +
                "b=" + checked +
                ", hashMap=" + map +
                '}';
    }
}
