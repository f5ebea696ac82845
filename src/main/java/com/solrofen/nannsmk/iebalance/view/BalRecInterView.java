/*
 * Declares getters for a list screen's widgets: a PullToRefreshListView, a title RelativeLayout
 * and a TextView returned by centerNull, so callers need not depend on the implementing class.
 */
package com.solrofen.nannsmk.iebalance.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface BalRecInterView {
	public PullToRefreshListView getlist();

	public RelativeLayout getactionTitile();

	public TextView centerNull();

}
