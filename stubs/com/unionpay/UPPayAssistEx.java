/*
 * Stand-in for com.unionpay.UPPayAssistEx of the UnionPay payment plugin (no registry serves
 * it). Nothing is ever paid: when the caller is an Activity, startPay starts
 * UPPayCancelActivity for a result (request code 10, as the plugin does), which answers at once
 * with the extra "pay_result" = "cancel", as the plugin does when the user backs out. From
 * another Context there is no onActivityResult to answer, and nothing happens. Returns 0 (plugin
 * present).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, UPPayCancelActivity.class);
            intent.putExtra("tn", tn);
            intent.putExtra("mode", mode);
            ((Activity) context).startActivityForResult(intent, 10);
        }
        return 0;
    }
}
