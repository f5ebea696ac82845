/*
 * Bottom popup with a quantity field and reduce, add and confirm buttons, inflated from
 * alert_addshopcar_dialog. Taps on those four views go to one listener supplied by the caller, and
 * the public views are left for the caller to fill in. The popup fills the screen width, takes
 * focus, and closes itself when a touch is released above its content area.
 */
package com.solrofen.nannsmk.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

public class ShopingCarPupwin extends PopupWindow {


	private Button sure, btn_add, btn_reduce;
	public EditText item_count;
	public ImageView pop_img;
	public TextView pop_title, pop_Amt;

	private View shopView;

	/**
	 * btn_reduce, btn_add, sure and item_count all share the caller's listener, so it must tell
	 * them apart, for example by getId. The popup itself never changes the count.
	 */
	@SuppressWarnings("deprecation")
	public ShopingCarPupwin(Context context, View.OnClickListener itemsOnClick,
			TextView.OnEditorActionListener onEditorActionListener) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		shopView = inflater.inflate(R.layout.alert_addshopcar_dialog, null);

		btn_reduce = (Button) shopView.findViewById(R.id.btn_reduce);
		btn_add = (Button) shopView.findViewById(R.id.btn_add);
		sure = (Button) shopView.findViewById(R.id.sure);
		item_count = (EditText) shopView.findViewById(R.id.item_count);
		pop_title = (TextView) shopView.findViewById(R.id.pop_title);
		pop_img = (ImageView) shopView.findViewById(R.id.pop_img);
		pop_Amt = (TextView) shopView.findViewById(R.id.pop_Amt);

		btn_reduce.setOnClickListener(itemsOnClick);
		btn_add.setOnClickListener(itemsOnClick);
		sure.setOnClickListener(itemsOnClick);
		item_count.setOnClickListener(itemsOnClick);
		item_count.setOnEditorActionListener(onEditorActionListener);

		// 光标移到数量末尾
		Editable et = item_count.getText();
		// Only Spannable text can carry a selection; setting it at the text length puts the cursor
		// after any digits the layout already holds.
		if (et instanceof Spannable) {
			Spannable spanText = (Spannable) et;
			Selection.setSelection(spanText, et.length());
		}
		// 设置弹出窗体的View
		this.setContentView(shopView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);

		// 点击弹窗内容区域以上时关闭
		shopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// y is measured from the top of the touched root view, so a release above the top
				// edge of all_poplayout, the area over the visible content, dismisses the popup.
				int height = v.findViewById(R.id.all_poplayout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						ShopingCarPupwin.this.dismiss();
					}
				}
				// Returning true consumes every touch, including ACTION_DOWN, which is what lets
				// the later ACTION_UP arrive here at all.
				return true;
			}
		});
	}

}
