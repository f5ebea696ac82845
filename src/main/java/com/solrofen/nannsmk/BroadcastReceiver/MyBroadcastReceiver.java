package com.solrofen.nannsmk.BroadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 家庭充值宝（蓝牙读卡器）断开连接的广播：提示并关闭当前的充值页面
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private final Activity activity;

    public MyBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity, "家庭充值宝连接已断开，请重新连接", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
