/*
 * Uses the card coupon list layout but wires nothing else: init, setback and setIntent have empty
 * bodies, so no data is loaded and no navigation happens.
 */
package com.solrofen.nannsmk.coupons.activity;

import android.os.Bundle;

import com.solrofen.nannsmk.BaseTypeActivity;
import com.solrofen.nannsmk.R;

public class ChargeCouponsListActivity extends BaseTypeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcoupons);

    }

    @Override
    public void init() {

    }

    @Override
    public void setback() {

    }


    @Override
    public void setIntent() {

    }
}
