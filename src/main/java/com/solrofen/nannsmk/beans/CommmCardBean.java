/*
 * Stores one card entry as raw strings. is_bind decides which of the optional fields carry data,
 * so the fields that belong to the other kind of card may be null. Every field stays null until
 * its setter is called.
 */
package com.solrofen.nannsmk.beans;

/**
 * One card row of the CC25 card list: an own bound card (is_bind "0", with bind_id and bus_agree)
 * or a common card (with remark). CitizenCardActivity fills it and hands its fields on in intents.
 */
public class CommmCardBean {
    private String card_no;
    private String card_type;
    private String com_id;
    /**
     * Compare with "0".equals(...), which also works when the field was never set.
     */
    private String is_bind;
    private String bus_agree;
    /**
     * Present for own bound cards; expect null on common cards.
     */
    private String bind_id;
    private String img_url;
    private String remark;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String create_time;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getBus_agree() {
        return bus_agree;
    }

    public void setBus_agree(String bus_agree) {
        this.bus_agree = bus_agree;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
