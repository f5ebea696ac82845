/*
 * Keeps the count as the reply's text, not a number, next to BaseResponly's result fields; callers
 * parse it.
 */
package com.solrofen.nannsmk.function.lifecharge.bean;

import com.solrofen.nannsmk.base.BaseResponly;

/**
 * 可用卡券张数（AC05 count）
 */
public class CoponsResponly extends BaseResponly {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
