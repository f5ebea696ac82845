/*
 * Two string callbacks: one after submitting and one after a query.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 基础功能选择
 */
public interface FunctionSelectView {
    void  sumbit(String msg);

    void query(String result);
}
