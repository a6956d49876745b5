/*
 * Holds one group record as plain mutable state: ids for the group, its parent, sale, user, type
 * and YN_ID, text for name, description, images, contacts, leader and address, paired
 * province/city/county ids and names, latitude and longitude as strings, and a pk map from String
 * to Integer. Each field has a final getter and setter that store or return it without checks or
 * conversion, so related fields only agree if callers set them together. toString renders every
 * field on one line.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it, and bytes written under the earlier shape then
 * fail to deserialize with InvalidClassException.
 */
public final class GroupInfo2 implements Serializable {
    private String GROUP_ADDRESS;
    private String GROUP_BANK_ACCOUNT;
    /**
     * The int fields default to 0 until set, so a record built with the no-argument constructor
     * reports 0 for every id, and an unset id cannot be told apart from a real 0.
     */
    private int GROUP_SALE_ID;
    private int USER_ID;
    private String GROUP_TEL;
    /**
     * GROUP_TYPE, GROUP_TYPE_ID and GROUP_TYPE_NAME are separate fields; setting one never updates
     * the others.
     */
    private int GROUP_TYPE;
    private int GROUP_ID;
    private int GROUP_ID_PARENT;
    private String GROUP_NAME;
    private String GROUP_IMG;
    private String GROUP_DESC;
    private String GROUP_ICON;
    /**
     * Each place name is stored apart from its id below, so setProvince_id(5) leaves province_name
     * unchanged; keeping a name and its id in step is up to the caller.
     */
    private String province_name;
    private String city_name;
    private String county_name;
    private String GROUP_TYPE_NAME;
    private int YN_ID;
    private int GROUP_TYPE_ID;
    private int county_id;
    private int city_id;
    private int province_id;
    /**
     * Coordinates are kept as text and never parsed here; code that needs numbers must convert
     * them, e.g. with Double.parseDouble, which throws NullPointerException for null and
     * NumberFormatException for non-numeric text.
     */
    private String GROUP_LATITUDE;
    private String GROUP_LONGITUDE;

    private String GROUP_LEADER;
    private String GROUP_LEADER_TEL;
    /**
     * GROUP_PARENT_NAME is independent of GROUP_ID_PARENT; changing the parent id does not refresh
     * this name.
     */
    private String GROUP_PARENT_NAME;
    /**
     * Declared as HashMap rather than Map, so setPk accepts only a HashMap or a subclass; its
     * Integer values may be null, and unboxing one into an int throws NullPointerException.
     */
    private HashMap<String, Integer> pk;

    /**
     * Getters and setters pass values through unchanged, including null for the String fields.
     */
    public final String getGROUP_ICON() {
        return this.GROUP_ICON;
    }

    public final void setGROUP_ICON(String GROUP_ICON) {
        this.GROUP_ICON = GROUP_ICON;
    }

    public final int getGROUP_TYPE() {
        return this.GROUP_TYPE;
    }

    public final void setGROUP_TYPE(int GROUP_TYPE) {
        this.GROUP_TYPE = GROUP_TYPE;
    }

    public final String getGROUP_IMG() {
        return this.GROUP_IMG;
    }

    public final void setGROUP_IMG(String GROUP_IMG) {
        this.GROUP_IMG = GROUP_IMG;
    }

    public final String getGROUP_PARENT_NAME() {
        return this.GROUP_PARENT_NAME;
    }

    public final void setGROUP_PARENT_NAME(String GROUP_PARENT_NAME) {
        this.GROUP_PARENT_NAME = GROUP_PARENT_NAME;
    }

    public final String getGROUP_TYPE_NAME() {
        return this.GROUP_TYPE_NAME;
    }

    public final void setGROUP_TYPE_NAME(String GROUP_TYPE_NAME) {
        this.GROUP_TYPE_NAME = GROUP_TYPE_NAME;
    }

    public final int getUSER_ID() {
        return this.USER_ID;
    }

    public final void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    public final int getYN_ID() {
        return this.YN_ID;
    }

    public final void setYN_ID(int YN_ID) {
        this.YN_ID = YN_ID;
    }

    public final String getGROUP_BANK_ACCOUNT() {
        return this.GROUP_BANK_ACCOUNT;
    }

    public final void setGROUP_BANK_ACCOUNT(String GROUP_BANK_ACCOUNT) {
        this.GROUP_BANK_ACCOUNT = GROUP_BANK_ACCOUNT;
    }

    public final int getCounty_id() {
        return this.county_id;
    }

    public final void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public final String getCity_name() {
        return this.city_name;
    }

    public final void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public final String getGROUP_TEL() {
        return this.GROUP_TEL;
    }

    public final void setGROUP_TEL(String GROUP_TEL) {
        this.GROUP_TEL = GROUP_TEL;
    }

    public final int getGROUP_ID_PARENT() {
        return this.GROUP_ID_PARENT;
    }

    public final void setGROUP_ID_PARENT(int GROUP_ID_PARENT) {
        this.GROUP_ID_PARENT = GROUP_ID_PARENT;
    }

    public final String getGROUP_DESC() {
        return this.GROUP_DESC;
    }

    public final void setGROUP_DESC(String GROUP_DESC) {
        this.GROUP_DESC = GROUP_DESC;
    }

