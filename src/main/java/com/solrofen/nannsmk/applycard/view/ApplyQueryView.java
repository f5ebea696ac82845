/*
 * Three callbacks, each handed the raw response string of its request.
 */
package com.solrofen.nannsmk.applycard.view;

/**
 * 申领进度：列表(CC39/CC79)、取消申领(CC48/CC81)、确认收货(CC45)的回调
 */
public interface ApplyQueryView {
    void queryList(String result);

    void refuse(String result);

    void comfirOrder(String result);
}
