/*
 * Activity whose onCreate only inflates the activity_blk_query_money layout; it binds no views and
 * handles no input.
 */
package com.solrofen.nannsmk.plkfunction.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solrofen.nannsmk.R;

public class BlkQueryMoneyActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blk_query_money);
    }
}
