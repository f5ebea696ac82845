/*
 * Hands out views by position as Object, accepts a FunctionBean list and exposes the Kanner
 * widget.
 */
package com.solrofen.nannsmk.view;

import com.solrofen.nannsmk.beans.FunctionBean;
import com.solrofen.nannsmk.wedget.Kanner;

import java.util.List;

public interface MainFragmentView {
    Object getView(int position);

    void setFunctBean(List<FunctionBean> functionBeans);

    Kanner getkanner();
}
