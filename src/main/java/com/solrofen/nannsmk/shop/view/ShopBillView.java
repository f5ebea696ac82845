/*
 * Gives ShopBillPresenter the bill screen's pull-to-refresh list and its name and cert_no text
 * views.
 */
package com.solrofen.nannsmk.shop.view;

import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface ShopBillView {
	public PullToRefreshListView getListview();
	public TextView getNameTxt();
	public TextView getCertNoTxt();
}
