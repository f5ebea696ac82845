/*
 * Two strings, the banner image address and the page to open, stored with no checks; because the
 * class is Serializable, an instance can be put into an Intent or Bundle.
 */
package com.solrofen.nannsmk.function.home.bean;

import java.io.Serializable;

/**
 * 首页商城横幅（C031 mall_list 的一项）：图片与点击打开的页面
 */
public class MallListResp implements Serializable {
    private String img_url;
    private String jump_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
