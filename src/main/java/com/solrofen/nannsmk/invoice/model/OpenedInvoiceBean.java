/*
 * Plain data holder for one issued invoice. All four values, including the amount, are kept as
 * strings exactly as set, with no parsing or validation.
 */
package com.solrofen.nannsmk.invoice.model;

/**
 * 已开发票：发票号、抬头、开票时间、金额（元）
 */
public class OpenedInvoiceBean {
    private String invoice_number;
    private String company;
    private String time;
    /**
     * The amount is kept as text, so a caller must parse it before doing sums or comparisons.
     */
    private String amrt;

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmrt() {
        return amrt;
    }

    public void setAmrt(String amrt) {
        this.amrt = amrt;
    }
}
