/*
 * Receives one remark string through initData, its only method.
 */
package com.solrofen.nannsmk.view;

public interface MoreFunctionView {
    public void initData(String remark);
}
