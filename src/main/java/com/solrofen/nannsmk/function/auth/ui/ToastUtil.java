/*
 * Shows a long toast centred on screen, using a custom layout whose txt_toast_message text view
 * carries the message in place of the default toast view.
 */
package com.solrofen.nannsmk.function.auth.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrofen.nannsmk.R;

/**
 * Toast类
 */
public class ToastUtil {

    /**
     * 显示Toast
     */
    public static void show(Context context, String toastString) {
        Toast t = new Toast(context);
        t.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater lay = LayoutInflater.from(context);
        // The view is inflated with a null parent because it is handed to the Toast rather than
        // attached to a layout.
        View v = lay.inflate(R.layout.common_silent_toast_view, null);
        TextView txtToastMsg = v.findViewById(R.id.txt_toast_message);
        txtToastMsg.setText(toastString);
        t.setView(v);
        t.setDuration(Toast.LENGTH_LONG);
        t.show();
    }
}