    public final String getGROUP_LATITUDE() {
        return this.GROUP_LATITUDE;
    }

    public final void setGROUP_LATITUDE(String GROUP_LATITUDE) {
        this.GROUP_LATITUDE = GROUP_LATITUDE;
    }

    public final String getCounty_name() {
        return this.county_name;
    }

    public final void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public final int getGROUP_ID() {
        return this.GROUP_ID;
    }

    public final void setGROUP_ID(int GROUP_ID) {
        this.GROUP_ID = GROUP_ID;
    }

    public final String getProvince_name() {
        return this.province_name;
    }

    public final void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public final String getGROUP_NAME() {
        return this.GROUP_NAME;
    }

    public final void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }

    public final int getProvince_id() {
        return this.province_id;
    }

    public final void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public final int getGROUP_SALE_ID() {
        return this.GROUP_SALE_ID;
    }

    public final void setGROUP_SALE_ID(int GROUP_SALE_ID) {
        this.GROUP_SALE_ID = GROUP_SALE_ID;
    }

    public final String getGROUP_LEADER_TEL() {
        return this.GROUP_LEADER_TEL;
    }

    public final void setGROUP_LEADER_TEL(String GROUP_LEADER_TEL) {
        this.GROUP_LEADER_TEL = GROUP_LEADER_TEL;
    }

    public final int getGROUP_TYPE_ID() {
        return this.GROUP_TYPE_ID;
    }

    public final void setGROUP_TYPE_ID(int GROUP_TYPE_ID) {
        this.GROUP_TYPE_ID = GROUP_TYPE_ID;
    }

    public final String getGROUP_LEADER() {
        return this.GROUP_LEADER;
    }

    public final void setGROUP_LEADER(String GROUP_LEADER) {
        this.GROUP_LEADER = GROUP_LEADER;
    }

    /**
     * Returns the stored map itself, so changes made through the returned reference show up in
     * this bean and in toString.
     */
    public final HashMap<String, Integer> getPk() {
        return this.pk;
    }

    /**
     * Keeps the caller's map by reference, so later edits by the caller change this bean's pk too;
     * null is stored as is.
     */
    public final void setPk(HashMap<String, Integer> pk) {
        this.pk = pk;
    }

    public final String getGROUP_ADDRESS() {
        return this.GROUP_ADDRESS;
    }

    public final void setGROUP_ADDRESS(String GROUP_ADDRESS) {
        this.GROUP_ADDRESS = GROUP_ADDRESS;
    }

    public final String getGROUP_LONGITUDE() {
        return this.GROUP_LONGITUDE;
    }

    public final void setGROUP_LONGITUDE(String GROUP_LONGITUDE) {
        this.GROUP_LONGITUDE = GROUP_LONGITUDE;
    }

    public final int getCity_id() {
        return this.city_id;
    }

    public final void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    /**
     * Field order in the output differs from declaration order, and the text is labelled
     * GroupInfoBean rather than GroupInfo2.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // String fields are wrapped in single quotes and ints are printed bare, so GROUP_ID 7 with
        // a null GROUP_NAME prints as GROUP_ID=7 and GROUP_NAME='null'; pk prints through
        // HashMap.toString, e.g. {a=1}, or as null when unset.
        builder.append("GroupInfoBean{GROUP_ICON='").append(this.GROUP_ICON).append('\'').append(", GROUP_TYPE=").append(this.GROUP_TYPE).append(", GROUP_IMG='").append(this.GROUP_IMG).append('\'').append(", GROUP_PARENT_NAME='").append(this.GROUP_PARENT_NAME).append('\'').append(", GROUP_TYPE_NAME='").append(this.GROUP_TYPE_NAME).append('\'').append(", USER_ID=").append(this.USER_ID).append(", YN_ID=").append(this.YN_ID).append(", GROUP_BANK_ACCOUNT='").append(this.GROUP_BANK_ACCOUNT).append('\'').append(", county_id=").append(this.county_id).append(", city_name='").append(this.city_name).append('\'').append(", GROUP_TEL='").append(this.GROUP_TEL).append('\'').append(", GROUP_ID_PARENT=").append(this.GROUP_ID_PARENT).append(", GROUP_DESC='").append(this.GROUP_DESC).append('\'').append(", GROUP_LATITUDE='").append(this.GROUP_LATITUDE).append('\'').append(", county_name='").append(this.county_name).append('\'').append(", GROUP_ID=").append(this.GROUP_ID).append(", province_name='").append(this.province_name).append('\'').append(", GROUP_NAME='").append(this.GROUP_NAME).append('\'').append(", province_id=").append(this.province_id).append(", GROUP_SALE_ID=").append(this.GROUP_SALE_ID).append(", GROUP_LEADER_TEL='").append(this.GROUP_LEADER_TEL).append('\'').append(", GROUP_TYPE_ID=").append(this.GROUP_TYPE_ID).append(", GROUP_LEADER='").append(this.GROUP_LEADER).append('\'').append(", pk=").append(this.pk).append(", GROUP_ADDRESS='").append(this.GROUP_ADDRESS).append('\'').append(", GROUP_LONGITUDE='").append(this.GROUP_LONGITUDE).append('\'').append(", city_id=").append(this.city_id).append('}');
        return builder.toString();
    }
}
