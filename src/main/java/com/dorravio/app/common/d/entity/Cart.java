/*
 * Serializable holder for a cart's coupon ids and goods list; the getters and setters pass the
 * list references through unchanged, with no copying or checks.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;
import java.util.List;

public final class Cart implements Serializable {
    private static final long serialVersionUID = 1L;

    List<Integer> couponIDS;
    /**
     * Typed List<Object>, so any element type is accepted, but Java serialization needs every
     * element to be serializable.
     */
    List<Object> goodList;

    public Cart() {

    }

    public List<Object> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<Object> goodList) {
        this.goodList = goodList;
    }

    public List<Integer> getCouponIDS() {
        return couponIDS;
    }

    public void setCouponIDS(List<Integer> couponIDS) {
        this.couponIDS = couponIDS;
    }
}
