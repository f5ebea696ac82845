package com.solrofen.nannsmk.beans;

/**
 * One pay channel of the WC04 list (org_code, org_name, url of its icon), as PayUtils fills it.
 */
public class PayBean {
    private String code;
    private String name;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
