/*
 * Maps the WE01 weather reply onto string fields next to BaseResponly's result fields: low and
 * high temperature, an image reference, a weather description, an air-quality label and two
 * particulate readings. Each value stays text, so any arithmetic or comparison needs parsing by
 * the caller.
 */
package com.solrofen.nannsmk.function.home.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * 天气（WE01）
 */
public class WeatherResp extends BaseResponly {
    /**
     * Temperatures arrive as text; no unit or number format is applied here.
     */
    private String templow;
    private String temphigh;
    private String img;
    private String weather;
    private String quality;
    private String pm2_5;
    private String pm10;

    public String getTemplow() {
        return templow;
    }

    public void setTemplow(String templow) {
        this.templow = templow;
    }

    public String getTemphigh() {
        return temphigh;
    }

    public void setTemphigh(String temphigh) {
        this.temphigh = temphigh;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }
}
