/*
 * The timeout is a task that the constructor posts on the caller's handler. dismss does not cancel
 * it, so only setFinishAndNoNeedReport stops the 101 report.
 */
package com.solrofen.nannsmk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * 等待框：timeoutSeconds 秒（0 为不限）后仍未结束时自行关闭，并向 handler 报告 101；
 * 调用 setFinishAndNoNeedReport() 后不再报告
 */
public class MyProgressDialog extends ProgressDialog {
    private boolean finished;

    public MyProgressDialog(Context context, String title, String message, int timeoutSeconds, final Handler handler) {
        super(context);
        setTitle(title);
        setMessage(message);
        // Not cancelable, so the back key cannot close it; dismss or the timeout must.
        setCancelable(false);
        // handler is used only in this branch, so it is needed only with a positive timeout.
        if (timeoutSeconds > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!finished) {
                        dismss();
                        handler.sendEmptyMessage(101);
                    }
                }
            }, timeoutSeconds * 1000L);
        }
    }

    public void dismss() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setFinishAndNoNeedReport() {
        finished = true;
    }
}
