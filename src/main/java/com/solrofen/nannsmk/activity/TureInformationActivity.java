/*
 * Shows the signed-in user's stored identity details with parts hidden: a masked ID number, the
 * name with its first character replaced, and the account id in full. All three values are read
 * from SharePerenceUntil once, in Init, when the screen is created. The left action bar area
 * closes the screen, and page analytics are recorded under "TureInfoActivity".
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.utils.SharePerenceUntil;
import com.umeng.analytics.MobclickAgent;

public class TureInformationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window title is turned off because the layout supplies its own action bar, whose
		// title and back area Init sets up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_true_name_info);
		Init();
	}

	private void Init() {
		TextView certNo = (TextView) findViewById(R.id.tx_certNo);
		TextView name = (TextView) findViewById(R.id.tx_name);
		TextView accid = (TextView) findViewById(R.id.tx_accid);
		TextView actionbar_name = (TextView) findViewById(R.id.top_action_title);

		actionbar_name.setText("身份信息");
		String certNo_str = SharePerenceUntil.getCertNo(getApplicationContext());
		// Keeps the first 6 and the last 2 characters of the ID number. For example,
		// "110101199001011234" shows as "110101************34".
		if(!certNo_str.equals("")&&!certNo_str.equals(null)&&certNo_str.length() >= 8){
			certNo.setText(certNo_str.substring(0, 6) + "************"
					+ certNo_str.substring(certNo_str.length() - 2));
		}else{
			certNo.setText("");
		}
		String name_str = SharePerenceUntil.getName(getApplicationContext());
		if(!name_str.equals("")&&!name_str.equals(null)){
			// Only the first character is hidden. For example, a three-character name "ABC" shows
			// as "*BC".
			name.setText("*" + name_str.substring(1));
		}else{
			name.setText("");
		}
		String accid_str = SharePerenceUntil.getAccId(getApplicationContext());
		// The account id is shown unmasked.
		accid.setText(accid_str);
		RelativeLayout iv_actionbar_left = (RelativeLayout) findViewById(R.id.iv_actionbar_left);
		iv_actionbar_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TureInfoActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TureInfoActivity");
	}

}
