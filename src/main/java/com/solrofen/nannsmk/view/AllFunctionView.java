/*
 * Exposes the current position and the GridView for a given position.
 */
package com.solrofen.nannsmk.view;

import android.widget.GridView;

public interface AllFunctionView {
    public int getPostion();
    public GridView getGrid(int postion);
}
