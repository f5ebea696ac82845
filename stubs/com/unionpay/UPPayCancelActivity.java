/*
 * Part of the stand-in for the UnionPay payment plugin (see UPPayAssistEx): the payment screen,
 * which pays nothing and returns at once with "pay_result" = "cancel". Needs a manifest entry.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayCancelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
