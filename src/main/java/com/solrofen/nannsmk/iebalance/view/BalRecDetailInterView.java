/*
 * Declares getters for nine widgets of a detail screen, eight TextViews plus one RelativeLayout,
 * so callers can fill that screen without depending on the class that implements it.
 */
package com.solrofen.nannsmk.iebalance.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

public interface BalRecDetailInterView {
	public TextView getOrderidTxt();

	public TextView getOrdermarkTxt();

	public TextView getOrdertypeTxt();

	public TextView getOrderTimeTxt();

	public TextView getOrderAmtTxt();

	public TextView getOrderPayTxt();
	
	public TextView getOrderaftTxt();
	
	public TextView getTypeTxt();
	
	public RelativeLayout getRemarkRl();

}
