package com.solrofen.nannsmk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solrofen.nannsmk.R;

/**
 * desc : 卡挂失
 */
public class ReportLossActivity extends Activity{
    /**
     * Only shows the card-loss layout. No title, listeners or requests are set up here.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_guashi);
    }
}
