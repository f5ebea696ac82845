/*
 * Pairs a line of text with an optional icon address for one slot of a rolling display; both are
 * plain mutable strings.
 */
package com.solrofen.nannsmk.function.home.bean;

/**
 * 首页天气滚动条的一格：文字，可带图标地址
 */
public class WeatherBannerBean {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
