/*
 * A single callback that receives the raw result string of a query.
 */
package com.solrofen.nannsmk.limited.view;

/**
 * @describe 受限类型查询
 */
public interface LimitedListView {
    void query(String result);
}
