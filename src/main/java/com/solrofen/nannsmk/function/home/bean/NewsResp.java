/*
 * Two strings, the headline and the page to open, stored with no checks; because the class is
 * Serializable, an item can be put into an Intent or Bundle.
 */
package com.solrofen.nannsmk.function.home.bean;

import java.io.Serializable;

/**
 * 首页滚动资讯（C031 info_list 的一项）
 */
public class NewsResp implements Serializable {
    private String title;
    private String jump_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
