/*
 * Contract for a search screen that exposes its list view, a text view, the backing SearchBean
 * list and its adapter.
 */
package com.solrofen.nannsmk.park.view;

import android.widget.ListView;
import android.widget.TextView;

import com.solrofen.nannsmk.park.adapter.SearchAdapter;
import com.solrofen.nannsmk.park.model.SearchBean;

import java.util.List;

public interface SearchParkView {
    ListView getlist();
    TextView gettext();
    List<SearchBean> getBenalist();
    SearchAdapter getAdapter();
    /**
     * The implementing screen holds this integer flag, and callers store it here and read it back
     * through getFlag.
     */
    void setFlag(int flag);
    int  getFlag();
}
