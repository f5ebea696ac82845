/*
 * Lets a presenter reach an order detail screen's widgets: text views for order, time, state,
 * address, amounts and message, a goods ListView and a FrameLayout.
 */
package com.solrofen.nannsmk.shop.view;

import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public interface ShopBillDetailView {
	TextView GetorderId();
	TextView GettimeTxt();
	TextView GetorderState();
	TextView GettvAddress();
	ListView GetList();
	TextView GetamtTxt();
	TextView GetyouhuiTxt();
	TextView GetpeisongTxt();
	TextView GetoriginalTxt();
	TextView GetmessageTxt();
	TextView GettvNetpoint();
	FrameLayout Getfh();
}
