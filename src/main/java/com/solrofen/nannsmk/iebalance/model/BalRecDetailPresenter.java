/*
 * Fills the record detail view from the BalRecBean that the launching Intent carries under
 * "BalRec", choosing an expense layout or an income layout by the sign of the amount. init must
 * run after the view's widgets exist, and only with an Activity as the context.
 */
package com.solrofen.nannsmk.iebalance.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrofen.nannsmk.iebalance.bean.BalRecBean;
import com.solrofen.nannsmk.iebalance.view.BalRecDetailInterView;
import com.solrofen.nannsmk.utils.StringUtils;

public class BalRecDetailPresenter {
	private Context context;
	private BalRecDetailInterView codeview;

	public BalRecDetailPresenter(Context context, BalRecDetailInterView codeview) {
		this.context = context;
		this.codeview = codeview;

	}

	public void init() {
		// The cast throws ClassCastException for a non-Activity context, and a missing extra
		// leaves bean null, so the next line throws.
		Activity activity = (Activity) context;
		Intent intent = activity.getIntent();
		BalRecBean bean = (BalRecBean) intent.getSerializableExtra("BalRec");
		codeview.getOrderidTxt().setText(bean.getAction_no());

		// A negative amount is an expense, otherwise a top-up
		if (bean.getTr_amt().indexOf("-")>=0){
			codeview.getOrdertypeTxt().setText("消费");
			codeview.getTypeTxt().setText("支出");
			// Worked example: "-1500" parses to -1500, and times -1 gives 1500, so the text "1500"
			// is formatted; a decimal amount would throw NumberFormatException here.
			String str = Integer.parseInt(bean.getTr_amt())*-1+"";
			codeview.getOrderAmtTxt().setText(StringUtils.changeMoney(str,2)+"元");
			// The remark row and its note are set only in this branch, so income records keep the
			// row's layout-default visibility.
			codeview.getRemarkRl().setVisibility(View.VISIBLE);
			codeview.getOrdermarkTxt().setText(bean.getNote());
		}else {
			codeview.getOrdertypeTxt().setText("收入");
			codeview.getTypeTxt().setText("充值");
			codeview.getOrderAmtTxt().setText(StringUtils.changeMoney(bean.getTr_amt(), 2) + "元");
		}
		codeview.getOrderTimeTxt().setText(bean.getTr_date());
		codeview.getOrderaftTxt().setText(StringUtils.changeMoney(bean.getAfter_amt(), 2) + "元");
		codeview.getOrderPayTxt().setText(bean.getPay_way());
	}
}
