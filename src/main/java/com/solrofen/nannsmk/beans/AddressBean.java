/*
 * Holds one delivery address as plain strings. The eight-argument constructor fills every field
 * except id, so a bean built that way has a null id until setId is called. isdefault is compared
 * as text, so null matches neither "0" nor "1".
 */
package com.solrofen.nannsmk.beans;

import java.io.Serializable;

/**
 * 收货地址（旧版地址管理）：收货人、手机号、邮编、省市区和详细地址；isdefault "0" 默认, "1" 非默认。
 * 编辑时整个对象作为 Serializable 传给编辑页。
 */
public class AddressBean implements Serializable {

    /**
     * No serialVersionUID is declared, so adding or renaming fields changes the computed id, and a
     * copy serialized with the old shape cannot be read back.
     */
    private String id;
    private String receiptName;
    private String address;
    private String mobilephone;
    private String postcode;
    private String isdefault;
    private String province;
    private String city;
    private String country;

    /**
     * No-argument form for building the bean through setters; every field starts null.
     */
    public AddressBean() {
    }

    /**
     * All eight parameters are Strings, so the compiler cannot catch a swapped argument. Callers
     * must follow this exact order: receipt name first, country last.
     */
    public AddressBean(String receiptName, String address, String mobilephone, String postcode, String isdefault,
                       String province, String city, String country) {
        this.receiptName = receiptName;
        this.address = address;
        this.mobilephone = mobilephone;
        this.postcode = postcode;
        this.isdefault = isdefault;
        this.province = province;
        this.city = city;
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
