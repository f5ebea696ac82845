/*
 * Exposes only getters. With no setters or constructor arguments, the fields can be filled only by
 * reflection, such as a JSON library; otherwise they stay null.
 */
package com.solrofen.nannsmk.beans;

/**
 * 微商城的一件商品（MicroMallAdapter 的一行）：名称、价格（元）、已售数量、商品编码。
 */
public class MicroMallBean {
    private String projectName;
    private String projectPrice;
    private String projectCount;
    private String code;

    public String getProjectName() {
        return projectName;
    }

    public String getProjectPrice() {
        return projectPrice;
    }

    public String getProjectCount() {
        return projectCount;
    }

    public String getCode() {
        return code;
    }
}
