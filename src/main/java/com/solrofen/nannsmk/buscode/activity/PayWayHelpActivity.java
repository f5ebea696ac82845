/*
 * Screen that only shows the activity_paywayhelp layout; its init hook adds no behavior.
 */
package com.solrofen.nannsmk.buscode.activity;

import com.solrofen.nannsmk.R;
import com.solrofen.nannsmk.base.BaseActivity;

public class PayWayHelpActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return  R.layout.activity_paywayhelp;
    }

    @Override
    protected void init() {

    }
}
