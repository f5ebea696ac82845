/*
 * The single callback delivers the order response as an unparsed string.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 申领缴费：下单(C016)结果回调
 */
public interface ApplyPayView {
    void payResult(String result);
}
