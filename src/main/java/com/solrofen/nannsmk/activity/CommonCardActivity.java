/*
 * Shows a pull-to-refresh list of cards and lets the user add, edit or delete entries through
 * dialogs, handing the actual work to a presenter that receives this activity as its view.
 * onCreate binds the views, then creates the presenter and asks it to load the cards. Item taps
 * and long-presses store the row position, which the presenter reads back through getPostion. TYPE
 * records whether the shared card dialog is adding (1) or editing (2), and the edit path pre-fills
 * the card number and locks that field.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.adapter.CommonCardAdapter;
import com.solrofen.nannsmk.presenter.CommondCardPresenter;
import com.solrofen.nannsmk.view.CommondCardView;
import com.umeng.analytics.MobclickAgent;

public class CommonCardActivity extends Activity implements OnClickListener, CommondCardView, OnItemLongClickListener, OnItemClickListener {
	private PullToRefreshListView list_card;
	private CommonCardAdapter adapter;
	private LinearLayout cancle;
	private TextView confirm;
	/**
	 * Position of the last tapped or long-pressed row; it is set before any presenter call so that
	 * getPostion reports that row.
	 */
	private int postion;
	private ImageView add_card;
	Dialog addCardDialog;
	EditText card_no, card_remark;
	private CommondCardPresenter presenter;
	Dialog operateDialog;
	/**
	 * Mode of the card dialog: 1 creates a card with an empty id, 2 edits one using
	 * presenter.getComID(). addCard reads it while building the dialog, so it must be set before
	 * addCard runs.
	 */
	private int TYPE = 1;
	/**
	 * Result of presenter.getBinld() for the selected row; "0" blocks both change and delete.
	 */
	String is_binld;
	/**
	 * Card number of the row being edited, copied just before the edit dialog is built and shown
	 * there read-only.
	 */
	String cardno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commoncard);
		// The views are found first, so the fields returned by getList and getImage are set before
		// the presenter is created and asked to query.
		init();
		
		presenter = new CommondCardPresenter(this, this);
		presenter.queryCard();
	}

	private void init() {
		cancle = (LinearLayout) findViewById(R.id.cancle);
		cancle.setOnClickListener(this);
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		list_card = (PullToRefreshListView) findViewById(R.id.list_card);
		ListView refreshableView = list_card.getRefreshableView();
		// The long-click listener goes on the inner ListView, while the plain item click is set on
		// the pull-to-refresh wrapper.
		refreshableView.setOnItemLongClickListener(this);
		list_card.setOnItemClickListener(this);
		add_card = (ImageView) findViewById(R.id.add_card);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			finish();
			break;
		case R.id.confirm:
			// This button is the "add" entry point; it resets TYPE to 1 so an earlier edit cannot
			// leave the dialog in edit mode.
			TYPE = 1;
			addCard();
			addCardDialog.show();
			break;
		default:
			break;
		}
	}

	public void addCard() {
		// A new dialog is built on every call and replaces the field, so getDialog always returns
		// the most recent one.
		addCardDialog = new Dialog(this, R.style.noticeDialog);
		addCardDialog.setContentView(R.layout.dialog_addcard);
		card_no = (EditText) addCardDialog.findViewById(R.id.card_no);
		card_remark = (EditText) addCardDialog.findViewById(R.id.card_remark);
		if (TYPE == 2) {
			card_no.setText(cardno);
			card_no.setEnabled(false);
		}
		Button but_confirm = (Button) addCardDialog.findViewById(R.id.comfire_but);
		Button but_cancle = (Button) addCardDialog.findViewById(R.id.cancle_but);
		but_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addCardDialog.dismiss();
			}
		});
		but_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String card_num = card_no.getText().toString().trim();
				String remark = card_remark.getText().toString().trim();
				// This listener does not dismiss the dialog after confirming; it only passes the
				// trimmed number and remark on, with an empty id when adding.
				if (TYPE == 1) {
					presenter.addcard(card_num, remark, "");
				} else {
					presenter.addcard(card_num, remark, presenter.getComID());
				}

			}
		});
	}

	/**
	 * Builds the per-row dialog with delete, change and cancel buttons for the long-pressed row;
	 * the caller shows it.
	 */
	public void deleteCard(Context context) {
		operateDialog = new Dialog(context, R.style.noticeDialog);
		operateDialog.setContentView(R.layout.dialog_button);
		Button but_cancle = (Button) operateDialog.findViewById(R.id.but_cancle);
		Button but_delete = (Button) operateDialog.findViewById(R.id.but_delete);
		Button but_change = (Button) operateDialog.findViewById(R.id.but_change);
		but_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bound state is fetched at click time for the row stored in postion.
				is_binld =  presenter.getBinld();
				if (is_binld.equals("0")) {
					Toast.makeText(CommonCardActivity.this, "账户绑定的卡片暂时无法修改/删除", Toast.LENGTH_LONG).show();
				} else {
					operateDialog.dismiss();
					presenter.deleteCard();
				}
			}
		});
		but_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				operateDialog.dismiss();
			}
		});
		but_change.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// TYPE becomes 2 even when the card turns out to be bound; the confirm button sets
				// it back to 1 on the next add.
				TYPE = 2;
				is_binld = presenter.getBinld();
				if (is_binld.equals("0")) {
					Toast.makeText(CommonCardActivity.this, "账户绑定的卡片暂时无法修改/删除", Toast.LENGTH_LONG).show();
				} else {
					// cardno must be read before addCard, because addCard copies it into the
					// locked number field.
					cardno = presenter.getCardNo();
					operateDialog.dismiss();
					addCard();
					addCardDialog.show();
				}
			}
		});
	}

	@Override
	public PullToRefreshListView getList() {
		return list_card;
	}

	@Override
	public ImageView getImage() {
		return add_card;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id) {
		this.postion = postion;
		deleteCard(this);
		operateDialog.show();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	public int getPostion() {
		return postion;
	}

	@Override
	public Dialog getDialog() {
		return addCardDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		this.postion = postion;
		// The position is stored first, because verifyCard works on the row reported by
		// getPostion.
		presenter.verifyCard();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("CommonCardActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CommonCardActivity");
	}
}
