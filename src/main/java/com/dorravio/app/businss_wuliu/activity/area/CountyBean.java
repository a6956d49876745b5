/*
 * Holds one county entry as a Gson-parsed string map plus a checked flag that starts false; the
 * no-arg constructor leaves map null.
 */
package com.dorravio.app.businss_wuliu.activity.area;

import com.google.gson.internal.LinkedTreeMap;

final public class CountyBean {
    public boolean checked = false;
    public LinkedTreeMap<String, String> map;


    public CountyBean(LinkedTreeMap<String, String> map) {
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
