/*
 * Pairs a filter code with its display text as plain Strings. There are no checks, so an empty or
 * null type_code is kept exactly as given.
 */
package com.solrofen.nannsmk.beans;

/**
 * 网点筛选项：服务类型（C012 serv_type/serv_name）、区域（C009 code_name）或距离，type_code 为空表示不限
 */
public class ServiceTypeBean {
    private String type_code;
    private String type_name;

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
