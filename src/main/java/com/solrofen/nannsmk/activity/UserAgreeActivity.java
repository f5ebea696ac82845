/*
 * Shows the account service agreement layout without a title bar, sets the header text, and closes
 * the screen when the left header area is tapped.
 */
package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

public class UserAgreeActivity extends Activity {

    TextView actionBarTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because the platform rejects window features requested
        // after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView( R.layout.activity_user_agree);

        actionBarTxt = (TextView) this.findViewById(R.id.top_action_title);
        actionBarTxt.setText("绿城宝账户服务协议");
        RelativeLayout iv = (RelativeLayout)findViewById(R.id.iv_actionbar_left);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
