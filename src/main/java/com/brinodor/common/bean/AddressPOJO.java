/*
 * Serializable data holder for one delivery address, with a getter and setter per field and no
 * checks. Fields stay null or 0 until set. toString lists every field for logs.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A delivery address. Shown as province, city, district and street joined without separators.
 * id 0 means not yet saved.
 */
public class AddressPOJO implements Serializable {

    private long id; // 地址id

    private String name; // 收货人

    /**
     * Kept as text, so leading zeros and a plus sign survive unchanged.
     */
    private String phone; // 手机号

    private String province; // 省

    private String city; // 市

    private String district; // 区/县

    /**
     * The street-level part, placed last when the address is shown joined with province, city and
     * district.
     */
    private String address1; // 详细地址

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress1() {
        return address1;
    }

    /**
     * No check on the value; setting 0 makes the address count as unsaved again.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    @NonNull
    @Override
    public String toString() {
        // Each string is wrapped in quotes, so a null field prints as 'null', for example
        // name='null'.
        return "AddressPOJO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address1='" + address1 + '\'' +
                '}';
    }
}
